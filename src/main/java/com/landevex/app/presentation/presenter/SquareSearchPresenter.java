/*
 * Runs a paged user search and toggles follow status for search results. Search results go to
 * caller-supplied actions rather than a view interface. The search cursor resets on refresh and
 * advances to the context returned with each result, so non-refresh calls fetch the next page for
 * the same keyword. The user logic layer is created lazily on the first follow toggle, from the
 * context given to the constructor.
 */
package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.UserInfoListEntity;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.UserLogic;

import rx.functions.Action1;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SquareSearchPresenter extends SafePresenter{

    private final static int DEFULAT_DATA_SIZE = 40;

    private Context mContext;
    private UserLogic mUserLogic;
    /**
     * Shared by all keywords, so a new keyword needs refresh set to true, or the request continues
     * the old keyword's cursor.
     */
    private String mSearchContext;

    public SquareSearchPresenter(Context context) {
        mContext = context;
    }

    public void executeSearch(final String keyword, final boolean refresh, final Action1<UserInfoListEntity> onSuccess, final Action1<Throwable> onFailure) {

        if (refresh) {
            mSearchContext = null;
        }

        addSubscription(RestClient.getInstance(mAppContext).searchAll(keyword, mSearchContext, DEFULAT_DATA_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        onFailure.call(e);
                    }

                    @Override
                    public void onNext(Object userInfoListEntity) {
                        onSearchSuccess((UserInfoListEntity) userInfoListEntity);
                    }

                    public void onSearchSuccess(UserInfoListEntity userInfoListEntity) {
                        onSuccess.call(userInfoListEntity);
                        // The cursor moves only on success; a failed search leaves it where it
                        // was, so a retry fetches the same page.
                        mSearchContext = userInfoListEntity.context;
                    }
                }));
    }

    public void executeUpdateFollowStatus(final long targetUid, final boolean isFollowed) {

        // The status sent is the inverse of isFollowed, so passing the current state flips it;
        // both outcomes are ignored here.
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
            mUserLogic = new UserLogic(mContext);
        }
        return mUserLogic;
    }
}
