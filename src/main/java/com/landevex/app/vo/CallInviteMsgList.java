/*
 * Holds call-invite messages together with a user count, both fixed at construction.
 */
package com.landevex.app.vo;

import com.landevex.app.message.entity.CallInviteMsg;

import java.util.List;

public class CallInviteMsgList {
    private final List<CallInviteMsg> list;
    private final int userCount;

    public CallInviteMsgList(List<CallInviteMsg> list, int userCount) {
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // through getList.
        this.list = list;
        this.userCount = userCount;
    }

    public int getUserCount() {
        return userCount;
    }

    public List<CallInviteMsg> getList() {
        return list;
    }
}
