/*
 * Lifecycle contract: start work, receive a UI callback view, then stop.
 */
package com.landevex.app.presentation.presenter;

import com.landevex.app.view.UICallBackView;

public interface Presenter {
    void start();

    void setCallBack(UICallBackView ui);

    void stop();
}
