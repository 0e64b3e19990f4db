/*
 * Binds each system message row: sender nickname, content, a relative time and avatar, plus an
 * optional thumbnail picked by the message's right-side type. Taps on the avatar or nickname open
 * the sender's user page. A tap on the whole row is wired only when the message targets a post
 * detail page and its params parse. That tap marks the message with status 1, saves it, navigates
 * when the post id is positive and reports a click event. Rows at even positions show a separator.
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

import com.alibaba.fastjson.JSON;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.db.po.SysMessage;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.CommonPresenter;
import com.landevex.app.presentation.presenter.PrivateChatPresenter;
import com.landevex.app.presentation.presenter.SysMessagePresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.util.image.ImageViewUtils;
import com.landevex.app.vo.SysMsgParamsVO;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class SysMessageListAdapter extends BaseRecyclerAdapter<SysMessage, SysMessageListAdapter.ViewHolder> {

    private final static DateFormat DATE_FORMAT = new SimpleDateFormat("MM月dd日 HH:mm");

    public SysMessageListAdapter(Context context, List<SysMessage> dataList) {
        super(context, dataList);
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions give type 0 and odd ones type 1. onCreateViewHolder inflates the same
        // layout for both, and onBindViewHolder reads the type back to show the separator on even
        // rows only. For example, position 4 gives 0 and a visible separator.
        return position%2==0?0:1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_sys_message_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SysMessage item = getItem(position);
        holder.tvNickName.setText(StringUtils.ensureNotEmpty(item.fromNickName ));
        holder.tvContent.setText(StringUtils.ensureNotEmpty(item.content));
        holder.tvTime.setText(formatTime(item.createTime));
        // An empty url shows the default avatar and drops any load still pending for this view.
        ImageViewUtils.displayAvatra80(item.fromAvatarUrl, holder.ivAvatar);

        // Values are copied into finals at bind time so the listeners keep this row's sender even
        // after the holder is rebound to another message.
        final Long userId = item.fromUid;
        final String avatarUrl = item.fromAvatarUrl;

        final String nickName = item.fromNickName;
        Long uid = CommonPresenter.getLocalUid();
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().gotoUserPage(mContext, userId, avatarUrl, nickName);
            }
        };

        // Avatar and nickname share one listener, so both open the same user page.
        holder.ivAvatar.setOnClickListener(clickListener);
        holder.tvNickName.setOnClickListener(clickListener);

        // Stays null when the row has no post target or its params fail to parse; the row's click
        // listener is then cleared below.
        View.OnClickListener contentClickListener =null;
        // Putting the constant first keeps a null clickTo from throwing.
        if ("postdetailpage".equals(item.clickTo) && StringUtils.isNotEmpty(item.clickParams)) {
            try {
                // Any exception from parsing or reading postId is caught below, which leaves the
                // row without a content listener.
                final long postId = JSON.parseObject(item.clickParams, SysMsgParamsVO.class).postId;
                final Context context = mContext;
                contentClickListener =new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The status is set and saved before navigation, so the message is stored
                        // with status 1 even when postId is 0 or less and no page opens.
                        item.setStatus(1);
                        SysMessagePresenter.saveSysMessage(item);
                        if (postId > 0) {
                            Navigator.getInstance().gotoPostDetailByPostId(context, item.uid, postId);
                        }
                        ReportUtil.reportEvent(mContext,"notify_cell_click");
                    }
                };
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        // Holders are recycled, so the listener is cleared explicitly; otherwise a row without a
        // target would keep the previous message's handler.
        if(contentClickListener!=null) {
            holder.itemView.setOnClickListener(contentClickListener);
        } else {
            holder.itemView.setOnClickListener(null);
        }

        // Each branch sets the visibility of both image views, so a recycled row does not keep the
        // previous message's thumbnail or play icon. Pic shows the image, video adds the play
        // overlay, voiceBtn shows a fixed drawable, and any other type hides both.
        if("pic".equals(item.rightShowType)){
            // The query string asks the image service for an 80 by 80 fitted thumbnail of
            // rightShow.
            ImageViewUtils.displayImg(item.rightShow,"?x-oss-process=image/resize,m_mfit,h_80,w_80",holder.ivImg);
            holder.ivImg.setVisibility(View.VISIBLE);
            holder.ivPlay.setVisibility(View.GONE);
        }
        else if("video".equals(item.rightShowType)){
            ImageViewUtils.displayImg(item.rightShow,"?x-oss-process=image/resize,m_mfit,h_80,w_80",holder.ivImg);
            holder.ivImg.setVisibility(View.VISIBLE);
            holder.ivPlay.setVisibility(View.VISIBLE);
        }
        else if("voiceBtn".equals(item.rightShowType)){
            holder.ivImg.setImageResource(R.drawable.voice_play_l3);
            holder.ivImg.setVisibility(View.VISIBLE);
            holder.ivPlay.setVisibility(View.GONE);
        }
        else{
            holder.ivImg.setVisibility(View.GONE);
            holder.ivPlay.setVisibility(View.GONE);
        }

        if(getItemViewType(position)==0){
            holder.viewSeparator.setVisibility(View.VISIBLE);
        }
        else {
            holder.viewSeparator.setVisibility(View.GONE);
        }
    }


    /**
     * Delegates to PrivateChatPresenter's relative-time formatting.
     */
    private String formatTime(long time) {
        return PrivateChatPresenter.getRelativiTime(time);
    }
    /**
     * Item decoration adding space pixels below every item and no other offset.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration{
        private int space;

        public SpaceItemDecoration(int space){
            this.space=space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom=space;
        }
    }
    /**
     * Looks up each child view once at creation; onBindViewHolder reuses these references on every
     * rebind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvNickName;
        TextView tvContent;
        TextView tvTime;
        ImageView ivImg;
        ImageView ivPlay;
        View viewSeparator;

        public ViewHolder(View view) {
            super(view);
            ivAvatar = view.findViewById(R.id.iv_avatar);
            tvNickName = view.findViewById(R.id.tv_nickname);
            tvContent = view.findViewById(R.id.tv_content);
            tvTime = view.findViewById(R.id.tv_time);
            ivImg=view.findViewById(R.id.iv_img);
            ivPlay=view.findViewById(R.id.iv_play);
            viewSeparator=view.findViewById(R.id.view_separator);
        }
    }
}
