/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), sign-in that no registry serves: no QQ app is
 * reached; every sign-in answers as a user who cancels it.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
