/*
 * Declares an empty class with no fields or methods.
 */
package com.landevex.app.ui.activity.live;

public class LiveVoiceReplayActivity {
}
