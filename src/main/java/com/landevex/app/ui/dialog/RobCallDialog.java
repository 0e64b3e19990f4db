/*
 * Offers a voice or video call. onShow fills a tip with the other user's nickname and a price line
 * from the RobCallInfoVO. The call button reports ACTION_INDEX_CALL through onActionAndJustHide,
 * or only hides when no data is held.
 */
package com.landevex.app.ui.dialog;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.ui.base.BaseDialog;
import com.landevex.app.vo.RobCallInfoVO;

public class RobCallDialog extends BaseDialog<RobCallInfoVO> {

    public static final int ACTION_INDEX_CALL = 0;//拨打电话


    @BindView(R.id.tv_tips) TextView tvTips;
    @BindView(R.id.tv_price) TextView tvPrice;

    public RobCallDialog(final Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_rob_call);
        setContentBackgroundColor(android.R.color.transparent);
        setCloseButtonVisible(true);
        setCancelable(true);
        // Runs after setContentView so that tv_tips, tv_price and btn_rob_call already exist to
        // bind.
        ButterKnife.bind(this);
    }

    @Override
    protected void onShow(RobCallInfoVO data) {
        // With null data the text views keep whatever they showed before.
        if (data == null) return;
        String username = StringUtils.ensureNotEmpty(data.otherNickName);
        String tipStr = data.isVideoChat ? getString(R.string.rob_call_dialog_tips_video, username)
                : getString(R.string.rob_call_dialog_tips_voice, username);
        tvTips.setText(tipStr);
        // The price string resource is formatted with data.price and then parsed as HTML, so
        // markup in the resource styles the text.
        Spanned priceStr = Html.fromHtml(getString(R.string.rob_call_dialog_price, data.price));
        tvPrice.setText(priceStr);
    }

    @OnClick(R.id.btn_rob_call)
    public void doCall() {
        RobCallInfoVO data = getData();
        if (data == null) {
            hide();
            return;
        }
        onActionAndJustHide(ACTION_INDEX_CALL);
    }
}
