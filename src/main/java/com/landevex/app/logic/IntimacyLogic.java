/*
 * Sends intimacy requests for a paged list of a given type and for the info of one target user,
 * both through BaseLogic.
 */
package com.landevex.app.logic;

import android.content.Context;

import com.landevex.app.data.entity.IntimacyInfoResultEntity;
import com.landevex.app.data.entity.IntimacyListResultEntity;

import rx.Observable;

public class IntimacyLogic extends BaseLogic {

    /**
     * Public constants 1 to 3; intimacyList does not check type, so any int reaches the server
     * unchanged.
     */
    public static final int TYPE_TOTAL = 1;
    public static final int TYPE_GET = 2;
    public static final int TYPE_GIVE = 3;

    public IntimacyLogic(Context context) {
        super(context);
    }

    /**
     * This override only delegates, so error mapping and threading are the same as in BaseLogic.
     */
    @Override
    protected <T> void addSubscription(Observable<T> observable, LogicCallback<T> callback) {
        super.addSubscription(observable, callback);
    }

    public void intimacyList(int type, String context, final LogicCallback<IntimacyListResultEntity> callback) {

        // Always requests DEFAULT_PAGE_SIZE (20) entries; context is the paging context, passed
        // through as given.
        addSubscription(mRestClient.intimacyList(type, DEFAULT_PAGE_SIZE, context), callback);
    }

    public void intimacyInfo(long targetUid, final LogicCallback<IntimacyInfoResultEntity> callback) {
        addSubscription(mRestClient.intimacyInfo(targetUid), callback);
    }
}
