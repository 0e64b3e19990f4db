/*
 * Renders each live-room chat comment as one row: nickname, badges, avatar and level, plus either
 * coloured HTML text or, for comment type 3, an image. Image comments load asynchronously. When
 * the bitmap arrives, getCropSize bounds the view's size, and a GIF first shows a static first
 * frame before Glide swaps in the animated file. Clicks and long presses on the avatar, text and
 * image views are registered with BaseQuickAdapter's child-view listeners instead of being handled
 * here.
 */
package com.landevex.app.ui.adapter.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.controller.ResourceUtil;
import com.landevex.app.data.entity.live.LiveCommentEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.ui.view.custom.HtmlTextView;
import com.landevex.app.util.UserUtils;
import com.landevex.app.util.ViewUtil;
import com.landevex.app.util.image.ImageViewUtils;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class LiveCommentListAdapter extends BaseQuickAdapter<LiveCommentEntity, BaseViewHolder> {
    private static final String LOG_TAG = "[LiveCommentListAdapter]";
    private ActionListener mActionListener;

    public LiveCommentListAdapter(Context context, List<LiveCommentEntity> list, ActionListener listener) {
        // Every row inflates this one layout, and convert chooses which children are visible for
        // the comment type.
        super(R.layout.layout_live_comment_item, list);
        this.mActionListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LiveCommentEntity item) {
        // cmtType 3 marks an image comment; the image container is shown only for that type, and
        // its text view is hidden further down.
        helper.setText(R.id.tv_nickname, item.nickName)
                .setVisible(R.id.rl_host_sign, item.isHost)
                .setBackgroundRes(R.id.tv_level, UserUtils.getLevelBg(mContext, item.level))
                .setText(R.id.tv_level, String.valueOf(item.level))
                .setVisible(R.id.rl_official_sign, UserUtils.isOfficial(item.identity)) // 官方认证
                .setVisible(R.id.iv_single_vip, UserUtils.isSingleVip(item.relativeIdentity)) // 单身VIP
                .setVisible(R.id.rl_img_content, item.cmtType == 3)
                .addOnLongClickListener(R.id.iv_avatar)
                .addOnLongClickListener(R.id.tv_content)
                .addOnClickListener(R.id.iv_avatar)
                .addOnClickListener(R.id.iv_img)
                .addOnClickListener(R.id.iv_error);

        HtmlTextView tvCmtContent = ((HtmlTextView) helper.getView(R.id.tv_content));
        String content = StringUtils.ensureNotEmpty(item.content);
        // The HTML text is set for every type, including image comments whose text view is then
        // hidden.
        tvCmtContent.setTextHtml(content);

        // 不同类型聊天展示不不同布局
        if (item.cmtType == 3) { // 自定义的图片消息类型
            // A status of -1 or -3 shows the error icon and -2 or -4 shows the loading icon; any
            // other value hides both.
            helper.setVisible(R.id.tv_content, false)
                    .setVisible(R.id.iv_error, (item.status == -1) || (item.status == -3))
                    .setVisible(R.id.iv_loading, (item.status == -2) || (item.status == -4));

            // resourceInfo and its URL are read without a null check, so a type-3 comment needs
            // both set.
            String url = item.resourceInfo.resourceUrl;
            final GifImageView gifImage = (GifImageView) helper.getView(R.id.iv_img);

            // 如果是gif
            if (url.toLowerCase(java.util.Locale.ROOT).contains(".gif") && url.startsWith("http")) {
                // The first frame is loaded as a still image; the full GIF is requested only in
                // onLoadingComplete, after the view has been sized to that frame.
                url = ImageViewUtils.getGiftFirstFrame(url); // 加载第一帧

                // The original URL is kept in a final copy because url now holds the first-frame
                // address and the callback needs the GIF itself.
                final String finalResourceUrl = item.resourceInfo.resourceUrl;
                ImageViewUtils.displayImg(url, gifImage, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        Logger.d(LOG_TAG, "gif download start");

                        // Any exception from resizing or from starting the Glide load is logged,
                        // so a failed GIF load is not thrown out of the image loader callback.
                        try {
                            ViewGroup.LayoutParams para = gifImage.getLayoutParams();

                            int[] size = getCropSize(bitmap.getWidth(), bitmap.getHeight());
                            para.width = size[0];
                            para.height = size[1];
                            gifImage.setLayoutParams(para);

                            // 首帧显示后再加载完整的gif
                            Glide
                                    .with(mContext)
                                    .load(finalResourceUrl)
                                    .asGif()
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .placeholder(gifImage.getDrawable())
                                    .into(gifImage);
                            Logger.d(LOG_TAG, "gif download finish, width=" + size[0] + ",height=" + size[1]);
                        } catch (Exception e) {
                            Logger.e("gif download error", e);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            } else {
                // Images other than GIFs get an OSS 200x200 fit query, and the view is resized to
                // the loaded bitmap through getCropSize.
                String resizeToWidth200 = "?x-oss-process=image/resize,m_mfit,h_200,w_200";
                ImageViewUtils.displayImg(url, resizeToWidth200, gifImage, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        ViewGroup.LayoutParams para = gifImage.getLayoutParams();

                        int[] size = getCropSize(bitmap.getWidth(), bitmap.getHeight());
                        para.width = size[0];
                        para.height = size[1];
                        gifImage.setLayoutParams(para);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            }
        } else {
            helper.setVisible(R.id.tv_content, true);
            // Base color: gift color for gift messages, white otherwise; a non-empty hex color
            // below replaces it.
            helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(item.isGiftSend ? R.color.live_comment_gift : R.color.white));
            String contentColor = StringUtils.toColorHex(item.contentColor);

            if (!item.isFollow && !item.isGiftSend) { // 没关注并且没送过礼，未指定颜色时取公屏文字颜色
                if (StringUtils.isEmpty(contentColor)) {
                    contentColor = ResourceUtil.getColorHexForPubScreenText(item.inUseMpItems);
                }
            }

            // Color.parseColor throws IllegalArgumentException if the string is not a color format
            // it accepts.
            if (!StringUtils.isEmpty(contentColor)) {
                ((TextView) helper.getView(R.id.tv_content)).setTextColor(Color.parseColor(contentColor));
            }
        }

        // Avatar, level background and tag image are set for every row, from the same inUseMpItems
        // that can supply the text color.
        CircularWebImageView avatarView = (CircularWebImageView) helper.getView(R.id.iv_avatar);
        ImageViewUtils.displayAvatra80(item.avatarUrl, avatarView);
        ImageViewUtils.displayBackgroundResourceImage(helper.getView(R.id.tv_level), ResourceUtil.getImagePathForLevel(item.inUseMpItems));
        ImageViewUtils.displayImage((ImageView) helper.getView(R.id.iv_tag), ResourceUtil.getImagePathForTag(item.inUseMpItems));
    }

    /**
     * Clamps each side to the 100dp–200dp range in pixels, then derives the shorter side from the
     * aspect ratio. At density 1, a 400x100 bitmap gives width 200 and height 100/400*200 = 50. A
     * 50x300 bitmap gives height 200 and width 33. Equal sides take the else branch, so the width
     * follows the clamped height. A derived side can fall below the 100dp minimum.
     */
    private int[] getCropSize(int width, int height) {
        Logger.d("imageSize:w=" + width + ",h=" + height);
        int min = (int) ViewUtil.convertDpToPixel(100, mContext);
        int max = (int) ViewUtil.convertDpToPixel(200, mContext);

        int trimedWidth = Math.max(min, Math.min(max, width));
        int trimedHeight = Math.max(min, Math.min(max, height));

        if (width > height) {
            trimedHeight = (int) ((height * 1.0) / width * trimedWidth);
        } else {
            trimedWidth = (int) ((width * 1.0) / height * trimedHeight);
        }

        int[] cropSize = new int[]{trimedWidth, trimedHeight};
        return cropSize;
    }

    /**
     * Callback that takes a user id to show that user's info; the adapter stores the instance
     * passed to its constructor.
     */
    public interface ActionListener {
        void showUserInfo(long userId);
    }
}
