/*
 * Callbacks for binding a mobile number through an SMS code: invalid number, loading with the
 * number, then the send and bind outcomes.
 */
package com.landevex.app.view;

public interface IBindMobileView {
    void onMobileError();

    void onLoading(String mobile);

    void onSendSmsCodeSuccess();

    void onSendSmsCodeFailure(String message);

    void onBindMobileSuccess();

    void onBindMobileFailure(String message);

}
