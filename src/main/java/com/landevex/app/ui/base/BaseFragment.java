/*
 * Common Fragment parent that gives every subclass a log prefix built from its runtime class name.
 */
package com.landevex.app.ui.base;

import android.support.v4.app.Fragment;

/**
 * Fragment 基类：主页标签（MainTabFragment）、懒加载（LazyLoadFragment）及其它页面 Fragment 的共同父类
 */
public class BaseFragment extends Fragment {
    /**
     * Built per instance from getClass(), so a ChatFragment logs with the prefix "[ChatFragment] "
     * rather than the base class name.
     */
    protected final String LOG_TAG = "["+getClass().getSimpleName()+"] ";
}
