package com.landevex.app.view;

/**
 * The callback interface to view the user interactive callbacks
 * The idea of this interface is to avoid some code in every view for the
 * notifications when an interaction with the user is required. This interface
 * simplifies that interaction.
 */
public interface UICallBackView extends BaseView {
    /**
     * Show a view with a progress indicator, display default message
     */
    void showLoading();

    /**
     * Show a view with a progress indicator
     */
    void showLoadingLabel();

    /**
     * Hide a loading view
     */
    void hideLoading();

    /**
     * Hide the action label
     */
    void hideActionLabel();

    /**
     * Show a retry view in case of an error when retrieving data
     */
    void showError(long code, String message);

    /**
     * Hide the error view
     */
    void hideError();



    /**
     * Show the upload/download progress
     *
     * @param percent The percent of total progress for the operation
     * @param message The message to show in the progress indicator label
     */
    void showProgress(int percent, String message);

    /**
     * Completion callback. The BaseViewData passed here keeps action and data null unless a
     * constructor set them, so implementations may need to check both for null.
     */
    void onCompleted(BaseViewData data);
}
