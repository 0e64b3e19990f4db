/*
 * Shows store items in a grid, each with a picture, title, type text, price, an action button and
 * a remaining-quantity or remaining-days tip. onBindViewHolder derives the button's colour and
 * label from whether the item is for sale, whether its type is countable, and its usage state. The
 * button and the whole cell both report clicks to an optional ActionListener through doShowDialog.
 * SpaceItemDecoration sets bottom and right gaps, dropping the right gap at every position
 * divisible by three.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.config.MpConstant;
import com.landevex.app.data.entity.mp.MpItemEntity;
import com.landevex.app.util.MiscUtil;
import com.landevex.app.util.TimeUtils;
import com.landevex.app.util.image.ImageViewUtils;

import java.util.List;

public class MpStoreAdapter extends BaseRecyclerAdapter<MpItemEntity, MpStoreAdapter.ViewHolder> {

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // With space 10: position 0 gets right 0 and bottom 10, positions 1 and 2 get right
            // 10, and position 3 again gets right 0. No top or left offset is set.
            outRect.right = space;
            outRect.bottom = space;

            // Every third item, starting with the first, gets no right spacing
            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                outRect.right = 0;
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_tips)
        TextView tvTips;
        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_type_desc)
        TextView tvTypeDesc;
        @BindView(R.id.iv_price_flag)
        ImageView ivPriceFlag;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.btn_func)
        TextView btnFunc;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the annotated fields from itemView here, so they are usable as
            // soon as the constructor returns.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ActionListener {
        void doShowDialog(MpItemEntity entity);
        void doUse(MpItemEntity entity);
        void doExchange(MpItemEntity entity);
        void doCancelUse(MpItemEntity entity);
    }

    /**
     * Null until setActionListener is called; clicks read it at click time, so a listener set
     * after binding still receives them.
     */
    private ActionListener mActionListener;

    public MpStoreAdapter(Context mContext, List<MpItemEntity> mItems) {
        super(mContext, mItems);
    }

    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    @Override
    public MpStoreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_mp_store_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MpItemEntity item = getItem(position);

        ImageViewUtils.displayImg(item.pic, holder.ivPic);
        holder.tvTitle.setText(StringUtils.ensureNotEmpty(item.title));
        holder.tvTypeDesc.setText(StringUtils.ensureNotEmpty(item.typeDesc));

        // Button states are checked in this order: an item not for sale gets a gray exchange
        // button; countable types get a pink exchange button; otherwise the button is pink
        // exchange when isNoUse holds, a gray "using" label while in use, and a green "use" button
        // if neither. Every branch sets background, colour and text, so a recycled holder shows no
        // leftovers.
        if(item.isNotForSell()) {
            holder.ivPriceFlag.setVisibility(View.GONE);
            holder.tvPrice.setText(mContext.getString(R.string.mp_store_tips_not_sell_item));

            holder.btnFunc.setBackgroundResource(R.drawable.bg_round_edge_gray);
            holder.btnFunc.setTextColor(mContext.getResources().getColor(R.color.mh_text_gray));
            holder.btnFunc.setText(mContext.getString(R.string.mp_store_action_exchange));
        } else {
            holder.ivPriceFlag.setVisibility(View.VISIBLE);
            holder.tvPrice.setText(MiscUtil.showMpCount(item.price));
            if(MpConstant.isCountableType(item.type)) {
                holder.btnFunc.setBackgroundResource(R.drawable.bg_round_edge_pink);
                holder.btnFunc.setTextColor(mContext.getResources().getColor(R.color.mh_text_pink));
                holder.btnFunc.setText(mContext.getString(R.string.mp_store_action_exchange));
            } else {
                if(item.isNoUse()) {
                    holder.btnFunc.setBackgroundResource(R.drawable.bg_round_edge_pink);
                    holder.btnFunc.setTextColor(mContext.getResources().getColor(R.color.mh_text_pink));
                    holder.btnFunc.setText(mContext.getString(R.string.mp_store_action_exchange));
                } else if(item.usingInfo.using){
                    holder.btnFunc.setBackgroundResource(R.drawable.bg_round_edge_gray);
                    holder.btnFunc.setTextColor(mContext.getResources().getColor(R.color.mh_text_gray));
                    holder.btnFunc.setText(mContext.getString(R.string.mp_store_action_using));
                } else {
                    holder.btnFunc.setBackgroundResource(R.drawable.bg_round_edge_green);
                    holder.btnFunc.setTextColor(mContext.getResources().getColor(R.color.mh_text_green));
                    holder.btnFunc.setText(mContext.getString(R.string.mp_store_action_use));
                }
            }
        }

        // The tip shows the remaining count for countable types and the remaining days otherwise,
        // but only when that number is positive. Zero, a negative value or a missing usingInfo
        // hides it with INVISIBLE, so the cell keeps its space. E.g. remainingNum 3 shows the
        // left-count text with 3, while remainingNum 0 hides it.
        if(item.usingInfo != null) {
            if(MpConstant.isCountableType(item.type)) {
                long leftNum = item.usingInfo.remainingNum;
                if(leftNum > 0) {
                    holder.tvTips.setText(mContext.getString(R.string.mp_store_tips_left_num, leftNum));
                    holder.tvTips.setVisibility(View.VISIBLE);
                } else {
                    holder.tvTips.setVisibility(View.INVISIBLE);
                }
            } else {
                int leftDays = TimeUtils.calLeftDays(item.usingInfo.expireTime);
                if(leftDays > 0) {
                    holder.tvTips.setText(mContext.getString(R.string.mp_store_tips_left_days, leftDays));
                    holder.tvTips.setVisibility(View.VISIBLE);
                } else {
                    holder.tvTips.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            holder.tvTips.setVisibility(View.INVISIBLE);
        }

        // One listener serves both the button and the whole cell, and it always calls
        // doShowDialog; the other ActionListener methods are not invoked from this adapter.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mActionListener == null) {
                    return;
                }
                mActionListener.doShowDialog(item);
            }
        };
        holder.btnFunc.setOnClickListener(onClickListener);
        holder.itemView.setOnClickListener(onClickListener);
    }
}
