/*
 * Loads pages of live rooms from the REST client, filtered by school and type, and refreshes the
 * live state of rooms already on screen. Results go to caller-supplied actions. Paging keeps one
 * cursor that resets on refresh and advances to the context in each result. Both requests run on
 * the io scheduler, deliver on the main thread, and are registered so stop() cancels them.
 */
package com.landevex.app.presentation.presenter;

import com.landevex.app.data.entity.live.LivingsResultEntity;
import com.landevex.app.data.entity.live.RefreshLivingsResultEntity;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.vo.SquareVO;

import java.util.List;

import rx.functions.Action1;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SquareV2Presenter extends SafePresenter {

    private static final int DEFAULT_DATA_SIZE = 20;
    private String mPageContext;

    public SquareV2Presenter() {
    }

    /**
     * The cursor ignores school and type. Pass refresh=true when either changes, or the next page
     * continues the previous list.
     */
    public void executeGetLivings(boolean refresh, String school, String type, final Action1<LivingsResultEntity> onSuccess, final Action1<Throwable> onFailure) {
        if(refresh) {
            mPageContext = null;
        }
        addSubscription(RestClient.getInstance(mAppContext).getLivings(DEFAULT_DATA_SIZE, mPageContext, school, type)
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
                    public void onNext(Object result) {
                        onLivingsResult((LivingsResultEntity) result);
                    }

                    public void onLivingsResult(LivingsResultEntity result) {
                        onSuccess.call(result);
                        // Set after onSuccess runs, and only on success, so a failed page leaves
                        // the cursor in place for a retry.
                        mPageContext = result.context;
                    }
                }));
    }

    public void executeRefreshLivings(List<SquareVO> data, long newestLiveId, final Action1<RefreshLivingsResultEntity> onSuccess, final Action1<Throwable> onFailure) {
        StringBuffer sb = new StringBuffer();
        // comma-separated ids of the rooms of items with type 1 or 3
        for(SquareVO squareVO : data) {
            if ((squareVO.type == 1 || squareVO.type == 3) && null != squareVO.roomEntity) {
                sb.append(",").append(squareVO.roomEntity.id);
            }
        }

        String roomIds = "";
        // Drops the leading comma. For items of types 1, 2 and 3 with room ids 5, 9 and 7, only 5
        // and 7 are kept; the buffer holds ",5,7" and roomIds becomes "5,7". When no item matches,
        // the substring step is skipped.
        if (sb.length() > 0) {
            roomIds = sb.substring(1);
        }

        // The third argument is always null here. The paging cursor of executeGetLivings is
        // neither read nor changed, so refreshing visible rooms does not disturb paging.
        addSubscription(RestClient.getInstance(mAppContext).refreshLivings(roomIds, newestLiveId, null)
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
                    public void onNext(Object result) {
                        onRefreshResult((RefreshLivingsResultEntity) result);
                    }

                    public void onRefreshResult(RefreshLivingsResultEntity result) {
                        onSuccess.call(result);
                    }
                }));
    }
}
