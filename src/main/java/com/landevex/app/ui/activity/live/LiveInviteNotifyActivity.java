package com.landevex.app.ui.activity.live;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.logic.LiveLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.message.entity.LiveMemberInviteMsg;
import com.landevex.app.ui.base.BaseActivity;
import com.landevex.app.util.StatusBarUtil;
import com.landevex.app.util.ToastUtils;

/**
 * 语音室加入成员邀请提醒
 */
public class LiveInviteNotifyActivity extends BaseActivity{

    /**
     * Both hooks answer false for this screen.
     */
    @Override
    public boolean allowNotifyVideoChatDialog() {
        return false;
    }

    @Override
    public boolean allowNotifyLiveMsgDialog() {
        return false;
    }

    private LiveMemberInviteMsg mLiveMsg;

    private Activity mActivity;

    private LiveLogic mLiveLogic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        mActivity = this;
        setContentView(R.layout.activity_live_notify_invite);
        ButterKnife.bind(this);

        mLiveLogic = LogicFactory.getLiveLogic(mActivity);
        mLiveMsg = (LiveMemberInviteMsg) getIntent().getSerializableExtra("extra_live_member_invite_msg");
        // Without the invite message there is nothing to answer, so the screen closes.
        if (mLiveMsg == null) {
            finish();
        }
    }

    @OnClick(R.id.tv_refuse)
    void onClickRefuse() {
        finish();
    }

    @OnClick(R.id.tv_accept)
    void onClickAccept() {
        // A failure is ignored without feedback.
        mLiveLogic.roomHandleInvite(mLiveMsg.roomId, mLiveMsg.uid, 1, new LogicCallback() {
            @Override
            public void onFinish(Object note) {
                EmptyDataEntity entity = (EmptyDataEntity) note;
                handleInviteResult(entity);
            }

            public void handleInviteResult(EmptyDataEntity entity) {
                ToastUtils.showToast(R.string.live_tips_invite_member_accepted);
            }

            @Override
            public void onError(int retCode, String note) {

            }
        });
        // The screen closes right away without waiting for the request, so the success toast
        // appears after it is gone.
        finish();
    }
}
