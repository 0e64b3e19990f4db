package com.landevex.app.event;

import com.landevex.app.data.db.po.Music;

import java.util.List;

/**
 * Carries the music list shown and the index of the one picked.
 */
public class MusicSelectedEvent {
    public List<Music> allMusics;
    public int index;

    public MusicSelectedEvent(List<Music> allMusics, int index) {
        this.allMusics = allMusics;
        this.index = index;
    }
}
