/*
 * Shows a full-screen, focusable popup with a user's wealth, online state, nickname, sex, age and
 * topic, plus buttons to recharge, open the user page or start a voice call. show stores the
 * entity, uid and topic, fills the views through setViews and then displays the popup; the click
 * handlers read that stored state. In the common type the popup also shows the avatar and plays
 * the voice signature through one reused MediaPlayer, preferring a locally cached file. hide stops
 * playback and dismisses the popup, and onDestroy releases the player.
 */
package com.landevex.app.ui.dialog;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.controller.Storage;
import com.landevex.app.data.entity.AccountSimpleEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.util.AndroidUtil;

public class SquareCallMenuDialog {

	private static final String LOG_TAG = "[SquareCallMenuDialog]";

	private Activity mActivity;
	private PopupWindow popupWindow;
	private View mContentView;

	private ActionListener mActionListener;

	@BindView(R.id.tv_wealth)
	TextView tvWealth;

	@BindView(R.id.btn_recharge)
	Button btnRecharge;

	@BindView(R.id.iv_online_flag)
	ImageView ivOnlineFlag;

	@BindView(R.id.tv_online)
	TextView tvOnline;

	@BindView(R.id.tv_nickname)
	TextView tvNickName;

	@BindView(R.id.iv_sex)
	ImageView ivSex;

	@BindView(R.id.tv_age)
	TextView tvAge;

	@BindView(R.id.tv_topic)
	TextView tvTopic;


	@BindView(R.id.btn_user)
	Button btnUser;

	@BindView(R.id.btn_voice_call)
	Button btnVoiceCall;


	@BindView(R.id.iv_avatar_bg)
	ImageView ivAvatarBg;

	@BindView(R.id.iv_avatar)
	CircularWebImageView ivAvatar;

	@BindView(R.id.iv_voice_play)
	ImageView ivVoicePlay;

	private MediaPlayer mMediaPlayer;
	private Animation rotateAnim = null;

	private String mTopic;
	private AccountSimpleEntity mUserInfo;
	private long mUid;

	/**
	 * TYPE_FOR_USER hides the avatar, its background, the voice control and the user-page button.
	 * It also tags voice-call reports with source topic instead of homepage.
	 */
	public static final int TYPE_COMMON = 0;
	public static final int TYPE_FOR_USER = 1;

	private int mType = TYPE_COMMON;

	public SquareCallMenuDialog(Activity activity, ActionListener listener) {
		this(activity, TYPE_COMMON, listener);
	}

	public SquareCallMenuDialog(Activity activity, int type, ActionListener listener) {
		mActivity = activity;
		mActionListener = listener;
		mType = type;

		mContentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_square_call_menu, null);
		ButterKnife.bind(this, mContentView);

		popupWindow = new PopupWindow(mContentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Being focusable makes the popup take key input from the activity, which the key listener
		// below relies on to handle back.
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);

		initViews();

		mContentView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch(keyCode){
					// onKey runs for both the press and the release of back, so hide can run
					// twice. Returning false leaves the event unconsumed for other handlers.
					case KeyEvent.KEYCODE_BACK:
						hide();
						break;
				}
				return false;
			}
		});
	}

	private void initViews(){
		if(mType == TYPE_FOR_USER){
			ivAvatar.setVisibility(View.GONE);
			ivAvatarBg.setVisibility(View.GONE);
			ivVoicePlay.setVisibility(View.GONE);
			btnUser.setVisibility(View.GONE);
		}else{
			ivAvatar.setVisibility(View.VISIBLE);
			ivAvatarBg.setVisibility(View.VISIBLE);
			ivVoicePlay.setVisibility(View.VISIBLE);
			btnUser.setVisibility(View.VISIBLE);
		}
		// The play control's word sits with it in one frame.
		((View) ivVoicePlay.getParent()).setVisibility(ivVoicePlay.getVisibility());
	}

	public void setActionListener(ActionListener listener) {
		mActionListener = listener;
	}

	@OnClick(R.id.vg_main)
	public void doHide() {
		hide();
	}

	@OnClick(R.id.btn_recharge)
	public void doRecharge() {
		Navigator.getInstance().gotoRecharge(mActivity, "homepage");
	}

	@OnClick(R.id.btn_user)
	public void doGotoUserPage() {
		// mUserInfo is set only by show, so this relies on a successful show having run before the
		// button can be tapped.
		Navigator.getInstance().gotoUserPage(mActivity, mUid, mUserInfo.avatarUrl,mUserInfo.nickName);
	}

	@OnClick(R.id.btn_voice_call)
	public void doVoiceChat() {
		// The listener may be null, but the click is still reported; the source label depends on
		// mType.
		if (mActionListener != null) {
			mActionListener.doVoiceChat(mTopic, mUid, mUserInfo);
		}
		if(mType == TYPE_FOR_USER){
			ReportUtil.reportEventAndSrc(mActivity, "voice_chat_click", "topic");
		}else{
			ReportUtil.reportEventAndSrc(mActivity, "voice_chat_click", "homepage");
		}
	}

	public void show(AccountSimpleEntity accountSimpleEntity) {
		// A null entity, or a uid of zero or less, returns before anything is stored or shown, so
		// the previous user's state stays in place. For example, uid 0 leaves the popup hidden.
		if (accountSimpleEntity == null || accountSimpleEntity.uid <= 0) {
			return;
		} else {
			mTopic = accountSimpleEntity.topic;
			mUid = accountSimpleEntity.uid;
			mUserInfo = accountSimpleEntity;
			setViews();
		}
		popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.NO_GRAVITY, 0, 0);
	}

	private void setViews() {
		long wealth = mUserInfo.balance;
		tvWealth.setText(String.valueOf(wealth));

		if (mUserInfo.online) {
			ivOnlineFlag.setImageResource(R.drawable.little_green_point);
			tvOnline.setText(R.string.square_tips_online);
			tvOnline.setTextColor(mActivity.getResources().getColor(R.color.green));
		} else {
			ivOnlineFlag.setImageResource(R.drawable.little_gray_point);
			tvOnline.setText(StringUtils.ensureNotEmpty(mUserInfo.offlineTips));
			tvOnline.setTextColor(mActivity.getResources().getColor(R.color.gray));
		}

		tvNickName.setText(mUserInfo.nickName);
		// Only sex == 1 selects the boy flag; 0, 2 or any other value gets the girl flag.
		ivSex.setImageResource(mUserInfo.sex == 1 ? R.drawable.flag_boy : R.drawable.flag_girl);
		tvAge.setText(String.valueOf(mUserInfo.age));

		tvTopic.setText(StringUtils.ensureNotEmpty(mTopic));

		// When callService is null, the voice-call button keeps whatever visibility an earlier
		// show left. Otherwise it appears only when voice is greater than zero: 1 shows it and 0
		// hides it.
		if (mUserInfo.callService != null) {
			if (mUserInfo.callService.voice > 0) {
				btnVoiceCall.setVisibility(View.VISIBLE);
			} else {
				btnVoiceCall.setVisibility(View.GONE);
			}
		}

		if(mType == TYPE_COMMON){
			ivAvatar.setAvatarUrl(mUserInfo.avatarUrl, R.drawable.headpic_default);
			// The animation is loaded once and reused on later shows, with a linear interpolator
			// so the spin runs at constant speed.
			if(rotateAnim == null){
				rotateAnim = AnimationUtils.loadAnimation(mActivity, R.anim.round_rotate);
				LinearInterpolator interpolator = new LinearInterpolator();
				rotateAnim.setInterpolator(interpolator);
			}

			if (StringUtils.isNotEmpty(mUserInfo.voiceSignUrl)) {
				ivVoicePlay.setImageResource(R.drawable.icon_voice_play);
				ivVoicePlay.setVisibility(View.VISIBLE);
				// Playback is requested as soon as the popup is filled for a user with a voice
				// URL; the actual start waits for prepareAsync's callback.
				doPlayVoice();
			}else{
				ivVoicePlay.setVisibility(View.GONE);
			}
			((View) ivVoicePlay.getParent()).setVisibility(ivVoicePlay.getVisibility());
		}
	}

	@OnClick(R.id.iv_voice_play)
	public void doPlayVoice(){
		String voiceSignUrl = mUserInfo.voiceSignUrl;
		if(mMediaPlayer == null){
			// The player and its listeners are created once. onPrepared starts the avatar spin and
			// the audio together, and onCompletion undoes the spin and the icon.
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					ivAvatarBg.startAnimation(rotateAnim);
					mp.start();
					ivVoicePlay.setImageResource(R.drawable.icon_voice_pause);
				}
			});
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					ivAvatarBg.clearAnimation();
					ivVoicePlay.setImageResource(R.drawable.icon_voice_play);
				}
			});

		}else{
			if(mMediaPlayer.isPlaying()){
				ivAvatarBg.clearAnimation();
				mMediaPlayer.stop();
				ivVoicePlay.setImageResource(R.drawable.icon_voice_play);
				return;
			}
		}
		// An empty cache path ends here without trying the remote URL. The remote fallback below
		// applies only when setting the local source throws.
		String localFilePath = Storage.getLocalCatchFilePathForMp3File(voiceSignUrl);
		if(StringUtils.isEmpty(localFilePath)) {
			Logger.d2(LOG_TAG, "unable to play audio because target url(local) is null!");
			return;
		}
		// reset returns the player to its idle state so a new data source can be set after a stop
		// or an earlier playback.
		mMediaPlayer.reset();
		try {
			mMediaPlayer.setDataSource(localFilePath);
			mMediaPlayer.prepareAsync();
		} catch (Exception e) {
			Logger.d2(LOG_TAG, "exception while start to play audio, e=" + e.getMessage());
			// fall back to the original url
			try{
				mMediaPlayer.setDataSource(voiceSignUrl);
				mMediaPlayer.prepareAsync();
			}catch (Exception e1){
				Logger.d2(LOG_TAG, "exception while start to play audio(original url), ex=" + e1.getMessage());
				return;
			}
		}
	}

	public void hide() {
		// Stopping before reset also clears the avatar spin. reset keeps the player for reuse on
		// the next show, while release happens only in onDestroy.
		if(mMediaPlayer != null){
			if(mMediaPlayer.isPlaying()){
				ivAvatarBg.clearAnimation();
				mMediaPlayer.stop();
			}
			mMediaPlayer.reset();
		}
		popupWindow.dismiss();
	}

	public void onPause(){
		hide();
	}

	public void onDestroy(){
		if(mMediaPlayer != null){
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	public interface ActionListener {
		void doVoiceChat(String topic, long userId, AccountSimpleEntity userInfo);

		void doVideoChat(String topic, long userId, AccountSimpleEntity userInfo);
	}
}
