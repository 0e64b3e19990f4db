/*
 * Shows a small list of users for one topic, each with an avatar and a nickname. Tapping an avatar
 * reports the topic and that user to the action listener. appendItems keeps at most three users
 * from each batch it is given, and SpaceItemDecoration adds the same gap to the right of and below
 * each item.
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

public class RecommendUserSubListAdapter extends BaseRecyclerAdapter<UserSimpleInfoEntity, RecommendUserSubListAdapter.ViewHolder> {
    /**
     * Cap on how many users one appendItems call adds.
     */
    private static final int ITEM_COUNT_MAX = 3;
    private String mTopic;
    private ActionListener mActionListener;

    public RecommendUserSubListAdapter(Context context, List<UserSimpleInfoEntity> data, String topic, ActionListener listener) {
        super(context, data);
        this.mTopic = topic;
        this.mActionListener = listener;
    }

    @Override
    public void appendItems(List<UserSimpleInfoEntity> items) {
        // Null or empty input is ignored, with no refresh.
        if (items == null || items.size() == 0) {
            return;
        }
        List<UserSimpleInfoEntity> list;
        // A batch of five keeps its first three, while a batch of two is added whole. The cap
        // applies per call, so repeated calls can grow the list past three.
        if (items.size() > ITEM_COUNT_MAX) {
            // subList is a view of the caller's list; addAll below copies its elements into the
            // data list.
            list = items.subList(0, 3);
        } else {
            list = items;
        }

        getDataList().addAll(list);
        // Refreshes the whole list rather than notifying a range insert.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_square_user_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is final so the click listener made here captures it. Each bind of a recycled
        // holder replaces the earlier listener.
        final UserSimpleInfoEntity item = getItem(position);
        // The avatar is loaded through the image helper with a resize suffix asking for 150 by
        // 150.
        ImageViewUtils.displayImg(item.avatarUrl, "?x-oss-process=image/resize,m_mfit,h_150,w_150", holder.ivAvatar);
        holder.tvNickname.setText(item.nickName);
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActionListener != null) {
                    mActionListener.doCall(mTopic, item);
                }
            }
        });
    }

    public interface ActionListener {
        void doCall(String topic, UserSimpleInfoEntity userEntity);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvNickname;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
        }
    }

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item gets the same right and bottom gap, including items in the last column or
            // row.
            outRect.right = space;
            outRect.bottom = space;
        }
    }
}
