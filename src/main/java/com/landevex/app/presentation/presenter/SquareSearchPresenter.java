package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.UserInfoListEntity;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.UserLogic;

import rx.a.b.a_2;
import rx.c.c;
import rx.m;

/**
 * Search presenter that reports results through caller-supplied callbacks. The UserLogic for
 * follow changes is created only when first needed.
 */
public class SquareSearchPresenter extends SafePresenter{

    private final static int DEFULAT_DATA_SIZE = 40;

    private Context mContext;
    private UserLogic mUserLogic;
    private String mSearchContext;

    public SquareSearchPresenter(Context context) {
        mContext = context;
    }

    public void executeSearch(final String keyword, final boolean refresh, final c<UserInfoListEntity> onSuccess, final c<Throwable> onFailure) {

        if (refresh) {
            mSearchContext = null;
        }

        // mAppContext is used for the request. mContext is the constructor's context, used only
        // for UserLogic.
        addSubscription(RestClient.getInstance(mAppContext).searchAll(keyword, mSearchContext, DEFULAT_DATA_SIZE)
                .d(rx.h.c.e())
                .a(a_2.a())
                .b(new m() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        onFailure.a(e);
                    }

                    @Override
                    public void onNext(Object userInfoListEntity) {
                        onSearchSuccess((UserInfoListEntity) userInfoListEntity);
                    }

                    public void onSearchSuccess(UserInfoListEntity userInfoListEntity) {
                        onSuccess.a(userInfoListEntity);
                        // The cursor is updated after the success callback. A failed search keeps
                        // the previous cursor.
                        mSearchContext = userInfoListEntity.context;
                    }
                }));
    }

    public void executeUpdateFollowStatus(final long targetUid, final boolean isFollowed) {

        // Sends the inverse of the current state: isFollowed true asks to unfollow, false asks to
        // follow.
        getUserLogic().updateFollowStatus(targetUid, !isFollowed, new LogicCallback() {
            @Override
            public void onFinish(Object obj) {
                onFollowStatusUpdated((EmptyDataEntity) obj);
            }

            @Override
            public void onError(int code, String errMsg) {

            }

            public void onFollowStatusUpdated(EmptyDataEntity obj) {

            }
        });
    }

    public UserLogic getUserLogic() {
        if (null == mUserLogic) {
            // Built directly from the constructor's context rather than through LogicFactory.
            mUserLogic = new UserLogic(mContext);
        }
        return mUserLogic;
    }
}
