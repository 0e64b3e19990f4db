/*
 * Callbacks for a call screen that deliver the call-service control settings and the account
 * wealth details, plus a loading signal and a failure message.
 */
package com.landevex.app.view;

import com.landevex.app.data.entity.AccountWealthEntity;
import com.landevex.app.data.entity.CallServicesControlEntity;

public interface ICallBridgeView {

    void showCallService(CallServicesControlEntity control);

    void onShowAccountWealthDetail(AccountWealthEntity accountWealthEntity);

    void onShowLoadingCallService();

    void onFailure(String message);
}
