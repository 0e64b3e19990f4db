/*
 * Drives a post detail screen as a RecyclerView list. Row 0 is a header showing the post: author,
 * text, price lock, cover image or audio player, and the like, comment, gift and view counts.
 * Every later row is a comment, with its replies in a nested list. Adapter positions are offset by
 * one from the comment list, so getItem(0) is null and position n reads commentEntities[n-1]. The
 * post entity is shared mutable state: liking, unlocking and deleting change its fields in place
 * around PostLogic requests, then notifyDataSetChanged redraws. The header holder records itself
 * when bound, and the audio and empty-state calls go through that record.
 */
package com.landevex.app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.jakewharton.rxbinding.view.RxView;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.controller.Storage;
import com.landevex.app.data.entity.StatusEntity;
import com.landevex.app.data.entity.channel.CommentEntity;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.data.net.HttpResult;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.PostLogic;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.base.BaseDialog;
import com.landevex.app.ui.dialog.SimpleDialogUtils;
import com.landevex.app.ui.dialog.UnlockPostDialog;
import com.landevex.app.ui.view.NoScrollListView;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.util.TimeUtils;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.image.ImageViewUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PostDetailAdapter extends BaseRecyclerAdapter<CommentEntity, RecyclerView.ViewHolder> {

    /**
     * Edited in place by the like toggle, the unlock result and comment or reply deletions. Header
     * listeners read this field, not a copy.
     */
    private PostEntity post;

    /**
     * getItemCount and getItem read this reference directly, while deletions go through
     * getDataList() from the base class.
     */
    private List<CommentEntity> commentEntities;

    /**
     * Null until bindPost runs. setEmptyComment checks for null, but the audio methods use it
     * without checking.
     */
    private HeadViewHolder headViewHolder;

    /**
     * getItemViewType gives this type only to position 0; every other position gets
     * ITEM_TYPE_CONTENT.
     */
    private static final int ITEM_TYPE_HEADER = 0;

    private static final int ITEM_TYPE_CONTENT = 1;

    private Activity context;

    /**
     * Created on the first audio tap and reused for later taps. It goes back to null after
     * releaseAudio or a failed setDataSource.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Set from outside; replyComment does nothing while it is null.
     */
    public PostDetailListener listener;

    private PostLogic mPostLogic;

    /**
     * Only the value "mission" is checked, to report an extra event when audio starts playing.
     */
    private String mSource;

    public PostDetailAdapter(Activity context, List<CommentEntity> commentEntities, PostEntity post, String source) {
        super(context, commentEntities);
        this.context = context;
        this.post = post;
        this.commentEntities = commentEntities;
        mSource = source;

        // One PostLogic serves every request the adapter and its holders send: like, unlock and
        // comment deletion.
        mPostLogic = new PostLogic(context);
    }

    /**
     * Built on the first unlock attempt and reused after that. Its listener captures the adapter,
     * so later shows act on the current post field.
     */
    private UnlockPostDialog mUnlockDialog;

    /**
     * Shows the unlock dialog for post. Action 0 sends an unlock request, and action 1 opens the
     * VIP page for the post's author.
     */
    void unlockPost() {
        if (mUnlockDialog == null) {
            mUnlockDialog = new UnlockPostDialog(context);
            mUnlockDialog.setDialogActionListener(new BaseDialog.DialogActionListener() {
                @Override
                public void onAction(int action, Object data) {
                    handleDialogAction(action, (PostEntity) data);
                }

                @Override
                public void onClosed() {

                }

                public void handleDialogAction(int action, PostEntity data) {
                    switch (action) {
                        case 0:
                            // The request is sent with the adapter's post, not the data the dialog
                            // passed back.
                            mPostLogic.unlockPost(post, new LogicCallback() {
                                @Override
                                public void onFinish(Object data) {
                                    onPostUnlocked((HttpResult<PostEntity>) data);
                                }

                                @Override
                                public void onError(int code, String message) {
                                    ToastUtils.showToast(message);
                                }

                                public void onPostUnlocked(HttpResult<PostEntity> result) {
                                    // Only unlocked, coverUrl and resourceUrl are copied from the
                                    // response; the other post fields keep their local values.
                                    post.unlocked = result.data.unlocked;
                                    post.coverUrl = result.data.coverUrl;
                                    post.resourceUrl = result.data.resourceUrl;
                                    // Redrawing rebinds the header, so the lock and price hide and
                                    // the cover loads from the new URL.
                                    notifyDataSetChanged();
                                }
                            });
                            ReportUtil.reportEvent(mContext, "video_unlock_click");
                            break;
                        case 1:
                            Navigator.getInstance().gotoSingleVip(context, post.uid, "homevideo");
                            ReportUtil.reportEvent(context, "vip_center_show_video");
                        default:
                            break;
                    }
                }
            });
        }
        mUnlockDialog.show(post);
    }


    private void stopPlayAudioTimer() {
        headViewHolder.stopAudioAnimation();
    }

    private void startPlayAudioTimer() {
        headViewHolder.startAudioAnimation();
    }

    /**
     * Pauses without releasing. The next playAudio call then takes its reuse branch, which
     * restarts from the beginning.
     */
    public void stopPlayAudio() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            stopPlayAudioTimer();
        }
    }

    /**
     * Frees the player for good, when the screen is gone.
     */
    public void releaseAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Asks for confirmation first. The position is an adapter position, so it is offset by the
     * header row. The list and the count change before the request is sent, and onError restores
     * them.
     */
    private void deleteComment(final int position) {
        SimpleDialogUtils.showCustomConfirmDialog(context, "确定删除？", new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                // position is an adapter position of at least 1, so getItem maps it to comment
                // index position-1.
                final CommentEntity _comment = getItem(position);
                getDataList().remove(_comment);
                // Removes the comment and its replies from the count. For example, a comment with
                // 2 replies lowers cmtCount by 3.
                post.cmtCount -= (1 + (_comment.replies == null ? 0 : _comment.replies.size()));
                notifyDataSetChanged();
                // A comment with no cmtId is only removed from the list, and no request is sent.
                if (_comment.cmtId != null) {
                    mPostLogic.deletePostComment(post.postId, _comment.cmtId, new LogicCallback() {
                        @Override
                        public void onFinish(Object data) {
                            onCommentDeleted((StatusEntity) data);
                        }

                        @Override
                        public void onError(int code, String message) {
                            // Puts the comment back at its old index, capped at the list end. For
                            // example, position 3 reinserts at index 2, but if only one comment is
                            // left it goes to index 1 and is appended.
                            getDataList().add(Math.min(position - 1, getDataList().size()), _comment);
                            post.cmtCount += (1 + (_comment.replies == null ? 0 : _comment.replies.size()));
                            notifyDataSetChanged();
                            ToastUtils.showToast(message);
                        }

                        // Nothing to do on success, because the list and the count were updated
                        // before the request.
                        public void onCommentDeleted(StatusEntity result) {

                        }
                    });
                }
            }
        });
    }

    /**
     * Unlike deleteComment, there is no confirmation step. replies is the comment's own nested
     * list, which its reply adapter also holds, so the removal shows up after the redraw.
     */
    private void deleteReply(final List<CommentEntity> replies, final int position) {
        final CommentEntity reply = replies.get(position);
        replies.remove(position);
        post.cmtCount -= 1;
        notifyDataSetChanged();

        if (reply.cmtId != null) {
            mPostLogic.deletePostComment(post.postId, reply.cmtId, new LogicCallback() {
                @Override
                public void onFinish(Object data) {
                    onCommentDeleted((StatusEntity) data);
                }

                @Override
                public void onError(int code, String message) {
                    // Reinserts at the old index, capped at the list size, so a list that has
                    // since shrunk gets the reply appended.
                    replies.add(Math.min(position, replies.size()), reply);
                    post.cmtCount += 1;
                    notifyDataSetChanged();
                    ToastUtils.showToast(message);
                }

                public void onCommentDeleted(StatusEntity result) {

                }
            });
        }
    }

    private void replyComment(int position) {
        CommentEntity comment = getItem(position);
        if (listener != null) {
            listener.reply(comment);
        }
    }

    /**
     * Does nothing until the header has been bound once. After that, it toggles the empty-comments
     * view inside the header.
     */
    public void setEmptyComment(boolean flag) {
        if (headViewHolder != null) {
            headViewHolder.viewGroupEmptyComment.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * On the first tap, creates the player, shows a spinning loader and prepares asynchronously;
     * onPrepared then starts playback and swaps the loader for the play animation. Later taps only
     * toggle: pause if playing, otherwise play again from the start.
     */
    private void playAudio() {

        if (mediaPlayer == null) {

            mediaPlayer = new MediaPlayer();

            headViewHolder.imageViewAudioLoading.setVisibility(View.VISIBLE);
            headViewHolder.imageViewAudioLoading.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.round_rotate));
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayAudioTimer();
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    // startPlayAudioTimer also hides the loading spinner, so the spinner shows
                    // only between creation and preparation.
                    startPlayAudioTimer();

                    if ("mission".equals(mSource)) {
                        ReportUtil.reportEvent(mContext, "mission_voice_play");
                    }
                }
            });
            // If setting the source throws, the spinner is cleared and the player is released, so
            // a later tap creates and prepares a new one.
            try {
                // The source is the local path that Storage returns for the post's resource URL.
                mediaPlayer.setDataSource(Storage.getLocalCatchFilePathForMp3File(post.resourceUrl));
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                headViewHolder.imageViewAudioLoading.clearAnimation();
                headViewHolder.imageViewAudioLoading.setVisibility(View.GONE);
                mediaPlayer.release();
                mediaPlayer = null;
            }

        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                stopPlayAudioTimer();
            } else {
                // Any resume rewinds first, so playing after a pause also starts over from 0
                // rather than where it stopped.
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
                startPlayAudioTimer();
            }
        }
    }

    @Override
    public int getItemCount() {
        // One header row plus one row per comment. For example, 5 comments give 6 rows, and an
        // empty list still shows the header.
        return 1 + commentEntities.size();
    }

    @Override
    public CommentEntity getItem(int location) {
        // location 0 is the header, which has no comment, so it yields null.
        return location == 0 ? null : commentEntities.get(location - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_TYPE_HEADER) {
            View item = mInflater.inflate(R.layout.layout_post_detail_post_item, parent, false);
            return new HeadViewHolder(item);
        } else if (viewType == ITEM_TYPE_CONTENT) {
            View item = mInflater.inflate(R.layout.layout_post_comment_item, parent, false);
            return new ContentViewHolder(item);
        } else {
            // Not reached in practice, because getItemViewType only returns the two types handled
            // above.
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ITEM_TYPE_HEADER:
                ((HeadViewHolder) holder).bindPost(post);
                break;
            case ITEM_TYPE_CONTENT:
                ((ContentViewHolder) holder).bindComment(position);
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TYPE_HEADER;
        } else {
            return ITEM_TYPE_CONTENT;
        }
    }

    /**
     * Holds the header views. Its constructor wires the like toggle and the cover tap, and
     * bindPost fills in the post data on every bind.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar) public CircularWebImageView imageViewAvatar;
        @BindView(R.id.tv_nickname)
        public TextView textViewNickName;
        @BindView(R.id.tv_content)
        public TextView textViewContent;
        @BindView(R.id.tv_time)
        public TextView textViewTime;
        @BindView(R.id.tv_price)
        public TextView textViewPrice;
        @BindView(R.id.iv_img)
        public ImageView imageViewCover;
        @BindView(R.id.iv_lock)
        public ImageView imageViewLock;
        @BindView(R.id.iv_play)
        public ImageView imageViewPlay;
        @BindView(R.id.tv_like_count)
        public TextView textViewLikeCount;
        @BindView(R.id.iv_gift)
        public ImageView ivGift;
        @BindView(R.id.iv_comment)
        public ImageView ivComment;
        @BindView(R.id.tv_comment_count)
        public TextView textViewCommentCount;
        @BindView(R.id.iv_like)
        public ImageView imageViewLike;
        @BindView(R.id.ll_like)
        public ViewGroup viewGroupLike;
        @BindView(R.id.rl_img_container)
        public ViewGroup viewGroupImg;
        @BindView(R.id.ll_audio_container)
        public ViewGroup viewGroupAudio;
        @BindView(R.id.iv_audio_play)
        public ImageView imageViewAudio;
        @BindView(R.id.tv_audio_length)
        public TextView textViewAudioDuration;
        @BindView(R.id.iv_loading)
        public ImageView imageViewAudioLoading;
        @BindView(R.id.ll_empty)
        public ViewGroup viewGroupEmptyComment;
        @BindView(R.id.tv_gift_count)
        public TextView textViewGiftCount;
        @BindView(R.id.tv_showed_count)
        public TextView tvShowedCount;
        /**
         * Built on the first startAudioAnimation from the audio_play_left background, then reused.
         * stopAudioAnimation expects it to exist already.
         */
        AnimationDrawable animationDrawable;

        public HeadViewHolder(View itemView) {
            super(itemView);
            // Must run before the listeners below, because the view fields are null until binding.
            ButterKnife.bind(this, itemView);

            // Flips the like state locally before the request. For example, hasLiked false with
            // likedCount 10 becomes true with 11, and the icon and count update at once. The
            // success and error handlers are empty, so the local change stands whatever the server
            // replies.
            viewGroupLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean likeFlag = post.hasLiked;
                    post.hasLiked = !likeFlag;
                    if (likeFlag) {
                        post.likedCount -= 1;
                    } else {
                        post.likedCount += 1;
                    }

                    if (post.hasLiked) {
                        imageViewLike.setImageResource(R.drawable.icon_light_liked);
                    } else {
                        imageViewLike.setImageResource(R.drawable.icon_light_to_like);
                    }
                    textViewLikeCount.setText("" + post.likedCount);

                    mPostLogic.postLike(post.postId, new LogicCallback() {
                        @Override
                        public void onFinish(Object data) {
                            onLikeSucceeded((StatusEntity) data);
                        }

                        @Override
                        public void onError(int code, String message) {

                        }

                        public void onLikeSucceeded(StatusEntity result) {

                        }
                    });
                }
            });

            imageViewCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlocked posts open by type. Locked ones go to the unlock dialog, whatever
                    // their type.
                    if (post.unlocked) {
                        // 1 = video, 2 = picture
                        switch (post.type) {
                            case 1:
                                Navigator.getInstance().gotoVideoPlay(context, post);
                                break;
                            case 2:
                                Navigator.getInstance().gotoViewSinglePhoto(context, post.resourceUrl);
                                break;
                            default:
                                break;
                        }
                    } else {
                        unlockPost();
                    }
                }
            });
        }

        public void startAudioAnimation() {
            // Hides the spinner left over from preparation, so a resume and a first start end up
            // in the same state.
            imageViewAudioLoading.clearAnimation();
            imageViewAudioLoading.setVisibility(View.GONE);
            if (animationDrawable == null) {
                imageViewAudio.setBackgroundResource(R.drawable.audio_play_left);
                animationDrawable = (AnimationDrawable) imageViewAudio.getBackground();
            }
            animationDrawable.start();
        }

        public void stopAudioAnimation() {
            // Leaves frame index 2 showing rather than the frame where the animation happened to
            // stop.
            animationDrawable.selectDrawable(2);
            animationDrawable.stop();
        }

        public void bindPost(final PostEntity post) {

            // Registers this holder as the header that the audio and empty-state methods use, so
            // they work only after a header bind.
            headViewHolder = this;

            if (post.anonymous) {
                imageViewAvatar.setImageResource(R.drawable.avatar_anonymous);
                textViewNickName.setText(mContext.getString(R.string.text_anonymous));
            } else {
                ImageViewUtils.displayAvatra80(post.avatarUrl, imageViewAvatar);
                textViewNickName.setText(post.nickName);
            }

            View.OnClickListener gotoUserPageListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Anonymous posts show a placeholder avatar and name, and tapping them does
                    // nothing.
                    if (post.anonymous) return;

                    Navigator.getInstance().gotoUserPage(mContext, post.uid, post.avatarUrl, post.nickName);

                }
            };
            imageViewAvatar.setOnClickListener(gotoUserPageListener);
            textViewNickName.setOnClickListener(gotoUserPageListener);
            textViewTime.setText(TimeUtils.getRelativiTime(post.createTime));
            textViewCommentCount.setText(post.cmtCount + "");
            textViewLikeCount.setText(post.likedCount + "");
            tvShowedCount.setText(post.showedCount + "");
            textViewGiftCount.setText(post.giftCount + "");

            if (StringUtils.isNotEmpty(post.content)) {
                // Addresses in the text become links, and LinkMovementMethod makes them tappable.
                textViewContent.setAutoLinkMask(Linkify.ALL);
                textViewContent.setText(post.content);
                textViewContent.setMovementMethod(LinkMovementMethod.getInstance());
                textViewContent.setVisibility(View.VISIBLE);
            } else {
                textViewContent.setVisibility(View.GONE);
            }

            // The lock and price show only for a priced post that is still locked. A price of 0 or
            // an unlocked post hides both.
            if (post.price > 0 && !post.unlocked) {
                textViewPrice.setText(post.price + "");
                imageViewLock.setVisibility(View.VISIBLE);
                textViewPrice.setVisibility(View.VISIBLE);
            } else {
                imageViewLock.setVisibility(View.GONE);
                textViewPrice.setVisibility(View.GONE);
            }

            // 1 = video, 2 = picture, 3 = audio
            if (post.type == 1) {
                viewGroupImg.setVisibility(View.VISIBLE);
                viewGroupAudio.setVisibility(View.GONE);
                // Videos show coverUrl with a play badge, while pictures load resourceUrl itself
                // as the cover.
                ImageViewUtils.displayImg(post.coverUrl, "?x-oss-process=image/resize,m_mfit,h_300,w_300", imageViewCover);
                imageViewPlay.setVisibility(View.VISIBLE);
            } else if (post.type == 2) {
                viewGroupImg.setVisibility(View.VISIBLE);
                viewGroupAudio.setVisibility(View.GONE);
                ImageViewUtils.displayImg(post.resourceUrl, "?x-oss-process=image/resize,m_mfit,h_300,w_300", imageViewCover);
                imageViewPlay.setVisibility(View.GONE);
            } else if (post.type == 3) {

                viewGroupImg.setVisibility(View.GONE);
                viewGroupAudio.setVisibility(View.VISIBLE);
                textViewAudioDuration.setText(TimeUtils.formatDuration(post.resourceDuration));

                // throttled clicks on the audio container toggle playback
                RxView.clicks(viewGroupAudio).throttleFirst(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void obj) {
                        playAudio();
                    }
                });
            } else {
                // For unknown types the image container stays visible, but the cover and play
                // badge inside it are hidden.
                viewGroupImg.setVisibility(View.VISIBLE);
                viewGroupAudio.setVisibility(View.GONE);
                imageViewCover.setVisibility(View.GONE);
                imageViewPlay.setVisibility(View.GONE);
            }

            if (post.hasLiked) {
                imageViewLike.setImageResource(R.drawable.icon_light_liked);
            } else {
                imageViewLike.setImageResource(R.drawable.icon_light_to_like);
            }

            View.OnClickListener gotoPostCommentClickListener=new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comment and gift icons share this listener, so both open the comment
                    // screen with the same fixed arguments.
                    Navigator.getInstance().gotoPostCommentForResult(context, 1,0);
                }
            };

            ivComment.setOnClickListener(gotoPostCommentClickListener);
            ivGift.setOnClickListener(gotoPostCommentClickListener);

            // The empty-comments view is refreshed each time the header binds, using the current
            // list size.
            setEmptyComment(commentEntities.size() == 0);

        }
    }

    public interface PostDetailListener {
        void reply(CommentEntity comment);
    }

    /**
     * Styles a reply's name prefix without underline and in the blue color, and opens that
     * replier's user page when tapped.
     */
    public class TextViewClickableSpan extends ClickableSpan {

        private Context context;

        private CommentEntity comment;

        public TextViewClickableSpan(Context context, CommentEntity comment) {
            super();
            this.context = context;
            this.comment = comment;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(context.getResources().getColor(R.color.blue));
        }

        @Override
        public void onClick(View widget) {
            Navigator.getInstance().gotoUserPage(context, comment.uid, comment.avatarUrl, comment.nickName);
        }
    }

    /**
     * Renders each reply as "nickname：content" in a single TextView, with the name prefix
     * tappable.
     */
    public class PostCommentReplyAdapter extends ArrayAdapter {

        private int resourceId;

        private List<CommentEntity> replies;

        public PostCommentReplyAdapter(Context context, int textViewResourceId, List<CommentEntity> replies) {
            super(context, textViewResourceId, replies);
            resourceId = textViewResourceId;
            this.replies = replies;
        }

        @NonNull
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CommentEntity cmt = replies.get(position);
            ViewHolder viewHolder;
            if (convertView == null) {
                // Inflated without a parent; the holder is stored as a tag so recycled rows skip
                // findViewById.
                convertView = LayoutInflater.from(getContext()).inflate(resourceId, null);
                viewHolder = new ViewHolder();
                viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // orEmpty keeps a null nickname or content from showing as the text "null".
            String replyName = "" + orEmpty(cmt.nickName);

            String fullContent = replyName + "：" + orEmpty(cmt.content);
            SpannableStringBuilder style = new SpannableStringBuilder(fullContent);
            style.clearSpans();//将之前的style去除
            // The span covers the name plus the full-width colon. For example, the name "Ann"
            // gives a span from 0 to 4.
            style.setSpan(new TextViewClickableSpan(mContext, cmt), 0,
                    replyName.length() + "：".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.textView.setText(style);
            viewHolder.textView.setFocusable(false);
            viewHolder.textView.setClickable(false);
            viewHolder.textView.setLongClickable(false);
            // LinkMovementMethod passes taps inside the span to its onClick.
            viewHolder.textView.setMovementMethod(LinkMovementMethod.getInstance());

            // Only the reply's author or the post's author gets a menu. For other users, no click
            // listener is set here.
            if (LogicFactory.getUserLogic(context).isUserSelf(cmt.uid)
                    || LogicFactory.getUserLogic(context).isUserSelf(post.uid)) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new MaterialDialog.Builder(context)
                                .items(context.getResources().getStringArray(R.array.reply_owner))
                                .theme(Theme.LIGHT)
                                .backgroundColorRes(R.color.theme_window_background)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View view,
                                                           int which, CharSequence text) {
                                        switch (which) {
                                            case 0:
                                                // position is the index into this comment's replies,
                                                // captured when the row was drawn.
                                                deleteReply(replies, position);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                })
                                .build()
                                .show();
                    }
                });

            }

            return convertView;
        }

        private String orEmpty(String str) {
            return str == null ? "" : str;
        }

        public class ViewHolder {
            TextView textView;
        }

    }

    /**
     * Holds one comment row. bindComment fills it in and sets its listeners on every bind.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar) public CircularWebImageView imageViewAvatar;
        @BindView(R.id.tv_nickname)
        public TextView textViewNickName;
        @BindView(R.id.tv_comment_content)
        public TextView textViewComment;
        @BindView(R.id.tv_time)
        public TextView textViewTime;
        @BindView(R.id.ll_reply)
        public ViewGroup viewGroupReply;
        @BindView(R.id.lv_reply)
        public NoScrollListView listViewReply;
        @BindView(R.id.ll_gift)
        public ViewGroup viewGroupGift;
        @BindView(R.id.tv_gift_count)
        public TextView textViewGiftCount;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        public void bindComment(final int position) {

            // position is an adapter position, so it is 1 or more here and maps to comment index
            // position-1.
            final CommentEntity comment = getItem(position);

            if (comment.replies != null && comment.replies.size() > 0) {
                viewGroupReply.setVisibility(View.VISIBLE);
                // A new reply adapter is made on each bind over comment.replies itself, so
                // deleteReply's edits to that list show after the redraw.
                PostCommentReplyAdapter replyAdapter = new PostCommentReplyAdapter(mContext, R.layout.layout_post_comment_reply_item, comment.replies);
                listViewReply.setAdapter(replyAdapter);
            } else {
                viewGroupReply.setVisibility(View.GONE);
            }

            if (comment.giftCount > 0) {
                viewGroupGift.setVisibility(View.VISIBLE);
                // Shows the gift count with an "X" prefix, for example "X3". Counts of 0 or less
                // hide the badge.
                textViewGiftCount.setText("X" + comment.giftCount);
            } else {
                viewGroupGift.setVisibility(View.GONE);
            }

            ImageViewUtils.displayAvatra80(comment.avatarUrl, imageViewAvatar);
            textViewNickName.setText(comment.nickName);
            textViewComment.setText(comment.content);
            textViewTime.setText(TimeUtils.getRelativiTime(comment.createTime));


            imageViewAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.getInstance().gotoUserPage(context, comment.uid, comment.avatarUrl, comment.nickName);
                }
            });


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comment's author or the post's author gets the owner menu; anyone else
                    // gets the guest menu.
                    if (LogicFactory.getUserLogic(context).isUserSelf(comment.uid)
                            || LogicFactory.getUserLogic(context).isUserSelf(post.uid)) {

                        new MaterialDialog.Builder(context)
                                .items(context.getResources().getStringArray(R.array.comment_owner))
                                .theme(Theme.LIGHT)
                                .backgroundColorRes(R.color.theme_window_background)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View view,
                                                           int which, CharSequence text) {
                                        // In the owner menu, item 0 deletes and item 1 replies; in
                                        // the guest menu below, item 0 replies.
                                        switch (which) {
                                            case 0:
                                                // position was captured at bind time, so it is the
                                                // comment's adapter position as of the last redraw.
                                                deleteComment(position);
                                                break;
                                            case 1:
                                                replyComment(position);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                })
                                .build()
                                .show();

                    } else {
                        new MaterialDialog.Builder(context)
                                .items(context.getResources().getStringArray(R.array.comment_guest))
                                .theme(Theme.LIGHT)
                                .backgroundColorRes(R.color.theme_window_background)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View view,
                                                           int which, CharSequence text) {
                                        switch (which) {
                                            case 0:
                                                replyComment(position);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                })
                                .build()
                                .show();
                    }
                }
            });


        }


    }
}
