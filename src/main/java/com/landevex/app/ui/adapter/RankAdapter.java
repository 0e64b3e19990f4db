/*
 * Shows a ranked list of posts in four layouts: types 1 and 2 for images, type 3 for voice and
 * type -100 for a simple task-finish row. Voice posts play through one shared MediaPlayer. Each
 * post's playStatus decides what its voice row shows. playPost, stopPlayPost, startPlay and the
 * player callbacks change those statuses and then call notifyDataSetChanged, so convert redraws
 * the spinner and the play icon. playPost either finds a cached file or waits for a download, then
 * passes the path to startPlay, which reuses the player. convert also records the id of each post
 * it binds.
 */
package com.landevex.app.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.controller.Storage;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.presentation.presenter.PrivateChatPresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.view.custom.HtmlTextView;
import com.landevex.app.util.TimeUtils;
import com.landevex.app.util.image.ImageViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class RankAdapter extends BaseMultiItemQuickAdapter<PostEntity, BaseViewHolder> {

    /**
     * Shown in place of the nickname for anonymous posts, together with a fixed avatar.
     */
    private static final String ANONYMOUS_NAME = "匿名用户";

    private Activity mActivity;

    /**
     * This is the same list given to the base adapter. The playback loops reset playStatus on
     * these objects, so they must be the items on screen.
     */
    private List<PostEntity> postList;
    private MediaPlayer mediaPlayer;

    /**
     * Holds the ids of every post bound at least once, in bind order and without duplicates. It is
     * public so callers can read it.
     */
    public List<Long> showedPostList = new ArrayList<>();


    public RankAdapter(Activity mActivity, List<PostEntity> postList) {
        super(postList);
        this.postList = postList;
        this.mActivity = mActivity;
        // Types 1 and 2 share a layout. convert tells them apart: type 1 shows the play badge and
        // coverUrl, and type 2 shows resourceUrl.
        addItemType(2, R.layout.layout_mission_detail_post_list_item_image);
        addItemType(1, R.layout.layout_mission_detail_post_list_item_image);
        addItemType(3, R.layout.layout_mission_detail_post_list_item_voice);
        addItemType(-100, R.layout.layout_mission_detail_post_list_item_task_finish_simple);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostEntity item) {
        // Anonymous posts ignore avatarUrl and nickName entirely.
        if (item.anonymous) {
            helper.setImageResource(R.id.iv_avatar, R.drawable.avatar_anonymous);
            helper.setText(R.id.tv_nickname, ANONYMOUS_NAME);
        } else {
            ImageViewUtils.displayAvatra150(item.avatarUrl, (ImageView) helper.getView(R.id.iv_avatar));
            helper.setText(R.id.tv_nickname, item.nickName);
        }
        helper.setText(R.id.tv_time, PrivateChatPresenter.getRelativiTime(item.createTime));

        // Only positive types fill the content, like state and counters. The -100 task-finish row
        // skips this whole block.
        if (item.getItemType() > 0) {
            HtmlTextView tvContent = (HtmlTextView) helper.getView(R.id.tv_content);
            tvContent.setTextHtml(StringUtils.ensureNotEmpty(item.content));
            helper.setImageResource(R.id.iv_like, item.hasLiked ? R.drawable.icon_light_liked : R.drawable.icon_light_to_like)
                    .setText(R.id.tv_like_count, String.valueOf(item.likedCount))
                    .setText(R.id.tv_comment_count, String.valueOf(item.cmtCount))
                    .setText(R.id.tv_showed_count, String.valueOf(item.showedCount))
                    .setText(R.id.tv_gift_count, String.valueOf(item.giftCount))
                    .addOnClickListener(R.id.iv_avatar)
                    .addOnClickListener(R.id.tv_nickname)
                    .addOnClickListener(R.id.vg_like_container)
                    .addOnClickListener(R.id.main)
                    .setVisible(R.id.tv_content, StringUtils.isNotEmpty(item.content));
        }

        // The menu is shown and clickable for every type, including -100.
        helper.setVisible(R.id.vg_menu, true)
                .addOnClickListener(R.id.vg_menu);

        switch (item.getItemType()) {
            case 2:
            case 1:
                // For example, a type 1 post shows iv_play and loads coverUrl, while a type 2 post
                // hides iv_play and loads resourceUrl.
                helper.setVisible(R.id.iv_play, item.getItemType() == 1)
                        .addOnClickListener(R.id.iv_img);
                ImageViewUtils.displayImg(item.getItemType() == 1 ? item.coverUrl : item.resourceUrl,
                        (ImageView) helper.getView(R.id.iv_img));
                break;
            case 3:
                helper.setText(R.id.tv_audio_length, TimeUtils.formatDuration(item.resourceDuration))
                        .addOnClickListener(R.id.vg_audio_container)
                        .setVisible(R.id.pb_loading, item.playStatus == PostEntity.PLAY_STATUS_PREPARING);
                final ImageView ivPlay = (ImageView) helper.getView(R.id.iv_audio_play);
                // The frame animation is started on the next pre-draw pass instead of at once. The
                // listener then removes itself, so it fires only once per bind.
                if (item.playStatus == PostEntity.PLAY_STATUS_PLAYING) {
                    ivPlay.setBackgroundResource(R.drawable.audio_play_left);
                    final AnimationDrawable animation = (AnimationDrawable) ivPlay.getBackground();
                    ivPlay.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            if (!animation.isRunning()) {
                                animation.start();
                            }
                            ivPlay.getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        }
                    });
                } else {
                    // Any state other than playing, including preparing, shows the still icon.
                    ivPlay.setBackgroundResource(R.drawable.voice_play_l3);
                }
                break;
            default:
                break;
        }
        // This is a linear scan of the list, so each bind costs time in proportion to the number
        // of posts already seen.
        if (!showedPostList.contains(item.postId)) {
            showedPostList.add(item.postId);
        }

    }


    /**
     * Tapping the post that is playing pauses it and does not stop it. Any other tap first sets
     * every post to normal, so at most one post is marked as playing.
     */
    public void playPost(final PostEntity item) {
        if (item.playStatus == PostEntity.PLAY_STATUS_PLAYING) {
            item.playStatus = PostEntity.PLAY_STATUS_NORMAL;
            notifyDataSetChanged();
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            return;
        }

        for (PostEntity postEntity : postList) {
            postEntity.playStatus = PostEntity.PLAY_STATUS_NORMAL;
        }

        // A non-null path means a local copy already exists, so playback starts at once without
        // the preparing state.
        String filePath = Storage.getLocalCatchFilePathForMp3File(item.resourceUrl, false);
        if (filePath != null) {
            item.playStatus = PostEntity.PLAY_STATUS_PLAYING;
            notifyDataSetChanged();
            startPlay(filePath);
        } else {
            item.playStatus = PostEntity.PLAY_STATUS_PREPARING;
            notifyDataSetChanged();
            // With no local copy, the file is fetched and the two callbacks below handle success
            // and failure.
            Storage.getLocalCatchFilePathForMp3File(item.resourceUrl, new Action1<File>() {
                        @Override
                        public void call(final File file) {
                            // The check is needed because a tap on another post meanwhile resets
                            // this item to normal. A download that finishes late then neither
                            // marks this post as playing nor starts it.
                            if (item.playStatus == PostEntity.PLAY_STATUS_PREPARING) {
                                item.playStatus = PostEntity.PLAY_STATUS_PLAYING;
                                // The redraw and the playback start are posted to the UI thread,
                                // since the callback is not assumed to run there.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                        startPlay(file.getPath());
                                    }
                                });

                            }
                        }
                    },
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On failure the spinner is cleared by returning this post to normal.
                            item.playStatus = PostEntity.PLAY_STATUS_NORMAL;
                            notifyDataSetChanged();
                        }
                    });
        }
    }

    /**
     * Acts only while the player is actually playing. A paused player or a post still preparing
     * keeps its status.
     */
    public void stopPlayPost() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            for (PostEntity postEntity : postList) {
                postEntity.playStatus = PostEntity.PLAY_STATUS_NORMAL;
            }
            mediaPlayer.stop();
            notifyDataSetChanged();
        }
    }

    /**
     * Empty paths are ignored, leaving the statuses as the caller set them.
     */
    public void startPlay(String path) {
        if (StringUtils.isEmpty(path)) {
            return;
        }
        // The player is created lazily on first use, and its two listeners are attached once.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When a clip finishes, all posts return to normal, so the playing icon stops.
                    for (PostEntity postEntity : postList) {
                        postEntity.playStatus = PostEntity.PLAY_STATUS_NORMAL;
                    }
                    notifyDataSetChanged();
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts only here, after the asynchronous prepare below completes.
                    mp.start();
                    ReportUtil.reportEvent(mContext, "mission_voice_play");
                }
            });
        }
        try {
            // reset returns the player to its idle state, which setDataSource needs when a
            // previous clip was loaded.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Any failure to load the path clears every playing or preparing state.
            for (PostEntity postEntity : postList) {
                postEntity.playStatus = PostEntity.PLAY_STATUS_NORMAL;
            }
            notifyDataSetChanged();
        }
    }
}
