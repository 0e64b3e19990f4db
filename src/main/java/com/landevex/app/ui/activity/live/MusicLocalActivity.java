/*
 * Lists MP3 files on the device, combining entries already stored in the music repository with two
 * scans: a MediaStore audio query, then a walk of a fixed set of folders under external storage.
 * Each new file that passes the length, size and extension checks is saved to the repository at
 * once and appended to musicList, the one list shared by the adapter and both scans. The folder
 * scan starts only when the MediaStore scan ends, and the loading dialog closes only when the
 * folder scan ends. Tapping a row previews the file through one reused MediaPlayer unless the
 * screen was opened from a room. Tapping the add icon flips the entry's status, saves it and posts
 * an event.
 */
package com.landevex.app.ui.activity.live;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.common.util.FileUtil;
import com.landevex.app.common.util.Helper;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.controller.Storage;
import com.landevex.app.data.db.po.Music;
import com.landevex.app.data.repository.RepositoryFactory;
import com.landevex.app.log.Logger;
import com.landevex.app.service.HttpServer;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 显示本地音乐列表
 */
public class MusicLocalActivity extends BaseToolbarSwipBackActivity {

    private static final String LOG_TAG = "[MusicLocalActivity]";

    @BindView(R.id.rv_music_list)
    RecyclerView recyclerView;

    /**
     * Id of the row that shows the playing animation; it starts from the extra_music_id extra and
     * is -1 when no row is playing.
     */
    public long playingMusicId = -1;

    MusicAdapter musicAdapter;

    /**
     * Backing list of the adapter. isAdded reads it under its own lock on computation threads
     * while the scan subscribers append to it under the same lock on the main thread.
     */
    List<Music> musicList;

    private MediaPlayer mediaPlayer;

    /**
     * Set from extra_is_from_room; when true, row taps neither move the highlight nor play, and
     * play() also returns at once.
     */
    private boolean isFromRoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_local);
        ButterKnife.bind(this);

        setTitle("本地扫描");
        playingMusicId = getIntent().getLongExtra("extra_music_id", -1);
        isFromRoom = getIntent().getBooleanExtra("extra_is_from_room", false);
        musicList = new ArrayList();
        // The adapter wraps this same list instance, so later changes to musicList show up after
        // notifyDataSetChanged.
        musicAdapter = new MusicAdapter(this, musicList);
        recyclerView.setAdapter(musicAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this  );
        recyclerView.setLayoutManager(linearLayoutManager);
        musicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isFromRoom) {
                    return;
                }
                Music music = (Music) adapter.getItem(position);
                playingMusicId = music.getMusicId();
                // Every row is rebound so the animation leaves the old playing row and starts on
                // the new one.
                musicAdapter.notifyDataSetChanged();
                String path = music.getPath();
                // An entry with no stored path is taken to be a file in the app music directory
                // under its name, the same rule isAdded uses.
                if (StringUtils.isEmpty(path)) {
                    path = Storage.DIRECTORY_DATA_MUSIC + File.separator + music.getName();
                }
                play(path);
            }
        });
        musicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_add) {
                    Music music = musicList.get(position);
                    // Any status other than 1 becomes 1 and 1 becomes 0; convert shows status 1
                    // with the downloaded icon.
                    if (music.getStatus() == 1) {
                        music.setStatus(0);
                    } else {
                        music.setStatus(1);
                    }
                    // The changed entry is saved before the event carrying it and the value 1 is
                    // posted.
                    RepositoryFactory.createMusicRepository().insertOrReplace(music);
                    EventBus.getDefault().post(new HttpServer.MusicDownloadEvent(music, 1));
                    musicAdapter.notifyDataSetChanged();
                }
            }
        });
        // Stored entries are loaded first so the scans' isAdded check skips files that are already
        // listed.
        refreshData();
        scanLocal();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_scan_local_music, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A rescan only appends: the stored list is not reloaded, so only files missing from
        // musicList are added.
        if (item.getItemId() == R.id.action_scan) {
            scanLocal();
        }
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            // The native player is freed only here, at the end of the activity's life.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * The first call creates the player with a listener that starts playback once async
     * preparation finishes; each later call stops and resets it to the idle state, which
     * setDataSource needs. An empty url leaves the player reset and silent. Exceptions from
     * setDataSource or prepareAsync are caught and ignored, so a path that cannot be opened plays
     * nothing.
     */
    public void play(String url) {
        if (isFromRoom) {
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        } else {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        if (StringUtils.isEmpty(url)) {
            return;
        }

        try {
            mediaPlayer.setDataSource(url);
            // prepareAsync returns at once; the prepared listener set above calls start().
            mediaPlayer.prepareAsync();
        } catch (Exception e) {

        }
    }

    /**
     * The list is cleared and refilled in place so the adapter keeps the same list reference.
     */
    private void refreshData() {
        musicList.clear();
        List<Music> musics = RepositoryFactory.createMusicRepository().loadAllLocal();
        musicList.addAll(musics);
        musicAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the loading dialog and runs the MediaStore stage; its subscriber starts scanLocalPath,
     * which hides the dialog when it ends.
     */
    private void scanLocal() {
        showLoadingDialog("扫描音乐中");
        Observable.create(new Observable.OnSubscribe<Cursor>() { //扫描本地音乐
            @Override
            public void call(Subscriber<? super Cursor> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    // Because of subscribeOn this query runs on a computation thread and emits one
                    // cursor sorted by title key, which may be null.
                    subscriber.onNext(
                            getBaseContext().getContentResolver().query(
                                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                    null,
                                    null,
                                    null,
                                    MediaStore.Audio.AudioColumns.TITLE_KEY));
                    subscriber.onCompleted();
                }
            }
        })
                .map(new Func1<Cursor, List<Music>>() {//cursor 转 music
                    @Override
                    public List<Music> call(Cursor cursor) {
                        List<Music> mMusicList = new ArrayList();
                        // A null cursor gives an empty list; the finally block closes a non-null
                        // cursor even if a column lookup throws.
                        if (cursor != null) {
                            try {
                                if (cursor.getCount() > 0) {
                                    String name;
                                    String album;
                                    String artist;
                                    String url;
                                    int id;
                                    int duration;
                                    long size;
                                    while (cursor.moveToNext()) {
                                        id = cursor.getInt(cursor
                                                .getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                                        name = cursor
                                                .getString(cursor
                                                        .getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                                        album = cursor
                                                .getString(cursor
                                                        .getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                                        artist = cursor
                                                .getString(cursor
                                                        .getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                                        url = cursor.getString(cursor
                                                .getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                                        duration = cursor.getInt(cursor
                                                .getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));// 时长
                                        // The size is read from the file at the DATA path, not
                                        // from the MediaStore row.
                                        size = FileUtil.getFileSize(url);

                                        // DURATION is in milliseconds, so 60000 is one minute: a
                                        // 185000 ms track with size above 1,048,576, an .mp3 path
                                        // and no listed entry passes, while a 45000 ms clip is
                                        // dropped.
                                        if (duration > 60000 && size > (1024 * 1024) && !isAdded(url)) { //如果时长大于 1 分钟
                                            if (isMusic(url)) {
                                                Music music = new Music();
                                                music.setName(name);
                                                music.setPath(url);
                                                music.setSize(size);
                                                // Stored in whole seconds: 185000 ms becomes 185.
                                                music.setDuration(duration / 1000);
                                                music.setStatus(0);
                                                music.setCreateTime(System.currentTimeMillis());
                                                // Each accepted file is saved during the scan, and
                                                // the id returned by insertOrReplace becomes its
                                                // musicId.
                                                music.setMusicId(RepositoryFactory.createMusicRepository().insertOrReplace(music));
                                                mMusicList.add(music);
                                            }
                                        }
                                        // Every row is logged by title, whether it was accepted or
                                        // not.
                                        Logger.d(LOG_TAG, name);
                                    }
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                        return mMusicList;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Music>>() {
                    @Override
                    public void onCompleted() {
                        // The folder scan starts only after onNext has appended the MediaStore
                        // results, so its isAdded checks see them; it also runs if this stage
                        // fails.
                        scanLocalPath();
                        musicAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        scanLocalPath();
                    }

                    @Override
                    public void onNext(List<Music> musics) {
                        addMusics(musics);
                    }

                    public void addMusics(List<Music> musics) {
                        // The append happens on the main thread, but it takes the list lock
                        // because isAdded may be iterating on a computation thread.
                        synchronized (musicList) {
                            musicList.addAll(musics);
                        }
                    }
                });
    }

    /**
     * Looks only at files directly inside each listed folder under the external storage root;
     * subfolders are not entered. Each file is mapped to a saved Music or to null, and the
     * subscriber appends the non-null ones.
     */
    private void scanLocalPath() {
        final List<String> paths = new ArrayList<String>() {
            {
                add("/qqmusic/song");
                add("/netease/cloudmusic/Music/");
                add("/xiami/audios");
                add("/kgmusic/download");
                add("/KuwoMusic/music");
                add("/Baidu_music/download");
                add("/DUOMI/down");
                add("/MaHua/Data/Music");
            }
        };
        Observable.create(new Observable.OnSubscribe<File>() { //扫描文件夹
            @Override
            public void call(Subscriber<? super File> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    for (String path : paths) {
                        File file = new File(Environment
                                .getExternalStorageDirectory().toString()
                                + path);
                        // A folder that is missing, or whose listing returns null, is skipped and
                        // the next one is tried.
                        if (!file.exists()) {
                            continue;
                        }
                        File[] files = file.listFiles();
                        if (files == null) {
                            continue;
                        }
                        for (File temp : files) {
                            if (temp.isDirectory()) {
                                continue;
                            }
                            subscriber.onNext(temp);
                        }
                    }
                    subscriber.onCompleted();
                }
            }
        })
                .map(new Func1<File, Music>() { //File 转 Music
                    @Override
                    public Music call(File file) {
                        return toMusic(file);
                    }

                    public Music toMusic(File file) {
                        String path = file.getPath();
                        String name = file.getName();
                        Long size = FileUtil.getFileSize(path);
                        long duration = Storage.getMusicFileDuration(path);
                        // The value from Storage.getMusicFileDuration is compared with 60 and
                        // stored as returned, with no division by 1000 as in the MediaStore stage;
                        // size must also exceed 1,048,576.
                        if (duration > 60 && size > (1024 * 1024) && !isAdded(path)) {//时长超过 60s
                            if (isMusic(path)) {
                                Music music = new Music();
                                music.setName(name);
                                music.setPath(path);
                                music.setSize(size);
                                music.setDuration(duration);
                                music.setStatus(0);
                                music.setCreateTime(System.currentTimeMillis());
                                music.setMusicId(RepositoryFactory.createMusicRepository().insertOrReplace(music));
                                return music;
                            }

                        }
                        // A rejected file maps to null; addMusic drops nulls.
                        return null;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Music>() {

                    @Override
                    public void onCompleted() {
                        // The dialog closes on both completion and error, but the list is redrawn
                        // only on completion.
                        hideLoadingDialog();
                        musicAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(Music music) {
                        addMusic(music);
                    }

                    public void addMusic(Music music) {
                        if (music != null) {
                            synchronized (musicList) {
                                musicList.add(music);
                            }
                        }
                    }
                });
    }

    /**
     * Only the extension is checked, ignoring case: "Song.MP3" passes, while "song.flac" does not.
     */
    private boolean isMusic(String url) {
        return url.toLowerCase().endsWith(".mp3");
    }

    /**
     * Matches exact path strings, so the same file reached through a different path spelling
     * counts as new. Entries without a path are compared as the music directory plus their name.
     */
    private boolean isAdded(String path) {
        synchronized (musicList) {
            for (Music music : musicList) {
                String dbPath = music.getPath();
                if (StringUtils.isEmpty(dbPath)) {
                    dbPath = Storage.DIRECTORY_DATA_MUSIC + File.separator + music.getName();
                }
                if (path.equals(dbPath)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Binds each Music row: name, duration formatted by Helper, the add icon chosen by status, and
     * the playing animation.
     */
    public class MusicAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {


        public MusicAdapter(Context context, List<Music> data) {
            super(R.layout.layout_music_local_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Music item) {
            helper.setText(R.id.tv_music_name, item.getName())
                    .setText(R.id.tv_music_duration, Helper.formatMusicDuration(item.getDuration()))
                    .addOnClickListener(R.id.iv_add);

            helper.setImageResource(R.id.iv_add, item.getStatus() == 1 ? R.drawable.live_music_online_downloaded : R.drawable.live_music_local_add);
            ImageView aniView = helper.getView(R.id.iv_music_play);
            // The drawable of iv_music_play is cast to AnimationDrawable, so the row layout must
            // give it one.
            AnimationDrawable background = (AnimationDrawable) aniView.getDrawable();
            // Holders are recycled, so each row explicitly shows and starts or hides and stops the
            // animation; only the row whose id equals playingMusicId animates.
            if (item.getMusicId() == playingMusicId) {
                aniView.setVisibility(View.VISIBLE);
                background.start();
            } else {
                aniView.setVisibility(View.GONE);
                background.stop();
            }
        }
    }

}
