/*
 * Media attached to a live comment: name, URL, cover, type code, count, duration and pixel width
 * and height.
 */
package com.landevex.app.data.entity.live;

public class LiveCommentResourceEntity {
    public static final int RESOURCE_TYPE_IMG = 1;

    public String resourceName;
    public String resourceUrl;
    public String coverUrl;
    public int resourceType;
    public int resourceCount;
    public long resourceDuration;

    public int width;
    public int height;
}
