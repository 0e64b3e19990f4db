/*
 * Manages a topic picker held in one list: selected topics come first, then a single input row,
 * then recommended topics. The input row's index doubles as the count of selected topics, and
 * operationItem uses it both to enforce maxCount and to decide where items move. Confirming text
 * typed in the input row adds a new selected topic. Tapping a recommended topic moves it to the
 * end of the selected part, and tapping a selected one moves it to the head of the recommended
 * part. Each successful change redraws the whole list.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.model.TopicItem;
import com.landevex.app.util.ToastUtils;

import java.util.List;

public class TopicSelectAdapter extends BaseRecyclerAdapter<TopicItem, RecyclerView.ViewHolder> {
    /**
     * Limit on selected topics, checked against the input row's index before any add.
     */
    public Integer maxCount = 100;

    public TopicSelectAdapter(Context context, List<TopicItem> dataList) {
        super(context, dataList);
    }

    @Override
    public int getItemViewType(int position) {
        // A null item yields -1, which onCreateViewHolder routes to the plain topic holder.
        TopicItem item = getItem(position);
        if (item != null) {
            return item.itemType;
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TopicItem.TOPIC_ITEM_TYPE_INPUT) {
            return new TopicInputItemViewHolder(mInflater.inflate(R.layout.layout_topic_input_item, parent, false));
        }
        return new TopicItemViewHolder(mInflater.inflate(R.layout.layout_topic_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == TopicItem.TOPIC_ITEM_TYPE_INPUT) {
            ((TopicInputItemViewHolder) holder).updateView(getItem(position));
        } else {
            ((TopicItemViewHolder) holder).updateView(getItem(position));
        }
    }

    public class TopicInputItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_empty)
        public ViewGroup viewGroupEmpty;
        @BindView(R.id.et_topic_content)
        public EditText editTextTopicContent;
        @BindView(R.id.iv_topic_operation)
        public ImageView imageViewTopicOperation;
        @BindView(R.id.rl_topic_operation)
        public ViewGroup viewGroupTopicOperation;


        public TopicInputItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void updateView(final TopicItem item) {
            viewGroupTopicOperation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The typed text is stored in the input row's own item, which operationItem
                    // then validates and copies.
                    item.topic = editTextTopicContent.getText().toString();
                    // On success the field is cleared for the next topic. On rejection the text
                    // stays and focus returns so it can be corrected.
                    if (operationItem(item)) {
                        editTextTopicContent.setText("");
                    } else {
                        editTextTopicContent.requestFocus();
                    }
                }
            });
        }
    }

    private boolean operationItem(TopicItem item) {
        // Example: with maxCount 100 and 100 selected topics, the input row sits at index 100, so
        // adding is refused while removing a selected topic is still allowed. This check runs
        // before the empty and duplicate checks.
        if (item.itemType != TopicItem.TOPIC_ITEM_TYPE_SELECTED && getIndexOfInputItem() >= maxCount) {
            ToastUtils.showToast("主题数量不能超过" + maxCount + "个");
            return false;
        }

        switch (item.itemType) {
            case TopicItem.TOPIC_ITEM_TYPE_INPUT:
                //不能为空
                if (StringUtils.isEmpty(item.topic)) {
                    ToastUtils.showToast("主题不能为空");
                    return false;
                }

                //不能重复
                for (int i = 0; i < getIndexOfInputItem(); i++) {
                    // Only the items before the input row, the selected topics, are compared, and
                    // only by exact string equality.
                    if (getItem(i).topic.equals(item.topic)) {
                        ToastUtils.showToast("主题不能重复");
                        return false;
                    }
                }

                // A new item is created so the input row itself stays in the list. Inserting at
                // its index puts the topic last among the selected and pushes the input row down
                // by one.
                TopicItem topicItem = new TopicItem(item.topic, TopicItem.TOPIC_ITEM_TYPE_SELECTED);

                getDataList().add(getIndexOfInputItem(), topicItem);

                break;
            case TopicItem.TOPIC_ITEM_TYPE_RECOMMEND:

                for (int i = 0; i < getIndexOfInputItem(); i++) {
                    if (getItem(i).topic.equals(item.topic)) {
                        ToastUtils.showToast("主题不能重复");
                        return false;
                    }
                }

                // Removing from below the input row leaves its index unchanged, so the item
                // re-enters as the last selected topic.
                getDataList().remove(item);
                item.itemType = TopicItem.TOPIC_ITEM_TYPE_SELECTED;
                getDataList().add(getIndexOfInputItem(), item);

                break;
            case TopicItem.TOPIC_ITEM_TYPE_SELECTED:

                // Removing from above the input row moves it up by one, so index plus one lands
                // just after it. Example: with selected A, B and the input at 2, removing A puts
                // the input at 1, and A is inserted at 2.
                getDataList().remove(item);
                item.itemType = TopicItem.TOPIC_ITEM_TYPE_RECOMMEND;
                getDataList().add(getIndexOfInputItem() + 1, item);

                break;
        }

        // Several positions shift at once, so the whole list is refreshed. Any item type outside
        // the three cases also reaches here and returns true.
        notifyDataSetChanged();

        return true;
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

        public void updateView(final TopicItem item) {
            // Only selected and recommended types set text, icon and background; any other type
            // leaves the recycled row's previous look.
            switch (item.itemType) {
                case TopicItem.TOPIC_ITEM_TYPE_SELECTED:
                    textViewTopicContent.setText(item.topic);
                    imageViewTopicOperation.setImageResource(R.drawable.topic_checked);
                    itemView.setBackgroundColor(mContext.getResources().getColor(R.color.gray9));
                    break;
                case TopicItem.TOPIC_ITEM_TYPE_RECOMMEND:
                    textViewTopicContent.setText(item.topic);
                    imageViewTopicOperation.setImageResource(R.drawable.topic_uncheck);
                    itemView.setBackgroundColor(mContext.getResources().getColor(R.color.gray4));
                    break;
            }


            viewGroupTopicOperation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The returned flag is ignored here; the row changes only through the redraw
                    // operationItem triggers on success.
                    operationItem(item);
                }
            });
        }
    }

    /**
     * Returns the first input row's index, or 0 when there is none. In that case the selected
     * section counts as empty and new topics go to the front.
     */
    private int getIndexOfInputItem() {

        int index = 0;
        for (int i = 0; i < getDataList().size(); i++) {
            if (getDataList().get(i).itemType == TopicItem.TOPIC_ITEM_TYPE_INPUT) {
                index = i;
                break;
            }
        }

        return index;
    }
}
