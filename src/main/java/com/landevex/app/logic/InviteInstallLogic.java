/*
 * Requests a target user's invite-install URL and a market channel keyed by the device's Android
 * release, and can remove a stored invite channel from local preferences.
 */
package com.landevex.app.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.live.InviteInstallResultEntity;
import com.landevex.app.data.entity.live.MarketChannelResultEntity;

import rx.Observable;

public class InviteInstallLogic extends BaseLogic {

    public InviteInstallLogic(Context context) {
        super(context);
    }

    @Override
    protected <T> void addSubscription(Observable<T> observable, LogicCallback<T> callback) {
        super.addSubscription(observable, callback);
    }

    public void getInviteInstallUrl(Long targetUid, final LogicCallback<InviteInstallResultEntity> callback){
        addSubscription(mRestClient.getInviteInstallUrl(targetUid), callback);
    }

    public void getMarketChannel(final LogicCallback<MarketChannelResultEntity> callback){
        // Build.VERSION.RELEASE is the user-visible Android version string of the device.
        String systemVersion = Build.VERSION.RELEASE;
        addSubscription(mRestClient.getMarketChannel(systemVersion), callback);
    }

    public void clearInstalInviteChannel(){
        // Nothing is written when the stored value is missing or empty; otherwise commit() writes
        // the removal synchronously on the calling thread.
        SharedPreferences sp = mContext.getSharedPreferences("system", Context.MODE_PRIVATE);
        String inviteChannel = sp.getString("invite_channel","");
        if (!StringUtils.isEmpty(inviteChannel)){
            SharedPreferences.Editor editor = sp.edit();
            editor.remove("invite_channel");
            editor.commit();
        }
    }

}
