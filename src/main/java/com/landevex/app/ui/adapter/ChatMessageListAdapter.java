/*
 * Renders a one-to-one chat as a RecyclerView list of ChatMessageVO rows, choosing a layout and
 * holder from each item's integer type and filling it in a per-type handle method. Rows from the
 * other user get an avatar tap that opens that user's page, while local rows show upload, resend
 * and lock state from the item's status and lock fields. Uploading, unlocking, video playback and
 * calls are handed to an optional ActionListener. Audio rows play through their own MediaPlayer,
 * and the adapter remembers the last holder that started, so a new start stops it.
 */
package com.landevex.app.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.controller.Storage;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.db.po.ChatMessage;
import com.landevex.app.data.db.po.User;
import com.landevex.app.data.entity.live.CpReportExtInfoEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.message.entity.ChatInviteMsg;
import com.landevex.app.model.MediaFile;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.PrivateChatPresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.ui.view.custom.HtmlTextView;
import com.landevex.app.util.TimeUtils;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.VideoUtils;
import com.landevex.app.util.image.ImageViewUtils;
import com.landevex.app.vo.ChatMessageVO;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * Item type codes tie the two branch chains together: onCreateViewHolder builds a holder class for
 * a code and onBindViewHolder casts to that same class. A new type must therefore be added to both
 * with the same class, or the cast throws at bind time.
 */
public class ChatMessageListAdapter extends BaseRecyclerAdapter<ChatMessageVO, RecyclerView.ViewHolder> {

    private static final String LOG_TAG = "[ChatMessageListAdapter] ";

    /**
     * Shown in tvProgress of a local image, video or audio row whose status is -1.
     */
    private static final String TIPS_RESEND = "重发";
    /**
     * Appended to upload percentages. For example, setProgress(42) shows 42 followed by this
     * suffix, and a bind with status 1 shows 0 followed by it.
     */
    private static final String POSTFIX_PERCENT = "%";
    /**
     * Joins a gift name and its count only when the count is above 1. A name of Rose with count 3
     * shows Rose, this prefix, then 3.
     */
    private static final String PREFIX_X = "x";
    /**
     * Appended to unlockPrice on locked image and video rows, so a price of 30 shows 30 followed
     * by this suffix.
     */
    private static final String POSTFIX_PRICE = "金币";

    /**
     * Both this and otherUser are passed to PrivateChatPresenter whenever messages are turned into
     * list items.
     */
    private Account localAccount = null;
    private User otherUser = null;

    /**
     * Built once in the constructor and shared by every row from the other user, so all their
     * avatars open the same user page.
     */
    private View.OnClickListener otherUserClickListener = null;

    /**
     * Adapter-wide record of the last audio holder that called startPlay. Any audio row reads it
     * to stop the previous clip, and checkAndStopPlayAudio reads it too. It is only ever
     * reassigned, never cleared, so it can refer to a holder that has already stopped.
     */
    private AudioViewHolder mCurrentPlayingAudioHolder;

    /**
     * One marker instance reused as the list's top time separator. It starts with the construction
     * time, its text is rewritten on each append, and appendChatMessageList finds it at index 0 by
     * reference.
     */
    private ChatMessageVO topTimeSeparator = PrivateChatPresenter.createSeparatorChatMessage(System.currentTimeMillis());

    /**
     * user must not be null, because its id, avatar url and name are read at once. They are
     * captured in final locals, so the avatar listener keeps these references even if the User
     * object is changed later.
     */
    public ChatMessageListAdapter(Context context, List<ChatMessageVO> dataList, Account account, User user) {
        super(context, dataList);

        this.localAccount = account;
        this.otherUser = user;

        final Long otherUserId = user.getId();
        final String otherAvatarUrl = user.getAvatarUrl();
        final String otherUserName = user.getName();
        otherUserClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().gotoUserPage(mContext, otherUserId, otherAvatarUrl, otherUserName);
            }
        };
    }

    /**
     * Optional. Every call made through it in this adapter sits behind a null check, so without a
     * listener uploads are not started and taps that would unlock, play or call do nothing.
     */
    private ActionListener mActionListener;
    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    /**
     * Stops audio only when the last started holder reports isPlaying. A holder still preparing
     * reports false and is left alone. stopPlayByOther releases that holder's player and resets
     * its animation.
     */
    public void checkAndStopPlayAudio() {
        if (mCurrentPlayingAudioHolder != null && mCurrentPlayingAudioHolder.isPlaying()) {
            mCurrentPlayingAudioHolder.stopPlayByOther();
        }
    }

    /**
     * Returns the item's own type field, or -1 when getItem gives null. -1 matches no branch in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMessageVO model = getItem(position);
        return null != model ? model.type : -1;
    }

    /**
     * Picks the layout and holder class for a type code. Codes 6 and 7 reuse the image layouts
     * with the video holder classes, which also look up iv_play in them. A code with no branch,
     * such as 15 or -1, leaves holder null, and null is returned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        RecyclerView.ViewHolder holder = null;
        View v = null;

        if (type == 1) {
            v = mInflater.inflate(R.layout.layout_private_chat_item_separator, viewGroup, false);
            holder = new SeparatorViewHolder(v);
        } else if (type == 2) {
            v = mInflater.inflate(R.layout.layout_private_chat_item_text_sender, viewGroup, false);
            holder = new SenderTextViewHolder(v);
        } else if (type == 3) {
            v = mInflater.inflate(R.layout.layout_private_chat_item_text_local, viewGroup, false);
            holder = new LocalTextViewHolder(v);
        } else if (type == 4) {
            v = mInflater.inflate(R.layout.layout_private_chat_item_img_sender, viewGroup, false);
            holder = new SenderImgViewHolder(v);
        } else if (type == 5) {
            v = mInflater.inflate(R.layout.layout_private_chat_item_img_local, viewGroup, false);
            holder = new LocalImgViewHolder(v);
        } else if (type == 6) {
            // 处理发送者发的小视频
            v = mInflater.inflate(R.layout.layout_private_chat_item_img_sender, viewGroup, false);
            holder = new SenderVideoViewHolder(v);
        } else if (type == 7) {
            v = mInflater.inflate(R.layout.layout_private_chat_item_img_local, viewGroup, false);
            holder = new LocalVideoViewHolder(v);
        } else if (type == 8) {
            v = mInflater.inflate(R.layout.layout_private_chat_item_gift_sender, viewGroup, false);
            holder = new SenderGiftViewHolder(v);
        } else if (type == 9) {
            v = mInflater.inflate(R.layout.layout_private_chat_item_gift_local, viewGroup, false);
            holder = new LocalGiftViewHolder(v);
        } else if (type == 10) {
            v = mInflater.inflate(R.layout.layout_private_chat_item_video_chat_sender, viewGroup, false);
            holder = new SenderVideoChatViewHolder(v);
        } else if (type == 11) {
            v = mInflater.inflate(R.layout.layout_private_chat_item_video_chat_local, viewGroup, false);
            holder = new LocalVideoChatViewHolder(v);
        } else if (type == 100) {
            v = mInflater.inflate(R.layout.layout_private_chat_item_system_tips, viewGroup, false);
            holder = new SystemTipsViewHolder(v);
        } else if (type == 12) {
            v = mInflater.inflate(R.layout.layout_private_chat_item_audio_sender, viewGroup, false);
            holder = new SenderAudioViewHolder(v);
        } else if (type == 13) {
            v = mInflater.inflate(R.layout.layout_private_chat_item_audio_local, viewGroup, false);
            holder = new LocalAudioViewHolder(v);
        } else if (type == 14) {
            v = mInflater.inflate(R.layout.layout_private_chat_item_chat_invite_sender, viewGroup, false);
            holder = new SenderChatInviteViewHolder(v);
        } else if (type == 17) {
            v = mInflater.inflate(R.layout.layout_private_chat_item_mp_local, viewGroup, false);
            holder = new LocalMpViewHolder(v);
        } else if (type == 16) {
            v = mInflater.inflate(R.layout.layout_private_chat_item_mp_sender, viewGroup, false);
            holder = new SenderMpViewHolder(v);
        } else if (type == 18) {
            v = mInflater.inflate(R.layout.layout_private_chat_item_cp_result_sender, viewGroup, false);
            holder = new SenderCpResultViewHolder(v);
        }

        return holder;
    }

    /**
     * Re-reads the type for the position and routes the item to its handler. The casts rely on
     * onCreateViewHolder having built the holder for that same type. Holders are recycled between
     * positions, so any view a handler does not set keeps the state from the previous row bound to
     * it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int type = getItemViewType(position);
        ChatMessageVO vo = getItem(position);

        if (type == 1) {
            // 处理时间分隔符的渲染
            SeparatorViewHolder _holder = (SeparatorViewHolder) holder;
            // Separator and system-tip rows both carry their text in timeSeparatorContent, not in
            // content.
            _holder.tvTips.setText(vo.timeSeparatorContent);
        } else if (type == 100) {
            // 处理系统提示的渲染
            SystemTipsViewHolder _holder = (SystemTipsViewHolder) holder;
            _holder.tvTips.setText(vo.timeSeparatorContent);
        } else if (type == 3) {
            // 处理本地发送的文本消息的渲染
            LocalTextViewHolder _holder = (LocalTextViewHolder) holder;
            ImageViewUtils.displayAvatra80(vo.senderAvatarUrl, _holder.ivAvatar);
            _holder.tvContent.setTextHtml(vo.content);
        } else if (type == 2) {
            // 处理发送者发的文本消息的渲染
            SenderTextViewHolder _holder = (SenderTextViewHolder) holder;
            ImageViewUtils.displayAvatra80(vo.senderAvatarUrl, _holder.ivAvatar);
            _holder.tvContent.setTextHtml(vo.content);
            // Only rows from the other user get the avatar listener. Local rows never set one on
            // their avatar.
            _holder.ivAvatar.setOnClickListener(otherUserClickListener);
        } else if (type == 5) {
            // 处理本地发送的单张图片消息的渲染
            handleLocalImg(vo, holder);
        } else if (type == 4) {
            // 处理发送者发的单张图片消息的渲染
            handleSenderImg(vo, holder);
        } else if (type == 6) {
            handleSenderVideo(vo, holder);
        } else if (type == 7) {
            handleLocalVideo(vo, holder);
        } else if (type == 8) {
            handleSenderGift(vo, holder);
        } else if (type == 9) {
            handleLocalGift(vo, holder);
        } else if (type == 10) {
            handleSenderVideoChat(vo, holder);
        } else if (type == 11) {
            handleLocalVideoChat(vo, holder);
        } else if (type == 12) {
            handleSenderAudio(vo, holder, position);
        } else if (type == 13) {
            handleLocalAudio(vo, holder, position);
        } else if (type == 14) {
            handleSenderChatInvite(vo, holder);
        } else if (type == 100) {
            // 处理系统提示的渲染
            SeparatorViewHolder _holder = (SeparatorViewHolder) holder;
            _holder.tvTips.setText(vo.timeSeparatorContent);
        } else if (type == 16) {
            handleSenderMp(vo, holder);
        } else if (type == 17) {
            handleLocalMp(vo, holder);
        } else if (type == 18) {
            handleSenderCpReport(vo, holder);
        }
    }

    /**
     * Draws an image the local user sent. A resourceUrl starting with / is treated as a file path
     * and shown synchronously; any other non-empty value goes through the async loader. An empty
     * url skips loading entirely. Status drives the progress label: 0 and unknown values hide it,
     * 1 shows 0 with the percent suffix and hands the holder to doUpload, and -1 shows
     * TIPS_RESEND.
     */
    private void handleLocalImg(final ChatMessageVO vo, RecyclerView.ViewHolder holder) {

        final LocalImgViewHolder _holder = (LocalImgViewHolder) holder;

        // 设置头像
        ImageViewUtils.displayAvatra80(vo.senderAvatarUrl, _holder.ivAvatar);

        // 处理本地图片主图
        if (StringUtils.isNotEmpty(vo.resourceUrl)) {
            String localImgPhtoUrl = vo.resourceUrl;
            // 如果图片url是以/开头，说明是本地的
            if (localImgPhtoUrl.startsWith("/")) {
                Bitmap bmp = ImageViewUtils.displayLocalImage(_holder.ivImg, localImgPhtoUrl);
                adjustRelativeLayoutByLoadedImage(bmp, _holder.rlImgContainer);
            } else {
                ImageViewUtils.displayImg(vo.resourceUrl, _holder.ivImg, new EmptyImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        adjustRelativeLayoutByLoadedImage(loadedImage, _holder.rlImgContainer);
                    }
                });
            }
        }

        // The url is read from vo at tap time. A path starting with / is never opened in the
        // viewer; only a remote url goes to the single-photo page.
        _holder.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imgUrl = vo.resourceUrl;
                if (imgUrl.startsWith("/")) {
                    // 如果是以/开始的，说明是本地图片，此时不能进入图片查看
                } else {
                    Navigator.getInstance().gotoViewSinglePhoto(mContext, imgUrl);
                }
            }
        });

        if (vo.status == 0) {
            _holder.tvProgress.setVisibility(View.GONE);
        } else if (vo.status == 1) {
            // 正在上传资源
            _holder.tvProgress.setText(0 + POSTFIX_PERCENT);
            _holder.tvProgress.setVisibility(View.VISIBLE);
            // doUpload runs on every bind that sees status 1, including rebinds after scrolling.
            // It receives the current holder as a ProgressViewHolder, and its boolean result is
            // ignored.
            if (mActionListener != null) {
                mActionListener.doUpload(vo, _holder);
            }
        } else if (vo.status == -1) {
            // 发送失败
            _holder.tvProgress.setText(TIPS_RESEND);
            _holder.tvProgress.setVisibility(View.VISIBLE);
        } else {
            _holder.tvProgress.setVisibility(View.GONE);
        }

        // 是否有锁
        if (vo.isLock()) {
            // Lock state is set in both directions on every bind, because a recycled holder may
            // have shown a lock for an earlier item.
            _holder.tvPrice.setText(vo.unlockPrice + POSTFIX_PRICE);
            _holder.ivLock.setVisibility(View.VISIBLE);
            _holder.tvPrice.setVisibility(View.VISIBLE);
        } else {
            _holder.ivLock.setVisibility(View.GONE);
            _holder.tvPrice.setVisibility(View.GONE);
        }
    }

    /**
     * 处理发送者发的单张图片消息（sender）
     */
    private void handleSenderImg(final ChatMessageVO vo, RecyclerView.ViewHolder holder) {

        // Tapping the image unlocks or opens it depending on vo.isLock() at tap time. Tapping the
        // lock icon always calls doUnlock. Lock, price, caption and random-marker visibility are
        // each set explicitly, because the holder is reused.
        final SenderImgViewHolder _holder = (SenderImgViewHolder) holder;

        // 设置头像
        ImageViewUtils.displayAvatra80(vo.senderAvatarUrl, _holder.ivAvatar);
        _holder.ivAvatar.setOnClickListener(otherUserClickListener);

        ImageViewUtils.displayImg(vo.resourceUrl, _holder.ivImg, new EmptyImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                adjustRelativeLayoutByLoadedImage(loadedImage, _holder.rlImgContainer);
            }
        });

        _holder.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (vo.isLock()) {
                    // 如果是锁住的，则是进行支付操作
                    if (mActionListener != null) {
                        mActionListener.doUnlock(vo, _holder);
                    }
                } else {
                    // 如果是未锁住的，则跳转到大图查看页面
                    Navigator.getInstance().gotoViewSinglePhoto(mContext, vo.resourceUrl);

                    // Each unlocked open is reported as paid or free from vo.isPaid(). The
                    // random-message event below is sent on every tap of a random message, whether
                    // it is locked or not.
                    if (vo.isPaid()) {
                        ReportUtil.reportEvent(mContext, "chat_check_pic_charge");
                    } else {
                        ReportUtil.reportEvent(mContext, "chat_check_pic_free");
                    }
                }
                if (vo.randomMsg) {
                    ReportUtil.reportEvent(mContext, "randommessage_pic_open");
                }
            }
        });

        // 点击锁图标进行解锁
        _holder.ivLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 点击解锁
                if (mActionListener != null) {
                    mActionListener.doUnlock(vo, _holder);
                }
            }
        });

        // 是否有锁
        if (vo.isLock()) {
            _holder.tvPrice.setText(vo.unlockPrice + POSTFIX_PRICE);
            _holder.tvPrice.setVisibility(View.VISIBLE);
            _holder.ivLock.setVisibility(View.VISIBLE);
        } else {
            _holder.tvPrice.setVisibility(View.GONE);
            _holder.ivLock.setVisibility(View.GONE);
        }

        // 设置文案
        if (StringUtils.isNotEmpty(vo.content)) {
            // The caption goes through setTextHtml, so markup in content is rendered rather than
            // shown as raw tags.
            _holder.tvContent.setTextHtml(vo.content);
            _holder.tvContent.setVisibility(View.VISIBLE);
        } else {
            _holder.tvContent.setVisibility(View.GONE);
        }

        // 是否是随机消息
        if (vo.randomMsg) {
            _holder.ivRandom.setVisibility(View.VISIBLE);
        } else {
            _holder.ivRandom.setVisibility(View.GONE);
        }
    }

    /**
     * Draws a video the local user sent. The play icon starts hidden. A cover path starting with /
     * turns it on at once, while a remote cover turns it on in the loader callback. With no cover,
     * the first frame of a local video file is drawn and the icon stays hidden until
     * refreshAfterDone shows it.
     */
    private void handleLocalVideo(final ChatMessageVO vo, RecyclerView.ViewHolder holder) {

        final LocalVideoViewHolder _holder = (LocalVideoViewHolder) holder;

        // 设置头像
        ImageViewUtils.displayAvatra80(vo.senderAvatarUrl, _holder.ivAvatar);
        _holder.ivPlay.setVisibility(View.GONE);

        if (StringUtils.isNotEmpty(vo.coverUrl)) {
            // 如果封面不为空，则展示封面
            String localCoverUrl = vo.coverUrl;
            if (localCoverUrl.startsWith("/")) {
                Bitmap bmp = ImageViewUtils.displayLocalImage(_holder.ivImg, localCoverUrl);
                adjustRelativeLayoutByLoadedImage(bmp, _holder.rlImgContainer);
                _holder.ivPlay.setVisibility(View.VISIBLE);
            } else {
                ImageViewUtils.displayImg(vo.coverUrl, _holder.ivImg, new EmptyImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        adjustRelativeLayoutByLoadedImage(loadedImage, _holder.rlImgContainer);
                        _holder.ivPlay.setVisibility(View.VISIBLE);
                    }
                });
            }
        } else {
            // 如果封面为空，则展示本地视频的第一帧
            String localVideoUrl = vo.resourceUrl;
            // With no cover and a resourceUrl that does not start with /, nothing is drawn into
            // ivImg.
            if (localVideoUrl.startsWith("/")) {
                Bitmap bitmap = VideoUtils.getFirstFrame(localVideoUrl);
                _holder.ivImg.setImageBitmap(bitmap);
                adjustRelativeLayoutByLoadedImage(bitmap, _holder.rlImgContainer);
            }
        }

        if (vo.status == 0) {
            _holder.tvProgress.setVisibility(View.GONE);
        } else if (vo.status == 1) {
            // 正在上传资源
            _holder.tvProgress.setText(0 + POSTFIX_PERCENT);
            _holder.tvProgress.setVisibility(View.VISIBLE);
            // The play icon is hidden for an ongoing upload only when a listener exists to run it.
            // refreshAfterDone makes it visible again.
            if (mActionListener != null) {
                mActionListener.doUpload(vo, _holder);

                // 正在上传视频资源，则设置图标不可见
                _holder.ivPlay.setVisibility(View.GONE);
            }
        } else if (vo.status == -1) {
            // 发送失败
            _holder.tvProgress.setText(TIPS_RESEND);
            _holder.tvProgress.setVisibility(View.VISIBLE);
        } else {
            _holder.tvProgress.setVisibility(View.GONE);
        }

        // 播放本地视频
        _holder.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play taps go to the listener whatever the upload status or lock state is.
                if (mActionListener != null) {
                    mActionListener.doPlay(vo);
                }
            }
        });

        // 是否有锁
        if (vo.isLock()) {
            _holder.tvPrice.setText(vo.unlockPrice + POSTFIX_PRICE);
            _holder.tvPrice.setVisibility(View.VISIBLE);
            _holder.ivLock.setVisibility(View.VISIBLE);
        } else {
            _holder.tvPrice.setVisibility(View.GONE);
            _holder.ivLock.setVisibility(View.GONE);
        }
    }

    /**
     * Draws a video from the other user. The play icon appears only after the cover has loaded.
     * One listener l is shared by the image and the play icon: locked items go to doUnlock, and
     * unlocked ones go to doPlay along with a paid or free report. The lock icon always calls
     * doUnlock.
     */
    private void handleSenderVideo(final ChatMessageVO vo, RecyclerView.ViewHolder holder) {

        final SenderVideoViewHolder _holder = (SenderVideoViewHolder) holder;

        // 设置头像
        ImageViewUtils.displayAvatra80(vo.senderAvatarUrl, _holder.ivAvatar);
        _holder.ivAvatar.setOnClickListener(otherUserClickListener);

        _holder.ivPlay.setVisibility(View.GONE);
        ImageViewUtils.displayImg(vo.coverUrl, _holder.ivImg, new EmptyImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                adjustRelativeLayoutByLoadedImage(loadedImage, _holder.rlImgContainer);
                _holder.ivPlay.setVisibility(View.VISIBLE);
            }
        });

        // 点击之后，如果视频没有锁，则播放视频；如果有锁，则解锁
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (vo.isLock()) {
                    // 如果是锁住的，则是进行支付操作
                    if (mActionListener != null) {
                        mActionListener.doUnlock(vo, _holder);
                    }
                } else {
                    // 如果是未锁住的，则播放视频
                    if (mActionListener != null) {
                        mActionListener.doPlay(vo);

                        // The paid or free report is sent only when a listener exists, because it
                        // sits inside the null check around doPlay.
                        if (vo.isPaid()) {
                            ReportUtil.reportEvent(mContext, "chat_check_video_charge");
                        } else {
                            ReportUtil.reportEvent(mContext, "chat_check_video_free");
                        }
                    }
                }
                if (vo.randomMsg) {
                    ReportUtil.reportEvent(mContext, "randommessage_video_open");
                }
            }
        };
        _holder.ivImg.setOnClickListener(l);

        // 点击锁图标进行解锁
        _holder.ivLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击解锁
                if (mActionListener != null) {
                    mActionListener.doUnlock(vo, _holder);
                }
            }
        });

        // 点击图标，视频播放
        _holder.ivPlay.setOnClickListener(l);

        // 是否有锁
        if (vo.isLock()) {
            _holder.tvPrice.setText(vo.unlockPrice + POSTFIX_PRICE);
            _holder.tvPrice.setVisibility(View.VISIBLE);
            _holder.ivLock.setVisibility(View.VISIBLE);
        } else {
            _holder.tvPrice.setVisibility(View.GONE);
            _holder.ivLock.setVisibility(View.GONE);
        }

        // 设置文案
        if (StringUtils.isNotEmpty(vo.content)) {
            // Unlike the image row, this caption uses plain setText, so HTML in content is shown
            // as text.
            _holder.tvContent.setText(vo.content);
            _holder.tvContent.setVisibility(View.VISIBLE);
        } else {
            _holder.tvContent.setVisibility(View.GONE);
        }

        // 是否是随机消息
        if (vo.randomMsg) {
            _holder.ivRandom.setVisibility(View.VISIBLE);
        } else {
            _holder.ivRandom.setVisibility(View.GONE);
        }
    }

    /**
     * Draws a gift the other user sent. When resourceName is empty, tvContent and tvTips are not
     * touched. Otherwise resourceName Rose with resourceCount 3 shows Rose plus PREFIX_X plus 3,
     * and a count of 1 shows just Rose. The tips format takes resourceCount and resourceName, and
     * resourceDuration fills its last %d. Both numbers are integers, matching the %d conversions.
     */
    private void handleSenderGift(ChatMessageVO vo, RecyclerView.ViewHolder holder) {

        SenderGiftViewHolder _holder = (SenderGiftViewHolder) holder;

        // 设置头像
        ImageViewUtils.displayAvatra80(vo.senderAvatarUrl, _holder.ivAvatar);
        _holder.ivAvatar.setOnClickListener(otherUserClickListener);

        // 设置图片
        ImageViewUtils.displayImg(vo.resourceUrl, _holder.ivImg);

        if (StringUtils.isNotEmpty(vo.resourceName)) {
            // 设置内容展示
            String content = vo.resourceName;
            if (vo.resourceCount > 1) {
                content += (PREFIX_X + vo.resourceCount);
            }
            _holder.tvContent.setText(content);

            // 设置提示
            String tips = String.format("对方赠送你%d个%s，收益%d麻豆", vo.resourceCount, vo.resourceName, vo.resourceDuration);
            _holder.tvTips.setText(tips);
        }
    }

    /**
     * Mirrors handleSenderGift for a gift the local user sent, with its own tips format and no
     * avatar listener.
     */
    private void handleLocalGift(ChatMessageVO vo, RecyclerView.ViewHolder holder) {

        LocalGiftViewHolder _holder = (LocalGiftViewHolder) holder;

        // 设置头像
        ImageViewUtils.displayAvatra80(vo.senderAvatarUrl, _holder.ivAvatar);

        // 设置图片
        ImageViewUtils.displayImg(vo.resourceUrl, _holder.ivImg);

        if (StringUtils.isNotEmpty(vo.resourceName)) {
            // 设置内容展示
            String content = vo.resourceName;
            if (vo.resourceCount > 1) {
                content += (PREFIX_X + vo.resourceCount);
            }
            _holder.tvContent.setText(content);

            // 设置提示
            String tips = String.format("你赠送了%d个%s，共%d金币", vo.resourceCount, vo.resourceName, vo.resourceDuration);
            _holder.tvTips.setText(tips);
        }
    }

    /**
     * Draws a call record from the other user. resourceType 2 or 3 colours the title red, and any
     * other value colours it grey. A resourceUrl equal to voice selects the voice-call icon;
     * anything else, null included, selects the video-call icon. The tips line comes from
     * handleVideoChat.
     */
    private void handleSenderVideoChat(final ChatMessageVO vo, RecyclerView.ViewHolder holder) {

        final SenderVideoChatViewHolder _holder = (SenderVideoChatViewHolder) holder;

        ImageViewUtils.displayAvatra80(vo.senderAvatarUrl, _holder.ivAvatar);
        _holder.ivAvatar.setOnClickListener(otherUserClickListener);

        // 设置标题
        _holder.tvContent.setText(vo.content);
        if (vo.resourceType == 3) {
            _holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.text_red_light));
        } else if (vo.resourceType == 2) {
            _holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.text_red_light));
        } else {
            _holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.text_gray_light));
        }

        // 设置通话类型图标
        if ("voice".equals(vo.resourceUrl)) {
            _holder.ivMediaType.setImageResource(R.drawable.chat_pop_voicecall_left);
        } else {
            _holder.ivMediaType.setImageResource(R.drawable.chat_pop_videocall_left);
        }

        handleVideoChat(vo, _holder);
    }

    /**
     * Uses the same icon rule with the right-side drawables. The title colour is never changed for
     * local rows, so it keeps the layout's colour.
     */
    private void handleLocalVideoChat(final ChatMessageVO vo, RecyclerView.ViewHolder holder) {

        final LocalVideoChatViewHolder _holder = (LocalVideoChatViewHolder) holder;

        ImageViewUtils.displayAvatra80(vo.senderAvatarUrl, _holder.ivAvatar);

        // 设置标题
        _holder.tvContent.setText(vo.content);
        if ("voice".equals(vo.resourceUrl)) {
            _holder.ivMediaType.setImageResource(R.drawable.chat_pop_voicecall_right);
        } else {
            _holder.ivMediaType.setImageResource(R.drawable.chat_pop_videocall_right);
        }

        handleVideoChat(vo, _holder);
    }

    /**
     * Builds the tips line for both call rows from two reused fields: resourceDuration is the
     * amount and resourceCount is the direction code. The line shows only when the amount is
     * positive and the code is 2 (income string) or 1 (payout string); otherwise it is hidden. For
     * example, an amount of 50 with code 2 fills the income string with 50, which then passes
     * through Html.fromHtml, so that resource may contain markup.
     */
    private void handleVideoChat(final ChatMessageVO vo, TipsViewHolder _holder) {

        long incomePoint = vo.resourceDuration;
        int resourceType = vo.resourceCount;

        if (incomePoint > 0) {
            String tips = null;

            if (resourceType == 2) {
                tips = getString(R.string.private_chat_tips_total_income, incomePoint);
            } else if (resourceType == 1) {
                tips = getString(R.string.private_chat_tips_total_payout, incomePoint);
            }

            if (tips != null) {
                Spanned spanned = Html.fromHtml(tips);
                _holder.tvTips.setText(spanned);
                _holder.tvTips.setVisibility(View.VISIBLE);
            } else {
                _holder.tvTips.setVisibility(View.GONE);
            }
        } else {
            _holder.tvTips.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping the bubble toggles playback. Stopping releases the player, and the next play
     * creates a new one.
     */
    private void handleSenderAudio(final ChatMessageVO vo, RecyclerView.ViewHolder holder, int position) {

        // Each bind installs a new tap listener on tvContentWrap for this item's url, replacing
        // the one from any earlier item. isPlaying stays false while the player is still
        // preparing, so a tap in that window goes to startPlay again.
        final SenderAudioViewHolder _holder = (SenderAudioViewHolder) holder;

        // 设置头像
        ImageViewUtils.displayAvatra80(vo.senderAvatarUrl, _holder.ivAvatar);
        _holder.ivAvatar.setOnClickListener(otherUserClickListener);

        _holder.tvContent.setText(TimeUtils.formatDuration(vo.resourceDuration));
        _holder.tvContentWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_holder.isPlaying()) {
                    // 播放已开始，则需要停止播放
                    _holder.stopPlayBySelf();
                } else {
                    // 播放未开始，则需要开始播放
                    _holder.startPlay(vo.resourceUrl);
                }
            }
        });
    }

    /**
     * Uses the same tap toggling as the sender audio row, plus the status-driven progress label
     * and the doUpload call used by the local image and video rows. Its holder implements
     * ProgressViewHolder, so doUpload can update it.
     */
    private void handleLocalAudio(final ChatMessageVO vo, RecyclerView.ViewHolder holder, int position) {

        final LocalAudioViewHolder _holder = (LocalAudioViewHolder) holder;

        // 设置头像
        ImageViewUtils.displayAvatra80(vo.senderAvatarUrl, _holder.ivAvatar);

        _holder.tvContent.setText(TimeUtils.formatDuration(vo.resourceDuration));
        _holder.tvContentWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_holder.isPlaying()) {
                    // 播放已开始，则需要停止播放
                    _holder.stopPlayBySelf();
                } else {
                    // 播放未开始，则需要开始播放
                    _holder.startPlay(vo.resourceUrl);
                }
            }
        });

        if (vo.status == 0) {
            _holder.tvProgress.setVisibility(View.GONE);
        } else if (vo.status == 1) {
            // 正在上传资源
            _holder.tvProgress.setText(0 + POSTFIX_PERCENT);
            _holder.tvProgress.setVisibility(View.VISIBLE);
            if (mActionListener != null) {
                mActionListener.doUpload(vo, _holder);
            }
        } else if (vo.status == -1) {
            // 发送失败
            _holder.tvProgress.setText(TIPS_RESEND);
            _holder.tvProgress.setVisibility(View.VISIBLE);
        } else {
            _holder.tvProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Draws a chat invitation parsed from the JSON in vo.content. Empty content, a null parse
     * result, or a fromUid of zero or less returns right after the avatar is set, without touching
     * either container. With no voiceUrl, handleSenderChatInviteOld builds the topic layout. With
     * a voiceUrl, only the voice bubble shows, and tapping it calls doCallByChatInvite with a null
     * topic.
     */
    private void handleSenderChatInvite(final ChatMessageVO vo, RecyclerView.ViewHolder holder) {

        final SenderChatInviteViewHolder _holder = (SenderChatInviteViewHolder) holder;

        ImageViewUtils.displayAvatra80(vo.senderAvatarUrl, _holder.ivAvatar);
        _holder.ivAvatar.setOnClickListener(otherUserClickListener);

        if (StringUtils.isEmpty(vo.content)) {
            Logger.d2(LOG_TAG, "[handleSenderChatInvite] content is null!");
            return;
        }

        final ChatInviteMsg msg = ChatInviteMsg.fromJson(vo.content);
        if (msg == null || msg.fromUid <= 0) {
            Logger.d2(LOG_TAG, "[handleSenderChatInvite] msg is null or invalid!");
            return;
        }

        if (StringUtils.isEmpty(msg.voiceUrl)) {
            _holder.vgContainerAll.setVisibility(View.VISIBLE);
            _holder.vgContainerVoice.setVisibility(View.GONE);
            handleSenderChatInviteOld(vo, msg, _holder);
        } else {
            _holder.vgContainerAll.setVisibility(View.GONE);
            _holder.vgContainerVoice.setVisibility(View.VISIBLE);
            _holder.tvVoiceTime.setText(TimeUtils.formatDuration(msg.voiceDuration));

            _holder.vgContainerVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) {
                        mActionListener.doCallByChatInvite(null, msg);
                    }
                }
            });
        }
    }

    /**
     * Fills the topic-style invite. fromPay picks the sender_pay strings with callIncome;
     * otherwise it picks the local_pay strings with callPrice. A callMediaType of video picks the
     * video wording and icon, and any other value picks the voice ones. The container is emptied
     * first because the holder is reused. Then one tappable item is inflated per topic, and each
     * passes its own topic to doCallByChatInvite.
     */
    private void handleSenderChatInviteOld(final ChatMessageVO vo, final ChatInviteMsg msg, SenderChatInviteViewHolder _holder) {

        if (msg.fromPay) {
            String tips = null;
            if ("video".equals(msg.callMediaType)) {
                tips = getString(R.string.private_chat_chat_invite_video_sender_pay, msg.fromNickName);
            } else {
                tips = getString(R.string.private_chat_chat_invite_voice_sender_pay, msg.fromNickName);
            }
            _holder.tvContent.setText(tips);
            tips = getString(R.string.private_chat_chat_invite_tips_sender_pay, msg.callIncome);
            _holder.tvCallTips.setText(tips);
        } else {
            String tips = null;
            if ("video".equals(msg.callMediaType)) {
                tips = getString(R.string.private_chat_chat_invite_video_local_pay, msg.fromNickName);
            } else {
                tips = getString(R.string.private_chat_chat_invite_voice_local_pay, msg.fromNickName);
            }
            _holder.tvContent.setText(tips);
            tips = getString(R.string.private_chat_chat_invite_tips_local_pay, msg.callPrice);
            _holder.tvCallTips.setText(tips);
        }

        final boolean isVideo = "video".equals(msg.callMediaType);
        _holder.llTopicContainer.removeAllViews();
        // A null selTopics leaves the container empty after the removeAllViews above.
        if (msg.selTopics != null) {
            for (final String topic : msg.selTopics) {
                View topicItemView = mInflater.inflate(R.layout.view_private_chat_item_chat_invite_topic, _holder.llTopicContainer, false);
                TextView tvTopic = (TextView) topicItemView.findViewById(R.id.tv_topic);
                tvTopic.setText(topic);

                ImageView ivType = (ImageView) topicItemView.findViewById(R.id.iv_type);
                ivType.setImageResource(isVideo ? R.drawable.icon_chat_invite : R.drawable.icon_chat_invite_voice);
                topicItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mActionListener != null) {
                            mActionListener.doCallByChatInvite(topic, msg);
                        }
                    }
                });
                _holder.llTopicContainer.addView(topicItemView);
            }
        }
    }

    /**
     * Both texts use the same name taken from content through ensureNotEmpty. The content string
     * passes through Html.fromHtml, while the tips string is set as plain text.
     */
    private void handleSenderMp(final ChatMessageVO vo, RecyclerView.ViewHolder holder) {

        final SenderMpViewHolder _holder = (SenderMpViewHolder) holder;

        ImageViewUtils.displayAvatra80(vo.senderAvatarUrl, _holder.ivAvatar);
        _holder.ivAvatar.setOnClickListener(otherUserClickListener);

        final String name = StringUtils.ensureNotEmpty(vo.content);
        Spanned span = Html.fromHtml(mContext.getString(R.string.private_chat_mp_content_sender, name));
        _holder.tvContent.setText(span);

        String tips = mContext.getString(R.string.private_chat_mp_tips_sender, name);
        _holder.tvTips.setText(tips);
    }

    /**
     * Local counterpart of handleSenderMp, using the local string resources and no avatar
     * listener.
     */
    private void handleLocalMp(final ChatMessageVO vo, RecyclerView.ViewHolder holder) {

        final LocalMpViewHolder _holder = (LocalMpViewHolder) holder;

        ImageViewUtils.displayAvatra80(vo.senderAvatarUrl, _holder.ivAvatar);

        final String name = StringUtils.ensureNotEmpty(vo.content);
        Spanned span = Html.fromHtml(mContext.getString(R.string.private_chat_mp_content_local, name));
        _holder.tvContent.setText(span);

        String tips = mContext.getString(R.string.private_chat_mp_tips_local, name);
        _holder.tvTips.setText(tips);
    }

    /**
     * Draws a report card from the JSON in vo.content. The time text and click listener are
     * cleared first. As a result, empty content, or any exception while parsing or reading the
     * entity, leaves the card with no time and no tap action, and the exception is only printed.
     * Otherwise tapping opens the report page for relatedId.
     */
    private void handleSenderCpReport(final ChatMessageVO vo, RecyclerView.ViewHolder holder) {

        final SenderCpResultViewHolder _holder = (SenderCpResultViewHolder) holder;

        ImageViewUtils.displayAvatra80(vo.senderAvatarUrl, _holder.ivAvatar);
        _holder.ivAvatar.setOnClickListener(otherUserClickListener);

        _holder.tvTime.setText(null);
        _holder.vgCpResult.setOnClickListener(null);
        try {
            if (StringUtils.isNotEmpty(vo.content)) {
                CpReportExtInfoEntity cpEntity = JSON.parseObject(vo.content, CpReportExtInfoEntity.class);
                _holder.tvTime.setText(cpEntity.timeIntervalStr);

                // relatedId is held in a final long, so the click handler uses the value from this
                // bind.
                final long orderId = cpEntity.relatedId;
                _holder.vgCpResult.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.getInstance().gotoLiveCpReport(mContext, orderId);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // *****************************************
    // 系统消息或代码中插入新消息
    // *****************************************
    public void addChatMessage(ChatMessage chatMessage) {
        // The presenter inserts the message into this adapter's own data list, and then the whole
        // list is redrawn with notifyDataSetChanged.
        PrivateChatPresenter.addToChatMessageList(getDataList(), chatMessage, localAccount, otherUser);
        notifyDataSetChanged();
    }

    /**
     * Merges a batch of stored messages and rebuilds the top time marker. The reused marker is
     * first taken off index 0. After the join, if the new first item is not a separator (type 1),
     * the marker takes that item's relative time and goes back to index 0. For example, a first
     * item of type 3 created at time T gets the marker in front showing T's relative time. If the
     * join already put a separator first, no marker is added, and an empty list gets none.
     */
    public void appendChatMessageList(List<ChatMessage> chatMessageList) {

        // 1、 取数据
        List<ChatMessageVO> dataList = getDataList();

        // 2、 删除旧的顶部时间标识
        if (dataList.size() > 0) {
            ChatMessageVO topItem = dataList.get(0);
            // This is an identity test, not equals, so only the adapter's own marker instance is
            // removed and separators made by the presenter stay.
            if (topItem == topTimeSeparator) {
                dataList.remove(0);
            }
        }

        // 3、 合并新消息列表
        PrivateChatPresenter.joinChatMessageList(dataList, chatMessageList, localAccount, otherUser);

        // 4、 添加最新的顶部时间标识
        if (dataList.size() > 0) {
            ChatMessageVO topItem = dataList.get(0);
            // 若顶部不是时间分隔符
            if (topItem.type != 1) {
                long createTime = topItem.createTime;
                String time = PrivateChatPresenter.getRelativiTime(createTime);
                // The single marker object is edited in place, so the new text reaches whichever
                // row shows it after the refresh below.
                topTimeSeparator.timeSeparatorContent = time;

                dataList.add(0, topTimeSeparator);
            }
        }

        // 5、 刷新UI
        notifyDataSetChanged();
    }

    /**
     * 图片加载完成后调用，目前不调整图片容器的大小
     */
    final void adjustRelativeLayoutByLoadedImage(Bitmap bmp, RelativeLayout rlImgContainer) {
    }

    /**
     * No-op ImageLoadingListener, so callers override only onLoadingComplete. Started, failed and
     * cancelled loads do nothing, which means after a failed cover load the play icon in video
     * rows stays hidden.
     */
    class EmptyImageLoadingListener implements ImageLoadingListener {

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    }

    // *****************************************
    // 核心UI组件（循环展示）
    // *****************************************

    /**
     * sender的文本类型的viewholder
     */
    public class SenderTextViewHolder extends RecyclerView.ViewHolder {
        CircularWebImageView ivAvatar;
        HtmlTextView tvContent;

        public SenderTextViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            tvContent = (HtmlTextView) itemView.findViewById(R.id.tv_content);

            // 复制内容到剪切板里
            tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Copies what tvContent.getText returns, not vo.content, under a fixed label,
                    // and shows a toast. Returning false leaves the long click unconsumed, so
                    // other long-click handling still runs.
                    ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", tvContent.getText()));
                    ToastUtils.showToast("已复制到剪贴板");
                    return false;
                }
            });
        }
    }

    /**
     * local的文本类型的viewholder
     */
    public class LocalTextViewHolder extends RecyclerView.ViewHolder {
        HtmlTextView tvContent;
        CircularWebImageView ivAvatar;

        public LocalTextViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            tvContent = (HtmlTextView) itemView.findViewById(R.id.tv_content);

            // 复制内容到剪切板里
            tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Same copy-and-toast behaviour as the sender text row.
                    ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", tvContent.getText()));
                    ToastUtils.showToast("已复制到剪贴板");
                    return false;
                }
            });
        }
    }

    /**
     * sender的图片类型的viewholder
     */
    public class SenderImgViewHolder extends RecyclerView.ViewHolder {
        CircularWebImageView ivAvatar;
        ImageView ivImg;
        ImageView ivRandom;
        HtmlTextView tvContent;
        ImageView ivLock;
        TextView tvPrice;
        RelativeLayout rlImgContainer;

        public SenderImgViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            ivLock = (ImageView) itemView.findViewById(R.id.iv_lock);
            ivRandom = (ImageView) itemView.findViewById(R.id.iv_random);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvContent = (HtmlTextView) itemView.findViewById(R.id.tv_content);
            rlImgContainer = (RelativeLayout) itemView.findViewById(R.id.rl_img_container);
        }

        /**
         * Reloads the image from the given url and hides the lock and price at once, without
         * changing vo. A later rebind still reads vo.isLock() and vo.resourceUrl.
         */
        public void refreshByUnlock(String url) {
            ImageViewUtils.displayImg(url, ivImg, new EmptyImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    adjustRelativeLayoutByLoadedImage(loadedImage, rlImgContainer);
                }
            });
            ivLock.setVisibility(View.GONE);
            tvPrice.setVisibility(View.GONE);
        }
    }

    /**
     * local的图片类型的viewholder
     */
    public class LocalImgViewHolder extends RecyclerView.ViewHolder implements ProgressViewHolder {
        CircularWebImageView ivAvatar;
        ImageView ivImg;
        ImageView ivLock;
        TextView tvPrice;
        TextView tvProgress;
        RelativeLayout rlImgContainer;

        public LocalImgViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            ivLock = (ImageView) itemView.findViewById(R.id.iv_lock);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvProgress = (TextView) itemView.findViewById(R.id.tv_progress);
            rlImgContainer = (RelativeLayout) itemView.findViewById(R.id.rl_img_container);
        }

        /**
         * Receives an upload percentage; for example, 42 shows 42 followed by POSTFIX_PERCENT.
         */
        @Override
        public void setProgress(int progress) {
            tvProgress.setText(progress + POSTFIX_PERCENT);
        }

        /**
         * Only hides the progress label. The file argument is not read, and the image is not
         * reloaded.
         */
        @Override
        public void refreshAfterDone(MediaFile file) {
            tvProgress.setVisibility(View.GONE);
        }
    }

    /**
     * 网络视频
     */
    public class SenderVideoViewHolder extends RecyclerView.ViewHolder {
        CircularWebImageView ivAvatar;
        ImageView ivImg;
        ImageView ivLock;
        ImageView ivRandom;
        TextView tvPrice;
        ImageView ivPlay;
        TextView tvContent;
        RelativeLayout rlImgContainer;

        public SenderVideoViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            ivLock = (ImageView) itemView.findViewById(R.id.iv_lock);
            ivRandom = (ImageView) itemView.findViewById(R.id.iv_random);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            ivPlay = (ImageView) itemView.findViewById(R.id.iv_play);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            rlImgContainer = (RelativeLayout) itemView.findViewById(R.id.rl_img_container);
        }

        /**
         * Hides play until the new image has loaded, as the bind does, then drops the lock and
         * price immediately.
         */
        public void refreshByUnlock(String url) {
            ivPlay.setVisibility(View.GONE);
            ImageViewUtils.displayImg(url, ivImg, new EmptyImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    adjustRelativeLayoutByLoadedImage(loadedImage, rlImgContainer);
                    ivPlay.setVisibility(View.VISIBLE);
                }
            });
            ivLock.setVisibility(View.GONE);
            tvPrice.setVisibility(View.GONE);
        }
    }

    /**
     * 本地视频
     */
    public class LocalVideoViewHolder extends RecyclerView.ViewHolder implements ProgressViewHolder {
        CircularWebImageView ivAvatar;
        ImageView ivImg;
        ImageView ivLock;
        TextView tvPrice;
        ImageView ivPlay;
        TextView tvProgress;
        RelativeLayout rlImgContainer;

        public LocalVideoViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            ivLock = (ImageView) itemView.findViewById(R.id.iv_lock);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            ivPlay = (ImageView) itemView.findViewById(R.id.iv_play);
            tvProgress = (TextView) itemView.findViewById(R.id.tv_progress);
            rlImgContainer = (RelativeLayout) itemView.findViewById(R.id.rl_img_container);
        }

        @Override
        public void setProgress(int progress) {
            tvProgress.setText(progress + POSTFIX_PERCENT);
        }

        /**
         * Besides hiding progress, this shows the play icon that handleLocalVideo hid while the
         * upload ran.
         */
        @Override
        public void refreshAfterDone(MediaFile file) {
            tvProgress.setVisibility(View.GONE);
            ivPlay.setVisibility(View.VISIBLE);
        }
    }

    public class SenderGiftViewHolder extends RecyclerView.ViewHolder {

        CircularWebImageView ivAvatar;
        ImageView ivImg;
        TextView tvContent;
        TextView tvTips;

        public SenderGiftViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvTips = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }

    public class LocalGiftViewHolder extends RecyclerView.ViewHolder {

        CircularWebImageView ivAvatar;
        ImageView ivImg;
        TextView tvContent;
        TextView tvTips;

        public LocalGiftViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvTips = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }

    /**
     * Shared base for both call-record holders, so handleVideoChat can fill tvTips for either side
     * through one parameter type.
     */
    private class TipsViewHolder extends RecyclerView.ViewHolder {

        TextView tvTips;

        public TipsViewHolder(View itemView) {
            super(itemView);
            tvTips = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }

    public class SenderVideoChatViewHolder extends TipsViewHolder {

        CircularWebImageView ivAvatar;
        TextView tvContent;
        ImageView ivMediaType;

        public SenderVideoChatViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            ivMediaType = (ImageView) itemView.findViewById(R.id.iv_media_type);
        }
    }

    public class LocalVideoChatViewHolder extends TipsViewHolder {

        CircularWebImageView ivAvatar;
        TextView tvContent;
        ImageView ivMediaType;

        public LocalVideoChatViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            ivMediaType = (ImageView) itemView.findViewById(R.id.iv_media_type);
        }
    }

    public class SystemTipsViewHolder extends RecyclerView.ViewHolder {

        TextView tvTips;

        public SystemTipsViewHolder(View itemView) {
            super(itemView);
            tvTips = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }

    /**
     * 语音ViewHolder
     */
    public class AudioViewHolder extends RecyclerView.ViewHolder {
        /**
         * Audio message row. Playback runs through a lazily created MediaPlayer: startPlay
         * prepares it asynchronously, onPrepared starts sound and animation, and stopPlayBySelf
         * and stopPlayByOther release it.
         */
        MediaPlayer mediaPlayer;
        ImageView imageViewAudio;
        /**
         * Fetched once through getAnimAudio on the first startPlay and kept for the holder's life,
         * which fixes whether the left or the right drawable is used. Both stop methods call
         * stopPlayUI, which reads it, so they rely on startPlay having set it.
         */
        AnimationDrawable animAudio;

        /**
         * 开始播放的时候动画开始
         */
        private MediaPlayer.OnPreparedListener mediaPlayerPreparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Sound and animation begin together only when async preparation finishes, so the
                // icon stays still while the source loads.
                animAudio.start();
                mp.start();
            }
        };
        /**
         * 播放完成结束动画
         */
        private MediaPlayer.OnCompletionListener mediaPlayerCompleteListener = new MediaPlayer.OnCompletionListener() {
            // Completion goes through stopPlayBySelf, which releases the player, so the next tap
            // creates a new one.
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 播放完毕
                stopPlayBySelf();
            }
        };

        /**
         * Only the animation image is looked up here; each subclass finds its own avatar, text and
         * wrap views.
         */
        public AudioViewHolder(View itemView) {
            super(itemView);
            imageViewAudio = (ImageView) itemView.findViewById(R.id.tv_audio_image);
        }

        /**
         * Reports false when no player exists, and also while a player is still preparing.
         */
        public boolean isPlaying() {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        }

        /**
         * 子类复写
         */
        public AnimationDrawable getAnimAudio() {
            // 默认为左边（sender）
            imageViewAudio.setBackgroundResource(R.drawable.audio_play_left);
            // Sets the left-side drawable as the background and casts it back, so the resource
            // must be an animation-list. LocalAudioViewHolder overrides this with the right-side
            // drawable.
            AnimationDrawable anim_audio = (AnimationDrawable) imageViewAudio.getBackground();
            return anim_audio;
        }

        /**
         * 开始播放，本方法仅在用户点击播放时触发
         */
        public void startPlay(String url) {
            // Both the given url and its cached local path must be non-empty; otherwise playback
            // is abandoned with a log line before any shared state changes.
            if (StringUtils.isEmpty(url)) {
                Logger.d2(LOG_TAG, "unable to play audio because url is empty!");
                return;
            }

            // 优先播放本地缓存文件
            String localUrl = Storage.getLocalCatchFilePathForMp3File(url);
            if (StringUtils.isEmpty(localUrl)) {
                Logger.d2(LOG_TAG, "unable to play audio because target url(local) is empty!");
                return;
            }

            Logger.d2(LOG_TAG, "start to play audio, target url=" + localUrl);

            // 停止上一个播放
            if (mCurrentPlayingAudioHolder != null && mCurrentPlayingAudioHolder != this) {
                // Compared by reference: a different holder is stopped and released, while this
                // same holder calling again is not stopped here.
                mCurrentPlayingAudioHolder.stopPlayByOther();
            }
            // Recorded before preparation succeeds, so checkAndStopPlayAudio sees this holder even
            // if both data sources later fail.
            mCurrentPlayingAudioHolder = this;

            if (animAudio == null) {
                // The animation is resolved once per holder and reused on every later play.
                animAudio = getAnimAudio();
            }

            // The player is created lazily, and again after a stop has set it to null.
            // Listeners are attached only at creation.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(mediaPlayerCompleteListener);
                mediaPlayer.setOnPreparedListener(mediaPlayerPreparedListener);
            }

            try {
                // setDataSource is only valid on an idle MediaPlayer. A new player is idle, and
                // stopPlayBySelf (also run on completion) sets it to null so a new one is built. If the
                // cached local path throws, the original url is tried once; a second failure is
                // only logged and nothing plays.
                try {
                    // 如果异常，则尝试播放原始音频文件
                    mediaPlayer.setDataSource(localUrl);
                    mediaPlayer.prepareAsync();
                } catch (Exception ex) {
                    Logger.d2(LOG_TAG, "exception while start to play audio, e=" + ex.getMessage() + ", try to play original url=" + url);
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                    } catch (Exception ex1) {
                        Logger.d2(LOG_TAG, "exception while start to play audio (original url), ex=" + ex1.getMessage());
                    }
                }
            } finally {
            }
        }

        /**
         * 被别人停止播放
         */
        public void stopPlayByOther() {
            // Same body as stopPlayBySelf; the two names only tell the callers apart. Releasing
            // and nulling the player means the next startPlay builds a fresh one with both
            // listeners attached.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            stopPlayUI();
        }

        /**
         * 停止播放
         */
        public void stopPlayBySelf() {
            // release frees the player, and it is set to null so that the next startPlay builds a
            // new one.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            stopPlayUI();
        }

        private void stopPlayUI() {
            // Moves to frame index 2 before stopping, so the icon rests on that frame rather than
            // on whichever frame was showing.
            animAudio.selectDrawable(2);
            animAudio.stop();
        }
    }

    /**
     * Keeps the base left-side animation. tvContentWrap is the tap target wired in
     * handleSenderAudio.
     */
    public class SenderAudioViewHolder extends AudioViewHolder {
        CircularWebImageView ivAvatar;
        TextView tvContent;
        ViewGroup tvContentWrap;

        public SenderAudioViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvContentWrap = (ViewGroup) itemView.findViewById(R.id.tv_content_wrap);
        }
    }

    /**
     * Right-side audio row that also accepts upload progress through ProgressViewHolder.
     */
    public class LocalAudioViewHolder extends AudioViewHolder implements ProgressViewHolder {
        CircularWebImageView ivAvatar;
        TextView tvContent;
        TextView tvProgress;
        ViewGroup tvContentWrap;

        public LocalAudioViewHolder(View itemView) {
            super(itemView);

            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvProgress = (TextView) itemView.findViewById(R.id.tv_progress);
            tvContentWrap = (ViewGroup) itemView.findViewById(R.id.tv_content_wrap);
        }

        @Override
        public AnimationDrawable getAnimAudio() {
            imageViewAudio.setBackgroundResource(R.drawable.audio_play_right);
            AnimationDrawable anim_audio = (AnimationDrawable) imageViewAudio.getBackground();
            return anim_audio;
        }

        @Override
        public void setProgress(int progress) {
            tvProgress.setText(progress + POSTFIX_PERCENT);
        }

        @Override
        public void refreshAfterDone(MediaFile file) {
            // Hides the progress label and leaves playback state untouched.
            tvProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Holds two alternative layouts in one row: vgContainerAll for topic invites and
     * vgContainerVoice for voice invites. For a valid message, handleSenderChatInvite makes
     * exactly one of them visible.
     */
    public class SenderChatInviteViewHolder extends RecyclerView.ViewHolder {

        CircularWebImageView ivAvatar;
        ViewGroup vgContainerAll;

        TextView tvContent;
        LinearLayout llTopicContainer;
        TextView tvCallTips;

        ViewGroup vgContainerVoice;
        TextView tvVoiceTime;

        public SenderChatInviteViewHolder(View itemView) {
            super(itemView);
            vgContainerAll = (ViewGroup) itemView.findViewById(R.id.vg_container_all);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            llTopicContainer = (LinearLayout) itemView.findViewById(R.id.ll_topic_container);
            tvCallTips = (TextView) itemView.findViewById(R.id.tv_call_tips);

            vgContainerVoice = (ViewGroup) itemView.findViewById(R.id.vg_container_voice);
            tvVoiceTime = (TextView) itemView.findViewById(R.id.tv_voice_time);
        }
    }

    public class SenderMpViewHolder extends RecyclerView.ViewHolder {

        CircularWebImageView ivAvatar;
        ImageView ivImg;
        TextView tvContent;
        TextView tvTips;

        public SenderMpViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvTips = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }

    public class LocalMpViewHolder extends RecyclerView.ViewHolder {

        CircularWebImageView ivAvatar;
        ImageView ivImg;
        TextView tvContent;
        TextView tvTips;

        public LocalMpViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvTips = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }

    /**
     * tvTime and the vgCpResult click are both reset at the start of every handleSenderCpReport
     * bind.
     */
    public class SenderCpResultViewHolder extends RecyclerView.ViewHolder {

        CircularWebImageView ivAvatar;
        ViewGroup vgCpResult;
        TextView tvTime;

        public SenderCpResultViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            vgCpResult = (ViewGroup) itemView.findViewById(R.id.vg_cp_result);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * 分隔符ViewHolder
     */
    public class SeparatorViewHolder extends RecyclerView.ViewHolder {
        TextView tvTips;

        public SeparatorViewHolder(View itemView) {
            super(itemView);
            tvTips = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }

    /**
     * 简易进度ViewHolder
     */
    public interface ProgressViewHolder {
        /**
         * Implemented by the local image, video and audio holders. doUpload receives the holder as
         * this type, so progress and completion reach the row through these two methods.
         */
        void setProgress(int progress);

        void refreshAfterDone(MediaFile file);
    }

    /**
     * Hands off work the adapter does not do itself. doUpload is called on binds of local rows
     * with status 1, and its return value is not used. doUnlock gets the row's holder, which for
     * image and video rows offers refreshByUnlock. doPlay comes from video rows, and
     * doCallByChatInvite gets a topic from a topic item or null from the voice bubble.
     */
    public interface ActionListener {

        /**
         * 上传资源
         */
        boolean doUpload(ChatMessageVO vo, ProgressViewHolder viewHolder);

        /**
         * 解锁
         */
        void doUnlock(ChatMessageVO vo, RecyclerView.ViewHolder viewHolder);

        /**
         * 播放
         */
        void doPlay(ChatMessageVO vo);

        /**
         * 按聊天邀请发起通话
         */
        void doCallByChatInvite(String topic, ChatInviteMsg msg);
    }

}
