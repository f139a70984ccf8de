/*
 * Binds a list of ShortCut entries to shortcut item views and reports taps by position. Each
 * created item view uses the adapter itself as click listener. onBindViewHolder stores the bound
 * position in the view's tag, and onClick reads it back for the registered listener. Each entry's
 * isSelect flag chooses the pressed or default background when it is bound.
 */
package cn.zendavia.shoukuan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendavia.shoukuan.R;
import cn.zendavia.shoukuan.entity.ShortCut;

import java.util.List;

/**
 * Recycler适配器
 */
public class ShortListAdapter extends RecyclerView.Adapter<ShortListAdapter.ShopViewHolder>
        implements View.OnClickListener {

    /**
     * Kept as passed in, so the caller's later edits to this list show once the adapter is
     * notified.
     */
    private List<ShortCut> shortCutList;

    public ShortListAdapter(List<ShortCut> shortCutList) {
        this.shortCutList = shortCutList;
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    @Override
    public void onClick(View v) {

        // Taps do nothing until a listener is set; the tag is the Integer position stored in
        // onBindViewHolder.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //这里加载布局
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shortcut, parent, false);
        ShopViewHolder vh = new ShopViewHolder(v);
        //将创建的View注册点击事件
        v.setOnClickListener(this);
        // One listener serves every item view, since the position comes from the tag and not from
        // the holder.
        return vh;
    }

    @Override
    public void onBindViewHolder(ShopViewHolder holder, int position) {
        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
        holder.tv_shortcut.setText(shortCutList.get(position).getTitle());
        //判断是否选中，改变背景颜色
        if (shortCutList.get(position).isSelect()) {
            holder.tv_shortcut.setBackgroundResource(R.drawable.bg_short_down);
        } else {
            holder.tv_shortcut.setBackgroundResource(R.drawable.bg_short_def);
        }
    }

    @Override
    public int getItemCount() {
        return shortCutList.size();
    }

    public class ShopViewHolder extends RecyclerView.ViewHolder {
        TextView tv_shortcut;

        public ShopViewHolder(View itemView) {
            super(itemView);
            tv_shortcut = (TextView) itemView.findViewById(R.id.tv_shortcut_item);
        }
    }
}
