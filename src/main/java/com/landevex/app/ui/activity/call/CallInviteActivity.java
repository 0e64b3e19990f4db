/*
 * Lets the user write and send a short invite message. On creation it asks the presenter for a
 * default text, which fills the box only if the box is still empty, and the counter below the box
 * updates on every edit. Sending rejects empty text, shows a progress dialog and hands the text to
 * the presenter. The presenter's success, failure and already-sent-today callbacks each hide that
 * dialog.
 */
package com.landevex.app.ui.activity.call;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.CallInviteEntity;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.presenter.CallInvitePresenter;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.ICallInviteView;

import java.util.List;

public class CallInviteActivity extends BaseToolbarSwipBackActivity implements ICallInviteView {
    private static final int MAX_WORD = 20;
    @BindView(R.id.content)
    EditText mContentView;
    @BindView(R.id.limit_count)
    TextView mLimitCountView;
    private CallInvitePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_invite);
        mPresenter = PresenterFactory.createCallInvitePresenter(this);
        mPresenter.executeGetDefaultNoticeContent();
        updateLimitView();
    }

    @OnTextChanged(R.id.content)
    void updateLimitView() {
        // remains = 20 - length. With 23 characters the counter shows -3, while 20 or fewer hides
        // it, so the counter appears only once the text is over the limit.
        int remains = MAX_WORD - mContentView.getText().length();
        if (remains < 0) {
            mLimitCountView.setVisibility(View.VISIBLE);
            mLimitCountView.setText(String.valueOf(remains));
        } else {
            mLimitCountView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.push)
    void onPush() {
        String content = mContentView.getText().toString();
        // Only empty text is stopped here; text longer than MAX_WORD is still sent.
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showToast(R.string.follow_push_content_empty);
            return;
        }
        showLoadingDialog(R.string.progress_sending);
        mPresenter.executeSendCallInvite(content);
    }

    @Override
    public boolean allowNotifyVideoChatDialog() {
        return false;
    }

    @Override
    public void showCallInviteList(List<CallInviteEntity> callInviteEntities, boolean firstLoad, boolean isEnd) {

    }

    @Override
    public void showError(long errorCode, String desc) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onTodayAlreadyPushed(String msg) {
        // Leaves the screen open but hides the keyboard, unlike onPushSuccess, which finishes.
        hideLoadingDialog();
        ToastUtils.showToast(msg);
        AndroidUtil.hideKeyboard(this);
    }

    @Override
    public void onRobInviteSuccess(long current, CallInviteEntity inviteEntity) {

    }

    @Override
    public void onRobInviteFailure(CallInviteEntity inviteEntity) {

    }

    @Override
    public void onPushFailure(String msg) {
        // The screen stays open with the text intact so the user can try again.
        hideLoadingDialog();
        ToastUtils.showToast(msg);
    }



    @Override
    public void onPushSuccess() {
        hideLoadingDialog();
        ToastUtils.showToast(R.string.follow_push_notice_success);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.stop();
    }

    @Override
    public void onShowDefaultPushContent(String content) {
        // The default fills only an empty box, so text typed before the response arrives is kept.
        // Appending fires the watcher, which updates the counter.
        if (mContentView.getText().length() == 0) {
            mContentView.getText().append(content);
        }
    }
}
