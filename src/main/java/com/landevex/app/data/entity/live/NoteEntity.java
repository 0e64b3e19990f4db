/*
 * A note left in a room, with author, content, a note type, an optional resource, a status code
 * and a local play status. The STATUS_*, NOTE_TYPE_* and PLAY_STATUS_* constants are separate
 * scales.
 */
package com.landevex.app.data.entity.live;

public class NoteEntity {
    public long id;
    public long roomId;
    public int status;
    public long uid;
    public String avatarUrl;
    public String nickName;
    public String content;
    public long createTime;
    public int noteType;
    public NoteResourceEntity resourceInfo;

    //扩展字段
    public int playStatus = PLAY_STATUS_NORMAL;

    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_READ = 1;
    public static final int STATUS_DELETE = -1;

    public static final int NOTE_TYPE_TEXT = 1;
    public static final int NOTE_TYPE_AUDIO = 2;
    public static final int NOTE_TYPE_IMG = 3;

    public static final int PLAY_STATUS_NORMAL = 0;
    public static final int PLAY_STATUS_PREPARING = 1;
    public static final int PLAY_STATUS_PLAYING = 2;

    /**
     * True only for PLAY_STATUS_PLAYING; a note in PLAY_STATUS_PREPARING returns false.
     */
    public boolean isPlaying() {
        return playStatus == NoteEntity.PLAY_STATUS_PLAYING;
    }
}
