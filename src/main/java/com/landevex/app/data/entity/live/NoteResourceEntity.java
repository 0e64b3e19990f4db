/*
 * Media attached to a note, with the same fields as LiveCommentResourceEntity but an audio type
 * constant of 2.
 */
package com.landevex.app.data.entity.live;

public class NoteResourceEntity {
    public static final int RESOURCE_TYPE_AUDIO = 2;

    public String resourceName;
    public String resourceUrl;
    public String coverUrl;
    public int resourceType;
    public int resourceCount;
    public long resourceDuration;

    public int width;
    public int height;
}
