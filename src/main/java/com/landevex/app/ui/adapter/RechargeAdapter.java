/*
 * Lists recharge products under a single header row that shows the current balance. Position 0 is
 * always the header, getItemCount adds one for it, and getItem maps every later position to data
 * index position - 1. Both kinds of row send clicks to the base adapter's mOnItemClickListener,
 * and the header passes a null item. The colour of each product's description depends on how far
 * its row is from the end of the list.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.RechargeEntity;
import com.landevex.app.ui.view.custom.WebImageView;
import com.landevex.app.util.CommonUtil;

import java.util.ArrayList;

/**
 * RechargeAdapter
 */
public class RechargeAdapter extends BaseRecyclerAdapter<RechargeEntity, RecyclerView.ViewHolder> {

    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_CONTENT = 1;


    /**
     * The balance is formatted as it is, without the divide by 100 that prices get.
     */
    private long mBalance = 0;

    public RechargeAdapter(Context context) {
        super(context, new ArrayList<RechargeEntity>());
    }

    public String getPriceString(Context context, long price) {
        // The price is divided by 100 before formatting. For example, 1999 becomes 19.99 and is
        // then placed into the money-unit string.
        return context.getString(R.string.super_vip_money_unit, CommonUtil.formatToMoney(price / 100f));
    }

    public void setBalance(long balance) {
        this.mBalance = balance;
        // A full refresh is used even though only the header row shows the balance.
        notifyDataSetChanged();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_TYPE_HEADER:
                return new HeaderViewHolder(mInflater.inflate(R.layout.recharge_view_header_layout, parent, false));
            case ITEM_TYPE_CONTENT:
                return new ItemViewHolder(mInflater.inflate(R.layout.layout_recharge_item, parent, false));
        }
        // Any other view type gives null, but getItemViewType only ever returns the two types
        // handled above.
        return null;
    }

    @Override
    public RechargeEntity getItem(int index) {
        // For example, position 3 maps to data index 2. The header position gives null.
        if (getItemViewType(index) != ITEM_TYPE_HEADER) {
            return super.getItem(index - 1);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // With no products the count is 1, so the header still appears.
        return super.getItemCount() + 1;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ITEM_TYPE_HEADER:
                ((HeaderViewHolder) holder).balanceText.setText(CommonUtil.formatToMoney(mBalance));
                break;
            case ITEM_TYPE_CONTENT:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                RechargeEntity entity = getItem(position);
                // An empty tip hides the view, so a recycled row does not show the previous text.
                if (StringUtils.isNotEmpty(entity.productDetailTips)) {
                    itemViewHolder.descText.setText(entity.productDetailTips);
                    itemViewHolder.descText.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.descText.setVisibility(View.GONE);
                }
                itemViewHolder.priceText.setText(getPriceString(mContext, entity.totalFee));
                itemViewHolder.titleText.setText(entity.description);
                setIcon(itemViewHolder.iconView, entity.imgUrl);
                final int DEFAULT = mContext.getResources().getColor(R.color.gray);
                final int RED = Color.parseColor("#ff6194");
                final int PUPEL = Color.parseColor("#a93af7");

                // Colours are counted from the end. With 5 products the count is 6: position 5 is
                // red, positions 4 and 3 are purple, and positions 1 and 2 are gray. With a single
                // product, position 1 is last and shows red.
                if (position == getItemCount() - 1) {
                    itemViewHolder.descText.setTextColor(RED);
                } else if (getItemCount() - 2 == position || position == getItemCount() - 3) {
                    itemViewHolder.descText.setTextColor(PUPEL);
                } else {
                    itemViewHolder.descText.setTextColor(DEFAULT);
                }
                break;
        }
    }

    private void setIcon(WebImageView icon, String url) {
        if (StringUtils.isEmpty(url)) {
            // With no URL the local star drawable is shown. Otherwise the URL is loaded with the
            // same star resource passed along.
            icon.setImageResource(R.drawable.ico_recharge_star);
        } else {
            icon.setImageUrl(url, R.drawable.ico_recharge_star);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TYPE_HEADER;
        }
        return ITEM_TYPE_CONTENT;
    }


    class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView balanceText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            balanceText = itemView.findViewById(R.id.balance);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header reports its own position with a null item.
                    mOnItemClickListener.onItemClick(getAdapterPosition(), null);
                }
            });
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        WebImageView iconView;
        TextView priceText;
        TextView titleText;
        TextView descText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            priceText = itemView.findViewById(R.id.tv_item_price);
            descText = itemView.findViewById(R.id.tv_item_desc);
            titleText = itemView.findViewById(R.id.title);
            iconView = itemView.findViewById(R.id.icon);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    // getItem maps the adapter position back to position - 1 in the data list.
                    mOnItemClickListener.onItemClick(pos, getItem(pos));
                }
            });
        }
    }
}
