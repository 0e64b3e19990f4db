/*
 * Shows users recommended for a mission and lets the user invite them one at a time or all at
 * once. onCreate reads the mission id from the intent, sets up the adapter over mUserList and asks
 * MissionLogic for recommended users, replacing the list when they arrive. Both invite paths end
 * in inviteUser(String), which sends the uid text with the mission id. Each invited entry is
 * flagged hasDone locally right after the request is sent, so its icon switches to the invited
 * image whether or not the call succeeds.
 */
package com.landevex.app.ui.activity.mission;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.UserSimpleInfoEntity;
import com.landevex.app.data.entity.UserSimpleInfoListEntity;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.MissionLogic;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MissionRecommendUserListActivity extends BaseToolbarSwipBackActivity {

    private Activity mActivity;
    private ItemListAdapter mAdapter;
    private List<UserSimpleInfoEntity> mUserList;
    @BindView(R.id.rv_item_list)
    RecyclerView rvItemList;

    private MissionLogic mMissionLogic;
    /**
     * Defaults to 0 when the intent has no extra_mission_id; invites are then still sent with 0 as
     * the id.
     */
    private long missionId;
    @BindView(R.id.tv_invite_all)
    TextView tvInviteAll;
    /**
     * Set after the first invite-all; a later tap only shows a toast.
     */
    private boolean hasInviteAll = false;

    /**
     * mUserList is created once here and the adapter holds this same instance, so later clear and
     * addAll calls change what the list shows.
     */
    public MissionRecommendUserListActivity() {
        super();
        mUserList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_recommend_user_list);
        ButterKnife.bind(this);

        mActivity = this;
        mMissionLogic = LogicFactory.getMissionLogic(mActivity);

        setTitle(R.string.mission_invite_title);

        missionId = getIntent().getLongExtra("extra_mission_id", 0L);

        rvItemList.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new ItemListAdapter(mUserList);
        rvItemList.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserSimpleInfoEntity entity = (UserSimpleInfoEntity) adapter.getItem(position);
                // Only taps on the invite icon act; other child clicks are ignored.
                if (view.getId() == R.id.iv_invite) {
                    inviteUser(entity);
                }
            }
        });

        mMissionLogic.getRecommendUsers(new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                handleUserList((UserSimpleInfoListEntity) data);
            }

            public void handleUserList(UserSimpleInfoListEntity entity) {
                // A null response or user list leaves the current list unchanged.
                if (entity != null && entity.users != null) {
                    mUserList.clear();
                    mUserList.addAll(entity.users);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    void inviteUser(UserSimpleInfoEntity entity) {
        // A user already flagged hasDone is skipped, so repeated taps on the same row send one
        // request.
        if (entity.hasDone) {
            return;
        }
        inviteUser(String.valueOf(entity.uid));
        // The flag is set when the request is issued, not in its callback, so a failed invite
        // still shows as invited and the row sends nothing more.
        entity.hasDone = true;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * uids is either one uid or several joined by commas; every call reports a mission_invite
     * event whatever the outcome.
     */
    void inviteUser(String uids) {
        mMissionLogic.inviteToFinish(missionId, uids, new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                handleInviteResult((EmptyDataEntity) data);
            }

            public void handleInviteResult(EmptyDataEntity entity) {
                ToastUtils.showToast("邀请成功！");
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });

        ReportUtil.reportEvent(mActivity, "mission_invite");
    }

    @OnClick(R.id.tv_invite_all)
    void onClickInviteAll() {
        // An empty list sends nothing and leaves hasInviteAll false, so the button still works
        // once users have loaded.
        if (mUserList.size() == 0) {
            return;
        }
        if (hasInviteAll) {
            ToastUtils.showToast("你已经邀请了全部人。");
            return;
        }
        List<Long> uids = new ArrayList<>();
        // Every listed uid is sent, including users already invited one by one, and all rows are
        // flagged hasDone.
        for (UserSimpleInfoEntity entity : mUserList) {
            uids.add(entity.uid);
            entity.hasDone = true;
        }
        inviteUser(StringUtils.join(uids, ","));
        mAdapter.notifyDataSetChanged();
        hasInviteAll = true;
    }

    public class ItemListAdapter extends BaseQuickAdapter<UserSimpleInfoEntity, BaseViewHolder> {

        public ItemListAdapter(List<UserSimpleInfoEntity> data) {
            super(R.layout.layout_mission_invite_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserSimpleInfoEntity item) {
            // Only the signature goes through ensureNotEmpty; the invite icon reflects hasDone,
            // and the listener on iv_invite is what feeds onItemChildClick.
            helper.setText(R.id.tv_name, item.nickName)
                    .setText(R.id.tv_sign, StringUtils.ensureNotEmpty(item.sign))
                    .setImageResource(R.id.iv_invite, item.hasDone ? R.drawable.mission_invited : R.drawable.mission_invite)
                    .addOnClickListener(R.id.iv_invite);

            CircularWebImageView avatar = (CircularWebImageView) helper.getView(R.id.iv_avatar);
            avatar.setAvatarUrl(item.avatarUrl, R.drawable.default_avatar);
        }
    }
}
