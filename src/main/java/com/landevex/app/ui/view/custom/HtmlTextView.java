/*
 * A TextView that renders an HTML string and makes its links clickable. setTextHtml parses the
 * markup with Html.fromHtml and, on its first call only, installs LinkMovementMethod.
 */
package com.landevex.app.ui.view.custom;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class HtmlTextView extends TextView {

    /**
     * Becomes true on the first setTextHtml and is never reset; this class never removes the
     * movement method.
     */
    private boolean hasSetMovementMethod = false;

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HtmlTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setTextHtml(String html) {
        super.setText(Html.fromHtml(html));
        if (!hasSetMovementMethod) {
            super.setMovementMethod(LinkMovementMethod.getInstance());
            hasSetMovementMethod = true;
        }
    }
}
