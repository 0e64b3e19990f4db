/*
 * Square feed callbacks, each delivering one page with has_more and refreshing flags: recommended
 * topics, the users of a recommended topic, and posts. Errors arrive through the inherited
 * IBaseView methods.
 */
package com.landevex.app.view;

import com.landevex.app.data.entity.TopicUsersEntity;
import com.landevex.app.data.entity.UserSimpleInfoEntity;
import com.landevex.app.data.entity.channel.PostEntity;

import java.util.List;

public interface ISquareView extends IBaseView {
    void showRecommendTopicList(List<TopicUsersEntity> topicUsersEntityList, boolean has_more, boolean refreshing);

    void showRecommendTopicUserList(List<UserSimpleInfoEntity> userSimpleInfoEntityList, boolean has_more, boolean refreshing);

    void showFeedList(List<PostEntity> postEntityList, boolean has_more, boolean refreshing);

}
