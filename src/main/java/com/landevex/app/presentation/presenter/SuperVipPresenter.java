/*
 * Manages a super VIP purchase screen. It shows the locally stored account, loads the product list
 * and the user's current super VIP, and starts payments through the VIP logic layer. A successful
 * purchase reloads the super VIP info. That reload refreshes the product list, the VIP type, the
 * days left with an expiry reminder flag, and the locally stored super VIP record.
 */
package com.landevex.app.presentation.presenter;

import android.app.Activity;
import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.SuperVipEntity;
import com.landevex.app.data.entity.SuperVipInfoEntity;
import com.landevex.app.data.entity.SuperVipProductEntity;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.logic.VipLogic;
import com.landevex.app.logic.pay.PayLogicCallback;
import com.landevex.app.view.ISuperVipView;

public class SuperVipPresenter extends SafePresenter{

    /**
     * Reminder threshold in whole days; the flag is raised when this many days or fewer are left.
     */
    private static final int REMIND_SUPER_VIP_EXPIRE_DAYS = 7;

    private ISuperVipView mViewCallback;
    private VipLogic mVipLogic;
    private UserLogic mUserLogic;

    public SuperVipPresenter(ISuperVipView viewCallback) {
        mViewCallback = viewCallback;
        Context context = LandevexApplication.getContext();
        mVipLogic = LogicFactory.getVipLogic(context);
        mUserLogic = LogicFactory.getUserLogic(context);
    }

    public void executeGetUserInfo() {
        // Reads the stored account without a network call; when there is no account, the view is
        // left unchanged.
        Account account = mUserLogic.loadLocalAccount();
        if (null != account) {
            mViewCallback.showAccountView(account);
        }
    }

    public void executeBuySuperVip(final Activity activity, String source, final SuperVipProductEntity product) {
        mVipLogic.buySuperVip(product.getDirectBuyProductId(), source, new PayLogicCallback() {
            @Override
            public void onFinish(Object obj) {
                onBuySuperVipSuccess((String) obj);
            }

            @Override
            public void onOrderPrepareCompleted() {
                mViewCallback.onOrderPreparedCompleted();
            }

            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void onCancel(String orderId, String extra) {
                // Only the order id is passed on; the extra string is dropped.
                mViewCallback.onPaymentCancel(orderId);
            }

            @Override
            public void onError(int code, String errMsg) {
                mViewCallback.showErrorView(errMsg);
            }

            public void onBuySuperVipSuccess(String obj) {
                mViewCallback.showBuySuperVipSuccessView();
                // This reload is what brings the remaining days and the stored record up to date
                // after the purchase.
                executeGetSuperVipInfo();
            }
        });
    }

    private int getVipLeftDays(long millisRemain) {
        int left = 0;

        if (millisRemain > 0) {
            // Integer division by 86,400,000 milliseconds per day truncates, so 200,000,000 ms
            // gives 2 days; zero or negative input gives 0.
            left = (int) (millisRemain / (1000 * 60 * 60 * 24));
        }

        return left;
    }

    public void executeGetSuperVipInfo() {
        mVipLogic.loadSuperVipInfo(new LogicCallback() {
            @Override
            public void onFinish(Object obj) {
                onSuperVipInfoLoaded((SuperVipInfoEntity) obj);
            }

            @Override
            public void onError(int code, String errMsg) {
                mViewCallback.showErrorView(errMsg);
            }

            public void onSuperVipInfoLoaded(SuperVipInfoEntity obj) {
                mViewCallback.showSuperVipProductListView(obj.getSvips());
                // The view is called with mySvip even when it is null; the days and the stored
                // record below are updated only when it exists.
                mViewCallback.showVipTypeView(obj.getMySvip());

                SuperVipEntity mySvip = obj.getMySvip();

                if (null != mySvip) {
                    long millisRemain = mySvip.getRemainTime();
                    int vipLeftDays = getVipLeftDays(millisRemain);
                    // Example: 6 days 23 hours remaining truncates to 6, which is within 7, so the
                    // reminder flag is true; 8 full days gives false.
                    mViewCallback.showVipLeftDaysView(vipLeftDays, vipLeftDays <= REMIND_SUPER_VIP_EXPIRE_DAYS);


                    // Saves the loaded super VIP under the locally stored uid.
                    Long uid = mUserLogic.getLocalUid();
                    mUserLogic.updateSuperVipInfo(uid, mySvip);
                }
            }
        });
    }
}
