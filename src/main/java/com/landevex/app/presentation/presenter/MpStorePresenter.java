/*
 * Backs the Mp store screen. It fetches the mp balance and the general and in-room item lists, and
 * it exchanges, uses or cancels items. Each request is a RestClient observable run on an IO
 * thread, observed on the Android main thread and registered with the base class through
 * addSubscription. Results arrive in a BaseSubscriber built with the view. The balance and the
 * general list go to view methods, the in-room list goes to a caller-supplied Action1, and item
 * actions echo the item id back on success. refreshMpCount alone goes through MpLogic.
 */
package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.WealthSimpleInfoEntity;
import com.landevex.app.data.entity.mp.MpItemListEntity;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.MpLogic;
import com.landevex.app.util.rx.BaseSubscriber;
import com.landevex.app.view.IMpStoreView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MpStorePresenter extends SafePresenter {
    private IMpStoreView mViewCallback;
    private MpLogic mMpLogic;
    private Context mContext;

    public MpStorePresenter(IMpStoreView viewCallback) {
        // The application context feeds MpLogic, while the requests themselves use mAppContext
        // from the base class.
        mContext = LandevexApplication.getContext().getApplicationContext();
        mViewCallback = viewCallback;
        mMpLogic = LogicFactory.getMpLogic(mContext);
    }

    public void executeGetMpCount() {
        // Only the mp field of the response reaches the view.
        addSubscription(RestClient.getInstance(mAppContext).wealthSimpleInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<WealthSimpleInfoEntity>(mViewCallback) {
                    @Override
                    public void onNext(WealthSimpleInfoEntity entity) {
                        handleMpCount(entity);
                    }

                    public void handleMpCount(WealthSimpleInfoEntity entity) {
                        mViewCallback.showMpCount(entity.mp);
                    }
                }));
    }

    public void refreshMpCount() {
        // Delegates without creating a subscription here, so nothing is added to this presenter's
        // subscription list.
        mMpLogic.refreshMpCount();
    }

    public void executeGetItemList() {
        // The null argument is passed straight to RestClient; the in-room list request does the
        // same.
        addSubscription(RestClient.getInstance(mAppContext).mpItemList(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<MpItemListEntity>(mViewCallback) {
                    @Override
                    public void onNext(MpItemListEntity entity) {
                        handleItemList(entity);
                    }

                    public void handleItemList(MpItemListEntity entity) {
                        mViewCallback.showItemList(entity);
                    }
                }));
    }

    /**
     * The result goes to the caller's Action1 instead of the view. onError is not overridden, so
     * failures are left to BaseSubscriber, which was given mViewCallback.
     */
    public void executeGetItemListInRoom(final Action1<MpItemListEntity> callback) {
        addSubscription(RestClient.getInstance(mAppContext).mpItemListInRoom(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<MpItemListEntity>(mViewCallback) {
                    @Override
                    public void onNext(MpItemListEntity entity) {
                        handleItemListInRoom(entity);
                    }

                    public void handleItemListInRoom(MpItemListEntity entity) {
                        callback.call(entity);
                    }
                }));
    }

    /**
     * itemId is final so the success callback can report which item was exchanged; the
     * EmptyDataEntity response is ignored.
     */
    public void executeExchangeItem(final long itemId) {
        addSubscription(RestClient.getInstance(mAppContext).mpItemExchange(itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EmptyDataEntity>(mViewCallback) {
                    @Override
                    public void onNext(EmptyDataEntity entity) {
                        handleExchangeResult(entity);
                    }

                    public void handleExchangeResult(EmptyDataEntity entity) {
                        mViewCallback.onExchangeSuccess(itemId);
                    }
                }));
    }

    /**
     * Same pattern as the exchange: on success the view gets back the item id it asked about.
     */
    public void executeUseItem(final long itemId) {
        addSubscription(RestClient.getInstance(mAppContext).mpItemUse(itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EmptyDataEntity>(mViewCallback) {
                    @Override
                    public void onNext(EmptyDataEntity entity) {
                        handleUseResult(entity);
                    }

                    public void handleUseResult(EmptyDataEntity entity) {
                        mViewCallback.onUseSuccess(itemId);
                    }
                }));
    }

    /**
     * Reverses a use; success reports the item id through onCancelUseSuccess.
     */
    public void executeCancelUseItem(final long itemId) {
        addSubscription(RestClient.getInstance(mAppContext).mpItemCancelUse(itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EmptyDataEntity>(mViewCallback) {
                    @Override
                    public void onNext(EmptyDataEntity entity) {
                        handleCancelUseResult(entity);
                    }

                    public void handleCancelUseResult(EmptyDataEntity entity) {
                        mViewCallback.onCancelUseSuccess(itemId);
                    }
                }));
    }
}
