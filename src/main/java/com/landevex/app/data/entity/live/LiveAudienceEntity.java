/*
 * Minimal audience member holding only a uid and an avatar URL.
 */
package com.landevex.app.data.entity.live;

public class LiveAudienceEntity {
    public long uid;
    public String avatarUrl;
}
