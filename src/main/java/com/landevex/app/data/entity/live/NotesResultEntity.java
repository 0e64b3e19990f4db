/*
 * One page of NoteEntity items with a hasMore flag and a context string.
 */
package com.landevex.app.data.entity.live;

import java.util.List;

public class NotesResultEntity {
    public List<NoteEntity> list;
    public boolean hasMore;
    public String context;
}
