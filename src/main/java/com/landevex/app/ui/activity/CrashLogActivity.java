/*
 * Shows a crash log, passed in through the EXTRA_CRASH_LOG string extra, in a single text view; a
 * missing extra gives null, which TextView displays as empty text.
 */
package com.landevex.app.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;

public class CrashLogActivity extends BaseToolbarSwipBackActivity {

    public static final String EXTRA_CRASH_LOG = "crash_log";
    @BindView(R.id.log)
    TextView mLogView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_log);
        mLogView.setText(getIntent().getStringExtra(EXTRA_CRASH_LOG));
    }
}
