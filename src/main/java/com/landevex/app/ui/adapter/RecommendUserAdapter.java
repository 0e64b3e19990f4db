/*
 * Shows one row per topic, each with a title and a nested three-column grid of users filled by
 * RecommendUserSubListAdapter. Tapping a topic header calls ActionListener.showTopicUsers and
 * reports an event. Calls from inside a nested grid reach the outer listener through
 * subListActionListener, which forwards doCall. Both paths read mActionListener only when
 * triggered, so the listener can be set or replaced at any time.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevex.app.R;
import com.landevex.app.data.entity.TopicUsersEntity;
import com.landevex.app.data.entity.UserSimpleInfoEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.util.AndroidUtil;

import java.util.List;

public class RecommendUserAdapter extends BaseRecyclerAdapter<TopicUsersEntity, RecommendUserAdapter.ViewHolder> {
    private static final String LOG_TAG = "[RecommendUserAdapter]";

    private Context mContext;

    private ActionListener mActionListener;

    /**
     * A single forwarding instance is shared by every nested adapter. It checks mActionListener at
     * call time, so nested adapters built before setActionListener still reach the listener.
     */
    RecommendUserSubListAdapter.ActionListener subListActionListener = new RecommendUserSubListAdapter.ActionListener() {

        @Override
        public void doCall(String topic, UserSimpleInfoEntity item) {
            if (mActionListener != null) {
                mActionListener.doCall(topic, item);
            }
        }
    };

    public RecommendUserAdapter(Context context, List<TopicUsersEntity> data) {
        super(context, data);
        mContext = context;
    }

    public void setActionListener(ActionListener listener) {
        this.mActionListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.layout_square_topic_user_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final TopicUsersEntity topicUsers = getItem(position);
        // A null item is logged and skipped, and the holder keeps whatever it last showed.
        if (topicUsers == null) {
            Logger.d2(LOG_TAG, "Fail to bind view holder due to data is null!");
            return;
        }
        holder.tvTopic.setText(topicUsers.topic);

        // The listener is replaced on every bind so it captures this row's topic and not a
        // recycled one.
        holder.vgTopicWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActionListener != null) {
                    mActionListener.showTopicUsers(topicUsers.topic);
                }
                ReportUtil.reportEvent(mContext, "homepage_moretopic");
            }
        });

        // The grid and its spacing are set up once per holder, so repeated binds do not stack
        // decorations; the nested adapter is rebuilt on reuse so it carries this row's topic.
        if (holder.mAdapter == null) {
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
            holder.rvUserList.setLayoutManager(layoutManager);
            holder.rvUserList.addItemDecoration(new RecommendUserSubListAdapter.SpaceItemDecoration(AndroidUtil.dipToPx(mContext, 5f)));
        }
        holder.mAdapter = new RecommendUserSubListAdapter(mContext, null, topicUsers.topic, subListActionListener);
        holder.rvUserList.setAdapter(holder.mAdapter);
        // The nested adapter is created with null data, and this row's users are appended
        // afterwards.
        holder.mAdapter.appendItems(topicUsers.users);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vg_topic_wrap)
        ViewGroup vgTopicWrap;
        @BindView(R.id.tv_topic)
        TextView tvTopic;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.rv_user_list)
        RecyclerView rvUserList;

        /**
         * Besides holding the nested adapter, a null value here marks a holder whose grid has not
         * been set up yet.
         */
        RecommendUserSubListAdapter mAdapter;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only a bottom gap of space pixels is added under each child. The other three offsets
            // are left as they were.
            outRect.bottom = space;
        }
    }

    /**
     * Receives taps from the outer topic rows and from the nested user grids. Both calls are
     * skipped while no listener is set.
     */
    public interface ActionListener {
        void showTopicUsers(String topic);

        void doCall(String topic, UserSimpleInfoEntity entity);
    }

}
