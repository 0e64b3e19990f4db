/*
 * A FrameLayout that inflates view_voice_play into itself and binds it with ButterKnife. Each
 * constructor also saves the given context in mContext, and startPlay has no body.
 */
package com.landevex.app.ui.view.custom;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.landevex.app.R;

public class VoicePlayView extends FrameLayout {

    private Context mContext;

    public VoicePlayView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public VoicePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public VoicePlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    @RequiresApi(api = 21)
    public VoicePlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_voice_play, this);
        // The view is both the bind target and the source where ids are searched for.
        ButterKnife.bind(this, this);
    }

    public void startPlay() {

    }
}
