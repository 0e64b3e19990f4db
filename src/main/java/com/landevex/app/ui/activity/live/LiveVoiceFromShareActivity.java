/*
 * Short-lived entry screen that opens a voice live room from a shared live id. It shows the
 * account avatar as the background and asks LiveLogic to join the live taken from the intent. On a
 * response that contains a live, it builds a LiveVoiceRoomInfoVO and navigates to the live voice
 * screen. Every outcome finishes this activity.
 */
package com.landevex.app.ui.activity.live;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.live.LiveResultEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LiveLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.ui.base.BaseActivity;
import com.landevex.app.util.image.ImageViewUtils;
import com.landevex.app.vo.LiveVoiceRoomInfoVO;

public class LiveVoiceFromShareActivity extends BaseActivity {
    private static final String LOG_TAG = "[LiveVoiceFromShareActivity] ";

    @BindView(R.id.iv_bg_avatar)
    ImageView ivBgAvatar;

    private Account localAccount;
    private Activity mActivity;
    private long liveId;

    private LiveLogic mLiveLogic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_voice_from_share);
        mActivity = this;
        ButterKnife.bind(this);

        // Defaults to 0 when the extra is absent, and 0 is handled as having no live to join.
        liveId = getIntent().getLongExtra("extra_live_id",0);

        localAccount = LogicFactory.getUserLogic(mActivity).loadLocalAccount();
        String coverUrl = localAccount.getAvatarUrl();

        if (StringUtils.isNotEmpty(coverUrl)) {
            ImageViewUtils.displayImg(coverUrl, ivBgAvatar);
        }

        mLiveLogic = LogicFactory.getLiveLogic(mActivity);
        if(liveId != 0l){
            Logger.d2(LOG_TAG,"to get live info ...");
            mLiveLogic.joinLive(liveId, null, 1, new LogicCallback<LiveResultEntity>() {
                @Override
                public void onFinish(LiveResultEntity liveResultEntity) {
                    if(liveResultEntity!=null && liveResultEntity.live!=null) {
                        LiveVoiceRoomInfoVO roomInfo = new LiveVoiceRoomInfoVO();
                        // These fields are set before updateFromLive fills the room info from the
                        // response; liveIdFromShare keeps the shared id.
                        roomInfo.role = 3;
                        roomInfo.isReturn = 1;
                        roomInfo.liveIdFromShare = liveId;

                        roomInfo.updateFromLive(liveResultEntity);
                        Logger.d2(LOG_TAG, "go to live");
                        Navigator.getInstance().gotoLiveVoice(mActivity, roomInfo);
                        // Finishes right after navigating, so going back from the live screen does
                        // not return here.
                        mActivity.finish();
                    }else{
                        mActivity.finish();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    Logger.d2(LOG_TAG, "join live failed: " + code + " " + msg);
                    mActivity.finish();
                }
            });
        }else{
            Logger.d2(LOG_TAG,"no live id!");
            finish();
        }
        // The loading dialog is shown after the join request starts. It is also reached in the
        // no-id branch after finish has been called.
        showLoadingDialog(getString(R.string.live_tips_entering_room));
    }
}
