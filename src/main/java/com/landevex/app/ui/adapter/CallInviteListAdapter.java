/*
 * Shows a list of call invites. Each row shows the sender's avatar, nickname and relative time, up
 * to three topics, a voice or video icon, a price and a call button. Tapping the avatar or the
 * nickname opens the sender's user page through the Navigator; tapping the call button passes the
 * row's invite to the ActionListener given at construction. Views are found once per holder
 * through ButterKnife, and every field, visibility included, is set again on each bind so no value
 * from a recycled row remains.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.CallInviteEntity;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.PrivateChatPresenter;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.util.image.ImageViewUtils;

import java.util.List;

public class CallInviteListAdapter extends BaseRecyclerAdapter<CallInviteEntity, CallInviteListAdapter.ViewHolder>{

	private static final String LOG_TAG = "[CallInviteListAdapter]";

	private ActionListener mActionListener;
	
	public CallInviteListAdapter(Context context, List<CallInviteEntity> list, ActionListener actionListener) {
		super(context, list);
		mActionListener = actionListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false so the RecyclerView attaches the row itself while parent still
		// supplies its layout params.
		final ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_call_invite_list_item, parent, false));
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final CallInviteEntity item = getItem(position);
		holder.tvNickname.setText(StringUtils.ensureNotEmpty(item.fromNickName));
		
		// set time 
		holder.tvTime.setText(formatTime(item.createTime));
		
		ImageViewUtils.displayAvatra80(item.fromAvatarUrl, holder.ivAvatar);
		
		// Copied into finals so the listener keeps this row's sender; a recycled holder gets a new
		// listener on its next bind.
		final Long uid = item.fromUid;
		final String avatarUrl = item.fromAvatarUrl;
		final String nickName = item.fromNickName;
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.getInstance().gotoUserPage(
						mContext, uid, avatarUrl, nickName);
			}
		};
		holder.ivAvatar.setOnClickListener(onClickListener);
		holder.tvNickname.setOnClickListener(onClickListener);
		
		// set topic
		if (item.selTopics != null) {
			List<String> list = item.selTopics;
			if (list.size() > 2) {
				holder.tvTopic3.setText(list.get(2));
				holder.tvTopic3.setVisibility(View.VISIBLE);
			} else {
				holder.tvTopic3.setVisibility(View.INVISIBLE);
			}
			
			if (list.size() > 1) {
				holder.tvTopic2.setText(list.get(1));
				holder.tvTopic2.setVisibility(View.VISIBLE);
			} else {
				holder.tvTopic2.setVisibility(View.INVISIBLE);
			}
			
			if (list.size() > 0) {
				holder.tvTopic1.setText(list.get(0));
				holder.tvTopic1.setVisibility(View.VISIBLE);
			} else {
				holder.tvTopic1.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.tvTopic1.setVisibility(View.INVISIBLE);
			holder.tvTopic2.setVisibility(View.INVISIBLE);
			holder.tvTopic3.setVisibility(View.INVISIBLE);
		}
		
		// set call type icon 
		if ("voice".equals(item.callMediaType)) {
			holder.ivCallType.setImageResource(R.drawable.rob_invite_voice);
		} else {
			holder.ivCallType.setImageResource(R.drawable.rob_invite_video);
		}
			
		// set price 
		holder.tvPrice.setText(getString(R.string.square_price, item.callPrice));
		
		// The listener captures item, so it calls back with the invite bound at this position;
		// with a null ActionListener the button does nothing.
		holder.btnCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mActionListener != null) {
					mActionListener.doCall(item);
				}
			}
		});
		
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.iv_avatar) CircularWebImageView  ivAvatar;
		@BindView(R.id.tv_nickname) TextView  tvNickname;
		@BindView(R.id.tv_time) TextView  tvTime;
		@BindView(R.id.tv_topic_1) TextView  tvTopic1;
		@BindView(R.id.tv_topic_2) TextView  tvTopic2;
		@BindView(R.id.tv_topic_3) TextView  tvTopic3;
		@BindView(R.id.btn_call) LinearLayout btnCall;
		@BindView(R.id.iv_call_type) ImageView ivCallType;
		@BindView(R.id.tv_price) TextView tvPrice;
		
		public ViewHolder(View itemView) {
			super(itemView);
			// Fills the @BindView fields above from itemView.
			ButterKnife.bind(this, itemView);
		}
	}
	
	private String formatTime(long timestamp) {
		// Relative time text comes from PrivateChatPresenter's static helper.
		return PrivateChatPresenter.getRelativiTime(timestamp);

	}

	public interface ActionListener {
		void doCall(CallInviteEntity entity);
	}

	
	/**
	 * Within this class this type hides the base adapter's decoration of the same name; it adds a
	 * gap only above each item and leaves the other sides unchanged.
	 */
	public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
		private int space;

		public SpaceItemDecoration(int n) {
			space = n;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			outRect.top = space;
		}
	}
	
	
}
