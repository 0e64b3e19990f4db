package com.landevex.app.controller;

import com.landevex.app.LandevexApplication;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.logic.LogicFactory;

/**
 * Holds the logged-in account in memory. It is read from local storage on first use after start or
 * after clearAccount (logout).
 */
public class UserManager {

    private static UserManager instance;

    private Account mAccount;

    private UserManager() {
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Null when no account is stored locally.
     */
    public synchronized Account getAccount() {
        if (mAccount == null) {
            mAccount = LogicFactory.getUserLogic(LandevexApplication.getContext()).loadLocalAccount();
        }
        return mAccount;
    }

    public synchronized void clearAccount() {
        mAccount = null;
    }
}
