/*
 * A PopupWindow for using two kinds of room props, each with a remaining count. update asks
 * MpStorePresenter for the item list, and the callback writes each count into its field and its
 * TextView. Tapping a prop tile forwards to the ActionListener when that count is positive. At
 * zero or below it offers a confirm dialog that opens the store and closes the popup. Store label
 * and icon taps go straight to the store, and the cancel row dismisses the popup.
 */
package com.landevex.app.ui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.landevex.app.R;
import com.landevex.app.data.entity.mp.MpItemEntity;
import com.landevex.app.data.entity.mp.MpItemListEntity;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.MpStorePresenter;
import com.landevex.app.ui.dialog.SimpleDialogUtils;

import rx.functions.Action1;

public class PopupMpStore extends PopupWindow {

    @BindView(R.id.tv_pic_prop_count)
    TextView textViewPicPropCount;
    @BindView(R.id.tv_pop_prop_count)
    TextView textViewPopPropCount;


    /**
     * Both counts start at zero, so any prop tap before update delivers data takes the buy-prompt
     * branch.
     */
    private long picPropCount = 0;
    /**
     * Keeps the count that onClickPicProp checks in step with its label. The TextView must already
     * be bound, which the constructor does.
     */
    public void setPicPropCount(long picPropCount) {
        this.picPropCount = picPropCount;
        textViewPicPropCount.setText(String.valueOf(picPropCount));
    }

    public void setPopPropCount(long popPropCount) {
        this.popPropCount = popPropCount;
        textViewPopPropCount.setText(String.valueOf(popPropCount));
    }

    private long popPropCount = 0;

    private ActionListener mListener;
    private Activity mContext;
    private View mView;
    private MpStorePresenter mpStorePresenter;

    public PopupMpStore(Activity context, ActionListener mListener) {
        super(context);
        this.mListener = mListener;
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.popup_mp_store, null);
        // Binding comes before setContentView and before any use of the count TextViews that the
        // setters write to.
        ButterKnife.bind(this, mView);
        this.setContentView(mView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnim);
        // A translucent black background, together with setFocusable(true), lets the platform
        // PopupWindow close on the back key and on outside taps.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mpStorePresenter = new MpStorePresenter(null);
    }

    @OnClick(R.id.fl_pic_prop)
    void onClickPicProp() {
        // Zero and negative counts are treated the same. For example, with picPropCount 0 the tap
        // shows the confirm dialog and mListener is not called.
        if (picPropCount <=0){
            SimpleDialogUtils.showCustomConfirmDialog(mContext, "发图卡数量不足", "是否前往MP商城购买?", new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    // On confirm it navigates to the store first, then closes this popup through
                    // doCancel.
                    Navigator.getInstance().gotoMpStore(mContext);
                    doCancel();
                }
            });
        }else {
            // mListener is called here with no null check, so the listener passed to the
            // constructor must be non-null.
            mListener.onClickPicProp();
        }
    }

    @OnClick(R.id.fl_pop_prop)
    void onClickPopProp() {
        // Same rule as the picture prop, but checked against popPropCount.
        if (popPropCount <=0){
            SimpleDialogUtils.showCustomConfirmDialog(mContext, "冒泡卡数量不足", "是否前往MP商城购买?", new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    Navigator.getInstance().gotoMpStore(mContext);
                    doCancel();
                }
            });
        }else {
            mListener.onClickPopProp();
        }
    }

    @OnClick({R.id.tv_mp_store, R.id.iv_mp_store})
    void onClickMpStore() {
        Navigator.getInstance().gotoMpStore(mContext);
    }

    @OnClick(R.id.rl_cancel)
    void doCancel(){
        dismiss();
    }

    @Override
    public void update() {
        // The platform update runs first. The item list is then requested, and the counts change
        // only when the callback runs.
        super.update();

        mpStorePresenter.executeGetItemListInRoom(new Action1<MpItemListEntity>() {
            @Override
            public void call(MpItemListEntity entity) {
                // Items are matched by type string: mpSendImgInRoomCard sets the picture count and
                // popCard sets the pop count. Other types are ignored, a repeated type keeps the
                // last value, and a type missing from the list leaves its previous count
                // unchanged.
                for (MpItemEntity itemEntity:entity.list){
                    if ("mpSendImgInRoomCard".equals(itemEntity.type)){
                        setPicPropCount(itemEntity.usingInfo.remainingNum);
                    }else if ("popCard".equals(itemEntity.type)){
                        setPopPropCount(itemEntity.usingInfo.remainingNum);
                    }
                }
            }
        });
    }

    /**
     * Its methods are called only when the matching count is positive.
     */
    public interface ActionListener {
        void onClickPicProp();

        void onClickPopProp();
    }
}
