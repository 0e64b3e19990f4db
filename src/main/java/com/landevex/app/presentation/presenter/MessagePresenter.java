/*
 * A Presenter implementation whose constructor discards its flag and whose start, setCallBack and
 * stop return without doing anything.
 */
package com.landevex.app.presentation.presenter;

import com.landevex.app.view.UICallBackView;

public class MessagePresenter implements Presenter {
    public MessagePresenter(boolean isOnlyFollowed) {
    }

    @Override
    public void start() {

    }

    @Override
    public void setCallBack(UICallBackView ui) {
    }

    @Override
    public void stop() {

    }
}
