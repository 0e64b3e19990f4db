/*
 * Callbacks for checking a match code: start, boolean result, or failure message.
 */
package com.landevex.app.view;

public interface IInputMatchCodeView {
    void onStartInputMatchCode();

    void onCheckMatchCodeSuccess(boolean result);

    void onCheckMatchCodeFailure(String msg);
}
