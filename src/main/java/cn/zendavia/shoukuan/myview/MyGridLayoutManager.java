/*
 * GridLayoutManager subclass that only passes context and span count to the parent constructor and
 * adds nothing else.
 */
package cn.zendavia.shoukuan.myview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 收款键盘ScrollView中的价格表格
 */
public class MyGridLayoutManager extends GridLayoutManager {
	public MyGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}
}
