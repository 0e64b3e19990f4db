/*
 * Adapter for recommended users, each row showing an avatar, a signature and a call button. The
 * list is replaced as a whole by refreshAll and emptied by clear, both refreshing the view.
 * getView reuses a recycled row through a ViewHolder kept in its tag, binds the user, and wires
 * the avatar to showUserProfile and the button to callUser on the optional ItemViewCallback. Each
 * tap also reports a named event through ReportUtil, whether or not a callback is set, and
 * isVideoChat picks the call button background.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.landevex.app.R;
import com.landevex.app.data.entity.landevex.HomeUserEntity;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.view.custom.CircularWebImageView;

import java.util.ArrayList;
import java.util.List;

public class ChatEndRecommendAdapter extends BaseAdapter{
	
	/**
	 * The adapter owns this list; refreshAll copies items into it, so later changes to the
	 * caller's list do not show here.
	 */
	private List<HomeUserEntity> data = new ArrayList<HomeUserEntity>();
	private LayoutInflater infalter;
	private ItemViewCallback callback;
	private Context mContext;
	private int mItemWidth = 0;
	private boolean isVideoChat = true;
	
	public void setIsVideoChat(boolean isVideoChat) {
		this.isVideoChat = isVideoChat;
	}
	
	public ChatEndRecommendAdapter(Context context) {
		super();
		infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
	}
	
	public void setItemViewCallback(ItemViewCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public HomeUserEntity getItem(int position) {
		// No bounds check: List.get throws for any position outside 0..getCount()-1.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids do not follow a user across refreshAll.
		return position;
	}
	
	
	public void refreshAll(List<HomeUserEntity> list) {
		// With a null list, clear runs first and addAll then throws; the exception is printed, the
		// adapter is left empty and the view is still notified.
		try {
			data.clear();
			data.addAll(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// A null parent means the row's root layout params from XML are not applied.
			convertView = infalter.inflate(R.layout.layout_chat_end_user_item, null);
			holder = new ViewHolder();
			holder.ivAvatar = (CircularWebImageView) convertView.findViewById(R.id.iv_avatar);
			holder.btnCall = (Button) convertView.findViewById(R.id.btn_call);
			holder.tvSign = (TextView) convertView.findViewById(R.id.tv_sign);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	
		final HomeUserEntity item = getItem(position);
		
		// A null element leaves a recycled row showing its previous user.
		if (item != null) {
			holder.ivAvatar.setAvatarUrl(item.avatarUrl, R.drawable.default_avatar);
			holder.tvSign.setText(item.sign);
			
			// Captured as finals so each click acts on this position's user even after the holder
			// is rebound; uid is boxed to Long for the callback.
			final long uid = item.uid;
			final String nickName = item.nickName;
			final String avatarUrl = item.avatarUrl;
			holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (callback != null) {
						callback.showUserProfile(uid);
					}
					
					ReportUtil.reportEvent(mContext, "videocall_otherspage");
				}
			});
			
			holder.btnCall.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (callback != null) {
						callback.callUser(uid, nickName, avatarUrl);
					}
					
					ReportUtil.reportEvent(mContext, "videocall_dial_end");
				}
			});
			// Set on every bind so recycled rows follow the current setIsVideoChat value once the
			// adapter is notified.
			if (isVideoChat) {
				holder.btnCall.setBackgroundResource(R.drawable.chat_end_call_button);
			} else {
				holder.btnCall.setBackgroundResource(R.drawable.chat_end_call_voice_button);
			}
		}
		
		return convertView;
	}
	
	public void updateItemWidth(int width) {
		mItemWidth = width;
		notifyDataSetChanged();
	}
	
	public void clear() {
		data.clear();
		notifyDataSetChanged();
	}
	
	public interface ItemViewCallback {
		public void showUserProfile(Long uid);

		public void callUser(Long uid, String nickname, String avatar);
	}
	
	
	public class ViewHolder {
		CircularWebImageView ivAvatar;
		Button btnCall;
		TextView tvSign;
	}

}
