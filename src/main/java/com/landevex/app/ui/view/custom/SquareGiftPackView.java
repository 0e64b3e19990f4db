/*
 * Builds one clickable row per unexpired gift pack and keeps their countdowns current with a
 * ticker repeated each second. resetView replaces the rows and stores each row's views on its
 * GiftPackVO as viewHolder. updateRemainTime runs at once and then with each tick; it refreshes
 * the countdown text, and it removes and reports expired packs. The ticker stops when no pack is
 * left, and it is cancelled or restarted as the view leaves or rejoins the window.
 */
package com.landevex.app.ui.view.custom;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landevex.app.common.util.StringUtils;
import com.landevex.app.vo.GiftPackVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift packs offered on the square's header: title, description, price and the time left of
 * each. A tap asks to buy the pack; a pack whose time runs out is removed and reported.
 */
public class SquareGiftPackView extends LinearLayout {

    private static final long TICK = 1000;

    public interface ActionListener {
        void doRecharge(GiftPackVO giftPackVO);

        void onGiftPackExpire(GiftPackVO giftPackVO);
    }

    /**
     * The views of one pack.
     */
    public static class ItemViewHolder {
        public View itemView;
        public TextView tvTitle;
        public TextView tvDesc;
        public TextView tvPrice;
        public TextView tvSourcePrice;
        public TextView tvRemainTime;
    }

    private ActionListener mActionListener;
    /**
     * Holds only packs that still have time; updateRemainTime removes from it, and the ticker
     * keeps running only while it is not empty.
     */
    private final List<GiftPackVO> mGiftPackList = new ArrayList<>();

    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            updateRemainTime();
            // Reposts itself only while packs remain, so the last expiry ends the loop.
            if (!mGiftPackList.isEmpty()) {
                postDelayed(this, TICK);
            }
        }
    };

    public SquareGiftPackView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SquareGiftPackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    /**
     * Shows the given packs in place of those shown before; hidden when there are none.
     */
    public void resetView(Context context, List<GiftPackVO> giftPackVOList) {
        // Cancels the old ticker before rebuilding, so two loops never tick against the new list.
        removeCallbacks(mTicker);
        removeAllViews();
        mGiftPackList.clear();
        if (giftPackVOList != null) {
            for (GiftPackVO vo : giftPackVOList) {
                // Packs that have already expired are left out entirely and, unlike later
                // expiries, are not reported to the listener.
                if (vo.getRealRemainTime() <= 0) {
                    continue;
                }
                // The holder is kept on the pack itself, which is how updateRemainTime finds the
                // row to update or remove.
                vo.viewHolder = createItem(context, vo);
                addView(vo.viewHolder.itemView);
                mGiftPackList.add(vo);
            }
        }
        setVisibility(mGiftPackList.isEmpty() ? GONE : VISIBLE);
        // Fills in the countdowns at once instead of waiting a full tick.
        updateRemainTime();
        if (!mGiftPackList.isEmpty()) {
            postDelayed(mTicker, TICK);
        }
    }

    private ItemViewHolder createItem(Context context, final GiftPackVO vo) {
        ItemViewHolder holder = new ItemViewHolder();
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(VERTICAL);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        holder.tvTitle = addText(item, StringUtils.ensureNotEmpty(vo.giftPackTitle));
        holder.tvDesc = addText(item, StringUtils.ensureNotEmpty(vo.giftPackDesc));
        LinearLayout priceRow = new LinearLayout(context);
        priceRow.setOrientation(HORIZONTAL);
        priceRow.setGravity(Gravity.CENTER_VERTICAL);
        holder.tvPrice = addText(priceRow, "¥" + formatYuan(vo.directBuyPrice));
        holder.tvSourcePrice = addText(priceRow, "¥" + formatYuan(vo.sourcePrice));
        // The original price is struck through next to the direct-buy price.
        holder.tvSourcePrice.setPaintFlags(holder.tvSourcePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Left empty here; updateRemainTime writes the countdown.
        holder.tvRemainTime = addText(priceRow, "");
        item.addView(priceRow);
        // vo is final, so the click hands this row's own pack to doRecharge.
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActionListener != null) {
                    mActionListener.doRecharge(vo);
                }
            }
        });
        holder.itemView = item;
        return holder;
    }

    private TextView addText(ViewGroup parent, String text) {
        TextView textView = new TextView(parent.getContext());
        textView.setText(text);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = (int) (8 * getResources().getDisplayMetrics().density);
        parent.addView(textView, params);
        return textView;
    }

    private void updateRemainTime() {
        // Expired packs are collected first and removed after the loop, since removing from
        // mGiftPackList while iterating over it would throw ConcurrentModificationException.
        List<GiftPackVO> expired = new ArrayList<>();
        for (GiftPackVO vo : mGiftPackList) {
            long remain = vo.getRealRemainTime();
            if (remain <= 0) {
                expired.add(vo);
            } else if (vo.viewHolder != null) {
                vo.viewHolder.tvRemainTime.setText(formatRemainTime(remain));
            }
        }
        for (GiftPackVO vo : expired) {
            mGiftPackList.remove(vo);
            if (vo.viewHolder != null) {
                removeView(vo.viewHolder.itemView);
                // Clearing the holder detaches the pack from its removed row.
                vo.viewHolder = null;
            }
            if (mActionListener != null) {
                // The listener hears of the expiry after the row is already gone.
                mActionListener.onGiftPackExpire(vo);
            }
        }
        if (mGiftPackList.isEmpty()) {
            setVisibility(GONE);
        }
    }

    /**
     * Prices are in fen.
     */
    private static String formatYuan(long fen) {
        // Whole amounts print without decimals; other amounts print the float quotient in
        // Float.toString form.
        if (fen % GiftPackVO.RMB_YUAN == 0) {
            return String.valueOf(fen / GiftPackVO.RMB_YUAN);
        }
        return String.valueOf(fen / (float) GiftPackVO.RMB_YUAN);
    }

    private static String formatRemainTime(long millis) {
        long seconds = millis / 1000;
        // Example: 3725000 ms is 3725 s, shown as "01:02:05"; hours do not wrap, so 100 hours show
        // as "100:00:00".
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTicker);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the countdown that onDetachedFromWindow stopped; removing first guards against
        // a second loop if one is still queued.
        if (!mGiftPackList.isEmpty()) {
            removeCallbacks(mTicker);
            postDelayed(mTicker, TICK);
        }
    }
}
