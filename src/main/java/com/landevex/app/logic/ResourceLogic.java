package com.landevex.app.logic;

import android.content.Context;

import com.landevex.app.data.entity.resource.ResourceListResultEntity;

public class ResourceLogic extends BaseLogic {
    public ResourceLogic(Context context) {
        super(context);
    }

    /**
     * localVersion is forwarded unchanged, and results arrive on logicCallback through
     * addSubscription.
     */
    public void queryResourceList(long localVersion, LogicCallback<ResourceListResultEntity> logicCallback) {
        addSubscription(mRestClient.queryResourceList(localVersion), logicCallback);
    }
}
