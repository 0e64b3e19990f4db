/*
 * Shows nearby users as cells with an avatar and a distance label, using the item list and
 * inflater inherited from BaseRecyclerAdapter. Each cell click is passed to the inherited item
 * click listener with the bound position and entity. SpaceItemDecoration applies the same bottom
 * and right gaps as the store grid, dropping the right gap at positions 0, 3, 6 and so on.
 */
package com.landevex.app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.NearbyRecommendUserInfoEntity;
import com.landevex.app.util.MiscUtil;
import com.landevex.app.util.image.ImageViewUtils;

import java.util.List;

public class NearbyRecommendUserAdapter extends BaseRecyclerAdapter<NearbyRecommendUserInfoEntity, NearbyRecommendUserAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        LinearLayout llDistanceContainer;
        TextView tvDistance;

        public ViewHolder(View view) {
            // Child views are looked up once here and reused on every bind.
            super(view);
            ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
            tvDistance = (TextView) view.findViewById(R.id.tv_distance);
            llDistanceContainer = (LinearLayout) view.findViewById(R.id.ll_distance_container);
        }
    }

    private MaterialDialog mBuyVipDialog;
    private Activity mActivity;

    public NearbyRecommendUserAdapter(Context mContext, List<NearbyRecommendUserInfoEntity> mItems) {
        super(mContext, mItems);
        // The context must be an Activity; any other Context makes this cast throw a
        // ClassCastException.
        mActivity = (Activity) mContext;
    }

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = space;
            // Example with space 8: position 4 gets right 8 and bottom 8, and position 6 gets
            // right 0 and bottom 8.
            outRect.bottom = space;

            // Every third item, starting with the first, gets no right spacing
            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                outRect.right = 0;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_nearby_user_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final NearbyRecommendUserInfoEntity entity = getItem(position);
        final Long uid = entity.uid;
        final String avatarUrl = entity.avatarUrl;
        final String nickName = entity.nickName;

        // With no avatar URL the avatar view is cleared.
        if(StringUtils.isNotEmpty(entity.avatarUrl)) {
            ImageViewUtils.displayImg(entity.avatarUrl, holder.ivAvatar);
        } else {
            holder.ivAvatar.setImageDrawable(null);
        }
        holder.tvDistance.setText(MiscUtil.showDistance(entity.distance));

        // Position and entity are captured when the cell is bound, so the callback reports those
        // values even if the list has shifted since; mOnItemClickListener is read at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position, entity);
            }
        });
    }
}
