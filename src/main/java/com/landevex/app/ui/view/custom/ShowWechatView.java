/*
 * A tappable panel that asks a presenter for a contact string during a call and reacts to its
 * answers. It stays hidden until the presenter reports that one exists. Taps drive the state in
 * mState: from Normal a tap shows loading and requests the value. The presenter then answers
 * through onError, onNeedSpendMore or onWechatShown. The "not enough" message returns to Normal on
 * its own after a delay or on the next tap. Once shown, further taps copy the string again.
 */
package com.landevex.app.ui.view.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.data.entity.ShowWechatEntity;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.presenter.WechatPresenter;
import com.landevex.app.util.ToolUtils;
import com.landevex.app.view.IWechatView;

public class ShowWechatView extends LinearLayout implements
        IWechatView {
    /**
     * Passed to sendEmptyMessageDelayed, so it is a delay of 3000 ms.
     */
    private static final int AUTO_CLOSE_MSG_SECONDS = 3000;

    @BindView(R.id.pay_msg)
    TextView mViewPayMsg;

    @BindView(R.id.wechat)
    ImageView mViewWechatIcon;

    @BindView(R.id.wechat_state)
    ImageView mViewWechatState;

    @BindView(R.id.loading)
    View mLoadingView;

    public static enum State {
        Normal,
        GetingWechat,
        ShowMsg,
        ShowWechat,
    }

    private WechatPresenter mPresenter;
    private State mState = State.Normal;
    /**
     * Replaced by setCallInfo before any request is made from a tap.
     */
    private Long mToUid = 1L;
    private Long mCallId = 1L;
    private String mWechat;

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the view. Any message it gets resets the panel to Normal.
     */
    private Handler mAutoCloseMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showNormalStateView();
        }
    };

    public ShowWechatView(Context context) {
        super(context);
        initView();
    }

    public ShowWechatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShowWechatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = 21)
    public ShowWechatView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Starts hidden; only onCheckHasWechat(true) shows it.
        setVisibility(GONE);
        mPresenter = PresenterFactory.createWechatPresenter(this);
        inflate(getContext(), R.layout.view_show_wechat, this);
        ButterKnife.bind(this);
    }

    /**
     * Resets the state and asks the presenter whether the value exists; views change only when
     * that answer arrives.
     */
    public void setCallInfo(Long toUid, Long callId) {
        mToUid = toUid;
        mCallId = callId;
        mState = State.Normal;
        mPresenter.executeHasWechat(toUid);
    }

    private String getString(int resId, Object... args) {
        // The extra arguments fill the format placeholders of the string resource.
        return getContext().getString(resId, args);
    }

    private void showNotEnoughView(Long gold, Long neededGold) {
        mViewPayMsg.setVisibility(VISIBLE);
        mViewPayMsg.setSingleLine(false);
        mViewWechatIcon.setVisibility(GONE);
        mViewWechatState.setImageResource(R.drawable.wechat_state_open);
        // The resource is treated as HTML, with the current and needed amounts as its two format
        // arguments.
        Spanned text = Html.fromHtml(getString(R.string.wechat_show_msg, gold, neededGold));
        mViewPayMsg.setText(text);
        mState = State.ShowMsg;
        // Message 0 is the only one sent; a tap in ShowMsg removes it before reverting.
        mAutoCloseMsgHandler.sendEmptyMessageDelayed(0, AUTO_CLOSE_MSG_SECONDS);
    }

    private void showNormalStateView() {
        mViewPayMsg.setVisibility(GONE);
        mViewWechatIcon.setVisibility(VISIBLE);
        mViewWechatState.setImageResource(R.drawable.wechat_state_normal);
        mState = State.Normal;
    }

    private void showWechatStateView() {
        mViewPayMsg.setVisibility(VISIBLE);
        // Single-line, with a leading space before the value.
        mViewPayMsg.setText(" " + mWechat);
        mViewPayMsg.setSingleLine(true);
        mViewWechatIcon.setVisibility(VISIBLE);
        mViewWechatState.setImageResource(R.drawable.wechat_state_open);
        mState = State.ShowWechat;
    }

    @OnClick(R.id.show_wechat_container)
    void onClickContainerView(View v) {
        // GetingWechat falls to default, so taps while a request is pending are ignored.
        switch (mState) {
            case Normal:
                showLoading();
                mPresenter.executeGetWechat(mToUid, mCallId);
                mState = State.GetingWechat;
                break;
            case ShowMsg:
                mAutoCloseMsgHandler.removeMessages(0);
                showNormalStateView();
                break;
            case ShowWechat:
                copyWechat();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String err) {
        hideLoading();
        showNormalStateView();
    }

    @Override
    public void onNeedSpendMore(ShowWechatEntity wechatEntity) {
        hideLoading();
        showNotEnoughView(wechatEntity.totalDd, wechatEntity.needDd);
    }

    @Override
    public void onWechatShown(String wechat) {
        hideLoading();
        // mWechat is stored first because showWechatStateView and copyWechat both read it.
        mWechat = wechat;
        showWechatStateView();
        copyWechat();
    }

    @Override
    public void onCheckHasWechat(boolean hasWecchat) {
        if (hasWecchat) {
            setVisibility(VISIBLE);
            showNormalStateView();
        } else {
            setVisibility(GONE);
        }
    }

    private void showLoading() {
        // Hides both message and icon; hideLoading shows both again, and each caller then sets the
        // visibility it needs.
        mLoadingView.setVisibility(VISIBLE);
        mViewPayMsg.setVisibility(GONE);
        mViewWechatIcon.setVisibility(GONE);
    }

    private void hideLoading() {
        mLoadingView.setVisibility(GONE);
        mViewPayMsg.setVisibility(VISIBLE);
        mViewWechatIcon.setVisibility(VISIBLE);
    }

    private void copyWechat() {
        // Copies the current mWechat with the flag set to true.
        ToolUtils.copy(getContext(), mWechat, true);
    }
}
