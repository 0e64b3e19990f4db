/*
 * Single callback for showing an error message on the settings screen.
 */
package com.landevex.app.view;

public interface ISettingView {
    void showErrorView(String message);
}
