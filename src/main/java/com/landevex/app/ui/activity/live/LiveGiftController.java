/*
 * Drives the live room's gift features: the donate dialog, and the sliding notices shown when a
 * gift message arrives. init must run first, because it creates the dialog, the live logic and the
 * notice queue with its two slots, and every other method uses them. showDialog shows the dialog
 * at once and fetches the gift list in the background until a fetch returns a list. Choices made
 * in the dialog are passed to the presenter. onMessage keeps only messages for this room, turns
 * each one into a GiftDonationVO for the queue, and adds the reported income to the host; the
 * queue plays the notice in a free slot or holds it until a slot's animation ends.
 */
package com.landevex.app.ui.activity.live;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landevex.app.R;
import com.landevex.app.common.util.ObjectCopyUtil;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.GiftEntity;
import com.landevex.app.data.entity.GiftListResultEntity;
import com.landevex.app.data.entity.UserSimpleInfoEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LiveLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.message.entity.live.LiveGiftDonateMsg;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.LiveVoicePresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.dialog.LiveGiftDonateDialog;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.vo.GiftDonationVO;
import com.landevex.app.vo.GiftVO;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 直播间内礼物控制器，
 * 包含礼物面板的展示和礼物动效展示
 */
public class LiveGiftController {

    private static final String LOG_TAG = "[LiveGiftController] ";

    private LiveVoicePresenter mPresenter;

    private LiveVoiceViewHolder mViewHolder;

    private Activity mActivity;

    private LiveGiftDonateDialog mGiftDonateDialog;

    private LiveLogic mLiveLogic;

    private GiftNotifyQueue mGiftShowHelper;

    /**
     * Set only after a fetch returns a non-null list, so a failed or empty fetch leads to another
     * request on the next showDialog.
     */
    private boolean hasInitGiftList = false;

    public LiveGiftController(LiveVoiceViewHolder viewHolder, LiveVoicePresenter presenter) {
        mViewHolder = viewHolder;
        mPresenter = presenter;
    }

    public void init(Activity activity) {
        mActivity = activity;
        mLiveLogic = LogicFactory.getLiveLogic(mActivity);

        mGiftDonateDialog = new LiveGiftDonateDialog(mActivity);
        // The listener is attached once here, so every dialog action goes through
        // mGiftDonateDialogActionListener.
        mGiftDonateDialog.setActionListener(mGiftDonateDialogActionListener);

        mGiftShowHelper = new GiftNotifyQueue();

        // Each slot inflates its own notice layout into a holder container and builds its
        // animation when constructed; registering both lets two notices play at the same time.
        GiftNotifyView notifyView1 = new GiftNotifyView(mViewHolder.rlGiftShow1);
        mGiftShowHelper.addNotifyView(notifyView1);

        GiftNotifyView notifyView2 = new GiftNotifyView(mViewHolder.rlGiftShow2);
        mGiftShowHelper.addNotifyView(notifyView2);
    }

    public void showDialog() {
        // The fetch is asynchronous: the dialog below is shown straight away and filled through
        // resetView when the list arrives.
        if (!hasInitGiftList) {
            mLiveLogic.getGiftList(new LogicCallback() {
                @Override
                public void onFinish(Object note) {
                    GiftListResultEntity result = (GiftListResultEntity) note;
                    handleGiftList(result);
                }

                @Override
                public void onError(int retCode, String note) {
                    ToastUtils.showToast(mActivity, R.string.live_tips_fail_get_gift_list);
                }

                public void handleGiftList(GiftListResultEntity result) {
                    // A null result or list leaves hasInitGiftList false and the dialog unchanged.
                    if (result == null  ||  result.list == null) {
                        return;
                    }
                    hasInitGiftList = true;
                    List<GiftVO> giftList = new ArrayList<>();
                    for (GiftEntity entity : result.list) {
                        // Each GiftEntity is copied into a GiftVO, in the entity order.
                        GiftVO VO = ObjectCopyUtil.copyObject(entity, GiftVO.class);
                        giftList.add(VO);
                    }
                    mGiftDonateDialog.resetView(mActivity, giftList);
                }
            });
        }
        // Online users are read on every call, so the dialog gets the presenter's current list
        // each time it opens.
        List<UserSimpleInfoEntity> onlineUsers = mPresenter.getOnlineUsers();
        mGiftDonateDialog.show(onlineUsers);
    }

    public boolean isShowingDialog() {
        return mGiftDonateDialog.isShowing();
    }

    public void hideDialog() {
        mGiftDonateDialog.hide();
    }

    /**
     * Routes the dialog's actions: donations go to the presenter and recharge goes to the
     * navigator, while hiding needs no work here.
     */
    LiveGiftDonateDialog.ActionListener mGiftDonateDialogActionListener = new LiveGiftDonateDialog.ActionListener() {
        @Override
        public void doDonate(long donatorUid, GiftVO giftItem, int sendNumber) {
            // A uid of zero or below is ignored: no request is sent and no event is reported.
            if(donatorUid <= 0){
                return;
            }
            long roomId = mPresenter.getLiveId();
            // The gift id, count and current room id go to the presenter with the source tag
            // "live".
            mPresenter.executeDonateGift(donatorUid, giftItem.id, sendNumber, roomId, "live");

            ReportUtil.reportEvent(mActivity, "room_gift_send");
        }

        @Override
        public void doHide() {

        }

        @Override
        public void doRecharge() {
            Navigator.getInstance().gotoRecharge(mActivity, "gift");
        }
    };

    /**
     * Forwards the balance to the dialog through setCoin.
     */
    public void setWealth(long wealth) {
        mGiftDonateDialog.setCoin(wealth);
    }

    /**
     * 收到礼物消息
     * @param msg 消息体
     */
    public void onMessage(LiveGiftDonateMsg msg) {
        Logger.d2(LOG_TAG, "[onMessage] msg=" + msg);

        // Zero in liveId or uid marks the message as unusable; it is logged and dropped.
        if (msg == null || msg.liveId == 0 || msg.uid == 0) {
            Logger.d2(LOG_TAG, "[onMessage] LiveGiftDonateMsg is not valid");
            return;
        }

        // Messages for another room are dropped, so notices and income change only for the room
        // the presenter holds.
        if (mPresenter.getLiveId() != msg.liveId) {
            Logger.d2(LOG_TAG, "[onMessage] live id is not the same!");
            return;
        }
        // 设置礼物信息
        GiftDonationVO donationVO = new GiftDonationVO();
        donationVO.donatorUid = msg.uid;
        donationVO.donatorNickName = msg.nickName;
        donationVO.receiverNickName = msg.receiverNickName;
        donationVO.giftImgUrl = msg.giftImgUrl;
        // Zero expend time makes show clear the slot's large time-limited icon.
        donationVO.giftExpendTime = 0;
        donationVO.giftName = msg.giftName;
        // The count is narrowed to int for the notice's count text.
        donationVO.num = (int) msg.giftCount;
        // 显示礼物消息
        mGiftShowHelper.showDonation(donationVO);

        // 更新主持人收入
        mPresenter.roomInfo.addHostIncome(msg.otherIncome);
        // Refreshes the income view after the room info is updated, so it shows the new total.
        mViewHolder.updateHostIncome();
    }

    /**
     * Hands donations to the notify views in turn. Donations queue up while no view is registered
     * or free. Each view's end-of-animation callback then drains the queue one item per finished
     * animation.
     */
    class GiftNotifyQueue {
        private List<GiftNotifyView> notifyViews = new ArrayList<>();
        private Queue<GiftDonationVO> pendingDonations = new LinkedList<>();
        private Handler handler = new Handler();
        /**
         * Round-robin position shared across calls; nextNotifyView wraps it before each read.
         */
        int index = 0;

        public GiftNotifyQueue() {

        }

        public void addNotifyView(GiftNotifyView notifyView) {
            // A view without an animation set could never signal its end, so it is not registered.
            if (notifyView == null  ||  notifyView.animatorSet == null) {
                return;
            }
            // The shared listener calls showPending when any slot's whole sequence ends, and that
            // is what drains the queue.
            notifyView.animatorSet.addListener(animatorListener);
            notifyViews.add(notifyView);
        }

        public void showDonation(GiftDonationVO donationVO) {
            // A new donation goes straight to a free slot when there is one, without checking
            // pendingDonations first.
            GiftNotifyView notifyView = nextNotifyView();
            if (notifyView != null) {
                notifyView.show(donationVO);
                // show must run before start, because the animations read the count it sets.
                notifyView.start();
            }
            else {
                pendingDonations.offer(donationVO);
            }
        }

        private void showPending() {
            if (pendingDonations.size() == 0) {
                return;
            }
            // The head is only peeked here and is removed once a slot is found, so a donation
            // stays queued if no slot is free.
            GiftDonationVO donationVO = pendingDonations.peek();
            GiftNotifyView notifyView = nextNotifyView();
            if (notifyView != null) {
                pendingDonations.remove(donationVO);
                notifyView.show(donationVO);
                notifyView.start();
            }
            else {
                // With no free view, this retries every 500 ms on the UI thread until the queue is
                // empty.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showPending();
                            }
                        });
                    }
                }, 500);
            }
        }

        // 按轮转顺序获取下一个通知视图
        private GiftNotifyView nextNotifyView() {
            // Returns null when no view is registered or every view is still animating.
            // Wraps the index before reading, so it stays in range. With 2 views the order is 0,
            // 1, 0, 1…, skipping a view that is still animating.
            for (int i = 0; i < notifyViews.size(); i++) {
                index %= notifyViews.size();
                GiftNotifyView notifyView = notifyViews.get(index);
                index++;
                // A free slot is one whose animation set is built and not started.
                if (notifyView.isPending()) {
                    return notifyView;
                }
            }
            return null;
        }

        private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showPending();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
    }

    class GiftNotifyView {
        // 送
        private static final String LABEL_PREFIX = "\u9001";
        // 乘以
        private static final String COUNT_PREFIX = "\u00D7";

        public RelativeLayout container;
        private RelativeLayout textContainer;
        private RelativeLayout imageContainer;
        private TextView donatorText;
        private TextView receiverText;
        private TextView countText;
        private SimpleDraweeView giftImage;
        private ImageView largeGiftImage;

        public AnimatorSet animatorSet;

        /**
         * Gift count from the last show call; the expand and blink listeners read it to decide
         * whether the count text appears and pulses.
         */
        private int count = 0;

        public GiftNotifyView(RelativeLayout container) {
            this.container = container;
            // Passing container as root attaches the inflated layout to it and returns the
            // container, so the lookups below search inside it.
            View view = mActivity.getLayoutInflater().inflate(R.layout.layout_live_gift_notify_item, container);
            textContainer = (RelativeLayout) view.findViewById(R.id.layout_notify_text);
            imageContainer = (RelativeLayout) view.findViewById(R.id.layout_notify_img);
            donatorText = (TextView) view.findViewById(R.id.tv_notify_donator);
            receiverText = (TextView) view.findViewById(R.id.tv_notify_receiver);
            countText = (TextView) view.findViewById(R.id.tv_count);
            giftImage = (SimpleDraweeView) view.findViewById(R.id.iv_notify_gift_image);
            largeGiftImage = (ImageView) view.findViewById(R.id.iv_notify_gift_large_image);

            // Built after the lookups, because the animators target textContainer, imageContainer
            // and countText.
            buildAnimations(mActivity);
        }

        public boolean isPending() {
            // False before the set is built and while it runs; the queue treats true as a free
            // slot.
            return animatorSet != null  &&  !animatorSet.isStarted();
        }

        public void start() {
            if (animatorSet != null) {
                animatorSet.start();
            }
        }

        public void buildAnimations(Activity context) {
            // Offsets in px: the text starts 150 dp left of its place and the image 300 dp left,
            // and the image settles 100 dp right of its layout position.
            float hiddenL = AndroidUtil.dipToPx(context, 150) * -1;
            float hiddenR = AndroidUtil.dipToPx(context, 300) * -1;
            float slideR = AndroidUtil.dipToPx(context, 100);

            // 渐显
            ObjectAnimator expandAnimatorL = ObjectAnimator.ofFloat(textContainer, "translationX", hiddenL, 0);
            expandAnimatorL.setInterpolator(new AccelerateInterpolator());
            expandAnimatorL.setDuration(300);
            ObjectAnimator expandAnimatorR = ObjectAnimator.ofFloat(imageContainer, "translationX", hiddenR, slideR);
            // The anticipate-overshoot curve moves the image back a little, then past 100 dp and
            // back to it, over 500 ms against the text's 300 ms.
            expandAnimatorR.setInterpolator(new AnticipateOvershootInterpolator());
            expandAnimatorR.setDuration(500);
            AnimatorSet expand = new AnimatorSet();
            expand.playTogether(expandAnimatorL, expandAnimatorR);
            expand.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The count text is shown only for more than one gift: a count of 3 shows it,
                    // a count of 1 hides it.
                    if (count > 1) {
                        countText.setVisibility(View.VISIBLE);
                    } else {
                        countText.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            // 闪烁
            ObjectAnimator enlargeAnimator = ObjectAnimator.ofFloat(countText, "textSize", 16, 24);
            enlargeAnimator.setInterpolator(new AnticipateOvershootInterpolator());
            enlargeAnimator.setDuration(400);
            ObjectAnimator shrinkAnimator = ObjectAnimator.ofFloat(countText, "textSize", 24, 16);
            shrinkAnimator.setInterpolator(new AccelerateInterpolator());
            shrinkAnimator.setDuration(300);
            AnimatorSet blink = new AnimatorSet();
            // Plays shrinkAnimator after enlargeAnimator: text size goes from 16 to 24 over 400
            // ms, then back to 16 over 300 ms, a 700 ms pulse.
            blink.play(shrinkAnimator).after(enlargeAnimator);
            blink.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    // For a single gift the pulse is ended as soon as it starts, so the count does
                    // not flash.
                    if (count <= 1) {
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

            // 渐隐
            ObjectAnimator shrinkAnimatorL = ObjectAnimator.ofFloat(textContainer, "translationX", 0, hiddenL);
            shrinkAnimatorL.setInterpolator(new AccelerateInterpolator());
            shrinkAnimatorL.setDuration(300);
            ObjectAnimator shrinkAnimatorR = ObjectAnimator.ofFloat(imageContainer, "translationX", slideR, hiddenR);
            shrinkAnimatorR.setInterpolator(new AccelerateInterpolator());
            shrinkAnimatorR.setDuration(500);
            AnimatorSet shrink = new AnimatorSet();
            // The notice holds its place for 2000 ms, then slides out over 300 ms for the text and
            // 500 ms for the image.
            shrink.setStartDelay(2000);
            shrink.playTogether(shrinkAnimatorL, shrinkAnimatorR);
            shrink.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hides the count so the next donation shown in this slot starts without it.
                    countText.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            animatorSet = new AnimatorSet();

            // Both calls add to the builder for shrink, so shrink waits for both blink and expand,
            // while blink and expand start together. With a count above one the slot is busy for
            // about 700 + 2000 + 500 = 3200 ms.
            animatorSet.play(shrink).after(blink).after(expand);
        }

        public void show(GiftDonationVO item) {
            this.count = item.num;
            // An empty URL leaves the image from the slot's previous donation in place.
            if (!StringUtils.isEmpty(item.giftImgUrl)) {
                giftImage.setImageURI(item.giftImgUrl);
            }

            // A positive expend time picks a time-limited icon; otherwise the large image is
            // cleared so an old icon does not remain.
            if (item.giftExpendTime > 0) {
                largeGiftImage.setImageResource(getGiftIconRes(item.giftExpendTime));
            } else {
                largeGiftImage.setImageDrawable(null);
            }

            donatorText.setText(StringUtils.toString(item.donatorNickName));
            // The receiver line is a string resource filled with the nickname and parsed as HTML.
            Spanned receiverNickname = Html.fromHtml(mActivity.getString(
                    R.string.live_gift_donate_target_show, StringUtils.ensureNotEmpty(item.receiverNickName)));

            receiverText.setText(receiverNickname);
            // For example, a count of 5 shows as ×5.
            countText.setText(COUNT_PREFIX + item.num);
        }

        /**
         * 根据限时礼物持续时间获取对应的限时礼物动效图标
         * @param expendTime 持续时间，毫秒数
         * @return 对应时间的限时礼物图标
         */
        private int getGiftIconRes(int expendTime) {
            // Thresholds in ms: 300000 and above gives the 300 icon, 60000 to 299999 the 60 icon,
            // and 0 to 59999 the 30 icon; for example, 90000 gives gift_time_60. A negative time
            // keeps 0, so no icon; show calls this only with a positive time.
            int iconRes = 0;
            if (expendTime >= 5*60*1000) {
                iconRes = R.drawable.gift_time_300;
            }
            else if (expendTime >= 60*1000) {
                iconRes = R.drawable.gift_time_60;
            }
            else if (expendTime >= 0) {
                iconRes = R.drawable.gift_time_30;
            }
            return iconRes;
        }
    }
}
