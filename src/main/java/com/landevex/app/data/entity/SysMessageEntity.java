package com.landevex.app.data.entity;

/**
 * 系统通知实体类
 */

public class SysMessageEntity {
    public String fromNickName;//发送者昵称
    public String fromAvatarUrl;//发送者头像
    public long fromUid;//发送者id
    public int type;//类型 0-一般通知（头像/昵称/标题/内容） 1-动态互动（头像/标题/内容（XX赞了你的动态）/右边展示）
    public long createTime;//发送时间
    public String content;//内容
    /**
     * rightShowType and clickTo are Strings, so compare codes like "1" with equals, not as ints.
     */
    public String rightShowType;//仅type为1有效 0-帖子封面 1-文字标签
    public String rightShow;
    public String clickTo;//1 跳用户主页 2 跳动态公共页/单个帖子 3跳web页面 5 跳动态列表
    public String clickParams;//跳用户主页-用户id 跳动态公共页-动态公共页id-帖子id 为空跳公共 跳web页面-网页url ；跳动态列表-话题id
}
