/*
 * Lists super VIP products with one fixed footer row after them, so the item count is the product
 * count plus one and the last position is the footer. Product rows show a title, a description and
 * the current price. A struck-through original price is added unless the source price equals the
 * price. Both prices are formatted as money inside a localized unit string. Row clicks go to the
 * base adapter's item click listener with the adapter position and the item at that position.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevex.app.R;
import com.landevex.app.data.entity.SuperVipProductEntity;
import com.landevex.app.util.CommonUtil;
import com.landevex.app.util.VipUtils;

import java.util.ArrayList;

public class SuperVipAdapter extends BaseRecyclerAdapter<SuperVipProductEntity, RecyclerView.ViewHolder> {
    private static final int TYPE_CONTENT = 0;
    /**
     * Only the last position uses the footer type.
     */
    private static final int TYPE_FOOTER = 2;

    public SuperVipAdapter(Context context) {
        // Starts with an empty list; products are supplied later through the base adapter.
        super(context, new ArrayList<SuperVipProductEntity>());
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 products, positions 0 to 2 are products and position 3 is the footer; with no
        // products, position 0 is the footer.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        switch (viewType) {
            case TYPE_CONTENT:
                view = mInflater.inflate(R.layout.view_supervip_item, parent, false);
                // The click listener is read when the holder is created, so it must be set on the
                // base adapter before the list builds its rows.
                holder = new ProductViewHolder(view, mOnItemClickListener);
                return holder;
            case TYPE_FOOTER:
                view = mInflater.inflate(R.layout.view_supervip_item_footer, parent, false);
                holder = new FooterViewHolder(view);
                return holder;
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        if (viewType == TYPE_CONTENT) {
            ProductViewHolder productViewHolder = (ProductViewHolder) holder;
            // Product positions map straight to data indices because the footer comes after them.
            SuperVipProductEntity itemData = getItem(position);
            productViewHolder.tvDesc.setText(itemData.getDesc());
            productViewHolder.tvTitle.setText(itemData.getTitle());
            Paint paint = productViewHolder.tvSourcePrice.getPaint();
            // setFlags replaces all paint flags at once, which is why anti-aliasing is turned back
            // on right after the strike-through is set.
            paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            paint.setAntiAlias(true); //使文字更平滑

            // The struck-through price is hidden when the source price equals the price; otherwise
            // the direct-buy source price is formatted and shown.
            if (itemData.getSourcePrice() == itemData.getPrice()) {
                productViewHolder.tvSourcePrice.setVisibility(View.GONE);
            } else {
                productViewHolder.tvSourcePrice.setVisibility(View.VISIBLE);
                String formatMoneyString = CommonUtil.formatToMoney(itemData.getDirectBuySourcePirce());
                String priceFormar = mContext.getString(R.string.super_vip_money_unit, formatMoneyString);
                productViewHolder.tvSourcePrice.setText(priceFormar);
            }
            // The shown price is the direct-buy price, formatted as money and placed into the
            // localized unit string.
            String formatMoneyString = CommonUtil.formatToMoney(itemData.getDirectBuyPirce());
            String priceFormat = mContext.getString(R.string.super_vip_money_unit, formatMoneyString);
            productViewHolder.tvPrice.setText(priceFormat);
        }
    }


    /**
     * Looks up the super VIP icon for a name; a result of 0 leaves the image as it was.
     */
    private void setIcon(ImageView iv, String realName) {
        int icon = VipUtils.getSuperVipIcon(realName);
        if (icon != 0) {
            iv.setImageResource(icon);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer: with 3 products the count is 4.
        return super.getItemCount() + 1;
    }

    /**
     * Product row, which finds its four text views once.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView tvPrice;
        TextView tvDesc;
        TextView tvTitle;
        TextView tvSourcePrice;

        public ProductViewHolder(View itemView, final BaseRecyclerAdapter.OnRecyclerItemClickListener listener) {
            super(itemView);

            tvPrice = (TextView) itemView.findViewById(R.id.price);
            tvDesc = (TextView) itemView.findViewById(R.id.desc);
            tvTitle = (TextView) itemView.findViewById(R.id.title);
            tvSourcePrice = (TextView) itemView.findViewById(R.id.source_price);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at click time, so it matches the row's current
                        // place in the list.
                        int pos = getAdapterPosition();
                        listener.onItemClick(pos, getItem(pos));
                    }
                }
            });
        }
    }

    /**
     * Footer row with no bound data; onBindViewHolder leaves it as inflated.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
