/*
 * UICallBackView whose callbacks for loading, progress, error and completion all do nothing, so it
 * can be passed wherever such a view is required but no UI should react.
 */
package com.landevex.app.view.impl;

import android.content.Context;

import com.landevex.app.view.BaseViewData;
import com.landevex.app.view.UICallBackView;

public class UICallBackViewDefaultImpl implements UICallBackView {
    @Override
    public void showError(long errorCode, String errorMessage) {

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoadingLabel() {

    }

    @Override
    public void hideActionLabel() {

    }

    @Override
    public void hideError() {

    }

    @Override
    public void onCompleted(BaseViewData baseViewData) {

    }

    @Override
    public void showProgress(int current, String nextAction) {

    }

    @Override
    public Context getContext() {
        // Always null, so code given this default gets no Context and must not dereference the
        // result.
        return null;
    }
}
