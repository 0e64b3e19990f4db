/*
 * Runs the co-host ("deputy") flow of a voice live room. The host reviews applications, connects
 * applicants and broadcasts invites; other users apply, cancel or disconnect themselves. Server
 * requests go through `LiveLogic`, and their callbacks update two local flags, the connect-list
 * popup's adapter and the room view holder. Pushed messages (invite, mic status, and
 * apply/up/down) are filtered by live id and then switch the Agora client role, edit the
 * presenter's deputy list and refresh the seats. `init` must run before any other method that
 * touches the popups or `LiveLogic`, because it is the only place they are created.
 */
package com.landevex.app.ui.activity.live;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.agora.AgoraWorkerThread;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.StatusEntity;
import com.landevex.app.data.entity.live.DeputyHostApplyEntity;
import com.landevex.app.data.entity.live.LiveDeputyEntity;
import com.landevex.app.data.entity.live.LiveDeputyHostApplyListEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LiveLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.message.entity.live.LiveApplyDeputyHostMsg;
import com.landevex.app.message.entity.live.LiveInviteDeputyMsg;
import com.landevex.app.message.entity.live.LiveMicStatusMsg;
import com.landevex.app.presentation.presenter.CommonPresenter;
import com.landevex.app.presentation.presenter.LiveVoicePresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.adapter.BaseRecyclerAdapter;
import com.landevex.app.ui.base.CommonPopupWindow;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveDeputyController {

    private static final String LOG_TAG = "[LiveDeputyController] ";

    /**
     * Set in `init`, not in the constructor, so it stays null until `init` runs.
     */
    private LiveVoiceActivity mActivity;


    /**
     * Taken from the application in the constructor. It is used only to switch the client role
     * when the local user goes up or comes down.
     */
    private AgoraWorkerThread mAgoraInterface;

    private LiveVoicePresenter mPresenter;

    private LiveVoiceViewHolder mViewHolder;

    /**
     * This popup and the invite popup are created in `init`. `showDialog`, `isShowingDialog`,
     * `hideDialog` and the apply callbacks dereference them without a null check.
     */
    private ConnectListDialog mConnectListDialog;

    private InviteNotifyDialog mInviteNotifyDialog;

    /**
     * These two flags hold the local user's state and choose `onClickApply`'s branch and the apply
     * button's text. Connected wins over applied, and neither set means a new apply. Server
     * callbacks and pushed messages set them; `resetConnectStatus` clears both.
     */
    private boolean hasApplied = false;
    private boolean hasConnected = false;

    private LiveLogic mLiveLogic;

    public LiveDeputyController(LiveVoiceViewHolder viewHolder, LiveVoicePresenter presenter) {
        mViewHolder = viewHolder;
        mPresenter = presenter;
        // Only the Agora worker is fetched here; the `LiveLogic` needs an activity, so it waits
        // for `init`.
        mAgoraInterface = LandevexApplication.getApplication().getAgoraWorkerThread();
    }

    /**
     * Builds `LiveLogic` and both popups for this activity, then wires each seat's disconnect
     * button and avatar.
     */
    public void init(LiveVoiceActivity activity) {
        mActivity = activity;

        mLiveLogic = LogicFactory.getLiveLogic(activity);

        mConnectListDialog = new ConnectListDialog(activity);
        mInviteNotifyDialog = new InviteNotifyDialog(activity);

        // Each listener reads `holder.deputyUid` when clicked, not when attached, so seats filled
        // or emptied later behave correctly without rewiring.
        for (final LiveVoiceViewHolder.DeputyViewHolder holder : mViewHolder.deputyViewHolderList) {
            holder.btnDisconnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A uid of zero or below is treated as an empty seat, so no confirmation
                    // dialog is shown.
                    if (holder.deputyUid <= 0) {
                        return;
                    }
                    new MaterialDialog.Builder(mActivity)
                            .theme(Theme.LIGHT)
                            .content(mActivity.getString(R.string.live_tips_disconnect_deputy_confirm))
                            .positiveText(R.string.action_ok)
                            .negativeText(R.string.action_cancel)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    // `doDisconnect` checks again that the uid is in the
                                    // presenter's deputy list before sending the "down" request.
                                    doDisconnect(holder.deputyUid);
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .build()
                            .show();
                }
            });

            holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.deputyUid > 0) {
                        // if avatar exist, just show user page
                        mPresenter.executeGetUserSimpleInfo(holder.deputyUid);
                        // hide post new icon
                        holder.viewPostNew.setVisibility(View.GONE);
                    }
                    else {
                        // An empty seat gives the host a toast, while other users apply if they
                        // have not already. `doApply` also refuses when the user is connected or
                        // already seated.
                        if (mPresenter.isHost()) {
                            ToastUtils.showToast(mActivity, R.string.live_tips_top_host_invite);
                        }
                        else {
                            if (hasApplied == false) {
                                doApply();
                            }
                            else {
                                ToastUtils.showToast(mActivity, R.string.live_tips_top_has_apply);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Has the same body as `initForLive`. Both reapply host or audience button visibility and
     * redraw every row, because row content depends on `isHost`.
     */
    public void reInit() {
        if (mConnectListDialog != null) {
            mConnectListDialog.setHostMode(mPresenter.isHost());
            if (mConnectListDialog.adapter != null) {
                mConnectListDialog.adapter.notifyDataSetChanged();
            }
        }
    }

    public void initForLive() {
        if (mConnectListDialog != null) {
            mConnectListDialog.setHostMode(mPresenter.isHost());
            if (mConnectListDialog.adapter != null) {
                mConnectListDialog.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only the flags are cleared; the `ivConnect` icon and the list rows keep whatever they last
     * showed.
     */
    public void resetConnectStatus() {
        hasConnected = false;
        hasApplied = false;
    }

    /**
     * Fetches the application list from the server on every call. The popup opens only after a
     * non-null response. On error the server's message is toasted and nothing is shown.
     */
    public void showDialog() {
        final long liveId = mPresenter.getLiveId();
        mLiveLogic.getDeputyHostApplyList(liveId, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                onConnectListLoaded((LiveDeputyHostApplyListEntity) result);
            }

            public void onConnectListLoaded(LiveDeputyHostApplyListEntity mResponse) {
                if (mResponse == null) {
                    return;
                }

                // hide tips
                mViewHolder.viewConnectRemind.setVisibility(View.GONE);
                mConnectListDialog.show(mActivity, mResponse.list);
            }

            @Override
            public void onError(int code, String message) {
                Logger.d2(LOG_TAG, "Fail to get  connect, reason=" + message);
                ToastUtils.showToast(mActivity, message);
            }
        });
    }

    public boolean isShowingDialog() {
        return mConnectListDialog.isShowing();
    }

    public void hideDialog() {
        mConnectListDialog.doHide();

    }

    /**
     * Handles an invite from the host. Zero ids or a different live id drop the message; otherwise
     * the invite popup opens for every user whose uid differs from the message's uid.
     */
    public void onMessage(final LiveInviteDeputyMsg msg) {
        Logger.d2(LOG_TAG, "[onMessage] msg=" + msg.toString());
        if (msg == null || msg.liveId == 0 || msg.uid == 0) {
            Logger.d2(LOG_TAG, "[onMessage] LiveInviteDeputyMsg is not valid");
            return;
        }
        if (mPresenter.getLiveId() != msg.liveId) {
            Logger.d2(LOG_TAG, "[onMessage] live id is not the same!");
            return;
        }
        // if local user not selected then show this
        if (mActivity.localUid != msg.uid) {
            mInviteNotifyDialog.show(mActivity);
        }
    }

    public void onMessage (final LiveMicStatusMsg msg) {
        // Only a zero live id is rejected here, and the id is not compared with the current live.
        if (msg == null || msg.liveId == 0) {
            Logger.d2(LOG_TAG, "[onMessage] LiveMicStatusMsg is not valid");
            return;
        }
        // A status of 1 is passed as `true`; every other value is passed as `false`.
        mViewHolder.updateMicStatus(msg.uid, msg.status == 1);
    }

    /**
     * Branches on `msg.status`: 1 is handled as a user going up, 2 as coming down and 0 as a new
     * application. Any other value does nothing after the live-id checks.
     */
    public void onMessage(final LiveApplyDeputyHostMsg msg) {
        Logger.d2(LOG_TAG, "[onMessage] msg=" + msg.toString());
        if (msg == null || msg.liveId == 0 || msg.deputyHost == 0) {
            Logger.d2(LOG_TAG, "[onMessage] LiveApplyDeputyHostMsg is not valid");
            return;
        }

        if (mPresenter.getLiveId() != msg.liveId) {
            Logger.d2(LOG_TAG, "[onMessage] live id is not the same!");
            return;
        }

        // The local uid comes from `CommonPresenter` here, while other methods compare against
        // `mActivity.localUid`.
        long localUid = CommonPresenter.getLocalUid();
        long deputyHostUid = msg.deputyHost;
        String deputyHostNickName = msg.deputyHostNickName;
        // The three checks below run in order and each one returns early. The first is a full
        // position limit (with a toast), then a uid that is already seated, then a uid equal to
        // the host's. Only if all pass is the seat added.
        if (msg.status == 1) {
            if (!mPresenter.allowDeputyUp()) { // check the position limit
                Logger.d2(LOG_TAG, "[onMessage] not allow deputy up because no position!");
                ToastUtils.showToast(mActivity, R.string.live_tips_not_allow_deputy_up);
                return;
            }

            // check if has duplicate uid
            if (mPresenter.containDeputyHostUid(deputyHostUid)) {
                Logger.d2(LOG_TAG, "[onMessage] not allow deputy up because deputy host has been online for nickName=" + msg.deputyHostNickName);
                return;
            }

            // check if deputy host is also host
            if (deputyHostUid == mPresenter.getHostUid()) {
                Logger.d2(LOG_TAG, "[onMessage] not allow deputy up because deputy is also host uid");
                return;
            }

            String tips;
            // The local user gets role 1 and a deputy bottom menu, and the flags move from applied
            // to connected.
            if (localUid == deputyHostUid) { // if is local user
                // first switch for live sdk
                mAgoraInterface.setClientRole(1);
                // 已经上麦
                mViewHolder.ivConnect.setImageResource(R.drawable.live_apply_deputy_host);
                ToastUtils.showToast(mActivity, R.string.live_tips_deputy_up_for_local);

                hasConnected = true;
                hasApplied = false;

                mViewHolder.setBottomMenuForDeputyHost();
                // report event
                ReportUtil.reportEvent(mActivity, "room_connect_succec");
            }
            else { // others
                // For another user, only their follow status is fetched and a toast with their
                // nickname is shown; no local flags change.
                mPresenter.executeGetFollowStatus(deputyHostUid);
                tips = mActivity.getString(R.string.live_tips_deputy_up_for_others,
                        StringUtils.ensureNotEmpty(deputyHostNickName));
                ToastUtils.showToast(mActivity, tips);
            }

            // The seat is added to the presenter's list for local and remote users alike, and then
            // every seat view is redrawn.
            LiveDeputyEntity deputyHost = new LiveDeputyEntity(msg.deputyHost,
                    msg.deputyHostNickName, msg.deputyHostAvatarUrl);
            mPresenter.addDeputyHost(deputyHost);

            // update local ui for deputy host
            mViewHolder.refreshDeputyHostView();

        }
        else if (msg.status == 2) {
            // On the local path the role is switched to 2 and `hasConnected` is cleared, but
            // `hasApplied` is left as it was. The presenter's seat is cleared for any user.
            String tips;
            if (localUid == deputyHostUid) { // if is local user
                // first switch for live sdk
                mAgoraInterface.setClientRole(2);
                ToastUtils.showToast(mActivity, R.string.live_tips_deputy_down_for_local);

                hasConnected = false;
                mViewHolder.setBottomMenuForAudience();
            }
            else { // others
                tips = mActivity.getString(R.string.live_tips_deputy_down_for_others,
                        StringUtils.ensureNotEmpty(deputyHostNickName));
                ToastUtils.showToast(mActivity, tips);
            }

            mPresenter.clearDeputyHost(deputyHostUid);

            // update local ui for deputy host
            mViewHolder.refreshDeputyHostView();

        }
        else if (msg.status == 0) {
            // Only the host sees the remind marker. Every user gets a system tip naming the
            // applicant.
            if (mPresenter.isHost()) {
                mViewHolder.viewConnectRemind.setVisibility(View.VISIBLE);
            }

            String tips = mActivity.getString(R.string.live_connect_tips_apply,
                    StringUtils.ensureNotEmpty(msg.deputyHostNickName));
            mViewHolder.showSystemTips(tips);
        }

    }

    /**
     * Holds one application row's views, found once per inflated row by id.
     */
    class DeputyViewHolder extends RecyclerView.ViewHolder {
        TextView indexText;
        CircularWebImageView avatarView;
        TextView nicknameText;
        ViewGroup statusWrap;
        ImageView statusFlag;
        TextView statusText;

        Button connectButton;

        public DeputyViewHolder(View itemView) {
            super(itemView);

            indexText = (TextView) itemView.findViewById(R.id.tv_index);
            avatarView = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            nicknameText = (TextView) itemView.findViewById(R.id.tv_nickname);
            statusWrap = (ViewGroup) itemView.findViewById(R.id.vg_status_wrap);
            statusFlag = (ImageView) itemView.findViewById(R.id.iv_status_flag);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);

            connectButton = (Button) itemView.findViewById(R.id.btn_connect);
        }
    }

    /**
     * Starts with an empty list; rows are filled by `ConnectListDialog.show` and by the local
     * apply and cancel callbacks.
     */
    class DeputyAdapter extends BaseRecyclerAdapter<DeputyHostApplyEntity, RecyclerView.ViewHolder> {
        public DeputyAdapter(Context context) {
            super(context, new ArrayList<DeputyHostApplyEntity>());
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = mInflater.inflate(R.layout.view_live_voice_deputy_item, parent, false);
            return new DeputyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final DeputyViewHolder viewHolder = (DeputyViewHolder) holder;

            final DeputyHostApplyEntity item = getItem(position);

            // The shown index is one-based, so position 0 displays "1".
            viewHolder.indexText.setText(String.valueOf(position + 1));
            viewHolder.avatarView.setAvatarUrl(item.avatarUrl, R.drawable.default_avatar);
            viewHolder.nicknameText.setText(StringUtils.ensureNotEmpty(item.nickName));

            // Visibility is reset before branching because row views are recycled. Without the
            // reset, a row could keep the connect button or flag of the item it showed before.
            viewHolder.statusWrap.setVisibility(View.VISIBLE);
            viewHolder.connectButton.setVisibility(View.GONE);
            viewHolder.statusFlag.setVisibility(View.GONE);
            // For the host, status 0 shows a connect button instead of status text, 1 shows
            // "connecting" and 2 shows the flag and "has done". Other values keep the reset state
            // with whatever text the recycled row had.
            if (mPresenter.isHost()) {
                if (item.status == 0) {
                    viewHolder.statusWrap.setVisibility(View.GONE);
                    viewHolder.connectButton.setVisibility(View.VISIBLE);
                    // The listener is set again on every bind so the captured `item` and
                    // `viewHolder` match the row's current position.
                    viewHolder.connectButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doConnect(viewHolder, item);
                        }
                    });
                } else if (item.status == 1)  {
                    viewHolder.statusText.setText(R.string.live_connect_status_connecting);
                } else if (item.status == 2) {
                    viewHolder.statusFlag.setVisibility(View.VISIBLE);
                    viewHolder.statusText.setText(R.string.live_connect_status_has_done);
                }

            } else {
                // Other users never get a connect button; status 0 shows "waiting" text instead.
                if (item.status == 0)  {
                    viewHolder.statusText.setText(R.string.live_connect_status_waiting);
                } else if (item.status == 1)  {
                    viewHolder.statusText.setText(R.string.live_connect_status_connecting);
                } else if (item.status == 2) {
                    viewHolder.statusFlag.setVisibility(View.VISIBLE);
                    viewHolder.statusText.setText(R.string.live_connect_status_has_done);
                }
            }
        }
    }

    /**
     * A full-screen popup listing applications. Its views are filled in by `ButterKnife.bind` in
     * the constructor, so they can be used right after that call.
     */
    class ConnectListDialog {
        @BindView(R.id.tv_count) TextView tvCount;
        @BindView(R.id.rv_item_list) RecyclerView rvItemList;

        @BindView(R.id.btn_apply) Button btnApply;
        @BindView(R.id.btn_invite) Button btnInvite;

        DeputyAdapter adapter = null;
        private View contentView = null;
        private CommonPopupWindow popupWindow = null;

        public ConnectListDialog(Activity activity) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.popup_live_voice_deputy, null);
            ButterKnife.bind(this, contentView);

            popupWindow = new CommonPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setType(2);

            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvItemList.setLayoutManager(layoutManager);
            adapter = new DeputyAdapter(activity);
            rvItemList.setAdapter(adapter);
        }

        /**
         * The host sees only the invite button and other users only the apply button; the two are
         * never shown together.
         */
        void setHostMode(boolean isHost) {
            if (isHost) {
                btnApply.setVisibility(View.GONE);
                btnInvite.setVisibility(View.VISIBLE);
            } else {
                btnApply.setVisibility(View.VISIBLE);
                btnInvite.setVisibility(View.GONE);
            }
        }

        /**
         * Dismisses the popup first. Then, for the host, it shows the remind marker if any row is
         * still at status 0; for example, statuses [1, 0] set `ask` to true. The marker is never
         * hidden here.
         */
        @OnClick({ R.id.ll_empty })
        void doHide() {
            popupWindow.dismiss();
            if (mPresenter.isHost()) {
                boolean ask = false;
                for (DeputyHostApplyEntity item: adapter.getDataList()) {
                    if (item.status == 0) {
                        ask = true;
                        break;
                    }
                }
                if (ask) {
                    mViewHolder.viewConnectRemind.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * The choice follows `updateApplyButton`'s order: connected sends a disconnect for the
         * local uid, applied cancels, and otherwise a new apply is sent and reported. The popup
         * closes in every case without waiting for the reply.
         */
        @OnClick({R.id.btn_apply})
        void onClickApply() {
            if (hasConnected) {
                doDisconnect(mActivity.localUid);
            } else if (hasApplied) {
                doCancelApply();
            } else {
                doApply();

                // report event
                ReportUtil.reportEvent(mActivity, "room_connect_click");
            }
            doHide();
        }

        @OnClick({R.id.btn_invite})
        void onClickInvite() {
            doInvite();
        }

        /**
         * This runs only from `show`, so the text reflects the flags when the popup opens. Because
         * each click closes the popup, the next `show` picks up the new state.
         */
        void updateApplyButton() {
            if (hasConnected) {
                btnApply.setText(R.string.live_action_connect_disconnect);
            } else if (hasApplied) {
                btnApply.setText(R.string.live_action_connect_cancel_apply);
            } else {
                btnApply.setText(R.string.live_action_connect_apply);
            }
        }

        public boolean isShowing() {
            return popupWindow.isShowing();
        }

        /**
         * Counts what the adapter now holds, so it stays right after local inserts and removals
         * that bypass `show`.
         */
        public void refreshCount() {
            int count = adapter.getItemCount();
            tvCount.setText(String.valueOf(count));
        }

        /**
         * A null list is treated as empty and shows a count of 0. Clearing before appending
         * replaces the previous contents instead of adding to them.
         */
        public void show(Activity activity, List<DeputyHostApplyEntity> dataList) {
            if (dataList == null) {
                dataList = new ArrayList<>();
            }

            updateApplyButton();
            tvCount.setText(String.valueOf(dataList.size()));
            adapter.clear();
            adapter.appendItems(dataList);
            popupWindow.showAtLocation(AndroidUtil.getContentView(activity), Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * A full-screen popup for the host's invite. It has no bound fields, only click handlers.
     */
    class InviteNotifyDialog {
        private View contentView = null;
        private CommonPopupWindow popupWindow = null;

        public InviteNotifyDialog(Activity activity) {
            contentView = LayoutInflater.from(activity)
                    .inflate(R.layout.popup_live_voice_invite_deputy, null);
            ButterKnife.bind(this, contentView);

            popupWindow = new CommonPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setType(2);
        }

        @OnClick({R.id.vg_main, R.id.btn_refuse, R.id.btn_close})
        void doHide() {
            popupWindow.dismiss();
        }

        /**
         * `doApply` may refuse with a toast when the user has already applied or is connected; the
         * popup closes either way.
         */
        @OnClick({R.id.btn_confirm})
        void onClickConfirm() {
            doApply();
            popupWindow.dismiss();
        }

        public void show(Activity activity) {
            popupWindow.showAtLocation(AndroidUtil.getContentView(activity), Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Sent by the host from a row's connect button. The position limit is checked locally before
     * the request. On success the row changes in place and `applyEntity.status` becomes 1, so a
     * later rebind still shows "connecting". The seat itself is added when the status-1 message
     * arrives.
     */
    private void doConnect(final DeputyViewHolder viewHolder,
                           final DeputyHostApplyEntity applyEntity) {
        Logger.d2(LOG_TAG, "[doConnect] applyInfo=" + applyEntity);
        // check the position limit
        if (!mPresenter.allowDeputyUp()) {
            Logger.d2(LOG_TAG, "[doConnect] deputy up is not allowed!");
            ToastUtils.showToast(mActivity, R.string.live_tips_connect_deputy_limit);
            return;
        }

        long liveId = mPresenter.getLiveId();
        long uid = applyEntity.uid;
        mLiveLogic.changeDeputyHost(liveId, "up", uid,
                new LogicCallback() {
                    @Override
                    public void onFinish(Object result) {
                        onApplyFinished((StatusEntity) result);
                    }

                    public void onApplyFinished(StatusEntity mResponse) {
                        viewHolder.connectButton.setVisibility(View.GONE);
                        viewHolder.statusWrap.setVisibility(View.VISIBLE);
                        viewHolder.statusText.setText(R.string.live_connect_status_connecting);
                        applyEntity.status = 1;
                    }

                    @Override
                    public void onError(int code, String message) {
                        ToastUtils.showToast(mActivity, message);
                    }
                });
    }

    /**
     * A zero uid or one missing from the presenter's deputy list gets a toast and no request. The
     * success callback changes nothing; the seat and flags are updated by the status-2 message.
     */
    public void doDisconnect(long disconnectLocalUid) {
        if (disconnectLocalUid == 0 || !mPresenter.containDeputyHostUid(disconnectLocalUid)) {
            ToastUtils.showToast(mActivity, R.string.live_tips_no_deputy_host);
            return;
        }
        long channelId = mPresenter.getLiveId();
        mLiveLogic.changeDeputyHost(channelId,
                "down", disconnectLocalUid,
                new LogicCallback() {
                    @Override
                    public void onFinish(Object result) {
                        onApplyFinished((StatusEntity) result);
                    }

                    @Override
                    public void onError(int code, String message) {
                        ToastUtils.showToast(mActivity, message);
                    }

                    public void onApplyFinished(StatusEntity mResponse) {
                    }
                });
    }

    /**
     * Refuses when the user has applied, is connected or already holds a seat. On success it sets
     * `hasApplied`, swaps the icon and inserts the local user at the head of the list with status
     * 0 and the current time.
     */
    private void doApply() {
        if (hasApplied || hasConnected || mPresenter.containDeputyHostUid(mActivity.localUid)) {
            ToastUtils.showToast(mActivity, R.string.live_tips_top_has_apply);
            return;
        }
        long channelId = mPresenter.getLiveId();
        mLiveLogic.applyDeputyHost(channelId, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                onApplyFinished((StatusEntity) result);
            }

            public void onApplyFinished(StatusEntity mResponse) {
                // The toast appears only when the popup is closed, since an open popup already
                // shows the new row.
                if (!mConnectListDialog.isShowing()) {
                    ToastUtils.showToast(mActivity, R.string.live_tips_top_has_apply);
                }

                hasApplied = true;
                // 已经排麦
                mViewHolder.ivConnect.setImageResource(R.drawable.live_apply_deputy_host_done);

                // directly add the local apply entry to the list
                Account account = mActivity.localAccount;
                // With no local account the flag and icon still change, but no row is added and
                // the count stays the same.
                if (account != null) {
                    DeputyHostApplyEntity item = new DeputyHostApplyEntity();
                    item.uid = account.getUid();
                    item.nickName = account.getNickName();
                    item.avatarUrl = account.getAvatarUrl();
                    item.liveId = mPresenter.getLiveId();
                    item.status = 0;
                    item.createTime = System.currentTimeMillis();

                    mConnectListDialog.adapter.appendItemInHead(item);
                    mConnectListDialog.refreshCount();
                }
            }

            @Override
            public void onError(int code, String message) {
                Logger.d2(LOG_TAG, "Fail to apply connect, reason=" + message);
                ToastUtils.showToast(mActivity, R.string.live_tips_fail_apply_deputy_host);
            }
        });
    }

    /**
     * Does nothing unless `hasApplied` is set. On success it clears the flag, restores the icon
     * and removes the first row with the local uid.
     */
    public void doCancelApply() {
        if (!hasApplied) {
            return;
        }
        long liveId = mPresenter.getLiveId();
        mLiveLogic.cancelDeputyHostApply(liveId, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                onApplyFinished((StatusEntity) result);
            }

            public void onApplyFinished(StatusEntity mResponse) {
                hasApplied = false;
                mViewHolder.ivConnect.setImageResource(R.drawable.live_apply_deputy_host);

                // directly remove the local apply entry from the list
                List<DeputyHostApplyEntity> dataList = mConnectListDialog.adapter.getDataList();
                for (DeputyHostApplyEntity item : dataList) {
                    if (item.uid == mActivity.localUid) {
                        // The `break` right after `remove` stops the for-each from advancing over
                        // the changed list, which would throw `ConcurrentModificationException`.
                        dataList.remove(item);
                        break;
                    }
                }
                mConnectListDialog.adapter.notifyDataSetChanged();
                mConnectListDialog.refreshCount();
            }

            @Override
            public void onError(int code, String message) {
                Logger.d2(LOG_TAG, "Fail to cancel apply connect, reason=" + message);
                ToastUtils.showToast(mActivity, message);
            }
        });
    }

    /**
     * Sends a room-wide invite with uid 0 and toasts on success; errors are not shown.
     */
    void doInvite() {
        long liveId = mPresenter.getLiveId();
        mLiveLogic.liveInviteDeputy(liveId, 0L, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                onApplyFinished((StatusEntity) result);
            }

            public void onApplyFinished(StatusEntity mResponse) {
                ToastUtils.showToast(mActivity, R.string.live_tips_host_invite);
            }

            @Override
            public void onError(int code, String message) {

            }
        });
        // The popup closes as soon as the request is sent, before any reply; `doHide` may also
        // show the remind marker.
        if (mConnectListDialog.isShowing()) {
            mConnectListDialog.doHide();
        }
    }
}
