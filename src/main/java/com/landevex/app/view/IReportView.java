/*
 * Single callback that shows a message string on the report screen.
 */
package com.landevex.app.view;

public interface IReportView {
    void showMessage(String message);
}
