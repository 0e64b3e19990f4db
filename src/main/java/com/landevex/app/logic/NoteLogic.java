/*
 * Sends, lists, marks read and deletes room notes through the REST client. Read and delete share
 * one status call, differ only in the status value, and pass no callback, so the caller learns
 * nothing of their outcome.
 */
package com.landevex.app.logic;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.live.NoteResourceEntity;
import com.landevex.app.data.entity.live.NotesResultEntity;

/**
 * 房间便签操作
 */
public class NoteLogic extends BaseLogic {

    public NoteLogic(Context context) {
        super(context);
    }

    /**
     * 发送便签
     */
    public void sendNote(long liveId, int type, String content, NoteResourceEntity resourceEntity,
                         LogicCallback<EmptyDataEntity> callback) {
        // The resource is serialized to a JSON string with fastjson; with no resource, null is
        // sent in its place.
        String resourcesStr = null;
        if (resourceEntity != null) {
            resourcesStr = JSON.toJSONString(resourceEntity);
        }
        addSubscription(mRestClient.sendNote(liveId, type, content, resourcesStr), callback);
    }

    /**
     * 便签列表
     */
    public void noteList(long liveId, String cursor, LogicCallback<NotesResultEntity> callback) {
        // Page size is fixed at 20 here, and cursor is passed unchanged.
        addSubscription(mRestClient.noteList(liveId, 20L, cursor), callback);
    }

    /**
     * 标记便签为已读
     */
    public void readNote(long noteId, long liveId) {
        addSubscription(mRestClient.setNoteStatus(noteId, liveId, 1), null);
    }

    /**
     * 删除便签
     */
    public void deleteNote(long noteId, long liveId) {
        addSubscription(mRestClient.setNoteStatus(noteId, liveId, -1), null);
    }
}
