/*
 * Maps numeric post type codes to the string resource id of their display name.
 */
package com.landevex.app.util;

import com.landevex.app.R;

public class PostUtils {

    //语音帖子
    private static final int TYPE_VOICE = 3;
    //文字帖子
    private static final int TYPE_TEXT = 5;
    //图片贴子
    private static final int TYPE_IMAGE = 2;
    //多图
    private static final int TYPE_RICH_MEDIA = 6;
    //帖子回复
    private static final int TYPE_POST_REPLY = 4;
    //视频贴子
    private static final int TYPE_VIDEO = 1;


    /**
     * Returns 0 for any unlisted code, and 0 is not a valid resource id, so callers must check for
     * it before passing the result to getString.
     */
    public static int getPostTypeName(int type) {
        int typeName;
        switch (type) {
            case TYPE_VOICE:
                typeName = R.string.post_type_voice;
                break;
            case TYPE_TEXT:
                typeName = R.string.post_type_text;
                break;
            case TYPE_IMAGE:
                typeName = R.string.post_type_image;
                break;
            // Code 6, the multi-image type, uses post_type_photos, while code 2 uses the separate
            // post_type_image string.
            case TYPE_RICH_MEDIA:
                typeName = R.string.post_type_photos;
                break;
            case TYPE_POST_REPLY:
                typeName = R.string.post_type_reply;
                break;
            case TYPE_VIDEO:
                typeName = R.string.post_type_video;
                break;
            default:
                typeName = 0;
                break;
        }
        return typeName;
    }
}
