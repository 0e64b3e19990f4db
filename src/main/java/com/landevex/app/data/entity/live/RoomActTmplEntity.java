/*
 * A room activity template: a String id matching RoomActStatusEntity.actTmplId, type codes, texts,
 * day count and images.
 */
package com.landevex.app.data.entity.live;

public class RoomActTmplEntity {
    public String id;

    public int type;
    public int subType;

    public String title;
    public String description;
    public int dayCount;
    public String coverUrl;
    public String iconUrl;
    public long createTime;

    public long defaultTaskTmpl;    //默认任务模版TmplId

    public String shareTitle;   //分享文案
}
