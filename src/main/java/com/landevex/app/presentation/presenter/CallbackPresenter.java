/*
 * Keeps a local record of incoming calls for the callback list. Static helpers turn an InCallMsg
 * or a ChatPersonalVO into a CallbackInfo, store it through CallbackInfoRepository keyed by
 * callId, and post the local user's count of unhandled calls on the default EventBus. The instance
 * method reads stored rows for the local user page by page and hands them to the ICallbackView.
 */
package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.data.db.po.CallbackInfo;
import com.landevex.app.data.repository.CallbackInfoRepository;
import com.landevex.app.data.repository.RepositoryFactory;
import com.landevex.app.event.RefreshUnhandleInCallCountEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.message.entity.InCallMsg;
import com.landevex.app.view.ICallbackView;
import com.landevex.app.vo.ChatPersonalVO;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CallbackPresenter extends SafePresenter {

    private static final String LOG_TAG = "[CallbackPresenter] ";

    private Context mContext;
    private ICallbackView mCallbackView;
    private UserLogic mUserLogic;

    public CallbackPresenter(ICallbackView callbackView) {
        mCallbackView = callbackView;
        mContext = LandevexApplication.getContext();
        mUserLogic = LogicFactory.getUserLogic(mContext);
    }

    //////////////////////////////////////////////////////////////////////////
    //                  Static methods
    //////////////////////////////////////////////////////////////////////////

    public static CallbackInfo newCallbackInfo(InCallMsg msg) {
        // Copies every field the message carries and renames prePayIncome to prePayDy; arriveTime,
        // reason and id are not set here.
        CallbackInfo info = new CallbackInfo();
        info.fromUid = msg.fromUid;
        info.fromNickName = msg.fromNickName;
        info.fromAvatarUrl = msg.fromAvatarUrl;
        info.toUid = msg.toUid;
        info.callId = msg.callId;
        info.meidaType = msg.mediaType;
        info.mins = msg.mins;
        info.prePay = msg.prePay;
        info.prePayDy = msg.prePayIncome;
        info.isCallback = msg.isCallback;
        info.pushTime = msg.pushTime;
        info.serviceType = msg.serviceType;
        info.serviceTypeTitle = msg.serviceTypeTitle;
        return info;
    }

    public static CallbackInfo newCallbackInfo(ChatPersonalVO vo) {
        // Fills fewer fields than the InCallMsg variant: media type, minutes, prepay, push time
        // and service type are not set, and the other party's nickname and avatar become the from
        // fields.
        CallbackInfo info = new CallbackInfo();
        info.fromUid = vo.fromUid;
        info.fromNickName = vo.otherNickName;
        info.fromAvatarUrl = vo.otherAvatarUrl;
        info.toUid = vo.toUid;
        info.callId = vo.callId;
        info.prePayDy = vo.prePayDy;
        info.isCallback = vo.isCallback;
        return info;
    }

    public static void saveCallbackInfo(CallbackInfo info) {
        Logger.d2(LOG_TAG, "[saveCallbackInfo] info=" + info);
        try {
            CallbackInfoRepository callbackInfoRepo = RepositoryFactory.createCallbackInfoRepository();
            // Reusing the stored row's id for the same callId makes insertOrUpdate replace that
            // row rather than add a second one for the call; only the id is taken from the stored
            // row.
            CallbackInfo exists = callbackInfoRepo.getByCallId(info.callId);
            if(exists != null) {
                info.id = exists.id;
            }
            // An unset or non-positive arrival time is stamped with the current time, and a
            // positive one is kept.
            if(info.arriveTime == null || info.arriveTime <= 0) {
                info.arriveTime = System.currentTimeMillis();
            }
            callbackInfoRepo.insertOrUpdate(info);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveInCallMsg(InCallMsg msg, int reason) {
        // Messages flagged isCallback are not recorded as incoming calls.
        if(msg == null || msg.isCallback) {
            Logger.d2(LOG_TAG, "[saveInCallMsg] ignore this msg because it is null or is callback!");
            return;
        }
        CallbackInfo info = newCallbackInfo(msg);
        info.reason = reason;
        saveCallbackInfo(info);
        // The count is recomputed and posted after every save attempt, including one that failed
        // inside saveCallbackInfo.
        notifyUnhandleInCallCount();
    }

    public static void notifyUnhandleInCallCount() {
        CallbackInfoRepository callbackInfoRepo = RepositoryFactory.createCallbackInfoRepository();
        Long localUid = CommonPresenter.getLocalUid();
        // only count calls from the last three days
        long period = 3 * 24 * 60 * 60 * 1000;
        // The window is 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, which fits in an int, so the
        // product does not overflow before it is widened to long.
        long unHandleCount = callbackInfoRepo.getUnhandleCount(localUid, period);
        RefreshUnhandleInCallCountEvent event = new RefreshUnhandleInCallCountEvent(unHandleCount);
        EventBus.getDefault().post(event);
    }

    //////////////////////////////////////////////////////////////////////////
    //                  View Callback methods
    //////////////////////////////////////////////////////////////////////////

    public void executeGetCallbackInfoList(int offset, int limit, boolean refresh) {
        // Rows are read for the local user as recipient, starting at offset and returning at most
        // limit rows.
        Long toUid = mUserLogic.getLocalUid();
        CallbackInfoRepository callbackInfoRepo = RepositoryFactory.createCallbackInfoRepository();
        List<CallbackInfo> result = callbackInfoRepo.getList(toUid, offset, limit);
        // A null or empty page tells the view there is no more, yet showCallbackInfoList is still
        // called with that same result, null included.
        if(result == null || result.size() == 0) {
            mCallbackView.showNoMore();
        }
        mCallbackView.showCallbackInfoList(result, refresh);
    }
}
