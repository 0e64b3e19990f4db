/*
 * One image URL with its text; PostEntity keeps a list of these in photos.
 */
package com.landevex.app.data.entity.channel;

public class PhotoResourceEntity {
    public String resourceUrl;
    public String content;
}
