/*
 * Keeps Music rows through the MusicDao reached from the manager's sessions: load and delete by
 * key, three list queries, insert-or-replace, and a status update built from load plus
 * insert-or-replace. None of these methods catch exceptions.
 */
package com.landevex.app.data.repository;

import com.landevex.app.data.db.BaseDao;
import com.landevex.app.data.db.po.Music;

import java.util.ArrayList;
import java.util.List;

public class MusicRepository extends BaseDao<Music> {

    public void deleteByKey(long id) {
        manager.getWritableSession().getMusicDao().deleteByKey(id);
    }

    public Music get(long id) {
        return manager.getReadableSession().getMusicDao().load(id);
    }

    public List<Music> loadAll() {
        List<Music> musicList = manager.getReadableSession().getMusicDao().loadAll();

        if(musicList == null) {
            musicList = new ArrayList<>();
        }

        return musicList;
    }

    public List<Music> loadAllLocal() {
        // queryRaw appends this text to the DAO's SELECT, so only rows with a non-null PATH column
        // come back.
        List<Music> musicList = manager.getReadableSession().getMusicDao().queryRaw("WHERE PATH IS NOT NULL");

        if(musicList == null) {
            musicList = new ArrayList<>();
        }

        return musicList;
    }

    public List<Music> loadAllAvailable() {
        // Rows with no PATH, or with STATUS 1, are returned; a row with a PATH and any other
        // status is left out.
        List<Music> musicList = manager.getReadableSession().getMusicDao().queryRaw("WHERE PATH IS NULL OR STATUS=1");

        if(musicList == null) {
            musicList = new ArrayList<>();
        }

        return musicList;
    }

    public long insertOrReplace(Music music) {
        return manager.getWritableSession().insertOrReplace(music);
    }

    /**
     * Loads the row, sets the new status and writes the whole row back; an id with no stored row
     * changes nothing.
     */
    public void update(Long id, int status) {
        Music music = this.get(id);
        if(music != null) {
            music.setStatus(status);
            this.insertOrReplace(music);
        }
    }
}
