/*
 * Queries schools by key, submits a school by key, and lists active schools, each forwarded
 * directly to the REST client with the caller's callback.
 */
package com.landevex.app.logic;

import android.content.Context;

import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.QuerySchoolResultEntity;
import com.landevex.app.data.entity.live.ActiveSchoolsResultEntity;

public class SchoolLogic extends BaseLogic {

    public SchoolLogic(Context context) {
        super(context);
    }

    public void querySchoolList(String key, LogicCallback<QuerySchoolResultEntity> logicCallback) {
        addSubscription(mRestClient.querySchoolList(key), logicCallback);
    }

    /**
     * key is forwarded as given, as in querySchoolList; nothing is trimmed or checked here.
     */
    public void supplySchool(String key, LogicCallback<EmptyDataEntity> logicCallback) {
        addSubscription(mRestClient.supplySchool(key), logicCallback);
    }

    public void activeSchoolList(String context, int size, LogicCallback<ActiveSchoolsResultEntity> logicCallback) {
        // size is forwarded unchanged to page through the active schools list.
        addSubscription(mRestClient.activeSchoolList(context, size), logicCallback);
    }
}
