package cn.zendavia.shoukuan.base;

import android.support.v4.app.Fragment;

/**
 * baseFragment
 */
public class BaseFragment extends Fragment {
}
