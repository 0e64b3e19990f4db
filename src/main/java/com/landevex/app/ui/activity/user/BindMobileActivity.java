/*
 * First step of binding a mobile number. nextStep checks that the typed number is non-empty and
 * valid, then opens the SMS verification screen for a result. A RESULT_OK from that screen also
 * closes this one, ending the flow; any other result leaves the user here to retry. Swipe-back is
 * off, and a toolbar click closes the screen.
 */
package com.landevex.app.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.MiscUtil;
import com.landevex.app.util.ToastUtils;

public class BindMobileActivity extends BaseToolbarSwipBackActivity {
    private static final int REQ_CODE_BIND_MOBILE = 1;

    @BindView(R.id.mobile)
    TextView mMobileView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);

        setHomeAsUpIndicator(R.drawable.ico_close);
        setSwipeBackEnable(false);

        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.next_step)
    void nextStep (){
        String mobile = mMobileView.getText().toString();
        // Empty input and malformed numbers each get their own toast and stop before any
        // navigation.
        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.showToast(R.string.bind_mobile_please_input);
            return;
        }

        if (!MiscUtil.isMobile(mobile)) {
            ToastUtils.showToast(R.string.error_invalid_telephone);
            return;
        }

        Navigator.getInstance().gotoBindMobileSms(this, mobile, REQ_CODE_BIND_MOBILE);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only success closes this screen. The request code is not compared, so any OK result
        // counts.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
