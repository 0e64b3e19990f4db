/*
 * Binds SquareVO rows of three view types to their layouts: type 2 shows only a cover image from
 * adEntity, type 3 shows a room card from roomEntity, and type 1 shows a live card from liveEntity
 * plus the couple avatars from roomEntity. Each branch sets optional views visible or hidden
 * explicitly, because BaseViewHolder views are recycled and would otherwise keep state from an
 * earlier item. Covers whose URL contains ".gif" load in two steps: a still image through
 * ImageViewUtils first, then, once that completes, the animated GIF through Glide.
 */
package com.landevex.app.ui.adapter.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.live.LiveDeputyEntity;
import com.landevex.app.data.entity.live.LiveEntity;
import com.landevex.app.data.entity.live.RoomEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.util.LiveUtil;
import com.landevex.app.util.image.ImageViewUtils;
import com.landevex.app.vo.SquareVO;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class LiveListAdapter extends BaseMultiItemQuickAdapter<SquareVO, BaseViewHolder> {

    /**
     * Context used for the Glide requests and for formatting the audience count string in convert.
     */
    private Context mContext;

    /**
     * convert fills only types 1, 2 and 3 registered here; a row of any other type gets no binding
     * at all.
     */
    public LiveListAdapter(Context context, List<SquareVO> items) {
        super(items);
        addItemType(1, R.layout.layout_square_item);
        addItemType(2, R.layout.layout_square_item_ad);
        addItemType(3, R.layout.layout_square_item_room);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SquareVO item) {
        // A null row returns at once, so its recycled view keeps whatever the previous item bound
        // into it.
        if(item == null) {
            return ;
        }

        // Ad row: only the cover is bound, from adEntity.pic, which must be non-null because it is
        // lower-cased before the check.
        if(helper.getItemViewType() == 2) {
            final ImageView imageView = helper.getView(R.id.iv_cover);
            final String url = item.adEntity.pic;
            // Case-insensitive substring test, so "A.GIF?x=1" also counts as a GIF; lowering with
            // Locale.ROOT keeps the result independent of the device language.
            if(url.toLowerCase(java.util.Locale.ROOT).contains(".gif")) {
                // Shows a still image from getGiftFirstFrame(url) first; only when that load
                // completes does the listener start Glide on the full GIF, so the view is not
                // empty while the animation downloads.
                ImageViewUtils.displayImg(ImageViewUtils.getGiftFirstFrame(url), imageView, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    // A failed or cancelled still-image load never reaches onLoadingComplete, so
                    // no Glide GIF request is made in those cases.
                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        Logger.d(TAG, "gif download start");
                        try {
                            // The still image now in the view becomes Glide's placeholder and
                            // stays on screen until GIF frames arrive; SOURCE caches the
                            // downloaded original for later binds. An exception here is logged and
                            // the still image remains.
                            Glide.with(mContext).load(url).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .placeholder(imageView.getDrawable())
                                    .into(imageView);
                        } catch (Exception ex) {
                            Logger.e("gif download error", ex);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                    }
                });
            } else {
                ImageViewUtils.displayImg(url, imageView);
            }
        } else if(helper.getItemViewType() == 3) {

            // Couple avatars appear only when the room type is 2 and exactly two cpInfos exist:
            // the first goes to the girl slot, the second to the boy slot, and any other count
            // hides the block. cpInfos must be non-null.
            if(item.roomEntity.type == 2 && item.roomEntity.cpInfos.size() == 2) {
                helper.setVisible(R.id.ll_cp, true);

                ImageViewUtils.displayAvatra150(item.roomEntity.cpInfos.get(0).avatarUrl,
                        (ImageView)helper.getView(R.id.iv_avatar_girl));
                ImageViewUtils.displayAvatra150(item.roomEntity.cpInfos.get(1).avatarUrl,
                        (ImageView)helper.getView(R.id.iv_avatar_boy));

            } else {
                helper.setVisible(R.id.ll_cp, false);
            }

            final RoomEntity roomEntity = item.roomEntity;
            final LiveEntity liveEntity = item.roomEntity.recentlyLive;
            // Whether recentlyLive exists decides both if the live title line is shown and which
            // cover is used.
            final boolean liveExist = liveEntity != null;
            helper.setText(R.id.tv_room_title, roomEntity.title)
                    .setVisible(R.id.tv_title, liveExist)
                    .setText(R.id.tv_nickname, roomEntity.nickName);
            //直播没有数据，不展示直播标题
            LiveUtil.showTitle(helper.getView(R.id.tv_title), liveExist ? liveEntity.title : "");
            ImageViewUtils.displayAvatra300(roomEntity.avatarUrl,
                                    (CircularWebImageView)helper.getView(R.id.iv_avatar));
            // Two fallbacks: the live's cover if a live exists, else the room's cover, and the
            // room avatar when the chosen one is empty. Example: recentlyLive null and room
            // coverUrl "" gives avatarUrl.
            String cover = liveExist ? liveEntity.coverUrl : roomEntity.coverUrl;
            if(StringUtils.isEmpty(cover)) {
                cover = roomEntity.avatarUrl;
            }

            final ImageView imageView = helper.getView(R.id.iv_cover);
            // Copied into a final local so the listener below can capture it; the same two-step
            // GIF loading as the ad branch follows.
            final String url = cover;
            if(url.toLowerCase(java.util.Locale.ROOT).contains(".gif")) {
                ImageViewUtils.displayImg(ImageViewUtils.getGiftFirstFrame(url), imageView, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        Logger.d(TAG, "gif download start");
                        try {
                            Glide.with(mContext).load(url).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .placeholder(imageView.getDrawable())
                                    .into(imageView);
                        } catch (Exception ex) {
                            Logger.e("gif download error", ex);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                    }
                });
            } else {
                ImageViewUtils.displayImg(url, imageView);
            }

        } else if(helper.getItemViewType() == 1) {
            // Live row: liveEntity and item.roomEntity must both be non-null, as both are
            // dereferenced below.
            final LiveEntity liveEntity = item.liveEntity;
            final LiveDeputyEntity deputyEntity = liveEntity.getFirstDeputyInfo();
            final boolean hasDeputy = deputyEntity != null;
            // Deputy counts pick one of three layouts: none shows tv_nickname and iv_avatar,
            // exactly one shows ll_deputy_host, more than one shows ll_deputy_more. Example: a
            // deputyHostList of 2 makes both flags true, so only ll_deputy_more is visible.
            final boolean hasMoreThanOneDeputy = hasDeputy && liveEntity.deputyHostList.size() > 1;
            helper.setVisible(R.id.ll_deputy_host, hasDeputy && !hasMoreThanOneDeputy)
                    .setVisible(R.id.tv_nickname, !hasDeputy)
                    .setVisible(R.id.iv_avatar, !hasDeputy)
                    .setVisible(R.id.ll_deputy_more, hasMoreThanOneDeputy)
                    .setVisible(R.id.iv_lock, liveEntity.encrypt)
                    .setVisible(R.id.iv_treasure_box, liveEntity.showTreasureBox)
                    .setText(R.id.tv_room_title, liveEntity.roomTitle)
                    .setText(R.id.tv_audience_count,
                                    mContext.getString(R.string.live_audience_count, liveEntity.audienceCount));
            LiveUtil.showTitle(helper.getView(R.id.tv_title), liveEntity.title);

            if(item.roomEntity.type == 2 && item.roomEntity.cpInfos.size() == 2) {
                helper.setVisible(R.id.ll_cp, true);

                ImageViewUtils.displayAvatra150(item.roomEntity.cpInfos.get(0).avatarUrl,
                        (ImageView)helper.getView(R.id.iv_avatar_girl));
                ImageViewUtils.displayAvatra150(item.roomEntity.cpInfos.get(1).avatarUrl,
                        (ImageView)helper.getView(R.id.iv_avatar_boy));

            } else {
                helper.setVisible(R.id.ll_cp, false);
            }

            // The iv_treasure_box drawable must be an AnimationDrawable or the cast throws; it is
            // started only when the box is shown by the visibility chain above.
            if(liveEntity.showTreasureBox) {
                AnimationDrawable treasureBoxAnim = (AnimationDrawable)
                        ((ImageView)helper.getView(R.id.iv_treasure_box)).getDrawable();
                treasureBoxAnim.start();
            }

            // This animation is started or stopped in every branch below so a recycled view does
            // not carry over the state of an earlier item; its drawable must be an
            // AnimationDrawable.
            AnimationDrawable openLiveAnim = (AnimationDrawable)
                    ((ImageView)helper.getView(R.id.iv_chat_status)).getDrawable();

            if(hasMoreThanOneDeputy) { //more than two hosts
                // Up to four slots: host in slot 1, deputies 0 and 1 in slots 2 and 3, deputy 2 in
                // slot 4 only when the list has exactly three. Example: two deputies give three
                // avatars with slot 4 hidden. At least two entries are guaranteed by
                // hasMoreThanOneDeputy.
                List<LiveDeputyEntity> deputyHostList = liveEntity.deputyHostList;
                helper.setText(R.id.tv_nickname_more1, liveEntity.nickName)
                        .setText(R.id.tv_nickname_more2, deputyHostList.get(0).nickName)
                        .setText(R.id.tv_nickname_more3, deputyHostList.get(1).nickName);
                ImageViewUtils.displayAvatra300(liveEntity.avatarUrl,
                        (CircularWebImageView)helper.getView(R.id.iv_avatar_more1));
                ImageViewUtils.displayAvatra300(deputyHostList.get(0).avatarUrl,
                        (CircularWebImageView)helper.getView(R.id.iv_avatar_more2));
                ImageViewUtils.displayAvatra300(deputyHostList.get(1).avatarUrl,
                        (CircularWebImageView)helper.getView(R.id.iv_avatar_more3));

                if(deputyHostList.size() == 3) {
                    helper.setText(R.id.tv_nickname_more4,
                            deputyHostList.get(2).nickName);
                    ImageViewUtils.displayAvatra300(deputyHostList.get(2).avatarUrl,
                            (CircularWebImageView)helper.getView(R.id.iv_avatar_more4));
                }

                // Slot 4 visibility is set on every bind, not only when filled, so a two-deputy
                // row never shows a fourth avatar left over from a recycled three-deputy row.
                helper.setVisible(R.id.tv_nickname_more4,
                        deputyHostList.size() == 3)
                        .setVisible(R.id.iv_avatar_more4,
                                deputyHostList.size() == 3);
                openLiveAnim.stop();

            } else if(hasDeputy) {
                helper.setText(R.id.tv_nickname1, liveEntity.nickName)
                        .setText(R.id.tv_nickname2, deputyEntity.nickName);
                ImageViewUtils.displayAvatra300(liveEntity.avatarUrl,
                        (CircularWebImageView)helper.getView(R.id.iv_avatar1));
                ImageViewUtils.displayAvatra300(deputyEntity.avatarUrl,
                        (CircularWebImageView)helper.getView(R.id.iv_avatar2));
                // The status animation runs only in the single-deputy layout.
                openLiveAnim.start();
            } else {
                helper.setText(R.id.tv_nickname, liveEntity.nickName);
                ImageViewUtils.displayAvatra300(liveEntity.avatarUrl,
                        (CircularWebImageView)helper.getView(R.id.iv_avatar));
                openLiveAnim.stop();
            }

            final ImageView imageView = helper.getView(R.id.iv_cover);
            // Same two-step GIF loading on liveEntity.coverUrl, which must be non-null; unlike the
            // room branch there is no fallback for an empty cover.
            if(liveEntity.coverUrl.toLowerCase(java.util.Locale.ROOT).contains(".gif")) {
                ImageViewUtils.displayImg(ImageViewUtils.getGiftFirstFrame(liveEntity.coverUrl), imageView, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        Logger.d(TAG, "gif download start");
                        try {
                            Glide.with(mContext).load(liveEntity.coverUrl).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .placeholder(imageView.getDrawable())
                                    .into(imageView);
                        } catch (Exception ex) {
                            Logger.e("gif download error", ex);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                    }
                });
            } else {
                ImageViewUtils.displayImg(liveEntity.coverUrl, imageView);
            }
        }
    }
}
