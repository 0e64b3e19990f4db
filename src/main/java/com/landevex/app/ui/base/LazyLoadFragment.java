/*
 * Fragment base that holds back its first data load until the activity is created and the fragment
 * is visible, for fragments inside a ViewPager. setUserVisibleHint and onActivityCreated both lead
 * into lazyLoad, which calls initData once. After that, a visible hint calls refreshData and a
 * hidden one calls onInvisible.
 */
package com.landevex.app.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类，解决Fragment 嵌套ViewPager Fragment 的懒加载问题
 */
public abstract class LazyLoadFragment extends BaseFragment {
    /**
     * 标志位，标志已经初始化完成
     */
    private boolean isPrepared;
    /**
     * 是否尚未加载过数据
     */
    private boolean isFirst = true;

    protected boolean isVisible;
    public Activity mContext;
    protected View mRootView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: if the hint turns true before onActivityCreated, lazyLoad does nothing because
        // isPrepared is false, and initData then runs from onActivityCreated; if it turns true
        // later, initData runs from here.
        if (getUserVisibleHint()) {
            isVisible = true;
            if (isFirst) {
                lazyLoad();
            } else {
                refreshData();
            }
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        setHasOptionsMenu(false);
    }

    abstract public View initView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept when the view is recreated, so initView runs once per fragment
        // instance.
        if (mRootView == null) {
            mRootView = initView(inflater, container, savedInstanceState);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        lazyLoad();
    }


    /**
     * 首次加载数据
     */
    public abstract void initData();


    /**
     * 再次加载数据时调用的方法
     * 当前Fragment Visible状态下再次显示的时候的回调
     * 此时初始化方法Fragment已经被初始化。
     * 如果获取相关数据 可能会跟上次显示的数据不一致。
     * 所以可以定义数据刷新方法
     */
    public abstract void refreshData();

    /**
     * 不可见时，停止动画播放，终止耗时操作等等。
     */
    protected void onInvisible() {
    }

    /**
     * 已准备好且可见时，首次加载数据
     */
    protected void lazyLoad() {
        // isFirst is cleared only after initData, so a load held back by either flag still happens
        // on the next call.
        if (isPrepared && isVisible && isFirst) {
            //首次显示Fragment时，执行加载逻辑
            initData();
            isFirst = false;
        }
    }
}
