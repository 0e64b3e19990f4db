/*
 * Binds a list of posts into rows of two layouts: view types 1 and 2 use an image row and type 3
 * uses a voice row. convert fills the shared header, counters and mission block, then hands off to
 * the image or audio helper. Each bind re-creates the click listeners around the current post, so
 * a recycled row acts on the newest post bound to it. Voice rows play through their own
 * MediaPlayer. The adapter-level mCurrentPlayingAudioHolder limits playback to one row: starting a
 * row stops the previous one, and rebinding a playing row to another post stops it.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.controller.Storage;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.PrivateChatPresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.ui.view.custom.HtmlTextView;
import com.landevex.app.util.DeviceUtils;
import com.landevex.app.util.TimeUtils;
import com.landevex.app.util.image.ImageViewUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveVoicePostListAdapter extends BaseMultiItemQuickAdapter<PostEntity, LiveVoicePostListAdapter.InternalBaseViewHolder> {
    private static final String LOG_TAG = "[LiveVoicePostListAdapter]";
    /**
     * Shared by every adapter instance and computed by the first constructor to run, as four
     * thirds of the screen width; a 1080 pixel wide screen gives 1440.
     */
    private static int IMAGE_HEIGHT_MAX;
    private Context mContext;
    private ActionListener mActionListener;

    /**
     * Post IDs of every post bound so far, in first-bind order; convert skips IDs already present,
     * so each ID appears once, and each lookup scans the list linearly.
     */
    public List<Long> showedPostList;

    private boolean isFreeForAngel = false;

    /**
     * The voice row that last started playback, read and written by all AudioViewHolder instances
     * because they are inner classes of this adapter; null until a start, and cleared again by a
     * rebind to another post or by a failed start.
     */
    private AudioViewHolder mCurrentPlayingAudioHolder;

    /**
     * One rotation animation, loaded in the constructor and started on the loading spinner of
     * whichever row is preparing audio.
     */
    private Animation animRotate = null;

    public LiveVoicePostListAdapter(Context context, List<PostEntity> data) {
        super(data);
        mContext = context;
        showedPostList = new ArrayList<>();

        // Types 2 and 1 share one image layout; onCreateDefViewHolder repeats this mapping to pick
        // the holder class, so both places must change together.
        addItemType(2, R.layout.layout_user_page_post_list_item_image_for_dark_bg);
        addItemType(1, R.layout.layout_user_page_post_list_item_image_for_dark_bg);
        addItemType(3, R.layout.layout_user_page_post_list_item_voice_for_dark_bg);

        animRotate = AnimationUtils.loadAnimation(mContext, R.anim.round_rotate);
        if (IMAGE_HEIGHT_MAX <= 0) {
            IMAGE_HEIGHT_MAX = DeviceUtils.getScreenSize(mContext).x * 4 / 3;
        }
    }

    @Override
    protected InternalBaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Picks the holder subclass by view type so that convert can branch on instanceof; any
        // other type falls back to the base class's default creation.
        if (viewType == 2 || viewType == 1) {
            View itemView = getItemView(R.layout.layout_user_page_post_list_item_image_for_dark_bg, parent);
            return new ImageViewHolder(itemView);
        } else if (viewType == 3) {
            View itemView = getItemView(R.layout.layout_user_page_post_list_item_voice_for_dark_bg, parent);
            return new AudioViewHolder(itemView);
        } else {
            return super.onCreateDefViewHolder(parent, viewType);
        }
    }

    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    /**
     * Read on every bind of a type 2 image row, so a change applies only to rows bound afterwards.
     */
    private boolean allowShowImage = false;

    public void enableShowImage(boolean enable) {
        allowShowImage = enable;
    }

    @Override
    protected void convert(InternalBaseViewHolder holder, PostEntity post) {
        // common view
        holder.ivAvatar.setAvatarUrl(post.avatarUrl, R.drawable.default_avatar);
        holder.tvNickname.setText(post.nickName);

        // Avatar and nickname share one listener that opens the poster's user page.
        View.OnClickListener onClickAvatarListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().gotoUserPage(mContext, post.uid, post.avatarUrl, post.nickName);
            }
        };
        holder.ivAvatar.setOnClickListener(onClickAvatarListener);
        holder.tvNickname.setOnClickListener(onClickAvatarListener);

        holder.tvTime.setText(PrivateChatPresenter.getRelativiTime(post.createTime));

        // Content is rendered as HTML when present and hidden otherwise; both branches set the
        // visibility because rows are reused.
        if (StringUtils.isNotEmpty(post.content)) {
            holder.tvContent.setTextHtml(post.content);
            holder.tvContent.setVisibility(View.VISIBLE);
        } else {
            holder.tvContent.setVisibility(View.GONE);
        }

        // Type-specific parts are filled here; a holder of neither subclass goes straight on to
        // the counters.
        if (holder instanceof ImageViewHolder) {
            handleImageViewHolder((ImageViewHolder)holder, post);
        }
        else if (holder instanceof AudioViewHolder) {
            handleAudioViewHolder((AudioViewHolder)holder, post);
        }

        if (post.hasLiked) {
            holder.ivLike.setImageResource(R.drawable.icon_liked_dark);
        } else {
            holder.ivLike.setImageResource(R.drawable.icon_unlike_dark);
        }
        holder.tvLikeCount.setText(String.valueOf(post.likedCount));
        holder.tvGiftCount.setText(String.valueOf(post.giftCount));
        holder.tvCommentCount.setText(String.valueOf(post.cmtCount));
        holder.tvShowedCount.setText(String.valueOf(post.showedCount));

        // Toggles the like locally before notifying the listener, which receives only the post ID.
        // The PostEntity is changed in place, so a later rebind shows the new state. For example,
        // likedCount 5 and not liked becomes 6 and liked, and a second tap returns it to 5.
        holder.vgLikeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (post.hasLiked) {
                    post.hasLiked = false;
                    post.likedCount--;
                    holder.tvLikeCount.setText(String.valueOf(post.likedCount));
                    holder.ivLike.setImageResource(R.drawable.icon_unlike_dark);
                } else {
                    post.hasLiked = true;
                    post.likedCount++;
                    holder.tvLikeCount.setText(String.valueOf(post.likedCount));
                    holder.ivLike.setImageResource(R.drawable.icon_liked_dark);
                }
                if (mActionListener != null) {
                    mActionListener.onClickLike(post.postId);
                }
                ReportUtil.reportEvent(mContext, "post_like");
            }
        });

        View.OnClickListener onClickCommentItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActionListener != null) {
                    mActionListener.doComment(post);
                }
                ReportUtil.reportEvent(mContext, "post_comment");
            }
        };
        // Tapping anywhere on the row, or on the comment container, opens commenting for this
        // post.
        holder.itemView.setOnClickListener(onClickCommentItemListener);
        holder.vgCommentContainer.setOnClickListener(onClickCommentItemListener);

        if (!showedPostList.contains(post.postId)) {
            showedPostList.add(post.postId);
        }

        // set mission info
        holder.setVisible(R.id.ll_mission, post.relatedMission != null);
        // The mission block's visibility is set on every bind, so a reused row drops a previous
        // post's mission. The join count shows relatedMission.postCount, and the whole block opens
        // the mission detail.
        if (post.relatedMission != null) {
            holder.setText(R.id.tv_mission_title, post.relatedMission.title)
                    .setText(R.id.tv_mission_join_count, String.format("%d人参与", post.relatedMission.postCount))
                    .setBackgroundRes(R.id.ll_mission_content, R.drawable.shape_post_list_mission_info_for_dark_bg);
            holder.getView(R.id.ll_mission).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.getInstance().gotoMissionDetail(mContext, post.relatedMission.id, post.relatedMission.uid);
                }
            });
        }
    }

    private void handleImageViewHolder(ImageViewHolder holder, final PostEntity post) {
        // Caps the image height at IMAGE_HEIGHT_MAX, which is four thirds of the screen width.
        holder.ivImg.setMaxHeight(IMAGE_HEIGHT_MAX);

        // Type 1 loads coverUrl with a query asking for a resized copy fitting 300 by 300, and
        // shows the play icon. Type 2 loads resourceUrl as is and offers the show-image button
        // only when allowShowImage is set. Any other type hides the image, the play icon and the
        // button.
        if (post.type == 1) {
            ImageViewUtils.displayImg(post.coverUrl, "?x-oss-process=image/resize,m_mfit,h_300,w_300", holder.ivImg);
            holder.ivPlay.setVisibility(View.VISIBLE);
            holder.tvShowImage.setVisibility(View.GONE);
        } else if (post.type == 2) {
            ImageViewUtils.displayImg(post.resourceUrl, holder.ivImg);
            holder.ivPlay.setVisibility(View.GONE);

            // show image btn
            if (allowShowImage) {
                holder.tvShowImage.setVisibility(View.VISIBLE);
                holder.tvShowImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mActionListener != null) {
                            mActionListener.doShowImage(post);
                        }
                    }
                });
            } else {
                holder.tvShowImage.setVisibility(View.GONE);
            }
        } else {
            holder.ivImg.setVisibility(View.GONE);
            holder.ivPlay.setVisibility(View.GONE);
            holder.tvShowImage.setVisibility(View.GONE);
        }

        // A positive price shows the lock and a price label, which reads as free when
        // isFreeForAngel is set and as the formatted price otherwise; a price of zero or less
        // hides both.
        if (post.price > 0) {
            if (isFreeForAngel) {
                holder.tvPrice.setText(R.string.user_page_tips_free_for_angel);
            }
            else {
                holder.tvPrice.setText(mContext.getString(R.string.user_page_post_price, post.price));
            }
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.ivLock.setVisibility(View.VISIBLE);
        } else {
            holder.ivLock.setVisibility(View.GONE);
            holder.tvPrice.setVisibility(View.GONE);
        }

        // The image listener is set for every post type, including types whose image was hidden
        // above.
        holder.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActionListener != null) {
                    mActionListener.onClickImage(post);
                }
            }
        });
    }

    private void handleAudioViewHolder(final AudioViewHolder holder, final PostEntity post) {
        // A reused voice row that is the current player and is now bound to a different post
        // releases its player and clears the shared reference. Rebinding the same PostEntity
        // object, as on an item refresh, leaves playback running. The comparison is by identity,
        // so an equal but distinct PostEntity counts as a different post.
        if (mCurrentPlayingAudioHolder == holder && holder.boundPost != post) {
            holder.stopPlayByOther();
            mCurrentPlayingAudioHolder = null;
        }
        // Stored before the checks below so that the next bind can compare against it.
        holder.boundPost = post;
        // Without a resource URL the whole audio area is hidden, so it can't be tapped.
        if (StringUtils.isEmpty(post.resourceUrl)) {
            holder.vgAudioContainer.setVisibility(View.GONE);
        }
        else {
            // set voice length
            holder.vgAudioContainer.setVisibility(View.VISIBLE);
            // A duration of zero or less clears the label, so a reused row doesn't keep the
            // previous clip's length.
            if (post.resourceDuration > 0) {
                holder.tvAudioLength.setText(TimeUtils.formatDuration(post.resourceDuration));
            } else {
                holder.tvAudioLength.setText("");
            }

            holder.vgAudioContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The container toggles playback. A row that is playing stops and keeps its
                    // player for reuse; otherwise it starts the clip and reports a click event.
                    if (holder.isPlaying()) { // stop play
                        holder.stopPlayBySelf();
                    } else {
                        holder.startPlay(post.resourceUrl);
                        ReportUtil.reportEventAndSrc(mContext, "post_content_click", "voice");
                    }
                }
            });
        }
    }

    /**
     * Looks up the views shared by both layouts once, at creation; convert fills them on each
     * bind.
     */
    public class InternalBaseViewHolder extends BaseViewHolder {

        CircularWebImageView ivAvatar;
        TextView tvNickname;
        TextView tvTime;

        // post content
        HtmlTextView tvContent;

        // post operate
        ViewGroup vgLikeContainer;
        ImageView ivLike;
        TextView tvLikeCount;

        ViewGroup vgGiftContainer;
        ImageView ivGift;
        TextView tvGiftCount;

        ViewGroup vgCommentContainer;
        ImageView ivComment;
        TextView tvCommentCount;

        TextView tvShowedCount;

        public InternalBaseViewHolder(View view) {
            super(view);
            ivAvatar = (CircularWebImageView) view.findViewById(R.id.iv_avatar);
            tvNickname = (TextView) view.findViewById(R.id.tv_nickname);
            tvTime = (TextView) view.findViewById(R.id.tv_time);

            // post content
            tvContent = (HtmlTextView) view.findViewById(R.id.tv_content);

            // post operate
            vgLikeContainer = (ViewGroup) view.findViewById(R.id.vg_like_container);
            ivLike = (ImageView) view.findViewById(R.id.iv_like);
            tvLikeCount = (TextView) view.findViewById(R.id.tv_like_count);

            vgGiftContainer = (ViewGroup) view.findViewById(R.id.vg_gift_container);
            ivGift = (ImageView) view.findViewById(R.id.iv_gift);
            tvGiftCount = (TextView) view.findViewById(R.id.tv_gift_count);

            vgCommentContainer = (ViewGroup) view.findViewById(R.id.vg_comment_container);
            ivComment = (ImageView) view.findViewById(R.id.iv_comment);
            tvCommentCount = (TextView) view.findViewById(R.id.tv_comment_count);

            tvShowedCount = (TextView) view.findViewById(R.id.tv_showed_count);
        }
    }

    /**
     * Adds the image, price, lock, play icon and show-image button, which exist only in the image
     * layout.
     */
    public class ImageViewHolder extends InternalBaseViewHolder {

        // img part
        ImageView ivImg;
        TextView tvPrice;
        ImageView ivLock;
        ImageView ivPlay;
        TextView tvShowImage;

        public ImageViewHolder(View view) {
            super(view);
            ivImg = (ImageView) view.findViewById(R.id.iv_img);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            ivLock = (ImageView) view.findViewById(R.id.iv_lock);
            ivPlay = (ImageView) view.findViewById(R.id.iv_play);
            tvShowImage = (TextView) view.findViewById(R.id.tv_show_image);
        }
    }

    /**
     * Adds the voice area and per-row playback state: the bound post, a lazily created
     * MediaPlayer, the play icon's frame animation and the loading spinner.
     */
    public class AudioViewHolder extends InternalBaseViewHolder {

        // voice part
        ViewGroup vgAudioContainer;
        ImageView ivAudioPlay;
        TextView tvAudioLength;

        // post this row is bound to
        PostEntity boundPost;

        // play audio
        MediaPlayer mediaPlayer;
        AnimationDrawable animAudio;

        ImageView ivLoading;

        public AudioViewHolder(View view) {
            super(view);
            vgAudioContainer = (ViewGroup) view.findViewById(R.id.vg_audio_container);
            ivAudioPlay = (ImageView) view.findViewById(R.id.iv_audio_play);
            tvAudioLength = (TextView) view.findViewById(R.id.tv_audio_length);
            ivLoading = (ImageView) view.findViewById(R.id.iv_loading);
        }

        /**
         * True only when a player exists and reports active playback, so a row that is still
         * preparing reads as not playing.
         */
        public boolean isPlaying() {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        }

        public void startPlay(String url) {
            if (StringUtils.isEmpty(url)) {
                Logger.d2(LOG_TAG, "unable to play audio because url is empty!");
                return;
            }

            // Tries the path that Storage returns for the URL first. It falls back to the URL
            // itself if setting that source or starting preparation throws.
            String targetUrl = Storage.getLocalCatchFilePathForMp3File(url);
            if (StringUtils.isEmpty(targetUrl)) {
                Logger.d2(LOG_TAG, "unable to play audio because target url(local) is empty!");
                return;
            }

            Logger.d2(LOG_TAG, "start to play audio, target url=" + targetUrl);

            // Stopping the other row releases that row's player. Claiming the shared reference
            // here lets a later startPlay or a rebind find this row.
            if (mCurrentPlayingAudioHolder != null && mCurrentPlayingAudioHolder != this) {
                mCurrentPlayingAudioHolder.stopPlayByOther();
            }
            mCurrentPlayingAudioHolder = this;

            vgAudioContainer.setBackgroundResource(R.drawable.bg_post_voice_selected);
            // The frame animation is taken once from the play icon's background. stopPlayUI uses
            // it without a null check; this holds because every path into stopPlayUI follows a
            // startPlay on this row that got past this point.
            if (animAudio == null) {
                ivAudioPlay.setBackgroundResource(R.drawable.audio_play_left);
                animAudio = (AnimationDrawable) ivAudioPlay.getBackground();
            }

            // The player is created once per row and then reused. stopPlayBySelf resets it to the
            // idle state that setDataSource requires, while stopPlayByOther releases it so the
            // next start builds a new one.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(mediaPlayerCompleteListener);
                mediaPlayer.setOnPreparedListener(mediaPlayerPreparedListener);
            }
            try {
                mediaPlayer.setDataSource(targetUrl);
                // prepareAsync returns at once; playback begins later, in
                // mediaPlayerPreparedListener.
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                Logger.d2(LOG_TAG, "exception while start to play audio, e=" + e.getMessage() + ", try to play original url=" + url);
                try {
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.prepareAsync();
                } catch (Exception ex) {
                    Logger.d2(LOG_TAG, "exception while start to play audio (original url), ex=" + ex.getMessage());
                    // If the fallback also throws, the player is released and nulled here, and
                    // that is what keeps the finally block from showing the spinner.
                    stopPlayByOther();
                    mCurrentPlayingAudioHolder = null;
                }
            }
            finally {
                // Shows the spinner unless both sources were rejected; onPrepared or stopPlayUI
                // hides it.
                if (mediaPlayer != null) {
                    ivLoading.setVisibility(View.VISIBLE);
                    ivLoading.startAnimation(animRotate);
                }
            }
        }

        // play of other holder triggered to stop
        public void stopPlayByOther() {
            // Used when another row, a rebind or checkAndStopPlayAudio ends playback. It stops the
            // player only if it is playing, then releases it and drops the reference.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            stopPlayUI();
        }

        // play of this holder triggered to stop
        public void stopPlayBySelf() {
            // stop audio play
            if (mediaPlayer != null) {
                // Stops and resets the player but keeps the instance, returning it to idle for the
                // next startPlay on this row; the shared reference still points at this row.
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
            stopPlayUI();
        }

        private void stopPlayUI() {
            // stop loading animation
            ivLoading.clearAnimation();
            ivLoading.setVisibility(View.GONE);

            // stop voice play icon
            vgAudioContainer.setBackgroundResource(R.drawable.bg_post_voice);
            // The animation is left on frame index 2 after stopping, so the icon keeps showing
            // that frame while idle.
            animAudio.selectDrawable(2);
            animAudio.stop();
        }

        /**
         * When a clip ends on its own, the row resets its player and UI exactly as a manual stop
         * does.
         */
        private MediaPlayer.OnCompletionListener mediaPlayerCompleteListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlayBySelf();
            }
        };

        /**
         * Once preparation finishes, hides the spinner, starts the icon animation and starts
         * playback.
         */
        private MediaPlayer.OnPreparedListener mediaPlayerPreparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // stop loading animation
                ivLoading.clearAnimation();
                ivLoading.setVisibility(View.GONE);

                // start voice play animation
                animAudio.start();

                player.start();
            }
        };
    }

    /**
     * Callbacks for row actions that the adapter doesn't handle itself; onClickLike fires after
     * the local toggle and carries only the post ID.
     */
    public interface ActionListener {
        void onClickImage(PostEntity post);
        void onClickLike(long postId);
        void doComment(PostEntity post);
        void doShowImage(PostEntity post);
    }

    /**
     * Adds space pixels below each item and no other offset.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
        }
    }

    public void checkAndStopPlayAudio() {
        // Stops and releases the current clip, whether playing, preparing or finished. The holder
        // stays referenced, and a later startPlay in it creates a new player.
        if (mCurrentPlayingAudioHolder != null) {
            mCurrentPlayingAudioHolder.stopPlayByOther();
        }
    }
}
