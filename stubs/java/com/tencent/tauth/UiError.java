/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), sign-in that no registry serves: no QQ app is
 * reached; every sign-in answers as a user who cancels it.
 */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }

    @Override
    public String toString() {
        return "UiError{" + errorCode + ", " + errorMessage + ", " + errorDetail + '}';
    }
}
