/*
 * Caches the items the user currently has in use, set from outside through setUsingItems, and
 * answers donation-card questions from that cache. refreshUsingItems asks the store logic to
 * reload the items and then refreshes resources.
 */
package com.landevex.app.service;

import android.content.Context;

import com.landevex.app.controller.ResourceManager;
import com.landevex.app.data.entity.mp.MpItemEntity;
import com.landevex.app.logic.LogicFactory;

import java.util.List;

public class MpStoreService {
    private static final String LOG_TAG = "[MpStoreService] ";
    private static MpStoreService instance;

    /**
     * Null until setUsingItems runs; the caller's list is held by reference, not copied.
     */
    private List<MpItemEntity> usingItems = null;

    public static MpStoreService getInstance() {
        if (instance == null) {
            synchronized (MpStoreService.class) {
                if (instance == null) {
                    instance = new MpStoreService();
                }
            }
        }
        return instance;
    }

    public static void refreshUsingItems(Context context){
        // Passes a null callback, so this method gets no result back from the request.
        LogicFactory.getMpLogic(context).getUsingItems(null);
        ResourceManager.getInstance().updateResource();
    }

    private MpStoreService() {

    }

    public void setUsingItems(List<MpItemEntity> items) {
        usingItems = items;
    }

    public List<MpItemEntity> getUsingItems() {
        return usingItems;
    }

    /**
     * Returns the first item whose type is "mpDonationCard", or null when the cache is null, empty
     * or has no such item.
     */
    public MpItemEntity getUsingMpDonationCard() {
        if (usingItems == null || usingItems.size() == 0) {
            return null;
        }
        MpItemEntity ret = null;
        for (MpItemEntity each : usingItems ){
            if ("mpDonationCard".equals(each.type)) {
                ret = each;
                break;
            }
        }
        return ret;
    }

    /**
     * Gives 0 when there is no card or it has no usingInfo, otherwise its remainingNum.
     */
    public long getMpDonationCardCount() {
        MpItemEntity donationCard = getUsingMpDonationCard();
        if (donationCard == null || donationCard.usingInfo == null) {
            return 0;
        }
        return donationCard.usingInfo.remainingNum;
    }
}
