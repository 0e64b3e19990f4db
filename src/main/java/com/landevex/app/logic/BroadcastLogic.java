/*
 * Loads a broadcast list of the requested size; the constructor is protected, so instances come
 * from LogicFactory or this package.
 */
package com.landevex.app.logic;

import android.content.Context;

import com.landevex.app.data.entity.landevex.BroadcastListEntity;

public class BroadcastLogic extends BaseLogic {

    protected BroadcastLogic(Context context) {
        super(context);
    }

    public void loadBroadcastList(int size,
                                  final LogicCallback<BroadcastListEntity> callback) {

        addSubscription(mRestClient.getBroadcastList(size), callback);
    }

}
