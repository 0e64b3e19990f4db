/*
 * Adapts a list of topic strings to a list with one header row added at position 0. getItemCount
 * adds one, getItemViewType and getItem treat position 0 as the header, and every other position
 * maps to data index position minus one. The header row is inflated but never bound. Each item row
 * shows its string with a fixed icon and reports taps to the base adapter's item click listener.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevex.app.R;

import java.util.List;

public class TopicListAdapter extends BaseRecyclerAdapter<String, RecyclerView.ViewHolder> {

    /**
     * Type values compared in both onCreateViewHolder and onBindViewHolder; the header is 1 and
     * items are 2.
     */
    public static int ITEM_VIEW_TYPE_HEAD = 1;
    public static int ITEM_VIEW_TYPE_ITEM = 2;

    public TopicListAdapter(Context context, List<String> dataList) {
        super(context, dataList);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_VIEW_TYPE_HEAD;
        }
        return ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header, so an empty data list still yields one row.
        return super.getItemCount() + 1;
    }

    @Override
    public String getItem(int position) {
        // Example: adapter position 3 returns data element 2; the header has no data and returns
        // null.
        if (position == 0) {
            return null;
        }
        return super.getItem(position - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_VIEW_TYPE_HEAD) {
            return new TopicHeadViewHolder(mInflater.inflate(R.layout.layout_topic_head, parent, false));
        }

        return new TopicItemViewHolder(mInflater.inflate(R.layout.layout_topic_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == ITEM_VIEW_TYPE_HEAD) {
        } else {
            ((TopicItemViewHolder) holder).updateView(position);
        }
    }

    public class TopicHeadViewHolder extends RecyclerView.ViewHolder {

        public TopicHeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class TopicItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_topic_content)
        public TextView textViewTopicContent;
        @BindView(R.id.iv_topic_operation)
        public ImageView imageViewTopicOperation;
        @BindView(R.id.rl_topic_operation)
        public ViewGroup viewGroupTopicOperation;

        public TopicItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void updateView(final int position) {
            // position is the adapter position, header included, so getItem shifts it. The click
            // listener also receives that position, e.g. 1 for the first topic.
            final String item = getItem(position);

            textViewTopicContent.setText(item);

            imageViewTopicOperation.setImageResource(R.drawable.topic_detail);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(position, item);
                }
            });

        }
    }
}
