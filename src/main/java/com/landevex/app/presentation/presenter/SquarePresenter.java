/*
 * Feeds a square screen with three independently paged lists (recommended topics, users of one
 * topic, and a feed) plus a like action through the post logic layer. Each list is read from the
 * REST client with its own cursor field. Each list method clears its cursor when refresh is true,
 * sends the cursor with the request, and stores the context returned with a non-empty response so
 * the next non-refresh call continues from there. Responses arrive on the main thread through a
 * BaseSubscriber built with the view, and every request is registered so stop() cancels it along
 * with the post logic work.
 */
package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.data.entity.FeedListEntity;
import com.landevex.app.data.entity.RecommendTopicListEntity;
import com.landevex.app.data.entity.StatusEntity;
import com.landevex.app.data.entity.TopicUserListEntity;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.PostLogic;
import com.landevex.app.util.rx.BaseSubscriber;
import com.landevex.app.view.ISquareView;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;


public class SquarePresenter extends SafePresenter{

    /**
     * Page size shared by the topic and feed lists; the topic user list uses the larger size
     * below.
     */
    private final static int DEFULAT_DATA_SIZE = 10;
    private final static int DEFULAT_TOPIC_USERS_SIZE = 15;

    private Context mContext;
    private ISquareView mViewCallback;
    private PostLogic mPostLogic;
    private String mTopicContext;
    /**
     * There is one cursor for topic users whatever the topicId, so switching topics needs refresh
     * set to true, or the next page continues the previous topic's cursor.
     */
    private String mTopicUsersContext;
    private String mFeedContext;


    public SquarePresenter(ISquareView viewCallback) {
        mContext = LandevexApplication.getContext().getApplicationContext();
        mViewCallback = viewCallback;
        mPostLogic = LogicFactory.getPostLogic(mContext);
    }

    public void executeGetRecommendTopics(final boolean refresh) {

        if (refresh) {
            mTopicContext = null;
        }

        addSubscription(RestClient.getInstance(mAppContext).getRecommendTopics(DEFULAT_DATA_SIZE, mTopicContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(mViewCallback) {
                    @Override
                    public void onNext(Object recommendTopicListEntity) {
                        showRecommendTopics((RecommendTopicListEntity) recommendTopicListEntity);
                    }

                    public void showRecommendTopics(RecommendTopicListEntity topicListEntity) {

                        // A null response or a null list leaves both the cursor and the view
                        // untouched, so the next call repeats the same page.
                        if (null != topicListEntity && null != topicListEntity.list) {
                            mTopicContext = topicListEntity.context;
                            mViewCallback.showRecommendTopicList(topicListEntity.list, refresh, topicListEntity.hasMore);
                        }
                    }
                }));
    }

    public void executeGetRecommendTopicUsers(String topicId, final boolean refresh) {

        if (refresh) {
            mTopicUsersContext = null;
        }

        addSubscription(RestClient.getInstance(mAppContext).getRecommendTopicUsers(topicId, DEFULAT_TOPIC_USERS_SIZE, mTopicUsersContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(mViewCallback) {
                    @Override
                    public void onNext(Object topicUserListEntity) {
                        showTopicUsers((TopicUserListEntity) topicUserListEntity);
                    }

                    public void showTopicUsers(TopicUserListEntity userListEntity) {

                        if (null != userListEntity && null != userListEntity.list) {
                            mTopicUsersContext = userListEntity.context;
                            mViewCallback.showRecommendTopicUserList(userListEntity.list, refresh, userListEntity.hasMore);
                        }
                    }
                }));
    }

    public void executeGetFeedList(final boolean refresh) {

        if (refresh) {
            mFeedContext = null;
        }

        addSubscription(RestClient.getInstance(mAppContext).feedList(DEFULAT_DATA_SIZE, mFeedContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(mViewCallback) {
                    @Override
                    public void onNext(Object feedListEntity) {
                        showFeedList((FeedListEntity) feedListEntity);
                    }

                    public void showFeedList(FeedListEntity feedListEntity) {

                        if (null != feedListEntity && null != feedListEntity.list) {
                            // As with the other lists, the cursor is stored before the view is
                            // updated. For example, after a refresh returns context c1, the next
                            // call with refresh false sends c1.
                            mFeedContext = feedListEntity.context;
                            mViewCallback.showFeedList(feedListEntity.list, refresh, feedListEntity.hasMore);
                        }
                    }
                }));
    }

    public void executePostLike(long postId) {
        mPostLogic.postLike(postId, new LogicCallback() {
            @Override
            public void onFinish(Object obj) {
                onLikeSucceeded((StatusEntity)obj);
            }

            @Override
            public void onError(int code, String errMsg) {
                // The post logic error code is passed to the view together with the message;
                // success does nothing visible here.
                mViewCallback.showError(code, errMsg);
            }

            public void onLikeSucceeded(StatusEntity statusEntity) {

            }
        });
    }

    @Override
    public void stop() {
        super.stop();
        // Post logic work is not tracked by addSubscription, so it is released separately.
        mPostLogic.unsubscribe();
    }
}
