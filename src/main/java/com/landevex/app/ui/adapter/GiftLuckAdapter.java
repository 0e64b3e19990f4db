/*
 * Fills a list of gift packages, reusing row views through a holder kept in each view's tag. Each
 * package's type, and for props its propId, picks the icon and a fixed description. The tips text
 * comes straight from the package, and the worth is formatted as a price.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevex.app.R;
import com.landevex.app.data.db.po.GiftPkg;
import com.landevex.app.util.MiscUtil;

import java.util.List;

public class GiftLuckAdapter extends ArrayAdapter
{

    /**
     * Layout inflated for each new row; it must contain the four view ids looked up in getView.
     */
    private int resourceId;
    private List<GiftPkg> giftPkgs;

    public GiftLuckAdapter(Context context, int resourceId, List<GiftPkg> giftPkgs)
    {
        super(context, resourceId, giftPkgs);
        this.resourceId = resourceId;
        this.giftPkgs = giftPkgs;
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, ViewGroup parent)
    {
        GiftPkg giftPkg = giftPkgs.get(position);
        ViewHolder viewHolder;

        if (convertView == null)
        {
            // Inflated with no parent, so the root layout's own layout parameters are not applied.
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, null);
            viewHolder = new ViewHolder();
            viewHolder.giftImage = (ImageView) convertView.findViewById(R.id.gift_image);
            viewHolder.textViewTips = (TextView) convertView.findViewById(R.id.gift_tips);
            viewHolder.textViewWorth = (TextView) convertView.findViewById(R.id.gift_worth);
            viewHolder.textViewDesc = (TextView) convertView.findViewById(R.id.gift_desc);
            convertView.setTag(viewHolder);
        }
        else
        {
            // A reused row carries the holder that was stored in its tag when it was first
            // inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String desc = "";

        // Defaults are the coin icon and an empty description. They stay for any unknown type, and
        // for a prop whose propId matches neither known ticket.
        int imgResId = R.drawable.prop_coin;

        if (giftPkg.type.equals("coin"))
        {
            desc = "用来送礼讨好妹子";
        }
        else if (giftPkg.type.equals("svip"))
        {
            imgResId = R.drawable.prop_svip;
            desc = "全平台私密视频聊天全免费";
        }
        else if (giftPkg.type.equals("prop"))
        {
            if (giftPkg.propId.equals("angelTicket"))
            {
                imgResId = R.drawable.prop_ticket_angel;
                desc = "私密视频照片聊天全免费";

            }
            else if (giftPkg.propId.equals("videoUnlockTicket"))
            {
                imgResId = R.drawable.prop_ticket_video;
                desc = "用来兑换付费视频";
            }
        }

        viewHolder.giftImage.setImageResource(imgResId);
        viewHolder.textViewTips.setText(giftPkg.tips);
        // The worth is formatted by MiscUtil.showPrice and wrapped in fixed text before and after.
        String money = MiscUtil.showPrice(giftPkg.worth);
        viewHolder.textViewWorth.setText("原价" + money + "元");
        viewHolder.textViewDesc.setText(desc);

        return convertView;
    }

    /**
     * Caches a row's views so findViewById runs only when the row is first inflated.
     */
    public class ViewHolder
    {
        ImageView giftImage;
        TextView textViewTips;
        TextView textViewWorth;
        TextView textViewDesc;
    }
}
