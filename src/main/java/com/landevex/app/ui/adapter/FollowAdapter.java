/*
 * Shows followed users as rows with a nickname, a round avatar and, for users with a super VIP
 * record, a VIP type icon. Items come from the BaseRecyclerAdapter data set, and row clicks go to
 * the item click listener held by the base class.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.UserInfoEntity;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.util.UserUtils;
import com.landevex.app.util.VipUtils;

import java.util.List;

public class FollowAdapter extends BaseRecyclerAdapter<UserInfoEntity, FollowAdapter.ViewHolder>{
    public FollowAdapter(Context context, List<UserInfoEntity> dataSet) {
        super(context, dataSet);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_follow_item, parent, false);
        ViewHolder holder = new ViewHolder(view, mOnItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserInfoEntity item = getItem(position);
        String nickName = item.nickName;

        // An empty nickname is replaced by a generic label from resources.
        if (StringUtils.isEmpty(nickName)){
            nickName = mContext.getResources().getString(R.string.user_no_nickname);
        }

        // Both branches set visibility, so a recycled row never keeps another user's VIP icon. The
        // icon resource is picked from the super VIP type.
        if (item.superVip != null) {
            int iconId = VipUtils.getSuperVipIcon(item.superVip.getType());
            holder.mVipTypeView.setImageResource(iconId);
            holder.mVipTypeView.setVisibility(View.VISIBLE);
        } else {
            holder.mVipTypeView.setVisibility(View.GONE);
        }

        holder.userName.setText(nickName);
        // The avatar URL is turned into its size-80 form, and headpic_default is passed as the
        // default image.
        String avatarUrl = UserUtils.getAvatarUrl80(item.avatarUrl);
        int defaultResId = R.drawable.headpic_default;
        holder.icon.setImageUrl(avatarUrl, defaultResId);
    }

    /**
     * Holds the row views found once at creation, plus the click listener passed in from
     * onCreateViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView userName;
        CircularWebImageView icon;
        ImageView mVipTypeView;

        public ViewHolder(View itemView, final OnRecyclerItemClickListener listener) {
            super(itemView);

            userName = (TextView) itemView.findViewById(R.id.user_name);
            icon = (CircularWebImageView) itemView.findViewById(R.id.icon);
            mVipTypeView = (ImageView) itemView.findViewById(R.id.vip_type);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int pos = getAdapterPosition() - 1;
                        listener.onItemClick(pos, getItem(pos));
                    }
                }
            });
        }
    }

}
