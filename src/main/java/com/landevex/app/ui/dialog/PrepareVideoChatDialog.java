/*
 * Dialog shown before starting a video or voice chat, with the other user's avatar, the caller's
 * balance, the price and how many calls the balance covers. It is built with a balance, optionally
 * switched to callback mode, and then shown with the user and a price. In callback mode the price
 * and remaining-call warning are skipped, and a benefit line based on prePayDy is shown instead.
 * The start button passes ACTION_INDEX_CALL to onAction once data with a positive uid is present,
 * and the recharge button opens recharge tagged by media type.
 */
package com.landevex.app.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.data.entity.UserInfoEntity;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.base.BaseDialog;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.util.UserUtils;

/**
 * 准备视频聊天界面
 */
public class PrepareVideoChatDialog extends BaseDialog<UserInfoEntity>  {

    private boolean isCallback = false;
    private long callId = 0L;
    private long prePayDy = 900L;

    public static final int ACTION_INDEX_CALL = 0;

    private Activity mActivity;
    @BindView(R.id.user_icon)
    CircularWebImageView mIconView;

    @BindView(R.id.wealth_detail)
    TextView mWealthDetailView;

    @BindView(R.id.video_chat_price)
    TextView mVideoCallPriceView;

    @BindView(R.id.remind)
    TextView mRemindView;

    @BindView(R.id.btn_start_video_chat)
    View mCallView;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rl_top_tips)
    RelativeLayout rlTopTips;

    @BindView(R.id.tv_action_name)
    TextView tvActionName;

    private Long mBalance;
    private long mVideoPrice;
    private String mMediaType = "video";

    public PrepareVideoChatDialog(Activity activity, Long balance, boolean isCallback,
                                  long callId) {
        // Calls setIsCallback only after the two-argument constructor has bound the views it
        // updates.
        this(activity, balance);

        setIsCallback(isCallback, callId);
    }

    public PrepareVideoChatDialog(Activity activity, Long balance){
        super(activity);
        setContentView(R.layout.dialog_prepare_video_chat);
        // Binds after setContentView, since the @BindView lookups need the layout in place.
        ButterKnife.bind(this);

        mActivity = activity;
        // balance is unboxed later (setBalanceView and the remaining-call division), so it has to
        // be non-null by the time the dialog is shown.
        mBalance = balance;

        mRemindView.setVisibility(View.GONE);
    }

    public void setBalanceView(long balance){
        mBalance = balance;
        mWealthDetailView .setText(getContext().getString(R.string.recharge_balance, mBalance));
        // Callbacks skip the remaining-call check, so a low balance does not disable the start
        // button here.
        if (!isCallback) {
            setRemindView();
        }
    }

    public void setMediaType(String type){
        mMediaType = type;

        // Any value other than "voice", including null, counts as video here and in gotoRecharge.
        if ("voice".equals(mMediaType)){
            tvTitle.setText(R.string.title_voice_chat);
        }else{
            tvTitle.setText(R.string.title_video_chat);
        }
    }

    public void setIsCallback(boolean isCallback, long callId) {
        this.isCallback = isCallback;
        this.callId = callId;

        if ( isCallback ) {
            rlTopTips.setVisibility(View.INVISIBLE);
            tvActionName.setText(getContext().getString(R.string.prepare_chat_dialog_callback));
            String priceString = getContext().getString(R.string.prepare_chat_dialog_chat_benefit, prePayDy);
            mVideoCallPriceView.setText(priceString);
        } else {
            rlTopTips.setVisibility(View.VISIBLE);
            tvActionName.setText(getContext().getString(R.string.prepare_chat_dialog_call));
        }
    }

    /**
     * prePayDy is read only when setIsCallback formats the benefit text, so changing it afterwards
     * leaves text that is already set unchanged.
     */
    public void setPrePayDy(long dy) { this.prePayDy = dy; }

    public void show(UserInfoEntity entity, long videoPrice){
        show(entity);

        // The price is stored before setBalanceView runs setRemindView, so the remaining-call
        // count uses the new price.
        mVideoPrice = videoPrice;

        // 设置头像
        String url = UserUtils.getAvatarUrl(entity.avatarUrl, "?x-oss-process=image/resize,m_mfit,h_80,w_80");
        mIconView.setImageUrl(url, R.drawable.default_avatar);

        // 设置余额
        setBalanceView(mBalance);


        // 视频通话费用  如果用户是回拨 则不显示用户通话费用
        if (!isCallback) {
            setRemindView();

            String priceString = getContext().getString(R.string.prepare_chat_dialog_chat_price, mVideoPrice);
            mVideoCallPriceView.setText(priceString);
        }
    }

    private void setRemindView(){
        mRemindView.setVisibility(View.VISIBLE);
        mRemindView.setText("");
        mCallView.setEnabled(true);

        // 视频通话剩余
        long remain = 0;
        if (mVideoPrice > 0) {
            // Integer division counts whole calls: a balance of 250 at price 100 gives 2 and shows
            // the left-2 warning, 50 gives 0 and shows not enough with the start button disabled,
            // and 500 gives 5 and hides the warning. A price of 0 or less leaves remain at 0.
            remain = mBalance / mVideoPrice;
        }
        if (remain < 1) {
            mRemindView.setText(R.string.prepare_chat_dialog_not_enough);
            mCallView.setEnabled(false);
        } else if (remain <= 3) {
            mRemindView.setText(mActivity.getString(R.string.prepare_chat_dialog_left, remain));
        } else {
            mRemindView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_recharge)
    public void gotoRecharge(){
        if ("voice".equals(mMediaType)){
            Navigator.getInstance().gotoRecharge(mActivity, "voice");
        }else{
            Navigator.getInstance().gotoRecharge(mActivity, "video_chat");
        }
    }

    @OnClick(R.id.btn_start_video_chat)
    public void gotoVideoChat(){
        UserInfoEntity entity = getData();
        // With no data, or a uid of 0 or less, the click does nothing and no event is reported.
        if (null == entity || entity.uid <= 0){
            return;
        }

        this.onAction(ACTION_INDEX_CALL);

        // 统计
        ReportUtil.reportEvent(mActivity, "videocall_dial_calling");
    }
}
