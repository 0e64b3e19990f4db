/*
 * Binds a user's posts into RecyclerView grid cells. Video and image posts (types 1 and 2) share a
 * thumbnail cell with a price and lock badge. Voice posts (type 3) get a cell that plays audio
 * through its own MediaPlayer. getItemViewType hands each post's type to onCreateViewHolder, which
 * picks the layout, and onBindViewHolder sends each holder to the handler for its kind. Audio
 * holders share mCurrentPlayingAudioHolder, so starting one stops the one before it.
 * SpaceItemDecoration adds right and bottom gaps between cells.
 */
package com.landevex.app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.controller.Storage;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.ui.view.custom.WebImageView;
import com.landevex.app.util.image.ImageViewUtils;

import java.util.List;

public class UserPagePostTableAdapter extends BaseRecyclerAdapter<PostEntity, RecyclerView.ViewHolder> {

    /**
     * Appended after the whole-second count in the voice cell, e.g. a 15300 ms clip shows as
     * "15”".
     */
    private static final String POSTFIX_TIME_LENGTH = "”";
    private static final String LOG_TAG = "[UserPagePostTableAdapter]";
    /**
     * Read at bind time; when true, paid posts show the free-for-angel label instead of their
     * price.
     */
    private boolean isFreeForAngel = false;
    private Activity mActivity;
    /**
     * Shared by every AudioViewHolder of this adapter (they are inner classes), so at most one
     * holder is tracked as the player; it is not cleared when playback stops.
     */
    private UserPagePostTableAdapter.AudioViewHolder mCurrentPlayingAudioHolder;

    public UserPagePostTableAdapter(Context context, List<PostEntity> data) {
        super(context, data);
        // The context must be an Activity, otherwise this cast throws ClassCastException at
        // construction.
        mActivity = (Activity) context;
    }

    public void setFreeForAngel(boolean isFreeForAngel) {
        // Rebinds all rows only when the flag actually changes, because every visible price label
        // depends on it.
        if (this.isFreeForAngel != isFreeForAngel) {
            this.isFreeForAngel = isFreeForAngel;
            notifyDataSetChanged();
        }
    }

    /**
     * Stops and releases whichever holder last played, if any. Nothing happens when no audio has
     * been played.
     */
    public void checkAndStopPlayAudio() {
        if (mCurrentPlayingAudioHolder != null) {
            mCurrentPlayingAudioHolder.stopPlayByOther();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The post's own type field is the view type, so it must be one of the values
        // onCreateViewHolder recognises; a missing item maps to 0.
        PostEntity item = getItem(position);
        if (item != null) {
            return item.type;
        }

        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        View view;
        // 1 = video, 2 = image, 3 = voice
        if (viewType == 2 || viewType == 1) {
            view = mInflater.inflate(R.layout.layout_user_page_post_table_item, parent, false);
            vh = new UserPagePostTableAdapter.ImageViewHolder(view);
        } else if (viewType == 3) {
            view = mInflater.inflate(R.layout.layout_user_page_post_table_item_voice, parent, false);
            vh = new UserPagePostTableAdapter.AudioViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PostEntity item = getItem(position);

        if (holder instanceof UserPagePostTableAdapter.ImageViewHolder) {
            handleImageViewHolder((UserPagePostTableAdapter.ImageViewHolder) holder, item, position);
        } else if (holder instanceof UserPagePostTableAdapter.AudioViewHolder) {
            handleAudioViewHolder((UserPagePostTableAdapter.AudioViewHolder) holder, item, position);
        }
    }

    /**
     * For video posts the cover image is shown with a play icon; for image posts the resource
     * itself is the thumbnail. Any other type falls back to the empty placeholder.
     */
    private void handleImageViewHolder(UserPagePostTableAdapter.ImageViewHolder holder, final PostEntity item, final int position) {
        if (item.type == 1) {
            if (StringUtils.isNotEmpty(item.coverUrl)) {
                // Both branches pass the same processing suffix to convertCdnImg, so video covers
                // and images are requested at one thumbnail size.
                String imgUrl = ImageViewUtils.convertCdnImg(item.coverUrl, "?x-oss-process=image/resize,m_mfit,h_200,w_200");
                holder.ivImg.setImageUrl(imgUrl, R.drawable.nearby_empty);
            } else {
                holder.ivImg.setImageResource(R.drawable.nearby_empty);
            }

            holder.ivPlay.setVisibility(View.VISIBLE);
        } else if (item.type == 2) {
            if (StringUtils.isNotEmpty(item.resourceUrl)) {
                String imgUrl = ImageViewUtils.convertCdnImg(item.resourceUrl, "?x-oss-process=image/resize,m_mfit,h_200,w_200");
                holder.ivImg.setImageUrl(imgUrl, R.drawable.nearby_empty);
            }

            holder.ivPlay.setVisibility(View.GONE);
        } else {
            holder.ivImg.setImageResource(R.drawable.nearby_empty);
            holder.ivPlay.setVisibility(View.GONE);
        }

        // Lock icon and price label toggle together: price above 0 shows both, price 0 or below
        // hides both, so a recycled cell never keeps a stale badge.
        if (item.price > 0) {
            if (this.isFreeForAngel) {
                holder.tvPrice.setText(R.string.user_page_tips_free_for_angel);
            } else {
                holder.tvPrice.setText(getString(R.string.user_page_post_price, item.price));
            }
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.ivLock.setVisibility(View.VISIBLE);
        } else {
            holder.ivLock.setVisibility(View.GONE);
            holder.tvPrice.setVisibility(View.GONE);
        }

        // The listener captures the position and item of this bind, so a click reports the post
        // currently shown in the cell.
        holder.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, item);
                }
            }
        });
    }

    private void handleAudioViewHolder(final UserPagePostTableAdapter.AudioViewHolder holder, final PostEntity item, final int position) {
        // A recycled holder may still be playing the clip of the post it showed before; stopping
        // it here keeps old audio from running under the new post.
        if (holder == mCurrentPlayingAudioHolder) {
            holder.stopPlayByOther();
        }
        if (item.resourceDuration > 0) {
            // Integer division truncates: 1999 ms shows "1”", and anything under 1000 ms shows
            // "0”".
            long sec = item.resourceDuration / 1000;
            holder.tvAudioLength.setText(sec + POSTFIX_TIME_LENGTH);
        } else {
            holder.tvAudioLength.setText("");
        }

        holder.ivAudioPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button toggles: a playing holder stops and keeps its player for reuse,
                // otherwise playback starts for this item's URL.
                if (holder.isPlaying()) {
                    holder.stopPlayBySelf();
                } else {
                    holder.startPlay(item.resourceUrl);
                }
            }
        });
    }

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        /**
         * Returns -1 for layout managers other than the two grid kinds.
         */
        private int getSpanCount(RecyclerView parent) {
            // 列数
            int spanCount = -1;
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {

                spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                spanCount = ((StaggeredGridLayoutManager) layoutManager)
                        .getSpanCount();
            }
            return spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.right = this.space;
            outRect.bottom = this.space;

            int spanCount = getSpanCount(parent);

            // the last column gets no right offset
            if ((parent.getChildLayoutPosition(view) + 1) % spanCount == 0) {
                outRect.right = 0;
            }
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        WebImageView ivImg;
        ImageView ivPlay;
        TextView tvPrice;
        ImageView ivLock;

        public ImageViewHolder(View v) {
            super(v);
            ivImg = (WebImageView) v.findViewById(R.id.iv_img);
            ivPlay = (ImageView) v.findViewById(R.id.iv_play);
            tvPrice = (TextView) v.findViewById(R.id.tv_price);
            ivLock = (ImageView) v.findViewById(R.id.iv_lock);
        }
    }

    public class AudioViewHolder extends RecyclerView.ViewHolder {
        WebImageView ivImg;
        ImageView ivAudioPlay;
        TextView tvAudioLength;
        MediaPlayer mediaPlayer;
        AnimationDrawable animAudio;

        public AudioViewHolder(View v) {
            super(v);
            ivImg = (WebImageView) v.findViewById(R.id.iv_img);
            ivAudioPlay = (ImageView) v.findViewById(R.id.iv_audio_play);
            tvAudioLength = (TextView) v.findViewById(R.id.tv_audio_length);
        }

        public boolean isPlaying() {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        }

        /**
         * Prefers the path Storage gives for the MP3 and retries with the original URL only if
         * setting or preparing the local source throws. Preparation is asynchronous, so sound and
         * animation start later in mediaPlayerPreparedListener.
         */
        public void startPlay(String originalUrl) {
            if (StringUtils.isEmpty(originalUrl)) {
                Logger.d2(LOG_TAG, "unable to play audio because url is empty!");
                return;
            }

            String targetUrl = Storage.getLocalCatchFilePathForMp3File(originalUrl);
            if (StringUtils.isEmpty(targetUrl)) {
                Logger.d2(LOG_TAG, "unable to play audio because target url(local) is empty!");
                return;
            }

            Logger.d2(LOG_TAG, "start to play audio, target url=" + targetUrl);

            // Enforces a single active player: any other holder is stopped and released before
            // this one claims the shared slot.
            if (mCurrentPlayingAudioHolder != null && mCurrentPlayingAudioHolder != this) {
                mCurrentPlayingAudioHolder.stopPlayByOther();
            }

            mCurrentPlayingAudioHolder = this;

            // The animation is fetched once from the background drawable and kept for stopPlayUI
            // and the prepared listener.
            if (animAudio == null) {
                ivAudioPlay.setBackgroundResource(R.drawable.audio_play_center);
                animAudio = (AnimationDrawable) ivAudioPlay.getBackground();
            }

            // A player survives stopPlayBySelf (reset only), so it is reused here. After
            // stopPlayByOther it is null and a new one is built with both listeners.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(mediaPlayerCompleteListener);
                mediaPlayer.setOnPreparedListener(mediaPlayerPreparedListener);
            }

            try {
                mediaPlayer.setDataSource(targetUrl);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                Logger.d2(LOG_TAG, "exception while start to play audio, e=" + e.getMessage() + ", try to play original url=" + originalUrl);
                try {
                    mediaPlayer.setDataSource(originalUrl);
                    mediaPlayer.prepareAsync();
                } catch (Exception ex) {
                    Logger.d2(LOG_TAG, "exception while start to play audio (original url), ex=" + ex.getMessage());
                }
            }
        }

        /**
         * Used when another holder takes over, on rebind, or from outside. It releases the player
         * entirely, so the next startPlay builds a fresh MediaPlayer.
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
         * Used on the user's own tap and on completion. stop then reset returns the player to the
         * idle state, so setDataSource can be called again on it.
         */
        public void stopPlayBySelf() {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            }

            stopPlayUI();
        }

        /**
         * Freezes the animation on frame 2 as the idle image. animAudio is only set by startPlay,
         * so this relies on startPlay having run first.
         */
        private void stopPlayUI() {
            animAudio.selectDrawable(2);
            animAudio.stop();
        }

        private MediaPlayer.OnCompletionListener mediaPlayerCompleteListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion goes through the same reset path as a manual stop, so the button
                // returns to idle and the player is reusable.
                stopPlayBySelf();
            }
        };

        private MediaPlayer.OnPreparedListener mediaPlayerPreparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Animation and playback begin together only once the source is prepared, never at
                // tap time.
                animAudio.start();
                mp.start();
            }
        };
    }
}
