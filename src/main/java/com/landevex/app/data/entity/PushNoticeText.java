/*
 * Holds a single content string as a public field.
 */
package com.landevex.app.data.entity;

public class PushNoticeText {
    public String content;
}
