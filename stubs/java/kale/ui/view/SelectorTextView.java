/*
 * Stand-in for kale's kale.ui.view.SelectorTextView (the library is not served by any registry): a
 * TextView; the library's selector attributes only style its background, which the layouts give
 * through android:background.
 */
package kale.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SelectorTextView extends TextView {

    public SelectorTextView(Context context) {
        super(context);
    }

    public SelectorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
