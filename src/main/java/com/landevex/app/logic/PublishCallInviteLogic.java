/*
 * Sends one call-invite publish request through the REST client and relays its result to the
 * caller's callback through an anonymous wrapper. The class also overrides addSubscription, but
 * the override only calls the BaseLogic version, so subscriptions behave as in the other logic
 * classes.
 */
package com.landevex.app.logic;

import android.content.Context;

import com.landevex.app.data.entity.PublishCallInviteResultEntity;

import java.util.List;

import rx.Observable;

public class PublishCallInviteLogic extends BaseLogic {

    public PublishCallInviteLogic(Context context) {
        super(context);
    }

    @Override
    protected <T> void addSubscription(Observable<T> observable, LogicCallback<T> logicCallback) {
        super.addSubscription(observable, logicCallback);
    }

    /**
     * price and voiceSignDuration are boxed and passed through unchanged, null included.
     * logicCallback must be non-null because both outcomes call it directly.
     */
    public void publishCallInvite(String mediaType, Long price, List<String> topics, boolean isFromPay, String voiceSignUrl, Long voiceSignDuration, final LogicCallback<PublishCallInviteResultEntity> logicCallback) {
        // mediaType, topics, isFromPay and voiceSignUrl are also forwarded unchanged. The topics
        // list is handed over as given, with no copy or check made here.
        addSubscription(mRestClient.publishCallInvite(mediaType, price, topics, isFromPay, voiceSignUrl, voiceSignDuration), new LogicCallback<PublishCallInviteResultEntity>() {
            @Override
            public void onFinish(PublishCallInviteResultEntity entity) {
                onCallInvitePublished(entity);
            }

            public void onCallInvitePublished(PublishCallInviteResultEntity entity) {
                logicCallback.onFinish(entity);
            }

            @Override
            public void onError(int code, String msg) {
                logicCallback.onError(code, msg);
            }
        });
    }
}
