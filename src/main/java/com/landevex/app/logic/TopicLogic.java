/*
 * Reads the full topic list, reads a user's chosen topics and saves a new choice, each through the
 * REST client. All three methods wrap the caller's callback in an anonymous LogicCallback that
 * relays onFinish and onError unchanged, so the caller sees the client's results as they arrive.
 * logicCallback must be non-null in each, since both paths call it directly.
 */
package com.landevex.app.logic;

import android.content.Context;

import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.landevex.TopicListEntity;

import java.util.List;

/**
 * 个性标签
 */
public class TopicLogic extends BaseLogic {

    public TopicLogic(Context context) {
        super(context);
    }

    /**
     * 获取系统全部标签
     */
    public void getGlobalTopics(boolean isGlobal, final LogicCallback<TopicListEntity> logicCallback) {
        // Integer.MAX_VALUE is passed as the size so the request is not capped, and null goes as
        // the third argument. isGlobal is forwarded unchanged.
        addSubscription(mRestClient.getGlobalTopics(isGlobal, Integer.MAX_VALUE, null),
                new LogicCallback<TopicListEntity>() {
                    @Override
                    public void onFinish(TopicListEntity entity) {
                        onTopicsLoaded(entity);
                    }

                    public void onTopicsLoaded(TopicListEntity entity) {
                        logicCallback.onFinish(entity);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        logicCallback.onError(code, msg);
                    }
                });
    }

    /**
     * 获取用户已经选择的标签
     */
    public void getUserTopics(Long userId, final LogicCallback<TopicListEntity> logicCallback) {
        // userId is a boxed Long sent as given, null included; no check happens before the
        // request.
        addSubscription(mRestClient.getUserTopics(userId),
                new LogicCallback<TopicListEntity>() {
                    @Override
                    public void onFinish(TopicListEntity entity) {
                        onTopicsLoaded(entity);
                    }

                    public void onTopicsLoaded(TopicListEntity entity) {
                        logicCallback.onFinish(entity);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        logicCallback.onError(code, msg);
                    }
                });
    }

    /**
     * 设置用户已经选择的标签
     */
    public void setUserTopics(Long userId, List<String> topicNames, final LogicCallback<EmptyDataEntity> logicCallback) {
        // topicNames is passed as given, so the server receives whatever list the caller built; an
        // empty list gets no special handling here.
        addSubscription(mRestClient.setUserTopics(userId, topicNames),
                new LogicCallback<EmptyDataEntity>() {
                    @Override
                    public void onFinish(EmptyDataEntity entity) {
                        onUserTopicsSet(entity);
                    }

                    public void onUserTopicsSet(EmptyDataEntity entity) {
                        logicCallback.onFinish(entity);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        logicCallback.onError(code, msg);
                    }
                });
    }
}
