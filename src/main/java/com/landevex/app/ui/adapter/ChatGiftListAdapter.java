/*
 * Shows chat gifts in a RecyclerView and tracks one selected row by index, so callers can read the
 * selected gift, show its owned count as text, or lower that count after sending. The adapter
 * keeps its own list, filled by setGiftList, and binds each row from it, drawing the selected row
 * on a distinct background. Counts are clamped at zero whenever they are lowered or bound. None of
 * the setters or count changes notify the RecyclerView, so the caller must trigger a redraw after
 * changing the list, the selection or a count.
 */
package com.landevex.app.ui.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.GiftEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ChatGiftListAdapter extends RecyclerView.Adapter<ChatGiftListAdapter.ViewHolder> {

    /**
     * Put before counts, so a count of 4 reads "x 4".
     */
    private static final String COUNT_PREFIX = "x ";
    private Activity mActivity;
    private LayoutInflater mInflater;
    private List<GiftEntity> giftList;
    private OnItemClickListener mOnItemClickLitener;
    /**
     * Index into giftList, starting at 0. It is never checked against the list size, so an
     * out-of-range value just makes getSelectedItem return null.
     */
    private int selectedIndex;

    public ChatGiftListAdapter(Activity activity) {
        this.giftList = new ArrayList<GiftEntity>();
        this.selectedIndex = 0;
        this.mActivity = activity;
        this.mInflater = LayoutInflater.from(mActivity);
    }

    /**
     * Replaces the contents of the adapter's own list instead of keeping the caller's list, so
     * later changes to the argument do not reach the adapter.
     */
    public void setGiftList(List<GiftEntity> giftList) {
        this.giftList.clear();
        this.giftList.addAll(giftList);
    }

    /**
     * Returns null instead of throwing for any position outside the list, which keeps the
     * selection helpers working on an empty list.
     */
    public GiftEntity getItem(int position) {
        if (position < 0 || position >= this.giftList.size()) {
            return null;
        }

        return this.giftList.get(position);
    }

    public GiftEntity getSelectedItem() {
        return this.getItem(this.selectedIndex);
    }

    public String getSelectItemCountStr() {
        GiftEntity gift = this.getSelectedItem();
        if (gift != null) {
            return ChatGiftListAdapter.COUNT_PREFIX + gift.myCount;
        } else {
            return "";
        }
    }

    /**
     * Lowers the selected gift's count and clamps it at zero: with 3 owned and count 5, 3 - 5 = -2
     * becomes 0. Returns false only when no gift is at the selected index.
     */
    public boolean decreaseGiftCount(int count) {
        GiftEntity gift = this.getSelectedItem();
        if (gift != null) {
            gift.myCount -= count;
            gift.myCount = Math.max(0, gift.myCount);
            return true;
        }
        return false;
    }

    /**
     * Finds the first gift whose id matches, ignoring the selection, and applies the same clamped
     * subtraction. Returns false when no id matches.
     */
    public boolean decreaseGiftCount(int id, int count) {
        GiftEntity gift = null;
        for (GiftEntity entity : giftList) {
            if (entity.id == id) {
                gift = entity;
                break;
            }
        }

        if (gift != null) {
            gift.myCount -= count;
            gift.myCount = Math.max(0, gift.myCount);
            return true;
        }
        return false;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickLitener = listener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imgGiftImage;
        TextView tvGiftName;
        TextView tvGiftDesc;
        TextView tvGiftCount;

        public ViewHolder(View view) {
            super(view);
        }
    }

    public static class ItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public ItemDecoration(int space) {
            this.space = space;
        }

        /**
         * Adds spacing only on the right edge of each item.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = space;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, View view, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.layout_chat_gift_item, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);

        holder.imgGiftImage = (SimpleDraweeView) view.findViewById(R.id.img_gift_image);
        holder.tvGiftName = (TextView) view.findViewById(R.id.img_gift_name);
        holder.tvGiftDesc = (TextView) view.findViewById(R.id.img_gift_desc);
        holder.tvGiftCount = (TextView) view.findViewById(R.id.img_gift_count);

        return holder;
    }


    /**
     * setBackground(Drawable) needs API 16 (Jelly Bean), hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Skips a bind for a position past the end, which can come after the list shrank without a
        // notify.
        if (position >= this.giftList.size()) {
            return;
        }

        GiftEntity gift = this.giftList.get(position);
        // Clamps a negative count in the stored entity itself, not only in the text shown.
        gift.myCount = Math.max(0, gift.myCount);

        holder.imgGiftImage.setImageURI(gift.imgUrl);
        holder.tvGiftName.setText(String.valueOf(gift.price) + "豆豆");
        holder.tvGiftDesc.setText(StringUtils.toString(gift.description));
        holder.tvGiftCount.setText(ChatGiftListAdapter.COUNT_PREFIX + gift.myCount);

        // Both branches set a background, so a recycled row never keeps the selected look from its
        // previous position.
        if (position == this.selectedIndex) {
            holder.itemView.setBackground(this.mActivity.getResources().getDrawable(R.drawable.chat_gift_item_selected));
        } else {
            holder.itemView.setBackgroundColor(this.mActivity.getResources().getColor(R.color.chat_item_bg));
        }

        // The listener is read at bind time, so rows bound before setOnItemClickListener get no
        // click handler until they are bound again. The position reported on click is the one
        // captured at this bind.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder, holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.giftList.size();
    }
}
