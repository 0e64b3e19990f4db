package com.landevex.app.event;

/**
 * Carries the url of the avatar just uploaded.
 */
public class ChangeAvatarEvent {
    public String avatarUrl;

    public ChangeAvatarEvent(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
