/*
 * Default ISquareView whose feed, recommended-user and recommended-topic callbacks do nothing.
 * Only showError acts: it toasts the message and drops the code.
 */
package com.landevex.app.view.impl;

import com.landevex.app.data.entity.TopicUsersEntity;
import com.landevex.app.data.entity.UserSimpleInfoEntity;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.ISquareView;

import java.util.List;

public class SquareViewImpl implements ISquareView{


    /**
     * Each page arrives with its hasNext and isFirstPage flags; nothing is kept here between
     * calls, so an override must track paging itself.
     */
    @Override
    public void showFeedList(List<PostEntity> feedEntityList, boolean hasNext, boolean isFirstPage) {

    }

    @Override
    public void showRecommendTopicUserList(List<UserSimpleInfoEntity> topicUserList,boolean hasNext, boolean isFirstPage) {

    }

    @Override
    public void showRecommendTopicList(List<TopicUsersEntity> voList, boolean hasNext, boolean isFirstPage) {

    }
    @Override
    public void showError(long errorCode, String errorMessage) {
        //错误情况下的默认展示实现
        ToastUtils.showToast(errorMessage);
    }

    /**
     * Silent by default, unlike showError.
     */
    @Override
    public void onError(String errorMessage) {

    }
}
