/*
 * A TextView that uses the Roboto-Light font from assets and hands text display to a
 * TextViewHandler. Each constructor runs init only outside edit mode, so in a layout preview no
 * font is loaded and playHandler stays null. displayText, stopDisplayText and isShowCaption all
 * forward to that handler, so they need init to have run.
 */
package com.landevex.app.ui.view.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.landevex.app.ui.view.TextViewHandler;

public class LobsterTextView extends TextView {

    TextViewHandler playHandler;

    public LobsterTextView(Context context) {
        super(context);
        if (!isInEditMode()) {
            init(context);
        }
    }

    public LobsterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init(context);
        }
    }

    public LobsterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            init(context);
        }
    }

    private void init(Context context) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf"));
        playHandler = new TextViewHandler(this, "");
	}

    public void displayText(CharSequence str) {
        playHandler.playTextView(str);
    }

    public void stopDisplayText() {
        playHandler.stopPlayTextView();
    }

    public boolean isShowCaption(){
        return playHandler.isShowCaption();
    }

}
