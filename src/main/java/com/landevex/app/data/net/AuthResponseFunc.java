/*
 * Unwraps an authorization response. A non-zero status becomes an HttpApiException, while status 0
 * saves the returned token and account uid through AuthManager before the account data is handed
 * back.
 */
package com.landevex.app.data.net;

import android.content.Context;

import com.landevex.app.data.entity.AccountDataEntity;
import com.landevex.app.data.entity.TokenInfoEntity;
import com.landevex.app.data.exception.HttpApiException;
import com.landevex.app.data.net.auth.AuthManager;

/**
 * 授权结果数据Response拆包和保存拦截器
 */
public class AuthResponseFunc extends ResponseFunc<AccountDataEntity> {

    public AuthResponseFunc(final Context context) {
        super(context);
    }

    @Override
    public AccountDataEntity call(final HttpResult<AccountDataEntity> accountDataEntityHttpResult) {

        // Status 0 means success; any other value, such as 3 with its message, is thrown with both
        // kept for getApiStatus and getMessage.
        if (accountDataEntityHttpResult.status != 0) {
            throw new HttpApiException(accountDataEntityHttpResult.status, accountDataEntityHttpResult.message);
        } else {

            //保存和更新auth info
            TokenInfoEntity tokenInfo = accountDataEntityHttpResult.data.tokenInfo;
            // On success, data, tokenInfo and accountInfo must all be non-null; otherwise a
            // NullPointerException is thrown here and nothing is saved.
            AuthManager.getInstance(mApplicationContext).saveAuthInfo(tokenInfo.token, accountDataEntityHttpResult.data.accountInfo.uid);
            return accountDataEntityHttpResult.data;
        }
    }
}
