/*
 * Shows gift-donation notices in chat by replaying a fixed slide-in, count-pulse, slide-out
 * animation on a pool of notice views. Each ChatNotifyItem inflates its own layout into a
 * container and owns one AnimatorSet; addNotifyItem registers it and attaches a shared listener.
 * sendMsg fills and starts an idle item found round-robin, or queues the message. When any item's
 * animation ends, notifyMsgInternal takes the oldest queued message and plays it, retrying every
 * 500 ms on the UI thread until an item is free.
 */
package com.landevex.app.ui.helper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.vo.GiftDonationVO;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 聊天界面通知
 */
public class ChatNotifyControl {
    private static final String PREFIX_COUNT = "×";
    private static final String VERB_DONATE = "送";

    private Activity mActivity;
    // 聊天界面通知对象集合
    private List<ChatNotifyItem> items = new ArrayList<ChatNotifyItem>();
    // 聊天消息队列
    private Queue<GiftDonationVO> msgQueue = new LinkedList<GiftDonationVO>();
    /**
     * Bound to the looper of the thread that constructs this object; used only for the 500 ms
     * retry in notifyMsgInternal.
     */
    private Handler mHandler = new Handler();

    /**
     * Round-robin cursor for findAvailableItem; it keeps advancing between calls and may exceed
     * the list size until it is reduced by the modulo.
     */
    int itemIdx = 0;

    public ChatNotifyControl(Activity activity) {
        mActivity = activity;
    }

    public static class ChatNotifyItem {
        public AnimatorSet anim;
        public RelativeLayout layoutNotifyContainer;

        /**
         * Gift count of the current message, read by the animation listeners to decide whether the
         * count text is shown and pulsed.
         */
        private int num = 0;

        // 送礼的主体
        private RelativeLayout layoutText;
        private TextView tvDonator;
        private TextView tvReceiver;

        // 送的数量
        private RelativeLayout layoutImg;
        private TextView tvCount;

        // 礼物小尺寸图
        private SimpleDraweeView ivGiftImage;
        // 礼物大尺寸图
        private ImageView ivGiftLargeImage;

        public ChatNotifyItem(Activity context, RelativeLayout layoutNotifyContainer) {
            this.layoutNotifyContainer = layoutNotifyContainer;

            // With a root given, the layout is attached to layoutNotifyContainer and the container
            // itself is returned, so the lookups below search the whole container.
            View view = context.getLayoutInflater().inflate(R.layout.layout_notify_item, layoutNotifyContainer);

            layoutText = (RelativeLayout) view.findViewById(R.id.layout_notify_text);
            layoutImg = (RelativeLayout) view.findViewById(R.id.layout_notify_img);

            tvDonator = (TextView) view.findViewById(R.id.tv_notify_donator);
            tvReceiver = (TextView) view.findViewById(R.id.tv_notify_receiver);

            tvCount = (TextView)view.findViewById(R.id.tv_count);

            ivGiftImage = (SimpleDraweeView) view.findViewById(R.id.iv_notify_gift_image);
            ivGiftLargeImage = (ImageView) view.findViewById(R.id.iv_notify_gift_large_image);

            initAnimator(context);
        }

        /**
         * An AnimatorSet reports started from start() until it ends or is cancelled, so an item
         * counts as free only when its sequence is not in progress.
         */
        public boolean isAvailable() {
            return anim != null && !anim.isStarted();
        }

        public void start() {
            if (anim != null) {
                anim.start();
            }
        }

        /** 配置动画效果 **/
        public void initAnimator(Activity context) {
            // Offsets in pixels: the text starts 150dp left of its rest position, the image starts
            // 300dp left, and the image settles 100dp to the right of its layout position.
            float leftInitDxTextView = AndroidUtil.dipToPx(context, 150) * -1;
            float leftInitDxImgView = AndroidUtil.dipToPx(context, 300) * -1;
            float rightInitDxImgView = AndroidUtil.dipToPx(context, 100);

            // slide in
            ObjectAnimator slideInAnimText = ObjectAnimator.ofFloat(layoutText, "translationX", leftInitDxTextView, 0);
            slideInAnimText.setInterpolator(new AccelerateInterpolator());
            slideInAnimText.setDuration(300);

            ObjectAnimator slideInAnimImg = ObjectAnimator.ofFloat(layoutImg, "translationX", leftInitDxImgView, rightInitDxImgView);
            slideInAnimImg.setInterpolator(new AnticipateOvershootInterpolator());
            slideInAnimImg.setDuration(500);

            AnimatorSet slideInAnim = new AnimatorSet();
            slideInAnim.playTogether(slideInAnimText, slideInAnimImg);
            slideInAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {}
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The count is shown only once the slide-in ends, and only for more than one
                    // gift; for example num 3 shows ×3, while num 1 keeps it hidden.
                    if (num > 1) {
                        tvCount.setVisibility(View.VISIBLE);
                    } else {
                        tvCount.setVisibility(View.GONE);
                    }
                }
                @Override
                public void onAnimationCancel(Animator animation) {}
                @Override
                public void onAnimationRepeat(Animator animation) {}
            });

            // 礼物数量放大效果
            ObjectAnimator incAnim = ObjectAnimator.ofFloat(tvCount, "textSize", 16, 24);
            incAnim.setInterpolator(new AnticipateOvershootInterpolator());
            incAnim.setDuration(400);

            ObjectAnimator decAnim = ObjectAnimator.ofFloat(tvCount, "textSize", 24, 16);
            decAnim.setInterpolator(new AccelerateInterpolator());
            decAnim.setDuration(300);

            AnimatorSet countAnim = new AnimatorSet();
            countAnim.play(decAnim).after(incAnim);
            countAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // For a single gift the pulse is ended at once, so nothing holds back the
                    // slide-out phase.
                    if (num <= 1) {
                        animation.end();
                    }
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                }
                @Override
                public void onAnimationCancel(Animator animation) {

                }
                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            // slide out
            ObjectAnimator slideOutAnimText = ObjectAnimator.ofFloat(layoutText, "translationX", 0, leftInitDxTextView);
            slideOutAnimText.setInterpolator(new AccelerateInterpolator());
            slideOutAnimText.setDuration(300);

            ObjectAnimator slideOutAnimImg = ObjectAnimator.ofFloat(layoutImg, "translationX", rightInitDxImgView, leftInitDxImgView);
            slideOutAnimImg.setInterpolator(new AccelerateInterpolator());
            slideOutAnimImg.setDuration(500);

            AnimatorSet slideOutAnim = new AnimatorSet();
            // Keeps the notice on screen for 500 ms after the earlier phases end, before it slides
            // back out.
            slideOutAnim.setStartDelay(500);
            slideOutAnim.playTogether(slideOutAnimText, slideOutAnimImg);
            slideOutAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {}
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hides the count so the next message starts with it hidden until its own
                    // slide-in ends.
                    tvCount.setVisibility(View.GONE);
                }
                @Override
                public void onAnimationCancel(Animator animation) {}
                @Override
                public void onAnimationRepeat(Animator animation) {}
            });

            anim = new AnimatorSet();
            // slideOutAnim waits for both countAnim and slideInAnim to end; this builder sets no
            // order between those two, so both begin when anim starts.
            anim.play(slideOutAnim).after(countAnim).after(slideInAnim);
        }

        /** 填充动画内容 **/
        public void setContent(GiftDonationVO donate) {
            // Must be called before start(), since the listeners read num while the animation
            // runs.
            num = donate.num;
            // An empty URL leaves whatever small image the item showed before.
            if (!StringUtils.isEmpty(donate.giftImgUrl)) {
                ivGiftImage.setImageURI(donate.giftImgUrl);
            }
            if ( donate.giftExpendTime > 0 ) {
                ivGiftLargeImage.setImageResource(getResIdByTime(donate.giftExpendTime));
            } else {
                ivGiftLargeImage.setImageDrawable(null);
            }
            tvDonator.setText(StringUtils.toString(donate.donatorNickName));
            tvReceiver.setText(VERB_DONATE + StringUtils.toString(donate.giftName));
            // The count text is always set, but only the slide-in listener makes it visible.
            tvCount.setText(PREFIX_COUNT + donate.num);
        }

        /**
         * Picks the large image by the thresholds 1000*60*5 = 300000 and 1000*60 = 60000; for
         * example 90000 is below 300000 but at least 60000, giving gift_time_60, and 30000 gives
         * gift_time_30.
         */
        private int getResIdByTime(int expend_time) {
            if ( expend_time >= 1000*60*5 ) {
                return R.drawable.gift_time_300;
            } else if ( expend_time >= 1000*60 ) {
                return R.drawable.gift_time_60;
            } else if ( expend_time >= 0 ) {
                return R.drawable.gift_time_30;
            }
            return 0;
        }
    }

    /**
     * 添加通知项
     */
    public void addNotifyItem(ChatNotifyItem item) {
        // Items without an animation are skipped, because they could never be reported free and no
        // end event from them could drain the queue.
        if (item == null || item.anim == null) {
            return;
        }
        // The shared listener fires when the item's whole sequence ends, and that is what pulls
        // the next queued message.
        item.anim.addListener(animListener);
        items.add(item);
    }

    /**
     * 插入消息
     */
    public void sendMsg(GiftDonationVO msg) {
        // findAvailableItem returns null when no item is registered or every item is busy, so
        // messages are queued in those cases.
        ChatNotifyItem item = findAvailableItem();
        if (item != null) {
            item.setContent(msg);
            item.start();
        } else {
            // Queued messages play only after some registered item's animation ends, so with no
            // items registered they stay queued.
            msgQueue.offer(msg);
        }
    }

    private Animator.AnimatorListener animListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Each end event starts at most one queued message, so a backlog drains one message
            // per finished notice.
            notifyMsgInternal();
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    /**
     * 内部回调，从消息队列中取出消息
     */
    public void notifyMsgInternal() {
        // 从消息队列里找出消息
        if (msgQueue.size() == 0) {
            return;
        }
        // The head is peeked, not polled, so it stays first in line until an item is free to show
        // it.
        GiftDonationVO msg = msgQueue.peek();
        ChatNotifyItem item = findAvailableItem();
        if (item != null) {
            msgQueue.remove(msg);
            item.setContent(msg);
            item.start();
        } else {
            // retry after 500ms
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyMsgInternal();
                        }
                    });
                }
            }, 500);
        }
    }

    /**
     * 轮询取下一个通知项
     */
    private ChatNotifyItem findAvailableItem() {
        if (items.size() == 0) {
            return null;
        }
        // The modulo keeps the index valid if items changed. With 3 items and itemIdx 7, this
        // tries index 1 first, then 2, then 0, and returns the first idle one, or null.
        for (int i = 0; i < items.size(); i++) {
            itemIdx = itemIdx%items.size();
            ChatNotifyItem result = items.get(itemIdx);
            // Advancing before the check makes the next call start after the returned item, which
            // spreads messages over all items.
            itemIdx++;
            if (result.isAvailable()) {
                return result;
            }
        }
        return null;
    }

    /**
     * 找到第一个不在播放动画的通知项
     */
    private ChatNotifyItem findAvailableItem2() {
        // 找到不在播放中的动画
        for(ChatNotifyItem item: items) {
            if (item.isAvailable()) {
                return item;
            }
        }
        return null;
    }

}
