/*
 * One home-list section: a topic, its user count as text, and its users.
 */
package com.landevex.app.vo;

import java.util.List;

public class HomeUserListVO {
    public String topic;
    public String userCount;
    public List<HomeUserVO> userList;
}
