/*
 * Shows a step-by-step guide in a PopupWindow that fills the activity's content view; it is not a
 * Dialog itself. The constructor inflates and binds the layout, applies the starting step and
 * builds the popup. Callers then change steps with updateViewByStep and show the popup directly or
 * after a short delay. Both buttons only call ActionListener.next, so changing steps is left to
 * the caller.
 */
package com.landevex.app.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.util.AndroidUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Call invite guide shown in a full-screen popup window
 */
public class CallInviteGuideDialog {
    /**
     * Step values handled by updateViewByStep; any other value hides every part.
     */
    public static final int STEP_SHOW_INVITE_PAGE = 1;
    public static final int STEP_PUBLISH_INVITE = 2;
    public static final int STEP_LOADING = 100;


    private LayoutInflater mInflater;
    private Activity mActivity;
    private PopupWindow popupWindow;

    private View mContentView;

    @BindView(R.id.ll_invite)
    ViewGroup viewGroupInvite;

    @BindView(R.id.btn_publish)
    Button buttonPublish;

    @BindView(R.id.iv_arrow1)
    ImageView imageViewArrow1;

    @BindView(R.id.rl_loading)
    ViewGroup viewGroupLoading;

    @BindView(R.id.iv_loading)
    ImageView imageViewLoading;

    /**
     * Must not be null: both click handlers call it without a check.
     */
    private ActionListener actionListener;

    public CallInviteGuideDialog(Activity activity, int step, final ActionListener actionListener) {
        mActivity = activity;
        this.actionListener = actionListener;

        mInflater = LayoutInflater.from(activity);
        mContentView = mInflater.inflate(R.layout.view_call_invite_guide, null);
        // Views must be bound before updateViewByStep, which uses them right away.
        ButterKnife.bind(this, mContentView);

        updateViewByStep(step);

        popupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Not focusable but touchable, so touches reach the guide while key focus stays with the
        // activity.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
    }

    public void updateViewByStep(int step) {
        // Every part is hidden and the loading animation stopped first, so a step change never
        // leaves parts of the previous step showing or the spinner turning. Example:
        // STEP_PUBLISH_INVITE shows only the invite group; STEP_LOADING shows the loading group
        // and starts round_rotate on its image.
        buttonPublish.setVisibility(View.GONE);
        viewGroupInvite.setVisibility(View.GONE);
        imageViewArrow1.setVisibility(View.GONE);
        viewGroupLoading.setVisibility(View.GONE);

        imageViewLoading.clearAnimation();

        switch (step) {
            case STEP_SHOW_INVITE_PAGE:
                buttonPublish.setVisibility(View.VISIBLE);
                imageViewArrow1.setVisibility(View.VISIBLE);
                break;
            case STEP_PUBLISH_INVITE:
                viewGroupInvite.setVisibility(View.VISIBLE);
                break;
            case STEP_LOADING:
                viewGroupLoading.setVisibility(View.VISIBLE);

                Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.round_rotate);
                imageViewLoading.startAnimation(animation);

                break;
            default:
                break;
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void showSync() {
        // Waits 100 ms on the main thread before showing, and skips the show if the activity is
        // finishing by then.
        Observable.timer(100L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (mActivity.isFinishing()) {
                    return;
                }
                show();
            }
        });
    }

    public void show() {
        // Anchored to the activity's content view at offset 0,0 with no gravity, so the full-size
        // popup covers it.
        popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.NO_GRAVITY, 0, 0);
    }

    public void hide() {
        popupWindow.dismiss();
    }

    @OnClick(R.id.btn_publish)
    void gotoInvite() {
        actionListener.next();
    }

    @OnClick(R.id.btn_publish_invite)
    void publishInvite() {
        actionListener.next();
    }

    public interface ActionListener {
        void next();
    }
}
