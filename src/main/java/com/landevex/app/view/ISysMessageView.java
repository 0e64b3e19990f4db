/*
 * Paged system messages from the db po package, an end-of-list signal, and coded errors.
 */
package com.landevex.app.view;

import com.landevex.app.data.db.po.SysMessage;

import java.util.List;

public interface ISysMessageView {
    void showSysMessageList(List<SysMessage> sysMessageList, boolean has_more);
    void showNoMore();
    void showError(int code, String message);
}
