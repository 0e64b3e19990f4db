/*
 * Handles call invites in two ways: a static in-memory queue of incoming invite messages that
 * getCallInviteMsgList drains, and requests that fetch the default invite text or push an invite
 * to followers. Unlike the BaseLogic helper, both requests use their own Subscriber and send API
 * errors through CommonPresenter.checkAndHandleApiException first, while other errors go out with
 * code -1 and the raw exception message. The last fetched invite text is stored in preferences
 * under KEY_LAST_CONTENT, so it can be read later without a request.
 */
package com.landevex.app.logic;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.data.entity.PushNoticeText;
import com.landevex.app.data.exception.HttpApiException;
import com.landevex.app.data.net.HttpResult;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.message.entity.CallInviteMsg;
import com.landevex.app.preference.PreferenceUtils;
import com.landevex.app.presentation.presenter.CommonPresenter;
import com.landevex.app.vo.CallInviteMsgList;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CallInviteLogic extends BaseLogic {

    private static final String KEY_LAST_CONTENT = "last_content";

    /**
     * This list is static, so every CallInviteLogic instance and the static methods share one
     * queue, and it lives for the whole process.
     */
    private static final List<CallInviteMsg> MSG_LIST = new ArrayList<CallInviteMsg>();

    protected CallInviteLogic(Context context) {
        super(context);
    }

    public static void addCallInviteMsg(CallInviteMsg callInviteMsg) {

        // Null messages and messages that have already expired are never queued.
        if (null != callInviteMsg && !callInviteMsg.isExpire()) {
            MSG_LIST.add(callInviteMsg);
        }
    }

    /**
     * Drains the queue: returns the messages that are still valid, in arrival order, with the
     * number of distinct sender uids, then empties the queue. Example: valid invites from uids 5,
     * 7 and 5 give three messages and a count of 2, and a second call right after returns an empty
     * list with count 0.
     */
    public static CallInviteMsgList getCallInviteMsgList() {
        List<CallInviteMsg> result = new ArrayList<CallInviteMsg>();
        List<Long> uids = new ArrayList<Long>();
        for (CallInviteMsg callInviteMsg : MSG_LIST) {

            // expired messages are skipped here and dropped by the clear() below
            if (!callInviteMsg.isExpire()) {
                result.add(callInviteMsg);

                long uid = callInviteMsg.getUid();
                if (!uids.contains(uid)) {
                    uids.add(uid);
                }
            }
        }

        MSG_LIST.clear();
        return new CallInviteMsgList(result, uids.size());
    }

    public String getLastNoticeText() {
        // Returns null when no text has been saved yet.
        return PreferenceUtils.getString(KEY_LAST_CONTENT, null);
    }

    private void saveLastNoticeText(String lastPushNoticeContent) {
        PreferenceUtils.putString(KEY_LAST_CONTENT, lastPushNoticeContent);
    }

    public void loadDefaultInviteContent(final LogicCallback<String> callback) {

        // Uses a RestClient obtained from the context held by LandevexApplication rather than the
        // inherited mRestClient field.
        RestClient restClient = RestClient.getInstance(LandevexApplication.getContext());

        addSubscription(restClient.fetchPushNoticeText()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {

                        if (e instanceof HttpApiException) {
                            HttpApiException apiExcption = (HttpApiException) e;

                            // When checkAndHandleApiException returns true, the exception was
                            // dealt with there and the callback receives nothing.
                            if (!CommonPresenter.checkAndHandleApiException(mContext, apiExcption)) {
                                callback.onError(apiExcption.getApiStatus(), apiExcption.getApiMessage());
                            }
                        } else {
                            // Errors that are not API errors, network failures included, reach the
                            // callback as -1 with getMessage(), which may be null.
                            callback.onError(-1, e.getMessage());
                        }

                    }

                    @Override
                    public void onNext(Object o) {

                        PushNoticeText pushNoticeText = (PushNoticeText) o;
                        handleNoticeText(pushNoticeText);
                    }

                    public void handleNoticeText(PushNoticeText noticeText) {
                        String content = noticeText.content;
                        // The text is saved before onFinish runs, so getLastNoticeText already
                        // returns it inside the callback.
                        saveLastNoticeText(content);
                        callback.onFinish(content);
                    }
                }));
    }

    public void sendCallInvite(String content, final LogicCallback<Object[]> callback) {

        addSubscription(mRestClient.pushNoticeToFollowers(content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (e instanceof HttpApiException) {
                            HttpApiException apiExcption = (HttpApiException) e;

                            if (!CommonPresenter.checkAndHandleApiException(mContext, apiExcption)) {
                                callback.onError(apiExcption.getApiStatus(), apiExcption.getApiMessage());
                            }
                        } else {
                            callback.onError(-1, e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Object o) {

                        HttpResult<Void> httpResult = (HttpResult<Void>) o;

                        handleInviteResult(httpResult);
                    }

                    public void handleInviteResult(HttpResult<Void> httpResult) {

                        // The callback gets a two-element array: index 0 is the server status and
                        // index 1 is its message.
                        Object[] inviteResult = new Object[] {
                                httpResult.status, httpResult.message };
                        callback.onFinish(inviteResult);
                    }
                }));
    }
}
