package com.landevex.app.view;

import android.content.Context;

/**
 * Base interface to represent any View. The idea is that every View class of
 * the application should implement this interface so under the needed
 * circumstances the Android context can be retrieved.
 */
public interface BaseView {
    /**
     * Get the Android context
     */
    Context getContext();
}
