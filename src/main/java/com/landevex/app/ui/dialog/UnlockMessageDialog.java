/*
 * Shows an unlock prompt for a paid chat image or video. onShow fills a preview, the price and
 * type-specific texts from the message. The unlock and vip buttons each pass an action index to
 * onAction and report an analytics event.
 */
package com.landevex.app.ui.dialog;

import android.app.Activity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.base.BaseDialog;
import com.landevex.app.ui.view.custom.WebImageView;
import com.landevex.app.vo.ChatMessageVO;

public class UnlockMessageDialog extends BaseDialog<ChatMessageVO> {
    /**
     * These are the indices onAction receives: 0 for unlocking the message and 1 for becoming VIP.
     */
    public static final int ACTION_INDEX_BE_VIP = 1;
    public static final int ACTION_INDEX_UNLOCK = 0;
    @BindView(R.id.image)
    WebImageView mImageView;
    @BindView(R.id.post_price)
    TextView mPostPriceView;
    @BindView(R.id.tv_unlock)
    TextView tvUnlock;
    @BindView(R.id.tv_vip_desc)
    TextView tvVipDesc;

    public UnlockMessageDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_unlock_message);
        // Binding must follow setContentView, because the views it looks up exist only after the
        // layout is set.
        ButterKnife.bind(this);
    }

    @Override
    public void onShow(ChatMessageVO msg) {
        if (msg == null) {
            return;
        }

        String resourceUrl = msg.resourceUrl;
        // A video previews its cover image; any other message previews its resource URL directly.
        if (msg.isVideo()) {
            resourceUrl = msg.coverUrl;
        }

        mImageView.setImageUrl(resourceUrl, R.drawable.headpic_default);
        mPostPriceView.setText(getContext().getString(R.string.super_vip_coin_unit, msg.unlockPrice));
        // message type 4 is an image
        if (msg.type == 4) {
            tvUnlock.setText(getString(R.string.super_vip_unlock_img));
            tvVipDesc.setText(getString(R.string.super_vip_unlock_vip_desc_img));
        } else {
            tvUnlock.setText(getString(R.string.super_vip_unlock_video));
            tvVipDesc.setText(getString(R.string.super_vip_unlock_vip_desc));
        }
    }


    @OnClick(R.id.unlock)
    void onUnlockPost() {
        onAction(ACTION_INDEX_UNLOCK);
        // The same event is reported whether the message is an image or a video.
        ReportUtil.reportEvent(getContext(), "video_pay");
    }

    @OnClick(R.id.vip)
    void onBeVip() {
        onAction(ACTION_INDEX_BE_VIP);
        ReportUtil.reportEvent(getContext(), "video_tovip");
    }
}
