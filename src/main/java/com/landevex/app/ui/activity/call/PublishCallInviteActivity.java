/*
 * Lets the local user publish a call invite in one of two modes chosen by the intent extra
 * isInviteForChat: chat mode and money mode. onCreate binds views, loads the local account and
 * calls initView, which fills the price spinner, the topic list and the record widget, and
 * throttles the publish button. publish sends price, topics, recording path and duration to
 * PublishCallInviteLogic. Chat mode shows a loading dialog and closes after five seconds. Money
 * mode first requires a recorded voice clip. Recording runs as a small state machine: doRecord
 * advances the SendAudioState, and updateState sets the matching icon, label and one-second
 * ticker.
 */
package com.landevex.app.ui.activity.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.czt.mp3recorder.MP3Recorder;
import com.jakewharton.rxbinding.view.RxView;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.controller.Storage;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.PublishCallInviteResultEntity;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.PublishCallInviteLogic;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.dialog.CallInviteGuideDialog;
import com.landevex.app.ui.dialog.SendAudioDialog;
import com.landevex.app.ui.dialog.SimpleDialogUtils;
import com.landevex.app.ui.view.NoScrollListView;
import com.landevex.app.util.AppUtil;
import com.landevex.app.util.ToastUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 求聊页面
 */
public class PublishCallInviteActivity extends BaseToolbarSwipBackActivity {


    /**
     * Spinner label that carries no number; selecting it sets price to 100 rather than parsing the
     * label.
     */
    public static final String FREE_PRICE = "免费";

    /**
     * Suffix stripped from a spinner label to leave its number: "200金币/分钟" becomes "200", then
     * Long 200.
     */
    public static final String PRICE_EXT = "金币/分钟";

    /**
     * These fields are filled by the generated view binder during ButterKnife.bind and nulled on
     * unbind.
     */
    @BindView(R.id.sp_price)
    Spinner spinnerPrice;

    @BindView(R.id.lv_topic)
    NoScrollListView listViewTopic;

    @BindView(R.id.btn_publish)
    Button buttonPublish;

    @BindView(R.id.tv_edit_topic)
    TextView textViewEditTopic;

// 录音模块
    @BindView(R.id.rl_record)
    ViewGroup viewGroupRecord;

    @BindView(R.id.view_separator_record)
    View viewSeparatorRecord;

    @BindView(R.id.send_audio_title)
    TextView textViewTitle;

    @BindView(R.id.send_audio_button)
    ImageView imageViewRecord;

    @BindView(R.id.cancel_record)
    TextView textViewCancelRecord;
// ...录音模块

    @BindView(R.id.tv_tip)
    TextView textViewTip;

    @BindView(R.id.tv_price_desc)
    TextView textViewPriceDesc;

    /**
     * One dialog shared by the forced guide and the loading step; it is created lazily and then
     * reused by switching its step, so callers null-check it.
     */
    private CallInviteGuideDialog callInviteGuideDialog;

    /**
     * Backing list of TopicListAdapter, changed in place so the adapter sees updates; initView and
     * onActivityResult both leave at least one topic in it.
     */
    private List<String> topics;

    /**
     * Backing list of the spinner adapter, cleared and refilled by selectCallType.
     */
    private List<String> priceList;

    /**
     * All six price options; selectCallType copies a tail of this list into priceList.
     */
    private List<String> priceTotalList;

    private PublishCallInviteLogic publishCallInviteLogic;

    private Activity mActivity;

    /**
     * Per-minute price sent with the invite; 100 until the spinner listener sets it.
     */
    private Long price = 100L;

    /**
     * Read from the intent with a default of true; it selects titles, texts, price options, the
     * record section and the publish flow.
     */
    private boolean isInviteForChat;

/**
 * States of the record widget: PREPAR_RECORD goes to RECORDING, then to PREPAR_PLAY, which toggles
 * with PLAYING; cancelling returns to PREPAR_RECORD.
 */
public enum SendAudioState {
    PREPAR_RECORD,
    RECORDING,
    PREPAR_PLAY,
    PLAYING
}

    /**
     * Changed only through updateState, which also redraws the widget.
     */
    private SendAudioState currentState;



    /**
     * Clip length in milliseconds, set by isRecorded only when the player reports a positive
     * value; otherwise it keeps its previous value, null at first.
     */
    private Long duration;

    /**
     * The single one-second ticker, replaced on entering RECORDING or PLAYING and unsubscribed on
     * PREPAR_RECORD, PREPAR_PLAY and onDestroy.
     */
    private Subscription subscriptTimer;

    /**
     * Seconds counted by the ticker in the current recording or playback.
     */
    private Long currentSecond;

    /**
     * Whole seconds of the last finished recording, copied from currentSecond when recording
     * stops.
     */
    private Long totalSecond;

    private SendAudioDialog.ActionListener actionListener;

    /**
     * Preview player, created on first play and released by doCancelRecord, isRecorded and
     * onDestroy.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Path of the current mp3 clip, or null when no clip exists.
     */
    private String recordPath;

    private MP3Recorder mRecorder;

    private Account localAccount;

    /**
     * Set when the publish request succeeds; the chat-mode five-second timer reads it to decide
     * whether to show its toast.
     */
    private boolean isSuccess = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound and the account is loaded before initView, because initView reads the
        // account's sex and selectCallType reads its forced-publish flag.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_call_invite);
        ButterKnife.bind(this);
        mActivity = this;

        isInviteForChat = getIntent().getBooleanExtra("isInviteForChat", true);

        localAccount = LogicFactory.getUserLogic(this).loadLocalAccount();

        initView();

        // On a forced publish, the guide dialog drives publishing through its next action, so the
        // screen's own button is hidden.
        if (localAccount.getForcePublishCallInvite()) {
            showCallInviteGuide();
            buttonPublish.setVisibility(View.GONE);
        } else {
            if (callInviteGuideDialog != null) {
                callInviteGuideDialog.hide();
                callInviteGuideDialog = null;
                buttonPublish.setVisibility(View.VISIBLE);
            }
        }

        if (!isInviteForChat) {
            AppUtil.checkActivityPermission(mActivity);
        }

        // The reported event name depends on the mode, so each mode's clicks are counted apart.
        ReportUtil.event(this, isInviteForChat ? "forchat_click" : "formoney_click");
    }


    @Override
    protected void onDestroy() {
        // Releases the ticker, recorder and player before the activity goes away; the recorder is
        // stopped only while a recording is running.
        if (subscriptTimer != null) {
            subscriptTimer.unsubscribe();
        }
        if (currentState == SendAudioState.RECORDING && mRecorder != null) {
            mRecorder.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // requestCode and resultCode are not checked, so any returned Intent carrying a
        // "topic_list" string replaces the topics.
        if (data == null) {
            return;
        }

        String topicList = data.getStringExtra("topic_list");

        if (!StringUtils.isEmpty(topicList)) {

            Gson gson = new Gson();
            List<String> strings = new ArrayList<>();
            // Gson parses the JSON array into a raw ArrayList, since only the runtime class of an
            // empty list is passed.
            strings = gson.fromJson(topicList, strings.getClass());

            // Cleared and refilled in place because the adapter wraps this same list instance.
            topics.clear();
            topics.addAll(strings);

            // An empty result such as "[]" falls back to the single default topic, so the list
            // never shows empty.
            if (topics.size() == 0) {
               topics.add("闲聊");
            }

            ((ArrayAdapter) listViewTopic.getAdapter()).notifyDataSetChanged();

        }
    }

    /**
     * Sets up the parts of the screen that depend on the mode and wires the widgets; it must run
     * after localAccount is loaded.
     */
    private void initView() {

        priceTotalList = new ArrayList<String>(){{
            add("50金币/分钟");
            add("100金币/分钟");
            add("200金币/分钟");
            add("300金币/分钟");
            add("500金币/分钟");
            add("800金币/分钟");
        }};
        priceList = new ArrayList<>();
        ArrayAdapter<String> spAdapter = new ArrayAdapter<>(this, R.layout.spinner_comment_gift_count, R.id.sp_item_text, priceList);

        // Sex 0 selects R.string.sex_boy and any other value selects R.string.sex_girl; the result
        // is formatted into the tip text.
        String toWhichGender = getString(localAccount.getSex() == 0 ? R.string.sex_boy : R.string.sex_girl);
        if (isInviteForChat) {
            setTitle(getString(R.string.call_invite_title_for_chat));
            textViewPriceDesc.setText(getString(R.string.call_invite_price_desc_for_chat));
            textViewTip.setText(getString(R.string.call_invite_tips_for_chat, toWhichGender));

            buttonPublish.setBackgroundResource(R.drawable.btn_publish_invite_call_pub_for_chat);
            // Chat mode hides the record section and its separator, since only money mode asks for
            // a recording.
            viewGroupRecord.setVisibility(View.GONE);
            viewSeparatorRecord.setVisibility(View.GONE);

        } else {
            setTitle(getString(R.string.call_invite_title_for_money));
            textViewPriceDesc.setText(getString(R.string.call_invite_price_desc_for_money));
            textViewTip.setText(getString(R.string.call_invite_tips_for_money, toWhichGender, toWhichGender));

            buttonPublish.setBackgroundResource(R.drawable.btn_publish_invite_call_pub_for_money);
        }


        spAdapter.setDropDownViewResource(R.layout.spinner_comment_gift_count_dropdown);
        spinnerPrice.setAdapter(spAdapter);
        // Maps the chosen label to price: "50金币/分钟" gives 50, while FREE_PRICE gives 100.
        spinnerPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = (String) spinnerPrice.getAdapter().getItem(position);
                if (item.equals(FREE_PRICE)) {
                    price = 100L;
                } else {
                    price = Long.valueOf(item.replace(PRICE_EXT, ""));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Fills the spinner for the current mode before the listener above reads its items.
        selectCallType(null);

        ///////////////// 录音模块 //////////////////
        updateState(SendAudioState.PREPAR_RECORD);

        ///////////////// ... 录音模块 //////////////////


        topics = new ArrayList<String>(){{add("闲聊");}};
        // The adapter keeps the same topics instance that onActivityResult later changes in place.
        listViewTopic.setAdapter(new TopicListAdapter(this, R.layout.layout_topic_item, topics));

        // Tapping any topic row opens topic selection, the same as the edit link.
        listViewTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                editTopic();

            }
        });

        // Enlarges the edit link's touch area by 100 pixels on each side.
        addDefaultScreenArea(textViewEditTopic, 100, 100, 100, 100 );

        // throttleFirst passes the first click and drops any others in the next second, so a
        // double tap publishes once.
        RxView.clicks(buttonPublish)
                .throttleFirst(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        publish();
                    }
                });
    }


    /**
     * Creates the dialog at the publish step or, if it exists, switches it to that step; its next
     * action calls publish.
     */
    private void showCallInviteGuide() {

        if (callInviteGuideDialog == null) {
            callInviteGuideDialog = new CallInviteGuideDialog(this, CallInviteGuideDialog.STEP_PUBLISH_INVITE, new CallInviteGuideDialog.ActionListener() {
                @Override
                public void next() {    // 发布求聊
                    publish();
                }
            });

        } else {
            callInviteGuideDialog.updateViewByStep(CallInviteGuideDialog.STEP_PUBLISH_INVITE);
        }

        callInviteGuideDialog.showSync();

    }

    /**
     * Reuses the same dialog by switching it to the loading step, so in the forced flow the guide
     * turns into the loading view.
     */
    private void showLoading() {
        if (callInviteGuideDialog == null) {
            callInviteGuideDialog = new CallInviteGuideDialog(this, CallInviteGuideDialog.STEP_LOADING, new CallInviteGuideDialog.ActionListener() {
                @Override
                public void next() {    // 发布求聊
                    publish();
                }
            });

        } else {
            callInviteGuideDialog.updateViewByStep(CallInviteGuideDialog.STEP_LOADING);
        }

        callInviteGuideDialog.show();
    }

    /**
     * Rebuilds the price options for the mode. Forced chat gets only FREE_PRICE. Chat gets the
     * list from index 1 (100 to 800) with index 0 selected. Money gets all six with index 1
     * selected. In every case the starting price is 100.
     */
    private void selectCallType(Button button) {

        priceList.clear();
        int buyItemIndex = 0;


        if (isInviteForChat && localAccount.getForcePublishCallInvite()) {
            priceList.add("免费");
            ((BaseAdapter) spinnerPrice.getAdapter()).notifyDataSetChanged();
            spinnerPrice.setSelection(0);

            return;
        }

        buyItemIndex = isInviteForChat ? 1 : 0;
        priceList.addAll(priceTotalList.subList(buyItemIndex, priceTotalList.size()));
        ((BaseAdapter) spinnerPrice.getAdapter()).notifyDataSetChanged();
        spinnerPrice.setSelection(isInviteForChat ? 0 : 1);

    }

    /**
     *  扩展对应控件的响应区域
     */
    private void addDefaultScreenArea(final View view, final int top, final int bottom, final int Left, final int Right) {
        ((View) view.getParent()).post(new Runnable() {
            // Posted to the parent so it runs after layout, when getHitRect returns the view's
            // real bounds in parent coordinates.
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.setEnabled(true);
                view.getHitRect(bounds);

                // The sides grow outward: top and left move back, bottom and right move forward.
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= Left;
                bounds.right += Right;

                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);

                // A parent holds one TouchDelegate, so this replaces any delegate it had before.
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }


    /**
     * Row adapter that inflates the given layout and reuses each row's TopicItemViewHolder through
     * the view tag.
     */
    public class TopicListAdapter extends ArrayAdapter<String> {

        private int resourceId;

        public TopicListAdapter(Context context, int textViewResourceId, List<String> objects) {
            super(context, textViewResourceId, objects);
            this.resourceId = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TopicItemViewHolder viewHolder;

            // A new row is inflated and gets a holder stored as its tag; recycled rows reuse the
            // holder from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(resourceId, null);
                viewHolder = new TopicItemViewHolder(convertView);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (TopicItemViewHolder) convertView.getTag();
            }

            viewHolder.updateView(getItem(position));

            return convertView;
        }
    }


    /**
     * Sends the invite. In chat mode it also starts a five-second close timer. In money mode it
     * returns early when no clip can be prepared.
     */
    private void publish() {

        if (publishCallInviteLogic == null) {
            publishCallInviteLogic = new PublishCallInviteLogic(this);
        }

        if (isInviteForChat) {
            showLoading();
            // Closes the screen after five seconds on the main thread, whether or not the request
            // has returned.
            Observable.timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {

                    if (callInviteGuideDialog != null) {
                        callInviteGuideDialog.hide();
                    }

                    String gendertips = localAccount.getSex() == 0 ? getString(R.string.sex_boy) : getString(R.string.sex_girl);

                    // The toast appears here only if success arrived within the five seconds; a
                    // later success toasts in showPublishResult, since the dialog is hidden by
                    // then.
                    if (isSuccess) {
                        ToastUtils.showToast("求聊已发出，请等候" + gendertips + "生来电");
                    }

                    // Clears the forced flag and saves the account, so the guide is not forced on
                    // the next visit.
                    if (localAccount.getForcePublishCallInvite()) {
                        localAccount.setForcePublishCallInvite(false);
                        UserLogic.saveLocalAccount(localAccount);
                    }

                    finish();
                }
            });
        } else {
            // isRecorded may also stop a running recording first, and may fill in duration.
            if (!isRecorded()) {
                ToastUtils.showToast("请录一段话，吸引他人给你来电");
                return;
            }
        }

        // Sent in both modes; in chat mode recordPath and duration may still be null.
        publishCallInviteLogic.publishCallInvite("voice", price, topics, isInviteForChat,recordPath, duration, new LogicCallback() {
            @Override
            public void onFinish(Object entity) {
                showPublishResult((PublishCallInviteResultEntity) entity);
            }

            @Override
            public void onError(int code, String message) {

                if (callInviteGuideDialog != null) {
                    callInviteGuideDialog.hide();
                }

                // Error code -5003 opens the not-enough-coins dialog; any other error shows the
                // server message as a toast.
                if (code == -5003) {
                    SimpleDialogUtils.showCoinNotEnoughDialog(mActivity, "inviteforchat");
                } else {
                    ToastUtils.showToast(message);
                }

            }

            public void showPublishResult(PublishCallInviteResultEntity entity) {

                String gendertips = localAccount.getSex() == 0 ? getString(R.string.sex_boy) : getString(R.string.sex_girl);
                isSuccess = true;
                // In chat mode, the toast appears here only when the loading dialog is gone;
                // otherwise the timer shows it. Money mode closes the screen on success.
                if (isInviteForChat) {
                    if (callInviteGuideDialog == null || !callInviteGuideDialog.isShowing()) {
                        ToastUtils.showToast("求聊已发出，请等候" + gendertips + "生来电");
                    }
                } else {
                    ToastUtils.showToast("已随机群发给" + gendertips + "生，请耐心等待来电");
                   finish();
                }

            }
        });

        // Reported as soon as the request is sent, before its result.
        ReportUtil.event(this, isInviteForChat ? "forchat_send" : "formoney_send");

    }

    @OnClick(R.id.tv_edit_topic)
    void editTopic() {
        // Opens topic selection; the chosen list comes back through onActivityResult under
        // "topic_list".
        Navigator.getInstance().gotoTopicSelectForResult(this, getLocalUid());
    }

    ////////////////////////////// 录音模块方法 //////////////////////////////
    private void updateState(SendAudioState currentState) {
        // Stores the new state, then sets the icon, label, cancel link and ticker for it.
        this.currentState = currentState;

        switch (this.currentState) {
            case PREPAR_RECORD:
                imageViewRecord.setImageResource(R.drawable.voice_record);

                textViewTitle.setText("点击录音");
                textViewCancelRecord.setVisibility(View.GONE);

                // A new recording starts its count from zero and forgets the previous length.
                currentSecond = 0L;
                totalSecond = 0L;

                if (subscriptTimer != null) {
                    subscriptTimer.unsubscribe();
                }
                break;
            case RECORDING:
                imageViewRecord.setImageResource(R.drawable.voice_stop);
                textViewTitle.setText(formatTime(currentSecond));

                // Ticks on an io thread and observes on the main thread so the label can be
                // updated; at 60 seconds it calls doRecord, which stops the recording.
                subscriptTimer = Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                currentSecond = currentSecond + 1;
                                textViewTitle.setText(formatTime(currentSecond));

                                // 到达1分钟了系统自动停止
                                if (currentSecond >= 60) {
                                    doRecord();
                                }
                            }
                        });
                break;
            case PREPAR_PLAY:
                imageViewRecord.setImageResource(R.drawable.voice_play);
                textViewCancelRecord.setVisibility(View.VISIBLE);

                // Playback counts from zero, while the label shows the clip's full length.
                currentSecond = 0L;
                if (subscriptTimer != null) {
                    subscriptTimer.unsubscribe();
                }

                textViewTitle.setText(formatTime(totalSecond));
                break;
            case PLAYING:
                imageViewRecord.setImageResource(R.drawable.voice_stop);
                textViewTitle.setText(formatTime(currentSecond));

                subscriptTimer = Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {

                                // Capped at totalSecond so the label never passes the clip length
                                // while playback is running.
                                if (currentSecond < totalSecond) {
                                    currentSecond = currentSecond + 1;
                                    textViewTitle.setText(formatTime(currentSecond));
                                }
                            }
                        });
                break;
        }

    }

    private String formatTime(Long time) {

        StringBuffer formatBuffer = new StringBuffer();

        // Seconds only, padded to two digits: 5 becomes "05", 42 stays "42", and 0 or a negative
        // value becomes "00".
        if (time > 0) {
            formatBuffer.append((time < 10 ? "0" : "") + time);
        } else {
            formatBuffer.append("00");
        }

        return formatBuffer.toString();
    }

    @OnClick(R.id.send_audio_button)
    void doRecord() {

        // The click action depends on the state: play the clip, pause it, start a recording, or
        // stop one.
        switch (currentState) {
            case PREPAR_PLAY:
                // The first play creates the player; its completion listener returns to
                // PREPAR_PLAY, which stops the ticker.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            updateState(SendAudioState.PREPAR_PLAY);

                        }
                    });

                    try {
                        mediaPlayer.setDataSource(recordPath);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A paused or finished player restarts from the beginning, so playback is
                    // never resumed mid-clip.
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                }

                updateState(SendAudioState.PLAYING);
                break;
            case PLAYING:
                mediaPlayer.pause();
                updateState(SendAudioState.PREPAR_PLAY);
                break;
            case PREPAR_RECORD:

                // Each recording gets a new cache file; if the recorder fails to start, the path
                // and recorder are cleared and the state stays PREPAR_RECORD.
                File mp3File = Storage.createNewCacheMp3File();
                recordPath = mp3File.getPath();

                mRecorder = new MP3Recorder(mp3File);
                try {
                    mRecorder.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    recordPath = null;
                    mRecorder = null;
                    return;
                }

                updateState(SendAudioState.RECORDING);
                break;
            case RECORDING:

                // 时间太短（< 1s）
                mRecorder.stop();
                // The length is the number of ticks seen; stopping before the first tick gives 0,
                // which discards the clip and shows a too-short toast.
                totalSecond = currentSecond;
                if (totalSecond > 0) {
                    updateState(SendAudioState.PREPAR_PLAY);
                } else {
                    doCancelRecord();
                    ToastUtils.showToast(mActivity.getResources().getString(R.string.record_time_too_short));
                }
                break;
        }
    }

    @OnClick(R.id.cancel_record)
    void doCancelRecord() {

        // Stops and drops the preview player, deletes the clip and resets the widget; it expects
        // recordPath to be set, as it is in PREPAR_PLAY and in the RECORDING stop path.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = null;

        if (new File(recordPath).exists()) { // 存在就删除
            new File(recordPath).delete();
            // The path is cleared only when the file was found and deleted.
            recordPath = null;
        }

        updateState(SendAudioState.PREPAR_RECORD);
    }

    /**
     * Returns false when no clip path exists or the clip cannot be prepared.
     */
    private boolean isRecorded() {

        // 如果没录完又点击发布按钮，尝试结束录音
        if (currentState == SendAudioState.RECORDING) {
            // Stopping here can also discard a clip shorter than one second, which leaves
            // recordPath null and returns false.
            doRecord();
        }

        if (recordPath == null) {
            return false;
        }

        // A live player is stopped and reset so it can take the clip as a new data source.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        } else {
            mediaPlayer = new MediaPlayer();
        }

        try {
            mediaPlayer.setDataSource(recordPath);
            mediaPlayer.prepare();

            // Duration is in milliseconds; a non-positive value leaves the earlier duration in
            // place.
            long duration = mediaPlayer.getDuration();

            if (duration > 0) {
                this.duration = duration;
            }

            mediaPlayer.stop();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The player is always released, so the next preview in doRecord builds a new one.
            mediaPlayer.release();
            mediaPlayer = null;
        }

        return true;
    }

////////////////////////////// ... 录音模块方法 //////////////////////////////

    public class TopicItemViewHolder {

        /**
         * Filled by the generated holder binder from the row's root view.
         */
        @BindView(R.id.tv_topic_content)
        public TextView textViewTopicContent;

        @BindView(R.id.rl_topic_operation)
        public ViewGroup viewGroupTopicOperation;

        @BindView(R.id.view_separator)
        public View viewSeparator;

        public TopicItemViewHolder(View rootView) {

            // After binding, the operation row and separator are hidden and the row gets the gray4
            // background, so topic rows show only their text.
            ButterKnife.bind(this, rootView);

            viewGroupTopicOperation.setVisibility(View.GONE);
            viewSeparator.setVisibility(View.GONE);

            rootView.setBackgroundColor(PublishCallInviteActivity.this.getResources().getColor(R.color.gray4));
        }

        public void updateView(String topicScene) {
            textViewTopicContent.setText(topicScene);
        }
    }

}
