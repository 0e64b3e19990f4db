/*
 * Shows users for one topic, each as an avatar image and nickname. The topic passed to the
 * constructor is kept for the adapter's life. When an avatar is tapped, the topic and the tapped
 * user are handed to the ActionListener; with no listener, taps do nothing. A nested item
 * decoration adds equal right and bottom spacing around items.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevex.app.R;
import com.landevex.app.data.entity.UserSimpleInfoEntity;
import com.landevex.app.util.image.ImageViewUtils;

import java.util.List;

public class TopicUsersAdapter extends BaseRecyclerAdapter<UserSimpleInfoEntity, TopicUsersAdapter.ViewHolder> {

    /**
     * Callback for avatar taps, receiving the adapter's topic and the tapped user.
     */
    public interface ActionListener {
        void doCall(String topic, UserSimpleInfoEntity user);
    }

    private ActionListener mActionListener;
    private String mTopic = null;

    public TopicUsersAdapter(Context context, String topic, List<UserSimpleInfoEntity> dataList, ActionListener acctionListener) {
        super(context, dataList);
        this.mTopic = topic;
        this.mActionListener = acctionListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_square_user_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final UserSimpleInfoEntity user = getItem(position);

        // The query string requests a 150 by 150 fitted image from the image service.
        ImageViewUtils.displayImg(user.avatarUrl, "?x-oss-process=image/resize,m_mfit,h_150,w_150", holder.ivAvatar);
        holder.tvNickname.setText(user.nickName);

        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener turns avatar taps into no-ops.
                if (mActionListener != null) {
                    mActionListener.doCall(mTopic, user);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvNickname;

        public ViewHolder(View view) {
            super(view);
            ivAvatar = view.findViewById(R.id.iv_avatar);
            tvNickname = view.findViewById(R.id.tv_nickname);
        }
    }

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only right and bottom get space, so neighbouring items are separated by exactly one
            // gap and the left and top edges stay flush.
            outRect.right = space;
            outRect.bottom = space;
        }
    }
}
