/*
 * Drives the chat and call screen: each public execute method sends one request and passes the
 * reply or the error back to an IChatView. Most requests go through RestClient as RxJava streams
 * that run on the io scheduler and deliver on the Android main thread. Each stream is registered
 * with the inherited addSubscription. The account balance is the one exception: it goes through
 * the UserLogic callback instead of Rx. All HTTP API errors are offered to
 * CommonPresenter.checkAndHandleApiException first, and the view only hears about the ones it
 * declines. The presenter keeps no call state of its own, so the caller supplies every id and
 * decides the order of the calls.
 */
package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.AccountWealthEntity;
import com.landevex.app.data.entity.CallOverResultEntity;
import com.landevex.app.data.entity.CallResultEntity;
import com.landevex.app.data.entity.CallServicesResultEntity;
import com.landevex.app.data.entity.CallStatusEntity;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.GiftDonationResultEntity;
import com.landevex.app.data.entity.MatchInfoResultEntity;
import com.landevex.app.data.entity.MatchStatusEntity;
import com.landevex.app.data.entity.StatusEntity;
import com.landevex.app.data.entity.landevex.CommonRecommendUserListEntity;
import com.landevex.app.data.exception.HttpApiException;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.view.IChatView;

import java.util.List;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;


/**
 * Presenter for the chat view. Its callbacks cast the raw Object they receive to the entity type
 * each RestClient call is expected to emit, so a stream emitting a different type would fail
 * inside onNext.
 */
public class ChatPresenter extends SafePresenter{
    /**
     * Prefix for the Logger.d2 messages written when executeChatCall, executeChatCallV2 or
     * executeChatCallRob rejects its arguments.
     */
    private static final String LOG_TAG = "[ChatPresenter] ";

    /**
     * The single view that every success and error callback in this class reports to. It is set
     * once in the constructor and never replaced.
     */
    private IChatView mChatView;
    /**
     * Application-wide context, passed to CommonPresenter.checkAndHandleApiException by every
     * error handler below.
     */
    private Context mContext;
    /**
     * User logic obtained from LogicFactory. It is used only to load the account balance.
     */
    private UserLogic mAccountLogic;

    public ChatPresenter(IChatView view) {
        mChatView = view;
        // Takes the application context from LandevexApplication rather than from the view, so
        // this field does not keep any Activity reachable.
        mContext = LandevexApplication.getContext().getApplicationContext();
        mAccountLogic = LogicFactory.getUserLogic(mContext);
    }

    /**
     * Loads the account balance through UserLogic. Unlike the other methods, this goes through a
     * LogicCallback, so it is not registered with addSubscription.
     */
    public void executeGetAccountWealth() {
        mAccountLogic.loadAccountWealth(new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                // The callback hands back an untyped Object, which must be an AccountWealthEntity
                // for this cast to succeed.
                showAccountWealth((AccountWealthEntity) data);
            }

            @Override
            public void onError(int code, String errorMsg) {
                // The error code is dropped; only the message text reaches the view.
                mChatView.showMessage(errorMsg);
            }

            private void showAccountWealth(AccountWealthEntity entity) {
                // Expects a non-null entity and forwards only its coin value to the view.
                mChatView.showDoudou(entity.getCoin());
            }
        });
    }

    public void executeGetMatchStatus() {
        // Same pipeline as every Rx method below: the request subscribes on Schedulers.io(), and
        // the results are observed on the main thread so that the view calls run on the UI thread.
        // The subscription is kept by the inherited addSubscription. The context comes from the
        // inherited mAppContext, not from mContext.
        addSubscription(RestClient.getInstance(mAppContext).callGetMatchStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    // Completion carries no data for these single-reply requests, so nothing is
                    // done here.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An HttpApiException is first offered to the shared handler; only when it
                        // returns false is the server's API message shown. Any other Throwable,
                        // such as a transport failure, shows a fixed literal message instead.
                        if (e instanceof HttpApiException) {
                            HttpApiException error = (HttpApiException) e;
                            if (!CommonPresenter.checkAndHandleApiException(mContext, error)) {
                                mChatView.showMessage(error.getApiMessage());
                            }
                        } else {
                            mChatView.showMessage("\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
                        }
                    }

                    @Override
                    public void onNext(Object o2) {
                        // Unchecked cast: the callGetMatchStatus stream must emit
                        // MatchStatusEntity.
                        onMatchStatus((MatchStatusEntity) o2);
                    }

                    private void onMatchStatus(MatchStatusEntity entity) {
                        // A null reply is dropped without telling the view, so the view gets no
                        // callback in that case.
                        if(entity!=null){
                            mChatView.onGetMatchStatus(entity);
                        }
                    }
                }));
    }

    /**
     * control is final because the anonymous Subscriber captures it and echoes it back to the view
     * with the result.
     */
    public void executeSetListenControl(final int control){
        addSubscription(RestClient.getInstance(mAppContext).callSetListenControl(control)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpApiException) {
                            HttpApiException error = (HttpApiException) e;
                            if (!CommonPresenter.checkAndHandleApiException(mContext, error)) {
                                mChatView.showMessage(error.getApiMessage());
                            }
                        } else {
                            mChatView.showMessage("\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
                        }
                    }

                    @Override
                    public void onNext(Object o2) {
                        // Unchecked cast: callSetListenControl must emit StatusEntity.
                        onListenControl((StatusEntity) o2);
                    }

                    private void onListenControl(StatusEntity entity) {
                        if(entity!=null){
                            // Passes the requested control back alongside the server's status and
                            // message, so the view can tell which setting the answer refers to.
                            mChatView.onSetListenControl(control,entity.status,entity.message);
                        }else {
                            // A null reply still produces a callback, with status 0 and an empty
                            // message. For example, control 1 with a null entity yields
                            // onSetListenControl(1, 0, "").
                            mChatView.onSetListenControl(control,0,"");
                        }
                    }
                }));
    }

    /**
     * Fetches match info and reports only the joined call part of it.
     */
    public void executeGetMatchInfo(){
        addSubscription(RestClient.getInstance(mAppContext).callGetMatchInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpApiException) {
                            HttpApiException error = (HttpApiException) e;
                            if (!CommonPresenter.checkAndHandleApiException(mContext, error)) {
                                mChatView.showMessage(error.getApiMessage());
                            }
                        } else {
                            mChatView.showMessage("\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
                        }
                    }

                    @Override
                    public void onNext(Object o2) {
                        onMatchInfo((MatchInfoResultEntity) o2);
                    }

                    private void onMatchInfo(MatchInfoResultEntity entity) {
                        if(entity!=null){
                            // Only joinedCallInfo is forwarded, and it may itself be null; the
                            // rest of the entity is discarded.
                            mChatView.onGetMatchInfo(entity.joinedCallInfo);
                        }
                    }
                }));
    }

    /**
     * chatToUid is passed to callServices unchecked; unlike executeGetCallStatus, there is no
     * guard here.
     */
    public void executeGetCallServices(Long chatToUid){

        addSubscription(RestClient.getInstance(mAppContext).callServices(chatToUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpApiException) {
                            HttpApiException error = (HttpApiException) e;
                            if (!CommonPresenter.checkAndHandleApiException(mContext, error)) {
                                mChatView.showMessage(error.getApiMessage());
                            }
                        } else {
                            mChatView.showMessage("\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
                        }
                    }

                    @Override
                    public void onNext(Object o2) {
                        onCallServices((CallServicesResultEntity) o2);
                    }

                    private void onCallServices(CallServicesResultEntity entity) {
                        if(entity!=null){
                            // Forwards the whole services entity when it is non-null.
                            mChatView.onGetCallservices(entity);
                        }
                    }
                }));
    }


    public void executeGetCallStatus(Long chatId){
        // Null or non-positive ids return before any request is made, and the view gets no
        // callback. For example, chatId 0L or -5L sends nothing.
        if(chatId == null || chatId <= 0L){
            return;
        }

        addSubscription(RestClient.getInstance(mAppContext).getCallStatus(chatId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpApiException) {
                            HttpApiException error = (HttpApiException) e;
                            if (!CommonPresenter.checkAndHandleApiException(mContext, error)) {
                                mChatView.showMessage(error.getApiMessage());
                            }
                        } else {
                            mChatView.showMessage("\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
                        }
                    }

                    @Override
                    public void onNext(Object o2) {
                        onCallStatus((CallStatusEntity) o2);
                    }

                    private void onCallStatus(CallStatusEntity entity) {
                        if(entity!=null){
                            // Forwards the full status entity only when the reply is non-null.
                            mChatView.onGetCallStatus(entity);
                        }
                    }
                }));
    }

    /**
     * 开始
     * @param callId
     */
    public void executeChating(long callId) {
        // Sends the start request for the given call id. No guard is applied, so a 0 id is sent as
        // is.
        addSubscription(RestClient.getInstance(mAppContext).callStart(callId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpApiException) {
                            HttpApiException error = (HttpApiException) e;
                            if (!CommonPresenter.checkAndHandleApiException(mContext, error)) {
                                mChatView.showMessage(error.getApiMessage());
                            }
                        } else {
                            mChatView.showMessage("\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
                        }
                    }

                    @Override
                    public void onNext(Object o2) {
                        onChatStart((StatusEntity) o2);
                    }

                    private void onChatStart(StatusEntity entity) {
                        if(entity!=null){
                            // Only status and message are forwarded; a null reply produces no
                            // callback.
                            mChatView.onChatStart(entity.status,entity.message);
                        }
                    }
                }));
    }

    /**
     * 结束
     * @param callId
     * @param status
     */
    public void executeChatEnd(long callId,String status) {
        // callId and the status string are forwarded unchanged; no value of status is checked
        // here.
        addSubscription(RestClient.getInstance(mAppContext).callOver(callId,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpApiException) {
                            HttpApiException error = (HttpApiException) e;
                            if (!CommonPresenter.checkAndHandleApiException(mContext, error)) {
                                mChatView.showMessage(error.getApiMessage());
                            }
                        } else {
                            mChatView.showMessage("\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
                        }
                    }

                    @Override
                    public void onNext(Object o2) {
                        onChatEnd((CallOverResultEntity)o2);
                    }

                    private void onChatEnd(CallOverResultEntity entity) {
                        if(entity!=null){
                            // The view receives the whole call-over entity only when the reply is
                            // non-null.
                            mChatView.onChatEnd(entity);
                        }
                    }
                }));
    }

    /**
     * @param callId
     * @param operation
     */
    public void executeChatOp(Long callId,String operation) {
        // Sends an operation string for a call. callId is a boxed Long with no null check before
        // it reaches RestClient.
        addSubscription(RestClient.getInstance(mAppContext).callOp(callId,operation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpApiException) {
                            HttpApiException error = (HttpApiException) e;
                            if (!CommonPresenter.checkAndHandleApiException(mContext, error)) {
                                mChatView.showMessage(error.getApiMessage());
                            }
                        } else {
                            mChatView.showMessage("\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
                        }
                    }

                    @Override
                    public void onNext(Object o2) {
                        // Unchecked cast: the callOp stream must emit StatusEntity.
                        onChatOp((StatusEntity)o2);
                    }

                    private void onChatOp(StatusEntity entity) {

                    }
                }));
    }

    /**
     * Starts an outgoing call. The first guard that fails logs and returns without sending a
     * request or calling the view.
     */
    public void executeChatCall(Long toUid,String mediaType) {
        // Null, zero or negative ids are rejected; for example, toUid -1L is only logged.
        if(toUid == null || toUid <=0L){
            Logger.d2(LOG_TAG,"[executeChatCall] toUid is null or 0L!");
            return;
        }
        // Rejected whenever StringUtils.isEmpty reports mediaType as empty.
        if(StringUtils.isEmpty(mediaType)){
            Logger.d2(LOG_TAG,"[executeChatCall] mediaType is null!");
            return;
        }

        addSubscription(RestClient.getInstance(mAppContext).call(toUid,mediaType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpApiException) {
                            HttpApiException error = (HttpApiException) e;
                            if (!CommonPresenter.checkAndHandleApiException(mContext, error)) {
                                // Unlike the non-call requests, API errors that the shared handler
                                // declines go to onCallFailure with the numeric API status and the
                                // exception's getMessage text, so the view can branch on the
                                // status.
                                mChatView.onCallFailure(error.getApiStatus(),error.getMessage());
                            }
                        } else {
                            mChatView.showMessage("\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
                        }
                    }

                    @Override
                    public void onNext(Object o2) {
                        onCallResult((CallResultEntity)o2);
                    }

                    private void onCallResult(CallResultEntity entity) {
                        if(entity != null){
                            // A reply without a call object is ignored, so the view only hears
                            // about a successful call.
                            if(entity.call != null){
                                mChatView.onCall(entity.call);
                            }
                        }
                    }
                }));
    }

    /**
     * Same guards and error path as executeChatCall, but sends webStrategyId and listId as well.
     * Neither of those is checked.
     */
    public void executeChatCallV2(Long toUid,String mediaType,long webStrategyId,String listId) {
        if(toUid == null || toUid <=0L){
            Logger.d2(LOG_TAG,"[executeChatCallV2] toUid is null or 0L!");
            return;
        }
        if(StringUtils.isEmpty(mediaType)){
            Logger.d2(LOG_TAG,"[executeChatCallV2] mediaType is null!");
            return;
        }

        addSubscription(RestClient.getInstance(mAppContext).callV2(toUid,mediaType,webStrategyId,listId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpApiException) {
                            HttpApiException error = (HttpApiException) e;
                            if (!CommonPresenter.checkAndHandleApiException(mContext, error)) {
                                mChatView.onCallFailure(error.getApiStatus(),error.getMessage());
                            }
                        } else {
                            mChatView.showMessage("\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
                        }
                    }

                    @Override
                    public void onNext(Object o2) {
                        onCallResult((CallResultEntity)o2);
                    }

                    private void onCallResult(CallResultEntity entity) {
                        if(entity != null){
                            // A reply that carries a call is treated like executeChatCall's
                            // success.
                            if(entity.call != null){
                                mChatView.onCall(entity.call);
                            } else {
                                // A reply without a call reports robPrice instead, letting the
                                // view offer the rob path; executeChatCallRob takes the same toUid
                                // and mediaType.
                                mChatView.onNeedCallRob(entity.robPrice);
                            }
                        }
                    }
                }));
    }

    /**
     * Requests a rob call. The argument checks and the error routing to onCallFailure match
     * executeChatCall.
     */
    public void executeChatCallRob(Long toUid,String mediaType) {
        if(toUid == null || toUid <=0L){
            Logger.d2(LOG_TAG,"[executeChatCallRob] toUid is null or 0L!");
            return;
        }
        if(StringUtils.isEmpty(mediaType)){
            Logger.d2(LOG_TAG,"[executeChatCallRob] mediaType is null!");
            return;
        }

        addSubscription(RestClient.getInstance(mAppContext).callRob(toUid,mediaType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpApiException) {
                            HttpApiException error = (HttpApiException) e;
                            if (!CommonPresenter.checkAndHandleApiException(mContext, error)) {
                                mChatView.onCallFailure(error.getApiStatus(),error.getMessage());
                            }
                        } else {
                            mChatView.showMessage("\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
                        }
                    }

                    @Override
                    public void onNext(Object o2) {
                        // Unchecked cast: callRob must emit CallResultEntity, the same type as the
                        // normal call replies.
                        onCallRob((CallResultEntity)o2);
                    }

                    private void onCallRob(CallResultEntity entity) {
                        if(entity != null){
                            if(entity.call != null){
                                // A successful rob is reported through onCallRob, not onCall, so
                                // the view can tell the two outcomes apart.
                                mChatView.onCallRob(entity.call);
                            }
                        }
                    }
                }));
    }

    @Deprecated
    public void executeGetUserSimpleInfo(Long uid) {
    }

    /**
     * Requests a callback for a previous call. Neither id is checked, and API errors go to
     * showMessage rather than onCallFailure.
     */
    public void executeChatCallback(Long toUid,Long callId) {
        addSubscription(RestClient.getInstance(mAppContext).callback(toUid,callId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpApiException) {
                            HttpApiException error = (HttpApiException) e;
                            if (!CommonPresenter.checkAndHandleApiException(mContext, error)) {
                                mChatView.showMessage(error.getApiMessage());
                            }
                        } else {
                            mChatView.showMessage("\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
                        }
                    }

                    @Override
                    public void onNext(Object o2) {
                        onCallback((CallResultEntity)o2);
                    }

                    private void onCallback(CallResultEntity entity) {
                        if(entity != null){
                            if(entity.call != null){
                                // As with the other call replies, only a non-null call object
                                // reaches the view.
                                mChatView.onCallback(entity.call);
                            }
                        }
                    }
                }));
    }

    /**
     * Sends one keep-alive request per invocation. Each invocation adds a new subscription, and
     * repeating it is the caller's job. Failures are still shown to the view.
     */
    public void executeChatKeepAlive(Long callId) {
        addSubscription(RestClient.getInstance(mAppContext).callKeepAlive(callId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpApiException) {
                            HttpApiException error = (HttpApiException) e;
                            if (!CommonPresenter.checkAndHandleApiException(mContext, error)) {
                                mChatView.showMessage(error.getApiMessage());
                            }
                        } else {
                            mChatView.showMessage("\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
                        }
                    }

                    @Override
                    public void onNext(Object o2) {
                        onKeepAlive((StatusEntity)o2);
                    }

                    private void onKeepAlive(StatusEntity entity) {

                    }
                }));
    }

    /**
     * Sends a gift donation. All five arguments are forwarded to RestClient unchanged, including
     * count and bizType.
     */
    public void executeGiftDonate(long toUid,long giftId,int count,long callId,String bizType) {
        addSubscription(RestClient.getInstance(mAppContext).donateGift(toUid,giftId,count,callId,bizType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpApiException) {
                            HttpApiException error = (HttpApiException) e;
                            if (!CommonPresenter.checkAndHandleApiException(mContext, error)) {
                                mChatView.showMessage(error.getApiMessage());
                            }
                        } else {
                            mChatView.showMessage("\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
                        }
                    }

                    @Override
                    public void onNext(Object o2) {
                        onGiftDonate((GiftDonationResultEntity)o2);
                    }

                    private void onGiftDonate(GiftDonationResultEntity entity) {
                        if(entity != null){
                            // Only the gift message from the result is passed to the view.
                            mChatView.onGiftDonate(entity.giftMsg);
                        }
                    }
                }));
    }

    public void executeGetFollowStatus(Long chatToUid) {
        // Only null is rejected here; unlike the call methods, 0 or a negative uid is still sent.
        if(chatToUid == null){
            return;
        }

        addSubscription(RestClient.getInstance(mAppContext).getFollowStatus(chatToUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpApiException) {
                            HttpApiException error = (HttpApiException) e;
                            if (!CommonPresenter.checkAndHandleApiException(mContext, error)) {
                                mChatView.showMessage(error.getApiMessage());
                            }
                        } else {
                            mChatView.showMessage("\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
                        }
                    }

                    @Override
                    public void onNext(Object o2) {
                        // Unchecked cast: getFollowStatus must emit a List of Boolean.
                        onFollowStatus((List<Boolean>)o2);
                    }

                    private void onFollowStatus(List<Boolean> followStatusList) {
                        // The reply is a list, but only its first element is reported. A null or
                        // empty list produces no callback.
                        if(followStatusList != null && followStatusList.size() > 0){
                            mChatView.onFollowStatus(followStatusList.get(0));
                        }
                    }
                }));
    }

    /**
     * Removes the follow for chatToUid. There is no null guard, unlike executeGetFollowStatus.
     */
    public void executeCancelUserFollow(Long chatToUid) {
        addSubscription(RestClient.getInstance(mAppContext).cancelUserFollow(chatToUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpApiException) {
                            HttpApiException error = (HttpApiException) e;
                            if (!CommonPresenter.checkAndHandleApiException(mContext, error)) {
                                mChatView.showMessage(error.getApiMessage());
                            }
                        } else {
                            mChatView.showMessage("\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
                        }
                    }

                    @Override
                    public void onNext(Object o2) {
                        onCancelFollow((EmptyDataEntity)o2);
                    }

                    private void onCancelFollow(EmptyDataEntity entity) {
                        // Always reports 0 once the request succeeds; the reply, even if null, is
                        // not inspected.
                        mChatView.onCancelFollow(0);
                    }
                }));
    }

    /**
     * Adds a follow for chatToUid, with the same handling as executeCancelUserFollow.
     */
    public void executeAddUserFollow(Long chatToUid) {
        addSubscription(RestClient.getInstance(mAppContext).addUserFollow(chatToUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpApiException) {
                            HttpApiException error = (HttpApiException) e;
                            if (!CommonPresenter.checkAndHandleApiException(mContext, error)) {
                                mChatView.showMessage(error.getApiMessage());
                            }
                        } else {
                            mChatView.showMessage("\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
                        }
                    }

                    @Override
                    public void onNext(Object o2) {
                        onAddFollow((EmptyDataEntity)o2);
                    }

                    private void onAddFollow(EmptyDataEntity entity) {
                        // As with cancelling, success always reports 0 and the entity is not read.
                        mChatView.onAddFollow(0);
                    }
                }));
    }

    /**
     * Buys the match VIP with no arguments; the reply is forwarded only when it is non-null.
     */
    public void executeBuyMatchVip() {
        addSubscription(RestClient.getInstance(mAppContext).callBuyMatchVip()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpApiException) {
                            HttpApiException error = (HttpApiException) e;
                            if (!CommonPresenter.checkAndHandleApiException(mContext, error)) {
                                mChatView.showMessage(error.getApiMessage());
                            }
                        } else {
                            mChatView.showMessage("\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
                        }
                    }

                    @Override
                    public void onNext(Object o2) {
                        onBuyMatchVip((StatusEntity)o2);
                    }

                    private void onBuyMatchVip(StatusEntity entity) {
                        if(entity != null){
                            // Passes the whole StatusEntity, so the view reads status and message
                            // itself.
                            mChatView.onBuyMatchVip(entity);
                        }
                    }
                }));
    }
    
    /**
     * Fetches randomCount recommended users for uid; both values are sent without checks.
     */
    public void executeGetChatEndRecommendUsers(int randomCount, long uid) {
        addSubscription(RestClient.getInstance(mAppContext).getRandomRecommendUsers(randomCount, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpApiException) {
                            HttpApiException error = (HttpApiException) e;
                            if (!CommonPresenter.checkAndHandleApiException(mContext, error)) {
                                mChatView.showMessage(error.getApiMessage());
                            }
                        } else {
                            mChatView.showMessage("\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
                        }
                    }

                    @Override
                    public void onNext(Object o2) {
                        onRecommendUsers((CommonRecommendUserListEntity)o2);
                    }

                    private void onRecommendUsers(CommonRecommendUserListEntity recommendUserListEntity) {
                        // Both the entity and its users list must be non-null; otherwise the view
                        // is not called and shows nothing for this request.
                        if(recommendUserListEntity != null && recommendUserListEntity.users != null){
                            mChatView.showChatEndRecommendUsers(recommendUserListEntity.users);
                        }
                    }
                }));
    }
}
