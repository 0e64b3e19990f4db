/*
 * Carries one Account, set in the constructor and passed on exactly as given, null included; the
 * field is public and can be reassigned later.
 */
package com.landevex.app.data.entity.event;

import com.landevex.app.data.db.po.Account;

/**
 * 用户信息更新
 * */
public class AccountUpdateEvent {
    public Account account;

    public AccountUpdateEvent(Account account){
        this.account = account;
    }
}
