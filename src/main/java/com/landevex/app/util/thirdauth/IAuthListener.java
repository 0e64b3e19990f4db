/*
 * Receives the outcome of a third-party login: a string array on success, or a bare failure.
 */
package com.landevex.app.util.thirdauth;

public interface IAuthListener {

	void onAuthSuccess(String[] strings);

	void onAuthFailure();

}
