/*
 * Common error callbacks, one with a numeric code; several view interfaces here extend it.
 */
package com.landevex.app.view;

public interface IBaseView {



    void showError(long code, String msg);

    void onError(String msg);

}
