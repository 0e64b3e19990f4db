package com.landevex.app.data.entity;

import java.util.List;

/**
 * 动态标签实体类 话题
 */
public class TopicUsersEntity {

    /**
     * 用户列表
     */
    public List<UserSimpleInfoEntity> users;

    /**
     * 话题
     */
    public String topic;

    /**
     * 参与数
     */
    public long userCount;


}
