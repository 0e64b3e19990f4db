/*
 * Renders group messages in a RecyclerView: each row shows text, a formatted send time and an
 * image. Tapping the row's media opens either a video player or a single-photo viewer through the
 * Navigator. BaseRecyclerAdapter supplies the context and item lookup used by the create and bind
 * methods, and ViewHolder caches the four child views looked up once per inflated row.
 * SpaceItemDecoration is a separate helper that only takes effect when added to a RecyclerView,
 * where it puts a fixed gap below each item.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.db.po.GroupMessage;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.util.image.ImageViewUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class GroupMessageListAdapter extends BaseRecyclerAdapter<GroupMessage, GroupMessageListAdapter.ViewHolder> {
    /**
     * Shared by every bind through formatTime; the pattern yields month, day, hour and minute,
     * with no year.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("MM月dd日 HH:mm");

    public GroupMessageListAdapter(Context context, List<GroupMessage> dataList) {
        super(context, dataList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_group_message_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Row text falls back in order: the message content when not empty, else a video hint for
        // content type 3, else an image hint for every other type.
        final GroupMessage message = getItem(position);
        if (StringUtils.isNotEmpty(message.content)) {
            holder.tvContent.setText(message.content);
        } else if (message.contentType == 3) {
            holder.tvContent.setText(getString(R.string.group_message_tips_send_video));
        } else {
            holder.tvContent.setText(getString(R.string.group_message_tips_send_img));
        }
        holder.tvTime.setText(formatTime(message.createTime));
        // A new listener is built on each bind and captures this row's message, so a recycled
        // holder opens the current item's resource. Type 3 goes to the video player with the
        // resource width and height; any other type opens the photo viewer with the resource URL.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.contentType == 3) {
                    Navigator.getInstance().gotoVideoPlay(mContext, message.resourceUrl, message.resourceWidth, message.resourceHeight);
                } else {
                    Navigator.getInstance().gotoViewSinglePhoto(mContext, message.resourceUrl);
                }
            }
        };
        // content type 3 is a video: show its cover with a play button
        if (message.contentType == 3) {
            ImageViewUtils.displayImg(message.coverUrl, holder.ivImg);
            holder.ivPlay.setVisibility(View.VISIBLE);
            holder.ivPlay.setOnClickListener(clickListener);
        } else {
            // Non-video rows show the resource itself, while video rows show coverUrl.
            ImageViewUtils.displayImg(message.resourceUrl, holder.ivImg);
            holder.ivPlay.setVisibility(View.GONE);
            // Holders are recycled, so this detaches a listener the play button may still carry
            // from an earlier video row.
            holder.ivPlay.setOnClickListener(null);
        }
        // Set for every content type, so the image is a click target even when no play button is
        // shown.
        holder.ivImg.setOnClickListener(clickListener);
    }

    /**
     * time is read as epoch milliseconds and formatted in the device's default time zone.
     */
    private String formatTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return DATE_FORMAT.format(calendar.getTime());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        TextView tvTime;
        ImageView ivImg;
        ImageView ivPlay;

        public ViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            ivPlay = (ImageView) itemView.findViewById(R.id.iv_play);
        }
    }

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom offset is set, so every item, the last one included, gets the gap,
            // and top, left and right stay zero.
            outRect.bottom = space;
        }
    }
}
