/*
 * Lists the stored music tracks and lets the user preview, pick or delete them, or add more from a
 * computer upload, an online list or the device. The list is reloaded from the repository on every
 * resume and after each download or delete event. Tapping a row either returns that track to the
 * caller or posts a selection event and plays it through a lazily created MediaPlayer. The adapter
 * and playingMusicId together decide which row shows the animated play icon. A MusicDownloadMsg
 * starts a download whose success handler stores the track and posts a status 1
 * MusicDownloadEvent, which in turn updates the upload dialog and the list.
 */
package com.landevex.app.ui.activity.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.common.util.Helper;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.controller.Storage;
import com.landevex.app.data.db.po.Music;
import com.landevex.app.data.repository.RepositoryFactory;
import com.landevex.app.event.MusicPlayEvent;
import com.landevex.app.event.MusicSelectedEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.message.entity.MusicDownloadMsg;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.service.HttpServer;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.dialog.UploadMusicDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MusicActivity extends BaseToolbarSwipBackActivity {

    private static final String LOG_TAG = "[MusicActivity]";

    @BindView(R.id.rv_music_list)
    RecyclerView recyclerView;

    MusicAdapter musicAdapter;
    /**
     * The adapter holds this same list instance, so refreshData clears and refills it in place
     * rather than replacing it.
     */
    List<Music> musicList;

    private UploadMusicDialog uploadMusicDialog;
    /**
     * -1 means no track is playing; every row compares its id with this value to show or hide its
     * play animation.
     */
    public long playingMusicId = -1;

    private MediaPlayer mediaPlayer;

    private Activity mActivity;

    /**
     * When true, play() returns at once, and the flag is passed on to the local-music screen.
     */
    private boolean isFromRoom;
    private boolean isForResult = false;

    private MaterialDialog mStopConfirmDialog = null;

    /***********************************************************************************************
     * Constructor / Initialization
     **********************************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_layout);
        this.mActivity = this;
        ButterKnife.bind(this);
        setTitle("播放列表");

        // When an extra is absent, the defaults apply: no playing track, not from a room, and tap
        // to play rather than tap to return.
        playingMusicId = getIntent().getLongExtra("extra_music_id", -1);
        isFromRoom = getIntent().getBooleanExtra("extra_is_from_room", false);
        isForResult = getIntent().getBooleanExtra("extra_for_result", false);

        musicList = new ArrayList<>();
        musicAdapter = new MusicAdapter(this, musicList);
        recyclerView.setAdapter(musicAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        musicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Music music = (Music) adapter.getItem(position);

                //for result
                if (isForResult) {
                    returnSelectedMusic(music);
                } else {
                    // The event carries the whole list and the tapped index, not just the one
                    // track.
                    EventBus.getDefault().post(new MusicSelectedEvent(musicList, position));

                    playingMusicId = music.getMusicId();
                    musicAdapter.notifyDataSetChanged();

                    String path = music.getPath();
                    // A track without a stored path is assumed to sit in the music directory under
                    // its name; for example, "a.mp3" becomes DIRECTORY_DATA_MUSIC/a.mp3.
                    if (StringUtils.isEmpty(path)) {
                        path = Storage.DIRECTORY_DATA_MUSIC + File.separator + music.getName();
                    }

                    play(path);
                }

            }
        });
        musicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only iv_delete is registered as a child click in convert, so other ids never
                // reach this switch.
                switch (view.getId()) {
                    case R.id.iv_delete:
                        deleteMusic(position);
                        break;
                }
            }
        });
    }

    /**
     * The track goes back as a Serializable under "extra_music" with RESULT_OK, and the screen
     * closes.
     */
    private void returnSelectedMusic(Music music) {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_music", music);
        data.putExtras(bundle);
        mActivity.setResult(Activity.RESULT_OK, data);
        mActivity.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up tracks that were added while another screen was on
        // top.
        refreshData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            // The player is only stopped here and kept, because play() resets it before it is used
            // again.
            mediaPlayer.stop();
        }
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            // Nulled after release so play() cannot touch a released player and would build a new
            // one.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /***********************************************************************************************
     * Business
     **********************************************************************************************/

    private void deleteMusic(final int position) {
        mStopConfirmDialog = new MaterialDialog.Builder(mActivity)
                .theme(Theme.LIGHT)
                .content(mActivity.getString(R.string.live_tips_music_delete))
                .positiveText(R.string.action_ok)
                .negativeText(R.string.action_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        Music music = musicList.get(position);

                        // A track with no path, or with a path under the app's music directory,
                        // loses both its file and its repository row. Any other track keeps its
                        // file and is saved again with status 0.
                        if (StringUtils.isEmpty(music.getPath()) || music.getPath()
                                .startsWith(Storage.DIRECTORY_DATA_MUSIC)) {
                            //delete from local
                            File mp3File = new File(Storage.DIRECTORY_DATA_MUSIC, music.getName());
                            mp3File.delete();

                            // delete from sql
                            RepositoryFactory.createMusicRepository().deleteByKey(music.getMusicId());
                        } else {
                            music.setStatus(0);
                            RepositoryFactory.createMusicRepository().insertOrReplace(music);
                        }

                        // status 2: deleted
                        EventBus.getDefault().post(new HttpServer.MusicDownloadEvent(music, 2));
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build();
        mStopConfirmDialog.show();
    }

    /**
     * The player is created once, with a listener that starts playback as soon as preparation
     * finishes. Later calls stop and reset it, returning it to the idle state that setDataSource
     * requires. An empty path leaves the player reset and silent without changing playingMusicId.
     */
    public void play(final String path) {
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
        if (StringUtils.isEmpty(path)) {
            return;
        }
        try {
            mediaPlayer.setDataSource(path);
            // Preparation runs asynchronously so the UI thread does not block; playback begins in
            // onPrepared.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger.e(LOG_TAG, "play error path=" + path, e);
            // On failure the playing mark is cleared, and the rows redraw so no play icon stays
            // lit.
            playingMusicId = -1;
            musicAdapter.notifyDataSetChanged();
        }
    }

    private void refreshData() {
        musicList.clear();
        List<Music> list = RepositoryFactory.createMusicRepository().loadAllAvailable();
        musicList.addAll(list);
        musicAdapter.notifyDataSetChanged();
    }

    /***********************************************************************************************
     * Widget Event Handler
     **********************************************************************************************/

    @OnClick(R.id.tv_load_music_computer)
    void loadMusic() {
        // One dialog is created on first use and shown again after that; closing it reloads the
        // list.
        if (uploadMusicDialog == null) {
            uploadMusicDialog = new UploadMusicDialog(this, new UploadMusicDialog.ActionListener() {
                @Override
                public void doHide() {
                    refreshData();
                }
            });
        }

        uploadMusicDialog.show();
    }

    @OnClick(R.id.tv_load_music_online)
    void loadMusicOnline() {
        Navigator.getInstance().gotoMusicOnlineList(this);
    }

    @OnClick(R.id.tv_load_music_local)
    void loadMusicLocal() {
        Navigator.getInstance().gotoMusicLocalList(this, isFromRoom);
    }

    /***********************************************************************************************
     * Event
     **********************************************************************************************/

    public void onEventMainThread(HttpServer.MusicDownloadEvent event) {

        // Status 1 means downloaded and 2 means deleted. Each is forwarded to the upload dialog if
        // it exists, and the list reloads for any status.
        if (event.status == 1) {
            // downloaded
            if (uploadMusicDialog != null) {
                uploadMusicDialog.downloadSuccess(event.music);
            }
        } else if (event.status == 2) {
            // deleted
            if (uploadMusicDialog != null) {
                uploadMusicDialog.deleteSuccess(event.music);
            }
        }

        refreshData();
    }

    public void onEventMainThread(MusicPlayEvent event) {
        playingMusicId = event.currentMusic.getMusicId();
        musicAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(MusicDownloadMsg event) {
        Logger.d2(LOG_TAG, "MusicDownloadMsg name=" + event.name);

        // This rejects empty names and names that resolve outside the music directory; for
        // example, "../x.mp3" canonicalizes to the parent directory and is dropped before any
        // download starts.
        if (!isInsideDirectory(Storage.DIRECTORY_DATA_MUSIC, event.name)) {
            Logger.d2(LOG_TAG, "MusicDownloadMsg invalid name=" + event.name);
            return;
        }

        final Music music = new Music();
        music.setName(event.name);
        music.setSize(event.size);
        music.setCreateTime(event.pushTime);

        if (uploadMusicDialog != null) {
            // The dialog shows the track as in progress before the download begins.
            uploadMusicDialog.downloading(music);
        }

        Storage.downLoad(
                event.resourceUrl,
                Storage.DIRECTORY_DATA_MUSIC,
                event.name,
                new Action1<File>() {
                    @Override
                    public void call(File file) {
                        Logger.d2(LOG_TAG, "MusicDownloadMsg download success");
                        // Once the file exists, its real duration and file name replace the
                        // message values, and the creation time becomes the moment the download
                        // finished rather than pushTime.
                        music.setDuration(Storage.getMusicFileDuration(file.getPath()));
                        music.setName(file.getName());
                        music.setCreateTime(System.currentTimeMillis());
                        // The id returned by the repository is set on the track before the status
                        // 1 event is posted, so that event's handler receives the stored id.
                        long musicId = RepositoryFactory.createMusicRepository().insertOrReplace(music);

                        music.setMusicId(musicId);

                        // status 1: downloaded
                        EventBus.getDefault().post(new HttpServer.MusicDownloadEvent(music, 1));
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed download is only logged; the dialog is not told.
                        Logger.e(LOG_TAG, "MusicDownloadMsg download error", throwable);
                    }
                }
        );

    }

    /**
     * Both paths are made canonical, then the target must start with the base path plus a
     * separator. With base /m, a name resolving to /m2/a fails, and a name resolving to /m itself
     * (such as ".") fails too. An IOException counts as outside.
     */
    private static boolean isInsideDirectory(String directory, String name) {
        if (StringUtils.isEmpty(name)) {
            return false;
        }
        try {
            File base = new File(directory).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /***********************************************************************************************
     * Adapter
     **********************************************************************************************/

    public class MusicAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {

        public MusicAdapter(Context context, List<Music> data) {
            super(R.layout.layout_music_item, data);
        }

        @Override
        protected void convert(BaseViewHolder item, Music music) {
            // Registering iv_delete here is what routes its clicks to the child click listener set
            // in onCreate.
            item.setText(R.id.tv_music_name, music.getName())
                    .setText(R.id.tv_music_duration, Helper.formatMusicDuration(music.getDuration()))
                    .addOnClickListener(R.id.iv_delete);

            ImageView playImageView = (ImageView) item.getView(R.id.iv_music_play);
            AnimationDrawable animationDrawable = (AnimationDrawable) playImageView.getDrawable();
            // Rows are reused, so both branches are needed: a recycled row that showed the playing
            // animation must be hidden and stopped.
            if (music.getMusicId() == playingMusicId) {
                playImageView.setVisibility(View.VISIBLE);
                animationDrawable.start();
            } else {
                playImageView.setVisibility(View.GONE);
                animationDrawable.stop();
            }
        }
    }

}
