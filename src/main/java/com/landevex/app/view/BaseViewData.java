/*
 * Public mutable holder pairing an optional action string with an untyped data payload.
 */
package com.landevex.app.view;

public class BaseViewData {
    public Object data;
    public String action;

    /**
     * Leaves both fields null.
     */
    public BaseViewData() {
    }

    public BaseViewData(Object data) {
        this.data = data;
    }

    public BaseViewData(String action, Object data) {
        this.action = action;
        this.data = data;
    }
}
