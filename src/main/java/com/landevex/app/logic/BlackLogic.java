/*
 * Sends blacklist requests to fetch the list, add a user, remove a user and check a user, each
 * through BaseLogic.addSubscription so results arrive on the main thread.
 */
package com.landevex.app.logic;

import android.content.Context;

import com.landevex.app.data.entity.BlackListResultEntity;
import com.landevex.app.data.entity.BlackStatusResultEntity;
import com.landevex.app.data.entity.EmptyDataEntity;

public class BlackLogic extends BaseLogic {

    public BlackLogic(Context context) {
        super(context);
    }

    /**
     * 获取黑名单列表
     *
     * @param uid
     * @param callback
     */
    public void getBlackList(Long uid,
            final LogicCallback<BlackListResultEntity> callback) {
        // uid is passed on as a boxed Long without unboxing here.
        addSubscription(mRestClient.getBlackList(uid),callback);
    }

    /**
     * 加入黑名单
     */
    public void addBlack(Long uid, Long otherUid,
            final LogicCallback<EmptyDataEntity> callback) {

        // Unboxing with longValue() means a null uid throws NullPointerException in the caller
        // before any request is built.
        addSubscription(mRestClient.addBlack(uid.longValue(), otherUid.longValue()),
                callback);
    }

    /**
     * 取消拉黑
     *
     * @param targetUid 目标uid
     * @param callback
     */
    public void deleteBlack(Long targetUid, Long selfUid,
            final LogicCallback<EmptyDataEntity> callback) {
        // The parameter order differs from addBlack: the target uid comes first and the own uid
        // second, and they reach deleteBlack in that order.
        addSubscription(mRestClient.deleteBlack(targetUid.longValue(), selfUid.longValue()),
                callback);
    }

    /**
     * 是否包含在黑名单
     *
     * @param targetUid 目标uid
     * @param callback
     */
    public void checkIsBlack(Long targetUid, Long selfUid,
            final LogicCallback<BlackStatusResultEntity> callback) {

        addSubscription(mRestClient.isBlack(targetUid.longValue(), selfUid.longValue()),
                callback);
    }

}
