/*
 * Adapts a list of gift values to cells showing image, name and price, reusing cell views through
 * a holder kept in each view's tag. The price unit string is read from resources once and shared
 * by every instance.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.vo.GiftVO;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GiftPageAdapter extends BaseAdapter {
    private LayoutInflater infalter;
    private Context mContext;
    private List<GiftVO> dataList;
    /**
     * Static, so it is loaded by the first getView of any instance and then reused by all of them.
     */
    private static String UNIT_COIN;

    public GiftPageAdapter(Context context, List<GiftVO> dataList) {
        this.infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the position and not the gift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GiftPageItemHolder holder;
        if (convertView == null) {
            convertView = infalter.inflate(R.layout.view_gift_donation_item, null);
            holder = new GiftPageItemHolder();
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.iv_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);

        } else {
            holder = (GiftPageItemHolder) convertView.getTag();
        }

        // Loaded only while still empty; later calls reuse the cached value.
        if (StringUtils.isEmpty(UNIT_COIN)) {
            UNIT_COIN = mContext.getString(R.string.unit_coin);
        }

        GiftVO gift = dataList.get(position);

        holder.image.setImageURI(gift.imgUrl);
        holder.nameView.setText(gift.name);
        // Price and unit are joined directly, with no space between them.
        holder.priceView.setText(gift.price + UNIT_COIN);
        return convertView;
    }

    /**
     * Holds a cell's views so findViewById runs only when the cell is first inflated.
     */
    class GiftPageItemHolder {
        public SimpleDraweeView image;
        public TextView nameView;
        public TextView priceView;
    }

}
