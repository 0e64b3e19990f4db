/*
 * Loads the items currently in use and the user's mp count from the REST client, and spreads the
 * results beyond the caller. The item list is stored in the MpStoreService singleton, and the
 * count is broadcast on the default EventBus. The two card-use methods are plain pass-throughs to
 * the client with the caller's callback.
 */
package com.landevex.app.logic;

import android.content.Context;

import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.WealthSimpleInfoEntity;
import com.landevex.app.data.entity.mp.MpItemListEntity;
import com.landevex.app.event.RefreshMpCountEvent;
import com.landevex.app.service.MpStoreService;

import de.greenrobot.event.EventBus;

/**
 * Mp (魔法) logic
 */
public class MpLogic extends BaseLogic {

    protected MpLogic(Context context) {
        super(context);
    }

    /**
     * 获取当前使用的所有道具
     */
    public void getUsingItems(final LogicCallback<MpItemListEntity> callback) {
        // The wrapper stores entity.list before calling the caller, so a callback that reads
        // MpStoreService already sees the new list. callback may be null, in which case only the
        // store is updated.
        addSubscription(mRestClient.mpUsingItems(), new LogicCallback<MpItemListEntity>() {
            @Override
            public void onFinish(MpItemListEntity entity) {
                onUsingItemsLoaded(entity);
            }

            public void onUsingItemsLoaded(MpItemListEntity entity) {
                MpStoreService.getInstance().setUsingItems(entity.list);

                if (callback != null) {
                    callback.onFinish(entity);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    /**
     * 更新当前用户的魔法数
     */
    public void refreshMpCount() {
        // No callback is taken; listeners get the value as a RefreshMpCountEvent, which is posted
        // only when a non-null entity arrives. Errors are dropped, so a failed refresh leaves
        // listeners with no event at all.
        addSubscription(mRestClient.wealthSimpleInfo(), new LogicCallback<WealthSimpleInfoEntity>() {
            @Override
            public void onFinish(WealthSimpleInfoEntity entity) {
                onMpCountRefreshed(entity);
            }

            public void onMpCountRefreshed(WealthSimpleInfoEntity entity) {
                if (entity != null) {
                    RefreshMpCountEvent event = new RefreshMpCountEvent(entity.mp);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onError(int code, String msg) {
                //ignore error
            }
        });
    }

    /*
        跳屏卡
     */
    public void usePopCard(long roomId, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.usePopCard(roomId), callback);
    }

    public void userBuoyCard(long postId, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.mpUseBuoyCard(postId), callback);
    }
}
