/*
 * A single-line TextView that scrolls HTML text as an endless marquee and repeats short text so it
 * spans the screen width. initView sets marquee ellipsizing, a single line, selection and
 * focusability. isFocused always reports true and onFocusChanged does nothing, so the marquee
 * keeps running without real focus. setMarqueeHtmlText stores the markup and renders it only once
 * onMeasure has seen a positive width; after that each such measure calls updateText again.
 */
package com.landevex.app.ui.view.custom;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.landevex.app.common.util.StringUtils;
import com.landevex.app.util.DeviceUtils;

public class MarqueeTextView extends TextView {
    private String mText;
    private int mWidth;

    public MarqueeTextView(Context context) {
        super(context);
        initView();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.setSingleLine(true);
        this.setSelected(true);
        this.setFocusable(true);
        setLines(1);
        this.setFocusableInTouchMode(true);
        this.setHorizontallyScrolling(true);
        // -1 repeats the marquee without limit.
        this.setMarqueeRepeatLimit(-1);
    }

    public void setMarqueeHtmlText(String text) {
        mText = text;
        if (mWidth > 0)
            updateText();
    }

    private void updateText() {
        // The screen width, not the measured mWidth, decides whether the text is repeated.
        Point point = DeviceUtils.getScreenSize(getContext());
        float parentWidth = point.x;
        // 使用正则表达式去除掉所以的HTML标签，得到一个纯文本
        String noTagString = mText.replaceAll("<([^>]*)>", "");
        float textWidth = getPaint().measureText(noTagString);
        // 文字内容太少，需要复制
        String newText = "";
        int margin = 0;
        // Each round prepends six non-breaking spaces to another copy and adds the space string's
        // 36 characters plus the text's pixel width to margin, until margin passes the screen
        // width. For example, 300px of text on a 1080px screen gives margins of 336, 672, 1008 and
        // 1344, so four copies are made.
        if (textWidth < parentWidth) {
            String space = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
            do {
                newText += space + mText;
                margin += space.length() + textWidth;
            } while (margin <= parentWidth);
            // mText now holds the repeated markup, and later calls start from that.
            mText = newText;
        }
        setText(Html.fromHtml(mText));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every measure with a positive width rebuilds the text.
        if (MeasureSpec.getSize(widthMeasureSpec) > 0) {
            mWidth = MeasureSpec.getSize(widthMeasureSpec);
            if (StringUtils.isNotEmpty(mText))
                updateText();
        }
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
    }
}
