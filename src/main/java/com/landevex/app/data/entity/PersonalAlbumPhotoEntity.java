package com.landevex.app.data.entity;

/**
 * 个人相册照片实体类
 */

public class PersonalAlbumPhotoEntity {
    /**
     * Separate from photoId, and an int rather than a long, so keep the two apart.
     */
    public int id;
    public long photoId;//照片id
    public long uid;//用户id
    public String resourceUrl;//照片地址
    public long createTime;//时间
}
