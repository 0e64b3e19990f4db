/*
 * Decides how to join a live voice room and either joins it directly or first asks for a password.
 * onCreate reads the live id, encryption flag, result mode and room info from the intent. onStart
 * then picks one of three paths: rejoin the room LiveService is already in with its stored
 * password, show the password panel for an encrypted room, or join with no password.
 * enterLiveNormally runs the join through LiveLogic and, on success, builds a LiveVoiceRoomInfoVO
 * and navigates to the voice room. Its error handling depends on whether the attempt was automatic
 * or came from the enter button.
 */
package com.landevex.app.ui.activity.live;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.live.LiveResultEntity;
import com.landevex.app.data.entity.live.RoomEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LiveLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.CommonPresenter;
import com.landevex.app.service.LiveService;
import com.landevex.app.ui.base.BaseActivity;
import com.landevex.app.ui.dialog.SimpleDialogUtils;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.vo.LiveVoiceRoomInfoVO;

public class LiveVoiceInputPwdActivity extends BaseActivity {

    private static final String LOG_TAG = "[LiveVoiceInputPwdActivity] ";

    public static final int ONLY_FOR_PWD = 2;
    public static final int PREPARE_ENTER = 1;

    private Activity mActivity;
    private long liveId = 0;
    private boolean isEncrypt = false;
    private boolean isForResult = false;
    /**
     * May be null when the intent carries no room info; it is passed unchecked into
     * updateFromLive.
     */
    private RoomEntity roomOnlyInfo = null;
    /**
     * 1 when this room is the one LiveService already holds, otherwise 0; it is sent to joinLive
     * and copied into the room info.
     */
    private int isReturn = 0;
    private long localUid;

    @BindView(R.id.vg_main)
    ViewGroup vgMain;
    @BindView(R.id.vg_container)
    ViewGroup vgContainer;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.et_password)
    EditText etPassword;

    private LiveLogic mLiveLogic = null;
    private InputMethodManager mInputMethodManager = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_voice_input_pwd);

        mActivity = this;
        // Must follow setContentView, because binding looks the views up in the layout that call
        // inflates.
        ButterKnife.bind(this);

        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mLiveLogic = LogicFactory.getLiveLogic(mActivity);
        localUid = CommonPresenter.getLocalUid();

        // 获取直播视频的id直播间类型
        liveId = getIntent().getLongExtra("extra_live_id", 0L);
        isEncrypt = getIntent().getBooleanExtra("extra_live_encrypt", false);
        isForResult = getIntent().getBooleanExtra("extra_for_result", false);
        roomOnlyInfo = (RoomEntity) getIntent().getSerializableExtra("extra_live_voice_room_only_info");
    }

    @Override
    public void onStart() {
        super.onStart();

        // 先判断是否有已经在直播的视频，然后可以直接进行视频
        long preparedLiveId = LiveService.getInstance().getCurrentLiveId();
        // Example: liveId 42 with a current live id of 42 gives isReturn 1, so the stored password
        // is reused and the prompt is skipped. Any other current id gives 0.
        isReturn = (liveId == preparedLiveId) ? 1 : 0;
        Logger.d2(LOG_TAG, "[onStart] liveId=" + liveId + ", isEncrypt=" + isEncrypt + ", isReturn=" + isReturn);

        // A zero id is what getLongExtra returns when the extra is missing; the tips dialog
        // finishes the activity when it is dismissed.
        if (liveId == 0L) {
            // 直播id无效，提示不能进入直播间
            showTipsDialog(getString(R.string.live_tips_live_id_invalid));
            return;
        }

        // Starts with the panel hidden and a transparent background, so the panel appears only for
        // an encrypted room or after a password error.
        hideInputPwd();

        // 返回的直播间，不需要密码
        if (isReturn == 1) {
            enterLiveNormally(LiveService.getInstance().getLastLivePwd(), true);
        } else if (isEncrypt) {
            // 加密直播，先提示用户输入密码
            showInputPwd();
        } else {
            // 普通的加入直播
            enterLiveNormally(null, true);
        }
    }

    /**
     * 加入直播间
     */
    private void enterLiveNormally(final String password, final boolean isAutoEnter) {
        // Shows a loading dialog and then joins asynchronously. isAutoEnter is true for the
        // onStart paths and false for the enter button, and only that flag changes how errors are
        // reported.
        Logger.d2(LOG_TAG, "[enterRoomNormally] password=" + password);
        showLoadingDialog(getString(R.string.live_tips_entering_room));

        // password is null for an unencrypted room and the last stored password for a returning
        // one.
        mLiveLogic.joinLive(liveId, password, isReturn, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                final LiveResultEntity liveResult = (LiveResultEntity) result;
                onJoinSuccess(liveResult);
            }

            private void onJoinSuccess(LiveResultEntity liveResult) {
                hideLoadingDialog();

                // 需要打开语音直播间
                LiveVoiceRoomInfoVO voiceRoomInfoVO = new LiveVoiceRoomInfoVO();
                voiceRoomInfoVO.updateFromLive(roomOnlyInfo, liveResult);
                voiceRoomInfoVO.decideRole(localUid);
                voiceRoomInfoVO.isReturn = isReturn;
                // In result mode the room info goes back through returnLiveVoice and this method
                // does not finish the activity. Otherwise the voice room opens and this screen
                // closes.
                if (isForResult) {
                    Navigator.getInstance().returnLiveVoice(mActivity, voiceRoomInfoVO);
                } else {
                    Navigator.getInstance().gotoLiveVoice(mActivity, voiceRoomInfoVO);
                    mActivity.finish();
                }
            }

            @Override
            public void onError(int code, String error) {
                hideLoadingDialog();
                if (isAutoEnter) {
                    // On an automatic attempt the code answers -10011 by opening the password
                    // panel instead of showing a failure dialog.
                    if (code == -10011) {
                        showInputPwd();
                    } else if (!mActivity.isFinishing()) {
                        try {
                            // Uses the server's error text when there is some, otherwise a generic
                            // failure string.
                            String tip = StringUtils.isEmpty(error) ? mActivity.getString(R.string.live_tips_fail_enter_room) : error;
                            showTipsDialog(tip);
                        } catch (Exception e) {
                            // ignored
                        }
                    }
                } else {
                    // After a manual attempt, -10011 leaves the panel open with a red tip so the
                    // user can type again, and no dialog closes the screen.
                    if (code == -10011) {
                        tvTips.setText(getString(R.string.live_input_pwd_tips_wrong_pwd));
                        tvTips.setTextColor(getResources().getColor(R.color.mh_red));
                    } else if (!mActivity.isFinishing()) {
                        try {
                            String tip = mActivity.getString(R.string.live_tips_fail_join_live);
                            showTipsDialog(tip);
                        } catch (Exception e) {
                            // ignored
                        }
                    }
                }
            }
        });
    }

    /**
     * 展示输入密码
     */
    public void showInputPwd() {
        // The black background covers whatever shows through the otherwise transparent main view
        // while the password is being entered.
        vgContainer.setVisibility(View.VISIBLE);
        vgMain.setBackgroundResource(R.color.black);
    }

    private void hideInputPwd() {
        vgContainer.setVisibility(View.GONE);
        vgMain.setBackgroundResource(R.color.transparent);
    }

    //-------------------------------------------------------------------------------------
    // | UI Related Methods

    @OnClick(R.id.vg_main)
    void onClickMain() {
        // click the main container, want to hide soft inpu controls
        if (mInputMethodManager.isActive()) {
            // Uses the password field's window token, so the keyboard opened for that field is the
            // one dismissed.
            mInputMethodManager.hideSoftInputFromWindow(etPassword.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.vg_cancel)
    void onClickCancel() {
        // In result mode leaving needs confirmation and reports RESULT_CANCELED to the caller.
        // Otherwise the screen just closes.
        if (isForResult) {
            SimpleDialogUtils.showCustomConfirmDialog(mActivity, mActivity.getString(R.string.live_tips_quit_room_confirm), new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    mActivity.setResult(Activity.RESULT_CANCELED);
                    dialog.dismiss();
                    mActivity.finish();
                }

                @Override
                public void onNegative(MaterialDialog dialog) {
                    dialog.dismiss();
                }
            });
        } else {
            mActivity.finish();
        }
    }

    @OnClick(R.id.vg_enter)
    void onClickEnter() {
        String password = etPassword.getText().toString();
        // An empty entry only shows a toast and never reaches the server.
        if (StringUtils.isEmpty(password)) {
            ToastUtils.showToast(R.string.live_tips_please_input_password);
        } else {
            // Stored before the join is attempted, so even a rejected password becomes the one
            // onStart reuses for a returning room.
            LiveService.getInstance().setLastLivePwd(password);
            enterLiveNormally(password, false);
        }
    }

    //-------------------------------------------------------------------------------------
    // | Utils

    /**
     * 展示提示对话框
     */
    private void showTipsDialog(String msg) {
        // Both paths end the screen: the positive button dismisses the dialog and the dismiss
        // listener then finishes the activity.
        SimpleDialogUtils.showSimpleConfirmModalDialog(mActivity, msg, new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mActivity.finish();
                    }
                });
    }
}
