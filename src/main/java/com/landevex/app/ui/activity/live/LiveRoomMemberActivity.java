/*
 * Shows the members of one live room and lets the local user remove others or leave the room.
 * onCreate reads the room from the intent, builds an empty list and fetches members through
 * LiveLogic; the result replaces the adapter's list. Row buttons open a confirm dialog and send a
 * remove or quit request. On success the row is dropped locally and a RoomMemberListChangedEvent
 * is posted with the room id. Whether the local user owns the room is computed once, and it
 * decides which button each row shows.
 */
package com.landevex.app.ui.activity.live;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.UserSimpleInfoEntity;
import com.landevex.app.data.entity.live.RoomEntity;
import com.landevex.app.data.entity.live.RoomMemberListEntity;
import com.landevex.app.event.live.RoomMemberListChangedEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LiveLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.CommonPresenter;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.dialog.SimpleDialogUtils;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomMemberActivity extends BaseToolbarSwipBackActivity {

    private static final String LOG_TAG = "[LiveRoomMemberActivity] ";

    @BindView(R.id.rv_item_list) RecyclerView rvItemList;

    private Activity mActivity;
    private LiveLogic mLiveLogic;
    private MemberAdapter mAdapter;
    /**
     * Room passed in by the caller. Its id keys every request and event, and its uid is compared
     * with localUid to set isRoomOwner.
     */
    private RoomEntity roomInfo;
    private long localUid;
    /**
     * Read by MemberAdapter.renderItem. It is set in onCreate while the list is still empty, so no
     * row is ever drawn with the default false.
     */
    private boolean isRoomOwner = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_member);

        mActivity = this;
        setTitle(R.string.live_room_member_title);

        mLiveLogic = LogicFactory.getLiveLogic(mActivity);
        roomInfo = (RoomEntity) getIntent().getSerializableExtra("extra_live_voice_room_only_info");
        // An id of 0 counts as missing. The activity closes before building views or sending
        // requests, so later code can rely on roomInfo being set.
        if (roomInfo == null || roomInfo.id == 0) {
            Logger.d2(LOG_TAG, "[onCreate] roomInfo is not valid!");
            finish();
            return;
        }
        initViews();

        localUid = CommonPresenter.getLocalUid();
        isRoomOwner = localUid == roomInfo.uid;
        getMemberList();
    }

    private void initViews() {
        rvItemList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Starts empty. getMemberList fills this same list, because updateMembers edits
        // mAdapter.getData() in place.
        mAdapter = new MemberAdapter(mActivity, new ArrayList<UserSimpleInfoEntity>(), rvItemList);
        rvItemList.setAdapter(mAdapter);

        // One listener serves all rows. The clicked child's id picks the action, and the item is
        // looked up by adapter position.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final UserSimpleInfoEntity item = (UserSimpleInfoEntity) adapter.getItem(position);
                if (view.getId() == R.id.btn_remove) {
                    doRemoveMember(item);
                } else if (view.getId() == R.id.btn_quit) {
                    doQuitMember(item);
                } else if (view.getId() == R.id.vg_container) {
                    Navigator.getInstance().gotoUserPage(mActivity, item.uid, item.avatarUrl, item.nickName);
                }
            }
        });
    }

    private void getMemberList() {
        // Asynchronous. On failure the message is shown in a toast and the list stays as it was.
        mLiveLogic.getRoomMembers(roomInfo.id, new LogicCallback<RoomMemberListEntity>() {
            @Override
            public void onFinish(RoomMemberListEntity result) {
                updateMembers(result);
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showLongToast(mActivity, message);
            }
        });
    }

    private void updateMembers(RoomMemberListEntity result) {
        // Replaces rather than appends, so calling it again never duplicates members.
        mAdapter.getData().clear();
        mAdapter.getData().addAll(result.members);
        mAdapter.notifyDataSetChanged();
    }

    private void doRemoveMember(final UserSimpleInfoEntity member) {
        // Stops the user from removing themselves. renderItem already hides the remove button on
        // the local user's row, so this is a second check.
        if (localUid == member.uid) {
            return;
        }
        final long roomId = roomInfo.id;
        String content = mActivity.getString(R.string.live_tips_remove_member_confirm, member.nickName);
        SimpleDialogUtils.showCustomConfirmDialog(mActivity, content, new MaterialDialog.ButtonCallback() {
            // confirm
            @Override
            public void onPositive(MaterialDialog dialog) {
                // The dialog is dismissed right after the request is sent, without waiting for the
                // answer; the row is removed only in onFinish.
                mLiveLogic.roomRemoveMember(roomId, member.uid, new LogicCallback<EmptyDataEntity>() {
                    @Override
                    public void onFinish(EmptyDataEntity result) {
                        onRemoveMemberSuccess(member);
                    }

                    @Override
                    public void onError(int code, String message) {
                        ToastUtils.showLongToast(mActivity, message);
                    }
                });
                dialog.dismiss();
            }

            // cancel
            @Override
            public void onNegative(MaterialDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    private void onRemoveMemberSuccess(UserSimpleInfoEntity member) {
        // List.remove(Object) drops the first element equal to member. Since member came from this
        // list via getItem, its row is the one removed.
        mAdapter.getData().remove(member);
        mAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new RoomMemberListChangedEvent(roomInfo.id));
    }

    private void doQuitMember(final UserSimpleInfoEntity member) {
        final long roomId = roomInfo.id;
        String content = mActivity.getString(R.string.live_tips_quit_member_confirm);
        SimpleDialogUtils.showCustomConfirmDialog(mActivity, content, new MaterialDialog.ButtonCallback() {
            // confirm
            @Override
            public void onPositive(MaterialDialog dialog) {
                // Only the room id is sent; the member object is used just to update the local
                // list on success.
                mLiveLogic.roomQuitMember(roomId, new LogicCallback<EmptyDataEntity>() {
                    @Override
                    public void onFinish(EmptyDataEntity result) {
                        onQuitMemberSuccess(member);
                    }

                    @Override
                    public void onError(int code, String message) {
                        ToastUtils.showLongToast(mActivity, message);
                    }
                });
                dialog.dismiss();
            }

            // cancel
            @Override
            public void onNegative(MaterialDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    private void onQuitMemberSuccess(UserSimpleInfoEntity member) {
        mAdapter.getData().remove(member);
        mAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new RoomMemberListChangedEvent(roomInfo.id));
    }

    /**
     * Inner class, so renderItem can read the activity's isRoomOwner and localUid.
     */
    class MemberAdapter extends BaseQuickAdapter<UserSimpleInfoEntity, BaseViewHolder> {

        private Context context;
        private RecyclerView recyclerView;

        public MemberAdapter(Context context, List<UserSimpleInfoEntity> data, RecyclerView recyclerView) {
            super(R.layout.layout_live_room_member_item, data);
            this.context = context;
            this.recyclerView = recyclerView;
        }

        @Override
        protected void convert(BaseViewHolder helper, UserSimpleInfoEntity item) {
            renderItem(helper, item);
        }

        protected void renderItem(BaseViewHolder helper, UserSimpleInfoEntity item) {
            helper.setText(R.id.tv_nickname, StringUtils.ensureNotEmpty(item.nickName));
            helper.setText(R.id.tv_sign, StringUtils.ensureNotEmpty(item.sign));

            // The owner sees remove on every row except their own and never sees quit. Everyone
            // else sees no remove, and quit only on their own row. Example: owner uid 5 sees
            // remove on uid 7's row and no button on row 5.
            if (isRoomOwner) {
                helper.setVisible(R.id.btn_remove, item.uid != localUid);
                helper.setVisible(R.id.btn_quit, false);
            } else {
                helper.setVisible(R.id.btn_remove, false);
                helper.setVisible(R.id.btn_quit, localUid == item.uid);
            }

            // Registered on every row whatever the buttons' visibility; the activity's listener
            // routes clicks by view id.
            helper.addOnClickListener(R.id.btn_remove);
            helper.addOnClickListener(R.id.btn_quit);
            helper.addOnClickListener(R.id.vg_container);

            CircularWebImageView ivAvatar = helper.getView(R.id.iv_avatar);
            ivAvatar.setAvatarUrl(item.avatarUrl, R.drawable.default_avatar);
        }
    }
}
