/*
 * Lists room activity templates with BaseQuickAdapter, which inflates layout_live_room_act_tmpl
 * for each row and calls convert to bind it. Each row shows a title, a text label derived from the
 * numeric status, a status icon that is visible only for status 2, and an icon image loaded from
 * iconUrl.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.util.image.ImageViewUtils;
import com.landevex.app.vo.RoomActTmplVO;

public class LiveVoiceActTmplListAdapter extends BaseQuickAdapter<RoomActTmplVO, BaseViewHolder> {

    private Context mContext;

    public LiveVoiceActTmplListAdapter(Context context) {
        super(R.layout.layout_live_room_act_tmpl);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, RoomActTmplVO item) {
        holder.setText(R.id.tv_title, StringUtils.ensureNotEmpty(item.title));
        holder.setText(R.id.tv_status, getStatusDesc(item.status));
        // The icon appears only for status 2, the same status that gets the first label in
        // getStatusDesc.
        holder.setVisible(R.id.iv_status_icon, item.status == 2);

        // Holders are reused, so the else branch below matters: without clearing, a row could keep
        // an earlier item's icon.
        ImageView imageView = (ImageView) holder.getView(R.id.iv_icon);
        // Without an icon URL the image view is cleared.
        if (StringUtils.isNotEmpty(item.iconUrl)) {
            ImageViewUtils.displayImg(item.iconUrl, imageView);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Only statuses 2, 3 and 4 map to a fixed label; any other value, e.g. 1 or 5, returns an
     * empty string and leaves the status text blank.
     */
    private String getStatusDesc(int status) {
        String desc = "";
        switch (status) {
            case 2:
                desc = "进行中";
                break;
            case 3:
                desc = "报名结束";
                break;
            case 4:
                desc = "查看结果";
                break;
            default:
                break;
        }
        return desc;
    }
}
