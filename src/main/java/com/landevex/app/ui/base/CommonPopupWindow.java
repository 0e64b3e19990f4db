/*
 * PopupWindow subclass that reaches hidden PopupWindow members through reflection: outside touch
 * goes through setTouchModal and status-bar layout through mLayoutInScreen on API 21 and above,
 * and the window layout type through setWindowLayoutType. setType turns three presets into focus
 * and touch flags and applies them with update(). Every reflective call prints and swallows its
 * exception, so the popup keeps its previous state.
 */
package com.landevex.app.ui.base;

import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 用来解决PopupWindow 的小Bug
 */

public class CommonPopupWindow extends PopupWindow {
    public static final int TYPE_ONLY_DISPLAY_VIEW = 0;
    public static final int TYPE_VIEW = 1;
    public static final int TYPE_POPUPWINDOW = 2;
    
    public CommonPopupWindow() {
        super();
    }
    
    public CommonPopupWindow(View contentView) {
        super(contentView);
    }
    
    public CommonPopupWindow(int width, int height) {
        super(width, height);
    }
    
    public CommonPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height, false);
    }
    
    public CommonPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
    
    /**
     * API 21 及以上通过反射调用隐藏方法 setTouchModal
     */
    @Override
    public void setOutsideTouchable(boolean touchable) {
        // On API 21 and above super is not called; the same flag is handed to the hidden
        // setTouchModal method instead. Below 21 the normal setter runs.
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                Method method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
                method.setAccessible(true);
                method.invoke(this, touchable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.setOutsideTouchable(touchable);
        }
    }
    
    /**
     * Sets the private mLayoutInScreen flag to true; below API 21 it does nothing.
     */
    public void fitPopupWindowOverStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(this, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Searches only the content view, so a content view must be set first.
     */
    public View findViewById(int id) {
        return getContentView().findViewById(id);
    }
    
    
    /**
     * Example: TYPE_VIEW takes touches but neither focus nor outside touches, while
     * TYPE_ONLY_DISPLAY_VIEW turns all three off. An unknown type changes no flags but still calls
     * update(), which applies the current flags to a popup that is already showing.
     */
    public void setType(int type) {
        switch (type) {
            case TYPE_ONLY_DISPLAY_VIEW:
                setFocusable(false);
                setOutsideTouchable(false);
                setTouchable(false);
                break;
            case TYPE_VIEW:
                setFocusable(false);
                setOutsideTouchable(false);
                setTouchable(true);
                break;
            case TYPE_POPUPWINDOW:
                setFocusable(true);
                setOutsideTouchable(true);
                setTouchable(true);
            default:
                break;
        }
        update();
    }

    /**
     * Shared by both setZOrder overloads and looked up only on the first call.
     */
    static Method sSetWindowLayoutTypeMethod;

    public void setZOrder(int type) {
        try {
            if (sSetWindowLayoutTypeMethod == null) {
                sSetWindowLayoutTypeMethod = PopupWindow.class.getDeclaredMethod("setWindowLayoutType", int.class);
            }
            sSetWindowLayoutTypeMethod.setAccessible(true);
            sSetWindowLayoutTypeMethod.invoke(this, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works on any PopupWindow, not only this subclass, and uses the same cached method.
     */
    public static void setZOrder(PopupWindow window, int type) {
        try {
            if (sSetWindowLayoutTypeMethod == null) {
                sSetWindowLayoutTypeMethod = PopupWindow.class.getDeclaredMethod("setWindowLayoutType", int.class);
            }
            sSetWindowLayoutTypeMethod.setAccessible(true);
            sSetWindowLayoutTypeMethod.invoke(window, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
