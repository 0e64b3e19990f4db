package com.landevex.app.ui.base;

/**
 * 主页标签 Fragment 基类，提供显示与隐藏的回调
 */
public abstract class MainTabFragment extends BaseFragment {
    /**
     * 在逻辑层反应为 Fragment 不可见
     */
    public abstract void onHide();
    
    /**
     * 在逻辑层反应为 Fragment 前台可见
     */
    public abstract void onShow();
}
