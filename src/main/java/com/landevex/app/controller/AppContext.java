/*
 * Plain holder for a public long value and a public Activity reference.
 */
package com.landevex.app.controller;

import android.app.Activity;

public class AppContext {
    public long accountDd;

    public Activity topActivity;
}
