package com.landevex.app.event;

import com.landevex.app.data.db.po.Music;

/**
 * Carries the music that has started playing.
 */
public class MusicPlayEvent {
    public Music currentMusic;

    public MusicPlayEvent(Music currentMusic) {
        this.currentMusic = currentMusic;
    }
}
