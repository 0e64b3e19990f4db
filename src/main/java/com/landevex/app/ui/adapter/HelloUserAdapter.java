/*
 * Shows one circular avatar per UserInfoEntity in a RecyclerView. Binding turns each user's
 * avatarUrl into a display URL with UserUtils and hands it, along with a default head-picture
 * drawable, to the avatar view.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landevex.app.R;
import com.landevex.app.data.entity.UserInfoEntity;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.util.UserUtils;

import java.util.List;

public class HelloUserAdapter extends BaseRecyclerAdapter<UserInfoEntity, HelloUserAdapter.AvatarViewHolder> {

    public HelloUserAdapter(Context mContext, List<UserInfoEntity> dataList) {
        super(mContext, dataList);
    }

    @Override
    public AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_hello_user_item, parent, false);
        return new AvatarViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AvatarViewHolder holder, int position) {
        final UserInfoEntity v = getItem(position);
        // The raw avatarUrl is not used directly; UserUtils derives the URL that is actually
        // loaded.
        final String url = UserUtils.getAvatarUrl80(v.avatarUrl);
        // The headpic_default drawable is passed with the URL on every bind.
        holder.avatarView.setImageUrl(url, R.drawable.headpic_default);
    }

    /**
     * Holds the single avatar view, found once when the row is inflated.
     */
    class AvatarViewHolder extends RecyclerView.ViewHolder {
        CircularWebImageView avatarView;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircularWebImageView) itemView.findViewById(R.id.avatar);
        }
    }

}
