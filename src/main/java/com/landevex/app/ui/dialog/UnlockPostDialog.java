/*
 * Shows a prompt to unlock a post, either by paying its price or by becoming VIP. onShow fills the
 * text from the PostEntity and reports a display event, and the gift pack callback may replace the
 * price line with a ticket count. Each button hides the dialog through onActionAndJustHide with
 * its own action index, then reports a click event.
 */
package com.landevex.app.ui.dialog;

import android.app.Activity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.base.BaseDialog;
import com.landevex.app.view.IGiftPackView;
import com.landevex.app.view.impl.GiftPackViewImpl;

/**
 * 解锁Post提示框
 */
public class UnlockPostDialog extends BaseDialog<PostEntity> {

    /**
     * Action indexes passed to onActionAndJustHide: 0 for the unlock button and 1 for the VIP
     * button.
     */
    public static final int ACTION_INDEX_UNLOCK = 0;
    public static final int ACTION_INDEX_BE_VIP = 1;

    @BindView(R.id.content)
    TextView mContentView;

    @BindView(R.id.post_price)
    TextView mPostPriceView;

    IGiftPackView giftPackViewCallback = new GiftPackViewImpl() {

        @Override
        public void showPropCount(int count) {
            // A count of zero or less leaves the price text set by onShow unchanged.
            if (count > 0) {
                mPostPriceView.setText(UnlockPostDialog.this.getContext().getString(R.string.super_vip_video_unlock_ticket_count, count));
            }
        }
    };

    public UnlockPostDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_unlock_post);
        ButterKnife.bind(this);
    }

    @Override
    public void onShow(PostEntity post) {

        // With a null post the dialog keeps whatever text it showed before, and no display event
        // is reported.
        if (post == null) {
            return;
        }

        // A post.type of 1 picks the video wording; any other value picks the image wording.
        mContentView.setText("解锁" + (post.type == 1 ? "视频" : "图片"));

        mPostPriceView.setText(getContext().getString(R.string.super_vip_coin_unit_or_ticket, post.price));
        ReportUtil.reportEvent(getContext(), "post_unlock_pop");

    }

    @OnClick(R.id.unlock)
    void onUnlockPost() {
        onActionAndJustHide(ACTION_INDEX_UNLOCK);
        ReportUtil.reportEvent(getContext(), "post_unlock_click");
    }

    @OnClick(R.id.vip)
    void onBeVip() {
        onActionAndJustHide(ACTION_INDEX_BE_VIP);
        ReportUtil.reportEvent(getContext(), "angel_post");
    }

}
