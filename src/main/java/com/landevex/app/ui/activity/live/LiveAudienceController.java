/*
 * Shows the room's audience as a horizontal row of avatars, kept in step with the presenter's
 * audience list. init must run first, because it builds the adapter that every other method uses.
 * refreshAudiences and updateAudiences rebuild the whole row from the presenter, while a join
 * message appends one avatar only when the presenter accepts the new member.
 */
package com.landevex.app.ui.activity.live;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.landevex.app.R;
import com.landevex.app.controller.UserManager;
import com.landevex.app.data.entity.UserSimpleInfoEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.message.entity.live.LiveNewAudienceMsg;
import com.landevex.app.presentation.presenter.LiveVoicePresenter;
import com.landevex.app.ui.adapter.BaseRecyclerAdapter;
import com.landevex.app.ui.view.custom.CircularWebImageView;

import java.util.ArrayList;
import java.util.List;

public class LiveAudienceController {
    private static final String LOG_TAG = "[LiveAudienceController] ";
    private LiveVoicePresenter mPresenter; // 直播间逻辑辅助
    private Activity mActivity;
    private LiveVoiceViewHolder mViewHolder;
    private AudienceAdapter mItemListAdapter;

    public LiveAudienceController(LiveVoiceViewHolder viewHolder, LiveVoicePresenter presenter) {
        mViewHolder = viewHolder;
        mPresenter = presenter;
    }

    public void init(Activity activity) {
        mActivity = activity;
        LinearLayoutManager llm = new LinearLayoutManager(mActivity);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The list scrolls horizontally, so the avatars sit in a single row.
        mViewHolder.rvAudienceList.setLayoutManager(llm);
        mItemListAdapter = new AudienceAdapter(activity);
        mViewHolder.rvAudienceList.setAdapter(mItemListAdapter);
    }

    public void refreshAudiences() {
        // Replaces what is shown with the presenter's list. updateAudiences also updates the count.
        mItemListAdapter.clear();
        List<UserSimpleInfoEntity> audiences = mPresenter.getAudiences();
        if (audiences != null) {
            mItemListAdapter.appendItems(audiences);
        }
    }

    public void updateAudiences() {
        mViewHolder.updateAudienceCount();
        // Clears and then refills, so the row matches the presenter's current list; a null list
        // leaves it empty.
        mItemListAdapter.clear();
        List<UserSimpleInfoEntity> audiences = mPresenter.getAudiences();
        if (audiences != null) {
            mItemListAdapter.appendItems(audiences);
        }
    }

    public void onMessage(LiveNewAudienceMsg msg) {
        Logger.d2(LOG_TAG, "[onMessage] msg=" + msg.toString());
        // The local user's own join message is ignored entirely, including the count and the
        // system tip.
        if (msg.uid == UserManager.getInstance().getAccount().getUid()) {
            return;
        }
        UserSimpleInfoEntity simpleInfoEntity = msg.toUserSimpleInfoEntity();
        // addAudience receives the new member and the message's count; the avatar is appended only
        // when it returns true, but the count and the tip update either way.
        if (mPresenter.addAudience(simpleInfoEntity, msg.audienceCount)) {
            mItemListAdapter.appendItem(simpleInfoEntity);
        }
        mViewHolder.updateAudienceCount();
        mViewHolder.showSystemTips(msg);
    }

    class AudienceAdapter extends BaseRecyclerAdapter<UserSimpleInfoEntity, RecyclerView.ViewHolder> {

        public AudienceAdapter(Context context) {
            // Starts empty; rows arrive only through appendItems or appendItem.
            super(context, new ArrayList<UserSimpleInfoEntity>());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.view_live_voice_audience_item, parent, false);
            return new AudienceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AudienceViewHolder h = (AudienceViewHolder) holder;
            UserSimpleInfoEntity item = getItem(position);
            // Each row shows only the avatar, passing default_avatar along with the URL.
            h.avatarView.setAvatarUrl(item.avatarUrl, R.drawable.default_avatar);
        }
    }

    class AudienceViewHolder extends RecyclerView.ViewHolder {
        CircularWebImageView avatarView;

        public AudienceViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
        }
    }

}
