/*
 * Drives the call-invite screen: it loads the notice text, sends an invite, pages through the
 * invite list and claims a single invite, reporting each outcome to the ICallInviteView passed in.
 * Text loading and sending go through CallInviteLogic with LogicCallback. The list and claim
 * requests go through RestClient Rx streams that run on the io scheduler and deliver on the
 * Android main thread. The list cursor is the only state kept between calls.
 */
package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.CallInviteEntity;
import com.landevex.app.data.entity.CallInvitesResultEntity;
import com.landevex.app.data.entity.CallRobInviteResultEntity;
import com.landevex.app.data.exception.HttpApiException;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.logic.CallInviteLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.util.rx.BaseSubscriber;
import com.landevex.app.view.ICallInviteView;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;


public class CallInvitePresenter extends SafePresenter{

    /**
     * Status codes read from element 0 of the send result; any other status counts as a plain
     * failure.
     */
    private static final int STATUS_OK = 0;
    private static final int STATUS_ALREADY_PUSH = -10004;

    private static final int DEFAULT_CALL_INVITE_LIST_SIZE = 100;

    private ICallInviteView mViewCallback;
    private CallInviteLogic mCallInviteLogic;
    /**
     * Paging cursor returned with each list page and sent back with the next request; null asks
     * for the first page.
     */
    private String mCallInviteListContext = null;

    public CallInvitePresenter(ICallInviteView callback) {
        mViewCallback = callback;
        mCallInviteLogic = LogicFactory.getCallInviteLogic(LandevexApplication.getContext());
    }

    public void executeGetDefaultNoticeContent() {

        // 首先获取上次缓存的文字
        final String cache = mCallInviteLogic.getLastNoticeText();
        // A non-empty cached text is shown at once, so the view may get onShowDefaultPushContent
        // twice: first from the cache, then with the fresh text.
        if(StringUtils.isNotEmpty(cache)) {
            mViewCallback.onShowDefaultPushContent(cache);
        }

        // 获取最新
        mCallInviteLogic.loadDefaultInviteContent(new LogicCallback<String>() {
            @Override
            public void onFinish(String content) {
                showDefaultContent(content);
            }

            // Load errors are ignored, so any cached text stays on screen.
            @Override
            public void onError(int type, String error) { }

            private void showDefaultContent(String content) {
                if(mViewCallback != null) {
                    mViewCallback.onShowDefaultPushContent(content);
                }
            }
        });
    }

    public void executeSendCallInvite(final String content) {
        mCallInviteLogic.sendCallInvite(content, new LogicCallback<Object[]>() {
            @Override
            public void onFinish(Object[] result) {
                handleResult(result);
            }

            @Override
            public void onError(int type, String err) {
                mViewCallback.onPushFailure(err);
            }

            private void handleResult(Object[] result) {
                if(mViewCallback == null) {
                    return;
                }
                // Element 0 holds the status, parsed from its string form; element 1 holds the
                // message and is read only when the status is not STATUS_OK. Status 0 calls
                // onPushSuccess, -10004 calls onTodayAlreadyPushed with the message, and any other
                // value calls onPushFailure with it.
                int status = Integer.valueOf(result[0].toString());
                if(status == STATUS_OK) {
                    mViewCallback.onPushSuccess();
                } else {
                    String msg = result[1].toString();
                    if(status == STATUS_ALREADY_PUSH) {
                        mViewCallback.onTodayAlreadyPushed(msg);
                    } else {
                        mViewCallback.onPushFailure(msg);
                    }
                }
            }
        });
    }

    public void executeGetCallInviteList(final boolean refresh) {
        // A refresh drops the cursor so the request starts again from the first page, and refresh
        // is passed on so the view can tell a new list from an appended page.
        if(refresh) {
            mCallInviteListContext = null;
        }
        addSubscription(
                RestClient.getInstance(mAppContext).callInvites(DEFAULT_CALL_INVITE_LIST_SIZE, mCallInviteListContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(mViewCallback){
                    @Override
                    public void onNext(Object result) {
                        handleResult((CallInvitesResultEntity)result);
                    }

                    private void handleResult(CallInvitesResultEntity result) {
                        // A null result or list leaves the cursor unchanged and skips the view, so
                        // the next non-refresh call asks for the same page again.
                        if(result == null || result.list == null) {
                            return;
                        }
                        mCallInviteListContext = result.context;
                        mViewCallback.showCallInviteList(result.list, refresh, result.hasMore);
                    }
                })
        );
    }

    public void executeRobInvite(final CallInviteEntity callInfo) {
        addSubscription(
                RestClient.getInstance(mAppContext).callRobInvite(callInfo.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(mViewCallback){
                        @Override
                        public void onNext(Object result) {
                            handleResult((CallRobInviteResultEntity)result);
                        }

                        // An HttpApiException goes first to
                        // CommonPresenter.checkAndHandleApiException, and the view hears of the
                        // failed claim for this invite only when that returns false. Any other
                        // throwable shows the no-network string through mBaseView.
                        @Override
                        public void onError(Throwable e) {
                            Context context = LandevexApplication.getContext();
                            if(e instanceof HttpApiException) {
                                if(!CommonPresenter.checkAndHandleApiException(context, ((HttpApiException) e))) {
                                    mViewCallback.onRobInviteFailure(callInfo);
                                }
                            } else {
                                mBaseView.showError(0L, context.getResources().getString(R.string.net_warn_no_network));
                            }
                            e.printStackTrace();
                        }

                        private void handleResult(CallRobInviteResultEntity result) {
                            // The claim income is passed with the original invite so the view can
                            // tell which item succeeded.
                            mViewCallback.onRobInviteSuccess(result.callIncome, callInfo);
                        }

                    })
        );
    }

    @Override
    public void stop() {
        // The base stop runs first, then the logic's own subscriptions are released.
        super.stop();
        mCallInviteLogic.unsubscribe();
    }
}
