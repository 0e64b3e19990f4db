/*
 * Result listener: onFinish receives the result, and onError receives a code and a message.
 */
package com.landevex.app.logic;

public interface LogicCallback<Result> {

    void onError(int errorCode, String errorMessage);

    void onFinish(Result result);
}
