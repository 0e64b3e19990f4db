package com.landevex.app.presentation.presenter;

import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.SignInEnitity;
import com.landevex.app.logic.ChatLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.view.IHomeView;

/**
 * Home screen: unread chat count, the daily sign-in, and refreshing the account and its wealth.
 * stop() unsubscribes both logic objects.
 */
public class HomePresenter extends SafePresenter {

    private IHomeView mViewCallback;
    private UserLogic mUserLogic;
    private ChatLogic mChatLogic;

    public HomePresenter(IHomeView viewCallback) {
        mViewCallback = viewCallback;
        mUserLogic = LogicFactory.getUserLogic(mAppContext);
        mChatLogic = LogicFactory.getChatLogic(mAppContext);
    }

    /**
     * Read from the local store only.
     */
    public void executeGetUnReadMessageCount() {
        mViewCallback.showChatMessageCountView(mChatLogic.getUnReadMessageCount());
    }

    /**
     * Signs in once a day; a failure is dropped, so it is tried again next time.
     */
    public void executeSignIn() {
        mUserLogic.signIn(new LogicCallback<SignInEnitity>() {
            @Override
            public void onFinish(SignInEnitity entity) {
                mViewCallback.showSignInSuccessView(entity);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * Reloads the account from the server into the local store.
     */
    public void executeRefreshUserInfo() {
        mUserLogic.refreshUserInfo(null);
    }

    /**
     * Reloads the coin balance, which UserLogic keeps in the application context.
     */
    public void executeGetAccountWealth() {
        mUserLogic.loadAccountWealth(null);
    }

    public Account getLocalAccount() {
        return mUserLogic.loadLocalAccount();
    }

    @Override
    public void stop() {
        super.stop();
        mUserLogic.unsubscribe();
        mChatLogic.unsubscribe();
    }
}
