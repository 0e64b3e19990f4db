/*
 * Turns a list of post entities into recycler rows. Each row shows the author, the relative time,
 * optional HTML text, like, gift, comment and view counts, and an optional linked mission. The row
 * type comes from each post's type field: types 1 and 2 get an image row with an optional play
 * icon and price lock, and type 3 gets a voice row. Voice rows share one adapter-wide pointer to
 * the holder that last started audio. Starting a clip in one row stops the clip in another, and
 * recycling or an outside call can stop it too. Taps on like, comment and image go to listeners
 * set by the host.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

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

public class UserPagePostListAdapter extends BaseRecyclerAdapter<PostEntity, UserPagePostListAdapter.ViewHolder> {
    private static final String LOG_TAG = "[UserPagePostListAdapter]";

    /**
     * Static, so it is computed once per process by the first adapter built and reused by later
     * ones; the constructor fills it only while it is still zero or less.
     */
    private static int IMAGE_HEIGHT_MAX;

    private ActionListener mActionListener;
    private Context mContext;

    /**
     * Ids of every post bound at least once, in first-bind order and without duplicates;
     * onBindViewHolder appends to it and nothing in this adapter reads or clears it.
     */
    public List<Long> showedPostList;

    /**
     * Gives every item a gap of space pixels beneath it and sets no offset on the other sides.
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

    /**
     * The rotate animation is loaded here once and shared by all voice rows for their loading
     * spinner.
     */
    public UserPagePostListAdapter(Context context, List<PostEntity> data) {
        super(context, data);

        mContext = context;
        animRotate = AnimationUtils.loadAnimation(context, R.anim.round_rotate);

        // Maximum image height is four thirds of the screen width in integer pixels, e.g. a width
        // of 1080 gives 4320 / 3 = 1440.
        if (IMAGE_HEIGHT_MAX <= 0) {
            IMAGE_HEIGHT_MAX = DeviceUtils.getScreenSize(mContext).x * 4 / 3;
        }
        showedPostList = new ArrayList<>();
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public interface ActionListener {
        void onClickLike(long postId);

        void doComment(PostEntity post);
    }

    /**
     * When true, priced image posts show the free-for-angel tip in place of their price.
     */
    private boolean isFreeForAngel = false;

    /**
     * Rebinds every row only when the flag actually changes, so repeated calls with the same value
     * cost nothing.
     */
    public void setFreeForAngel(boolean freeForAngel) {
        if (isFreeForAngel != freeForAngel) {
            isFreeForAngel = freeForAngel;
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CircularWebImageView ivAvatar;
        TextView tvNickname;
        TextView tvTime;
        HtmlTextView tvContent;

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
        //关联任务
        ViewGroup vgMission;
        TextView tvMissionTitle;
        TextView tvMissionJoinCount;

        /**
         * Looks up the shared row widgets once per holder so each bind can reuse them.
         */
        public ViewHolder(View view) {
            super(view);
            ivAvatar = view.findViewById(R.id.iv_avatar);
            tvNickname = view.findViewById(R.id.tv_nickname);
            tvTime = view.findViewById(R.id.tv_time);
            tvContent = view.findViewById(R.id.tv_content);
            // Auto-linking all kinds of match (web, email, phone, map) together with the link
            // movement method makes such text in the post content tappable.
            tvContent.setAutoLinkMask(Linkify.ALL);
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());

            vgLikeContainer = view.findViewById(R.id.vg_like_container);
            ivLike = view.findViewById(R.id.iv_like);
            tvLikeCount = view.findViewById(R.id.tv_like_count);

            vgGiftContainer = view.findViewById(R.id.vg_gift_container);
            ivGift = view.findViewById(R.id.iv_gift);
            tvGiftCount = view.findViewById(R.id.tv_gift_count);

            vgCommentContainer = view.findViewById(R.id.vg_comment_container);
            ivComment = view.findViewById(R.id.iv_comment);
            tvCommentCount = view.findViewById(R.id.tv_comment_count);

            tvShowedCount = view.findViewById(R.id.tv_showed_count);

            vgMission = view.findViewById(R.id.ll_mission);
            tvMissionTitle = view.findViewById(R.id.tv_mission_title);
            tvMissionJoinCount = view.findViewById(R.id.tv_mission_join_count);
        }
    }

    public class ImageViewHolder extends ViewHolder {
        ImageView ivImg;
        TextView tvPrice;
        ImageView ivLock;
        ImageView ivPlay;

        public ImageViewHolder(View view) {
            super(view);
            ivImg = view.findViewById(R.id.iv_img);
            tvPrice = view.findViewById(R.id.tv_price);
            ivLock = view.findViewById(R.id.iv_lock);
            ivPlay = view.findViewById(R.id.iv_play);
        }

    }

    /**
     * Owns its own MediaPlayer, created lazily on first play and released on every stop, plus the
     * frame animation on the play icon.
     */
    public class AudioViewHolder extends ViewHolder {
        MediaPlayer mediaPlayer;
        ViewGroup vgAudioContainer;
        ImageView ivAudioPlay;
        TextView tvAudioLength;
        ImageView ivLoading;
        AnimationDrawable animAudio;

        public AudioViewHolder(View view) {
            super(view);
            vgAudioContainer = view.findViewById(R.id.vg_audio_container);
            ivAudioPlay = view.findViewById(R.id.iv_audio_play);
            tvAudioLength = view.findViewById(R.id.tv_audio_length);
            ivLoading = view.findViewById(R.id.iv_loading);
        }

        /**
         * Returns false while the player is still preparing, so a tap during loading goes to
         * startPlay rather than to a stop.
         */
        public boolean isPlaying() {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        }

        private MediaPlayer.OnCompletionListener mediaPlayerCompleteListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stopPlayBySelf();
            }
        };

        /**
         * Runs once prepareAsync finishes: it swaps the loading spinner for the playing animation
         * and only then starts the sound.
         */
        private MediaPlayer.OnPreparedListener mediaPlayerPreparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                ivLoading.clearAnimation();
                ivLoading.setVisibility(View.GONE);
                animAudio.start();
                mediaPlayer.start();
            }
        };

        /**
         * Plays the clip at url, preferring the local cache path from Storage; an empty url or an
         * empty cache path returns before any UI changes.
         */
        public void startPlay(String url) {
            if (StringUtils.isEmpty(url)) {
                Logger.d2(LOG_TAG, "unable to play audio because url is empty!");
                return;
            }

            String targetUrl = Storage.getLocalCatchFilePathForMp3File(url);
            if (StringUtils.isEmpty(targetUrl)) {
                Logger.d2(LOG_TAG, "unable to play audio because target url(local) is empty!");
                return;
            }

            Logger.d2(LOG_TAG, "start to play audio, target url=" + targetUrl);
            // Only one row plays at a time: a different holder that started earlier is torn down
            // first, then this holder becomes the current one.
            if (mCurrentPlayingAudioHolder != null && mCurrentPlayingAudioHolder != this) {
                mCurrentPlayingAudioHolder.stopPlayByOther();
            }

            mCurrentPlayingAudioHolder = this;
            vgAudioContainer.setBackgroundResource(R.drawable.bg_post_voice_selected);
            // The background is set once and cast to AnimationDrawable; later calls reuse the same
            // drawable.
            if (animAudio == null) {
                ivAudioPlay.setBackgroundResource(R.drawable.audio_play_left);
                animAudio = (AnimationDrawable) ivAudioPlay.getBackground();
            }

            // A player survives between plays only if no stop released it; listeners are attached
            // to each new player.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(mediaPlayerCompleteListener);
                mediaPlayer.setOnPreparedListener(mediaPlayerPreparedListener);
            }

            ivLoading.setVisibility(View.VISIBLE);
            ivLoading.startAnimation(animRotate);
            // Preparation is asynchronous and the prepared listener starts playback. If the cached
            // path throws, the original url is tried on the same player; if that also throws, the
            // player is released and the row's UI reset.
            try {
                mediaPlayer.setDataSource(targetUrl);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                Logger.d2(LOG_TAG, "exception while start to play audio, e=" + e.getMessage() + ", try to play original url=" + url);
                try {
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.prepareAsync();
                } catch (Exception ex) {
                    Logger.d2(LOG_TAG, "exception while start to play audio (original url), ex=" + ex.getMessage());
                    mediaPlayer.release();
                    mediaPlayer = null;
                    stopPlayUI();
                }
            }
        }

        /**
         * Called when another row starts, when this row is recycled, or from
         * checkAndStopPlayAudio; releasing and nulling the player means a later startPlay builds a
         * fresh one.
         */
        public void stopPlayByOther() {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            stopPlayUI();
        }

        /**
         * Used when this holder's own playback ends or is tapped off. The player is released and
         * nulled, so the next startPlay builds a new one.
         */
        public void stopPlayBySelf() {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            stopPlayUI();
        }

        /**
         * Hides the spinner, restores the unselected background and stops the frame animation; the
         * callers in this adapter reach it only after startPlay has set animAudio.
         */
        private void stopPlayUI() {
            ivLoading.clearAnimation();
            ivLoading.setVisibility(View.GONE);
            vgAudioContainer.setBackgroundResource(R.drawable.bg_post_voice);
            animAudio.selectDrawable(2);
            animAudio.stop();
        }
    }

    /**
     * Uses the post's type directly as the view type; a missing item yields 0.
     */
    @Override
    public int getItemViewType(int position) {
        PostEntity post = getItem(position);
        if (post != null) {
            return post.type;
        }

        return 0;
    }

    /**
     * Gives no holder for any view type other than 1, 2 or 3.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1 and 2 share the image layout, 3 uses the voice layout
        if (viewType == 2 || viewType == 1) {
            View view = mInflater.inflate(R.layout.layout_user_page_post_list_item_image, parent, false);
            return new ImageViewHolder(view);
        } else if (viewType == 3) {
            View view = mInflater.inflate(R.layout.layout_user_page_post_list_item_voice, parent, false);
            return new AudioViewHolder(view);
        } else {
            return null;
        }
    }

    /**
     * Binds the shared parts first, hands type-specific parts to the image or audio helper, then
     * sets counts, listeners and the mission block. Content and mission views are shown or hidden
     * on each bind so a recycled row does not keep the previous post's state.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final PostEntity post = getItem(position);
        // contains scans the whole list, so recording seen ids costs time proportional to its size
        // on every bind.
        if(!showedPostList.contains(post.postId)) {
            showedPostList.add(post.postId);
        }
        holder.ivAvatar.setAvatarUrl(post.avatarUrl, R.drawable.default_avatar);
        holder.tvNickname.setText(post.nickName);

        // Avatar and nickname share one listener that opens the author's page with the post's uid,
        // avatar and name.
        View.OnClickListener profileClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().gotoUserPage(mContext, post.uid, post.avatarUrl, post.nickName);
            }
        };
        holder.ivAvatar.setOnClickListener(profileClickListener);
        holder.tvNickname.setOnClickListener(profileClickListener);
        holder.tvTime.setText(PrivateChatPresenter.getRelativiTime(post.createTime));

        if (StringUtils.isNotEmpty(post.content)) {
            holder.tvContent.setTextHtml(post.content);
            holder.tvContent.setVisibility(View.VISIBLE);
        } else {
            holder.tvContent.setVisibility(View.GONE);
        }


        if (holder instanceof ImageViewHolder) {
            handleImageViewHolder((ImageViewHolder) holder, post, position);
        } else if (holder instanceof AudioViewHolder) {
            handleAudioViewHolder((AudioViewHolder) holder, post, position);
        }

        if (post.hasLiked) {
            holder.ivLike.setImageResource(R.drawable.icon_light_liked);
        } else {
            holder.ivLike.setImageResource(R.drawable.icon_light_to_like);
        }

        holder.tvLikeCount.setText(String.valueOf(post.likedCount));
        holder.tvGiftCount.setText(String.valueOf(post.giftCount));
        holder.tvCommentCount.setText(String.valueOf(post.cmtCount));
        holder.tvShowedCount.setText(String.valueOf(post.showedCount));

        // The like toggle is optimistic. It flips hasLiked and adjusts likedCount on the entity
        // itself, so a later rebind shows the new state, and then it tells the listener and
        // reports the event. For example, 5 likes and not liked becomes 6 and liked, and a second
        // tap returns it to 5.
        holder.vgLikeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (post.hasLiked) {
                    post.hasLiked = false;
                    post.likedCount--;
                    holder.tvLikeCount.setText(String.valueOf(post.likedCount));
                    holder.ivLike.setImageResource(R.drawable.icon_light_to_like);
                } else {
                    post.hasLiked = true;
                    post.likedCount++;
                    holder.tvLikeCount.setText(String.valueOf(post.likedCount));
                    holder.ivLike.setImageResource(R.drawable.icon_light_liked);
                }

                if (mActionListener != null) {
                    mActionListener.onClickLike(post.postId);
                }
                ReportUtil.reportEvent(mContext, "post_like");
            }
        });

        // The same listener is set on the whole row and on the comment area, so a tap anywhere a
        // child does not handle opens commenting.
        View.OnClickListener commentClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActionListener != null) {
                    mActionListener.doComment(post);
                }
                ReportUtil.reportEvent(mContext, "post_comment");
            }
        };
        holder.itemView.setOnClickListener(commentClickListener);
        holder.vgCommentContainer.setOnClickListener(commentClickListener);
        //处理关联任务
        if (post.relatedMission != null) {
            // The label shows the mission's post count followed by a participant suffix; tapping
            // opens mission detail by its id and owner uid.
            holder.vgMission.setVisibility(View.VISIBLE);
            holder.tvMissionTitle.setText(post.relatedMission.title);
            holder.tvMissionJoinCount.setText(String.format("%d人参与", post.relatedMission.postCount));
            holder.vgMission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.getInstance().gotoMissionDetail(mContext, post.relatedMission.id, post.relatedMission.uid);
                }
            });
        } else {
            holder.vgMission.setVisibility(View.GONE);
        }
    }

    /**
     * Holder that most recently started playback; stopping does not clear it, so every reader
     * checks isPlaying before acting on it.
     */
    private AudioViewHolder mCurrentPlayingAudioHolder;

    private Animation animRotate = null;

    /**
     * Caps the image at IMAGE_HEIGHT_MAX. Type 1 loads the cover with a resize query asking for a
     * 300 by 300 fit and shows the play icon; type 2 loads the full resource without it.
     */
    private void handleImageViewHolder(ImageViewHolder holder, PostEntity post, final int position) {
        holder.ivImg.setMaxHeight(IMAGE_HEIGHT_MAX);

        if (post.type == 1) {
            ImageViewUtils.displayImg(post.coverUrl, "?x-oss-process=image/resize,m_mfit,h_300,w_300", holder.ivImg);
            holder.ivPlay.setVisibility(View.VISIBLE);
        } else if (post.type == 2){
            ImageViewUtils.displayImg(post.resourceUrl, holder.ivImg);
            holder.ivPlay.setVisibility(View.GONE);
        } else {
            holder.ivImg.setVisibility(View.GONE);
            holder.ivPlay.setVisibility(View.GONE);
        }

        // A positive price shows the lock and either the price text or the free-for-angel tip;
        // zero or a negative price hides both.
        if (post.price > 0) {
            if (isFreeForAngel) {
                holder.tvPrice.setText(R.string.user_page_tips_free_for_angel);
            } else {
                holder.tvPrice.setText(getString(R.string.user_page_post_price, post.price));
            }
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.ivLock.setVisibility(View.VISIBLE);
        } else {
            holder.ivLock.setVisibility(View.GONE);
            holder.tvPrice.setVisibility(View.GONE);
        }

        // The image tap passes the bind-time position and post to the base adapter's item click
        // listener, if one is set.
        holder.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, post);
                }
            }
        });
    }

    /**
     * An empty resource url hides the voice bubble entirely and sets no click handler on it.
     */
    private void handleAudioViewHolder(final AudioViewHolder holder, final PostEntity post, final int position) {
        if (StringUtils.isEmpty(post.resourceUrl)) {
            holder.vgAudioContainer.setVisibility(View.GONE);
        } else {
            holder.vgAudioContainer.setVisibility(View.VISIBLE);

            // A zero or negative duration blanks the label so a recycled row does not keep the
            // previous post's length.
            if (post.resourceDuration > 0) {
                holder.tvAudioLength.setText(TimeUtils.formatDuration(post.resourceDuration));
            } else {
                holder.tvAudioLength.setText("");
            }

            // Tapping toggles: a playing row stops itself, and otherwise the row starts the clip
            // and reports a voice content click.
            holder.vgAudioContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.isPlaying()) {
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
     * Stops audio when the playing row's view is recycled, so the sound does not keep running once
     * the row shows a different post.
     */
    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder == mCurrentPlayingAudioHolder && mCurrentPlayingAudioHolder.isPlaying()) {
            mCurrentPlayingAudioHolder.stopPlayByOther();
        }
    }

    /**
     * Lets code outside the adapter stop whichever row is playing; it does nothing when no row is
     * playing.
     */
    public void checkAndStopPlayAudio() {
        if (mCurrentPlayingAudioHolder != null && mCurrentPlayingAudioHolder.isPlaying()) {
            mCurrentPlayingAudioHolder.stopPlayByOther();
        }
    }
}
