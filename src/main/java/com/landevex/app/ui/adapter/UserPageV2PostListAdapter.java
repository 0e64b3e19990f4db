/*
 * Binds a user's posts into one of two layouts, chosen by isPhotoList: a priced thumbnail grid, or
 * a feed of rows with author, text, counters, media and an optional mission. Post types 1 and 2
 * share the image holders and type 3 gets the voice holders. View types are offset in grid mode,
 * so grid and feed holders are never recycled into each other. Voice holders are inner classes
 * that share mCurrentPlayingAudioHolder, so starting one clip stops the previous one, and
 * checkAndStopPlayAudio lets the host stop it. Taps go to Navigator or ActionListener, and most of
 * them also log a ReportUtil event.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.landevex.app.ui.view.custom.WebImageView;
import com.landevex.app.util.DeviceUtils;
import com.landevex.app.util.TimeUtils;
import com.landevex.app.util.image.ImageViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户主页adapter - 点评 & 照片 & 音频
 */
public class UserPageV2PostListAdapter extends BaseQuickAdapter<PostEntity, BaseViewHolder> {

    /**
     * Tag put in front of every debug line that the voice holders log.
     */
    private static final String LOG_TAG = "[UserPagePostListAdapter]";
    private Context mContext;
    /**
     * Receives comment and like taps in feed mode; it may stay null, because each use checks for
     * null first.
     */
    private ActionListener mActionListener;

    //相册页面的viewType偏移量
    private static final int PHOTO_TYPE = 100000;
    /**
     * Read anew by getDefItemViewType, onCreateDefViewHolder and convert, so all three must see
     * the same value, or convert would cast a holder built for the other layout.
     */
    public boolean isPhotoList; //是否位于相册页面
    /**
     * When true, a priced post shows the free-for-angel text instead of its price; it changes only
     * through setFreeForAngel.
     */
    private boolean isFreeForAngel = false;

    /**
     * The holder that last claimed playback, shared by every voice holder of this adapter. A
     * normal stop does not clear it, so it can point at an idle holder, and callers check
     * isPlaying first. A failed start sets it to null.
     */
    private BaseAudioViewHolder mCurrentPlayingAudioHolder;
    /**
     * Loaded once per adapter and started on the spinner of whichever feed voice holder is
     * buffering.
     */
    private Animation animRotate = null;

    /**
     * Static, so it is computed once per process from the first adapter's screen: four thirds of
     * the width, so a 1080 px wide screen caps feed images at 1440 px.
     */
    private static int IMAGE_HEIGHT_MAX;

    /**
     * Ids of posts bound in feed mode, each stored once, in the order they were first bound; grid
     * mode adds nothing.
     */
    public List<Long> showedPostList;

    public UserPageV2PostListAdapter(Context context, List<PostEntity> data) {
        super(data);
        mContext = context;
        showedPostList = new ArrayList<>();
        animRotate = AnimationUtils.loadAnimation(mContext, R.anim.round_rotate);
        // Only the first adapter sets the cap, and later adapters reuse it.
        if (IMAGE_HEIGHT_MAX <= 0) {
            IMAGE_HEIGHT_MAX = DeviceUtils.getScreenSize(mContext).x * 4 / 3;
        }
        // One child-click handler serves the whole adapter. A tapped iv_img opens the post viewer
        // at that position for the post's author, then logs video or photo events for types 1 and
        // 2; other types only navigate.
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PostEntity postEntity = getItem(position);
                Navigator.getInstance().gotoViewPost(mContext, position, postEntity.uid);
                switch (postEntity.type) {
                    case 1: // 视频
                        ReportUtil.reportEvent(mContext, "video_enlarge_personal");
                        ReportUtil.event(mContext, "video_click");
                        ReportUtil.reportEventAndSrc(mContext, "post_content_click", "video");
                        break;
                    case 2: // 图片
                        ReportUtil.reportEvent(mContext, "photo_enlarge_personal");
                        ReportUtil.event(mContext, "pic_show");
                        ReportUtil.reportEventAndSrc(mContext, "post_content_click", "photo");
                        break;
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; null is allowed and simply drops the callbacks.
     */
    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public void setFreeForAngel(boolean freeForAngel) {
        // Rebinds every row only when the flag really changes, because every visible price text
        // depends on it.
        if (isFreeForAngel != freeForAngel) {
            isFreeForAngel = freeForAngel;
            notifyDataSetChanged();
        }
    }

    /**
     * Does nothing when no holder has played yet or the last holder is already idle.
     */
    public void checkAndStopPlayAudio() {
        if (mCurrentPlayingAudioHolder != null && mCurrentPlayingAudioHolder.isPlaying()) {
            mCurrentPlayingAudioHolder.stopPlayByOther();
        }
    }

    @Override
    public int getDefItemViewType(int position) {
        final PostEntity entity = getItem(position);
        // In grid mode the post type is shifted by PHOTO_TYPE, so a voice post (3) becomes 100003;
        // a null item maps to 0.
        if (entity != null) return entity.type + (isPhotoList ? PHOTO_TYPE : 0);
        return 0;
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Undoes the grid offset, so 100002 becomes 2 again. Types 1 and 2 share one layout in
        // each mode, and type 3 gets a voice layout and holder, which convert relies on when it
        // casts.
        if (isPhotoList) {
            int newViewType = viewType - PHOTO_TYPE;
            if (newViewType == 2 || newViewType == 1) {
                final View view = mLayoutInflater.inflate(R.layout.layout_user_page_post_table_item, parent, false);
                return new BaseViewHolder(view);
            } else if (newViewType == 3) {
                final View view = mLayoutInflater.inflate(R.layout.layout_user_page_post_table_item_voice, parent, false);
                return new BaseAudioViewHolder(view);
            } else {
                return null;
            }
        } else {
            if (viewType == 2 || viewType == 1) {
                final View view = mLayoutInflater.inflate(R.layout.layout_user_page_post_list_item_image, parent, false);
                return new ImageViewHolder(view);
            } else if (viewType == 3) {
                final View view = mLayoutInflater.inflate(R.layout.layout_user_page_post_list_item_voice, parent, false);
                return new AudioViewHolder(view);
            } else {
                return null;
            }
        }
    }

    /**
     * Feed rows also take row, comment, like, name and avatar listeners here. Each rebind replaces
     * them, so they always act on the post that is bound now.
     */
    @Override
    protected void convert(final BaseViewHolder holder, final PostEntity item) {
        if (isPhotoList) {
            if (item.type == 3) {
                // The cast holds because onCreateDefViewHolder builds a BaseAudioViewHolder for
                // grid type 3.
                handlePhotoAudioViewHolder((BaseAudioViewHolder) holder, item);
            } else {
                if (item.type == 1) {
                    if (StringUtils.isNotEmpty(item.coverUrl)) {
                        // Requests a 200x200 fit-resized copy of the video cover from the CDN
                        // rather than the full file.
                        String targetUrl = ImageViewUtils.convertCdnImg(item.coverUrl, "?x-oss-process=image/resize,m_mfit,h_200,w_200");
                        ((WebImageView) holder.getView(R.id.iv_img)).setImageUrl(targetUrl, R.drawable.nearby_empty);
                    }
                    // The play badge shows only for videos: it is visible in this branch and
                    // hidden in the image branch below.
                    holder.setVisible(R.id.iv_play, item.type == 1);
                } else if (item.type == 2) {
                    if (StringUtils.isNotEmpty(item.resourceUrl)) {
                        // Images use the resource itself, resized the same way.
                        String targetUrl = ImageViewUtils.convertCdnImg(item.resourceUrl, "?x-oss-process=image/resize,m_mfit,h_200,w_200");
                        ((WebImageView) holder.getView(R.id.iv_img)).setImageUrl(targetUrl, R.drawable.nearby_empty);
                    }
                    holder.setVisible(R.id.iv_play, item.type == 1);
                }

                //判断是否免费
                if (item.price > 0) {
                    // A priced post shows either the free text or its formatted price; for a free
                    // post the text is left unchanged and hidden below.
                    if (isFreeForAngel) {
                        holder.setText(R.id.tv_price, R.string.user_page_tips_free_for_angel);
                    } else {
                        holder.setText(R.id.tv_price, mContext.getString(R.string.user_page_post_price, item.price));
                    }
                }

                // Price and lock show together only when the price is above zero: a price of 0
                // hides both, and a price of 5 shows both.
                holder.setVisible(R.id.tv_price, (item.price > 0));
                holder.setVisible(R.id.iv_lock, (item.price > 0));
                // A grid row is a plain BaseViewHolder, so the image is registered here for the
                // constructor's child-click handler.
                holder.addOnClickListener(R.id.iv_img);
            }
        } else {
            //记录已展示的帖子
            if (!showedPostList.contains(item.postId)) {
                // contains scans the list, so each id is kept once even when rows are bound again
                // while scrolling.
                showedPostList.add(item.postId);
            }
            //用户信息
            ((CircularWebImageView) holder.getView(R.id.iv_avatar)).setAvatarUrl(item.avatarUrl, R.drawable.default_avatar);
            // Counters are shown as plain decimal strings, and the content view is visible only
            // when there is text.
            holder.setText(R.id.tv_nickname, item.nickName)
                    .setText(R.id.tv_time, PrivateChatPresenter.getRelativiTime((item.createTime)))
                    //content
                    .setVisible(R.id.tv_content, StringUtils.isNotEmpty(item.content))
                    //likes
                    .setImageResource(R.id.iv_like,
                            item.hasLiked ? R.drawable.icon_light_liked : R.drawable.icon_light_to_like)
                    .setText(R.id.tv_like_count, String.valueOf(item.likedCount))
                    //gift
                    .setText(R.id.tv_gift_count, String.valueOf(item.giftCount))
                    //showcount
                    .setText(R.id.tv_showed_count, String.valueOf(item.showedCount))
                    //comments
                    .setText(R.id.tv_comment_count, String.valueOf(item.cmtCount));

            ((HtmlTextView) holder.getView(R.id.tv_content)).setTextHtml(StringUtils.ensureNotEmpty(item.content));
            //设置内容可点击
            final TextView tvContent = (TextView) holder.getView(R.id.tv_content);
            tvContent.setAutoLinkMask(15);
            // Auto-link detection together with LinkMovementMethod makes the links found in the
            // content respond to taps.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());

            // The holder's class, not the post type, picks the media binder: feed types 1 and 2
            // take the image path and type 3 the voice path.
            if (holder instanceof ImageViewHolder) {
                //图片(视频)
                handleImageViewHolder((ImageViewHolder) holder, item);
            } else if (holder instanceof AudioViewHolder) {
                //音频
                handleAudioViewHolder((AudioViewHolder) holder, item);
            }

            // Name and avatar share this one listener, which opens the author's page.
            final View.OnClickListener onToUserPage = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到用户主页(用户名称，点击用户头像)
                    Navigator.getInstance().gotoUserPage(mContext, item.uid, item.avatarUrl, item.nickName);
                }
            };

            holder.getView(R.id.tv_nickname).setOnClickListener(onToUserPage);
            holder.getView(R.id.iv_avatar).setOnClickListener(onToUserPage);

            //评论
            View.OnClickListener commentClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mActionListener != null) {
                        mActionListener.doComment(item);
                    }
                    ReportUtil.reportEvent(mContext, "post_comment");
                }
            };
            // A tap anywhere on the row or on the comment area starts a comment through the
            // listener, and the event is logged even when no listener is set.
            holder.itemView.setOnClickListener(commentClickListener);
            holder.getView(R.id.vg_comment_container).setOnClickListener(commentClickListener);

            //点击like
            holder.getView(R.id.vg_like_container).setOnClickListener(new View.OnClickListener() {
                // The row changes before any request is sent. A liked post with 8 likes becomes
                // unliked with 7, and the item itself is changed so that a rebind keeps the new
                // state. Only after that is the listener given the post id.
                @Override
                public void onClick(View view) {
                    //直接更改界面显示
                    if (item.hasLiked) {
                        item.hasLiked = false;
                        item.likedCount -= 1;
                        holder.setText(R.id.tv_like_count, String.valueOf(item.likedCount));
                        holder.setImageResource(R.id.iv_like, R.drawable.icon_light_to_like);
                    } else {
                        item.hasLiked = true;
                        item.likedCount += 1;
                        holder.setText(R.id.tv_like_count, String.valueOf(item.likedCount));
                        holder.setImageResource(R.id.iv_like, R.drawable.icon_light_liked);
                    }
                    //点赞请求
                    if (mActionListener != null) {
                        mActionListener.onClickLike(item.postId);
                    }
                    ReportUtil.reportEvent(mContext, "post_like");
                }
            });

            // The mission strip shows only when a related mission exists. The join count fills the
            // "%d人参与" pattern, so 12 posts gives 12人参与, and a tap opens the mission by its id and
            // owner uid.
            holder.setVisible(R.id.ll_mission, item.relatedMission != null);
            if (item.relatedMission != null) {
                holder.setText(R.id.tv_mission_title, item.relatedMission.title)
                        .setText(R.id.tv_mission_join_count, String.format("%d人参与", item.relatedMission.postCount));
                holder.getView(R.id.ll_mission).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Navigator.getInstance().gotoMissionDetail(mContext, item.relatedMission.id, item.relatedMission.uid);
                    }
                });
            }
        }
    }

    /**
     * Caps the height first. Videos then show their cover at a 300x300 resize with the play badge,
     * images show the full resource, and any other type hides both views.
     */
    private void handleImageViewHolder(final ImageViewHolder holder, final PostEntity entity) {
        // 设置最大高度
        holder.ivImg.setMaxHeight(IMAGE_HEIGHT_MAX);

        if (entity.type == 1) {
            ImageViewUtils.displayImg(entity.coverUrl, "?x-oss-process=image/resize,m_mfit,h_300,w_300", holder.ivImg);
            holder.ivPlay.setVisibility(View.VISIBLE);
        } else if (entity.type == 2) {
            ImageViewUtils.displayImg(entity.resourceUrl, holder.ivImg);
            holder.ivPlay.setVisibility(View.GONE);
        } else {
            holder.ivImg.setVisibility(View.GONE);
            holder.ivPlay.setVisibility(View.GONE);
        }
        //判断是否需要锁
        if (entity.price > 0) {
            // Same price rule as the grid: while the angel flag is on, a priced post shows the
            // free text, otherwise its formatted price.
            if (isFreeForAngel) {
                holder.tvPrice.setText(R.string.user_page_tips_free_for_angel);
            } else {
                holder.tvPrice.setText(mContext.getString(R.string.user_page_post_price, entity.price));
            }
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.ivLock.setVisibility(View.VISIBLE);
        } else {
            holder.ivLock.setVisibility(View.GONE);
            holder.tvPrice.setVisibility(View.GONE);
        }
    }

    private void handleAudioViewHolder(final AudioViewHolder holder, final PostEntity entity) {
        // Without a resource URL the whole voice bubble is hidden and no click handler is set.
        if (StringUtils.isEmpty(entity.resourceUrl)) {
            holder.vgAudioContainer.setVisibility(View.GONE);
        } else {
            holder.vgAudioContainer.setVisibility(View.VISIBLE);
            // The length shows only for a positive duration and is empty otherwise.
            if (entity.resourceDuration > 0) {
                holder.tvAudioLength.setText(TimeUtils.formatDuration(entity.resourceDuration));
            } else {
                holder.tvAudioLength.setText("");
            }
            holder.vgAudioContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap toggles playback on this holder, and the event is logged only when
                    // playback starts.
                    if (holder.isPlaying()) {
                        holder.stopPlayBySelf();
                    } else {
                        holder.startPlay(entity.resourceUrl);
                        ReportUtil.reportEventAndSrc(mContext, "post_content_click", "voice");
                    }
                }
            });
        }
    }

    /**
     * Grid tiles show whole seconds after integer division, so 65400 shows as 65”. The play icon
     * toggles playback, and an empty URL is handled by startPlay, which logs and returns.
     */
    private void handlePhotoAudioViewHolder(final BaseAudioViewHolder holder, final PostEntity entity) {
        if (entity.resourceDuration > 0) {
            long time = entity.resourceDuration / 1000L;
            holder.tvAudioLength.setText(time + "”");
        } else {
            holder.tvAudioLength.setText("");
        }
        holder.ivAudioPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.isPlaying()) {
                    holder.stopPlayBySelf();
                } else {
                    holder.startPlay(entity.resourceUrl);
                }
            }
        });
    }

    /**
     * Callbacks for comment and like taps in feed mode; both are optional, because the adapter
     * checks for null before calling.
     */
    public interface ActionListener {

        /**
         * 参与评论
         */
        void doComment(PostEntity entity);

        /**
         * 增加/取消点赞 - icon点击
         */
        void onClickLike(long postId);
    }

    /**
     * Feed holder for image and video posts. It looks up its four views once and registers iv_img
     * with the child-click handler, so a tap on the image opens the post viewer.
     */
    public class ImageViewHolder extends BaseViewHolder {

        ImageView ivImg;
        TextView tvPrice;
        ImageView ivLock;
        ImageView ivPlay;

        public ImageViewHolder(View itemView) {
            super(itemView);
            addOnClickListener(R.id.iv_img);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            ivLock = (ImageView) itemView.findViewById(R.id.iv_lock);
            ivPlay = (ImageView) itemView.findViewById(R.id.iv_play);
        }

    }

    /**
     * Feed voice holder. On top of the base player it adds a buffering spinner, a selected bubble
     * background and the left-facing wave.
     */
    public class AudioViewHolder extends BaseAudioViewHolder {

        ViewGroup vgAudioContainer;
        ImageView ivLoading;

        public AudioViewHolder(View itemView) {
            super(itemView);
            vgAudioContainer = (ViewGroup) itemView.findViewById(R.id.vg_audio_container);
            ivLoading = (ImageView) itemView.findViewById(R.id.iv_loading);
        }

        @Override
        protected void showLoading(boolean show) {
            if (show) {
                ivLoading.setVisibility(View.VISIBLE);
                // Every feed holder starts the same animRotate instance, so all buffering spinners
                // share one animation.
                ivLoading.startAnimation(animRotate);
            } else {
                ivLoading.clearAnimation();
                ivLoading.setVisibility(View.GONE);
            }
        }

        @Override
        protected void updatePlayBackground(boolean selected) {
            vgAudioContainer.setBackgroundResource(selected ?
                    R.drawable.bg_post_voice_selected : R.drawable.bg_post_voice);
        }

        @Override
        protected int animateResourceId() {
            return R.drawable.audio_play_left;
        }
    }

    /**
     * Playback base for both grid and feed voice posts. As an inner class it reads and writes the
     * adapter's mCurrentPlayingAudioHolder. The three hooks are overridden by subclasses, and the
     * base versions show nothing and use the centred wave.
     */
    public class BaseAudioViewHolder extends BaseViewHolder {

        ImageView ivAudioPlay;
        TextView tvAudioLength;

        public BaseAudioViewHolder(View itemView) {
            super(itemView);
            ivAudioPlay = (ImageView) itemView.findViewById(R.id.iv_audio_play);
            tvAudioLength = (TextView) itemView.findViewById(R.id.tv_audio_length);
        }

        MediaPlayer mediaPlayer;
        /**
         * Taken from the play icon's background on the first start and reused afterwards.
         * stopPlayUI uses it, so a stop must come after at least one startPlay.
         */
        AnimationDrawable animAudio;

        public boolean isPlaying() {
            // A null player counts as idle.
            return mediaPlayer != null && mediaPlayer.isPlaying();
        }

        /**
         * Maps the URL to a local cache path through Storage, and returns early with a log if
         * either is empty. It then stops any other holder, claims the shared slot, highlights the
         * background and starts async preparation; sound and animation begin in onPrepared.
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

            // Only a different holder is stopped, so restarting this holder does not release its
            // own player here.
            if (mCurrentPlayingAudioHolder != null && mCurrentPlayingAudioHolder != this) {
                //停掉另一个audiochat
                mCurrentPlayingAudioHolder.stopPlayByOther();
            }
            mCurrentPlayingAudioHolder = this;

            //更换播放区域背景
            updatePlayBackground(true);

            //播放动画
            if (animAudio == null) {
                // Setting the background resource first turns the icon's background into the
                // AnimationDrawable that the cast then reads.
                ivAudioPlay.setBackgroundResource(animateResourceId());
                animAudio = (AnimationDrawable) ivAudioPlay.getBackground();
            }

            //播放
            if (mediaPlayer == null) {
                // The player is created lazily and released by either stop method, so the next
                // startPlay builds a new one.
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(mediaPlayerCompleteListener);
                mediaPlayer.setOnPreparedListener(mediaPlayerPreparedListener);
            }

            // The loading view is hidden again by onPrepared or a stop.
            showLoading(true);
            // If the cached path throws, the original URL is tried on the same player. If that
            // also throws, the UI is reset and the shared slot is cleared so that it no longer
            // points at this holder.
            try {
                mediaPlayer.setDataSource(targetUrl);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                //fall back to the original url
                Logger.d2(LOG_TAG, "exception while start to play audio, e=" + e.getMessage() + ", try to play original url=" + url);
                try {
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.prepareAsync();
                } catch (Exception ex) {
                    Logger.d2(LOG_TAG,"exception while start to play audio (original url), ex=" + ex.getMessage());
                    stopPlayBySelf();
                    mCurrentPlayingAudioHolder = null;
                }
            }
        }

        /**
         * Called from another holder's startPlay or from checkAndStopPlayAudio. It releases the
         * player and resets the UI but leaves the shared slot unchanged.
         */
        public void stopPlayByOther() {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            stopPlayUI();
        }

        /**
         * Used for a user stop and for completion. It releases the player, and a later startPlay
         * builds a new one.
         */
        public void stopPlayBySelf() {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            stopPlayUI();
        }

        /**
         * Hides the spinner, restores the idle background and parks the wave on frame index 2
         * before stopping it, so the icon rests on that frame rather than wherever the animation
         * was.
         */
        private void stopPlayUI() {
            showLoading(false);
            updatePlayBackground(false);
            //stop animation
            animAudio.selectDrawable(2);
            animAudio.stop();
        }

        /**
         * Centred wave for grid tiles; the feed holder overrides it.
         */
        protected int animateResourceId() {
            return R.drawable.audio_play_center;
        }

        /**
         * Grid tiles have no spinner or bubble background, so this hook and the next one stay
         * empty.
         */
        protected void showLoading(boolean show) {
            //do nothing
        }

        protected void updatePlayBackground(boolean selected) {
            //do nothing
        }

        /**
         * Each holder has its own listeners, so a callback always acts on the holder that started
         * the player.
         */
        private MediaPlayer.OnCompletionListener mediaPlayerCompleteListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // On natural completion the player is released; a replay builds a new one.
                stopPlayBySelf();
            }
        };

        /**
         * Playback waits for asynchronous preparation; only then is the spinner hidden and the
         * wave and the player started together.
         */
        private MediaPlayer.OnPreparedListener mediaPlayerPreparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                showLoading(false);
                animAudio.start();
                player.start();
            }
        };
    }
}
