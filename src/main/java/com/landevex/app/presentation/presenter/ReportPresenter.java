/*
 * Sends a user report through the user logic layer and turns the outcome into one message on the
 * report view. On success it shows a fixed localized confirmation and ignores the returned status
 * entity. On failure it shows the error text from the logic layer unchanged. stop() must be called
 * when the view goes away so the user logic work and the base presenter's subscriptions are
 * released.
 */
package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.data.entity.StatusEntity;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.view.IReportView;

public class ReportPresenter extends SafePresenter{

    private Context mContext;
    private IReportView viewCallback;
    private UserLogic mUserLogic;

    public ReportPresenter(IReportView viewCallback) {
        mContext = LandevexApplication.getContext();
        this.viewCallback = viewCallback;
        mUserLogic = LogicFactory.getUserLogic(mContext);
    }

    public void executeReportAtChatEnd(Long targetUid, int reasonId, String reason, String desc) {
        mUserLogic.reportUser(targetUid, reasonId, reason, desc, new LogicCallback() {
            @Override
            public void onFinish(Object obj) {
                showReportSuccess((StatusEntity) obj);
            }

            @Override
            public void onError(int code, String errMsg) {
                viewCallback.showMessage(errMsg);
            }

            public void showReportSuccess(StatusEntity obj) {
                viewCallback.showMessage(mContext.getString(R.string.report_user_success));
            }
        });
    }

    @Override
    public void stop() {
        super.stop();
        // The user logic layer's work is not registered through addSubscription, so it has to be
        // released separately here.
        mUserLogic.unsubscribe();
    }

}
