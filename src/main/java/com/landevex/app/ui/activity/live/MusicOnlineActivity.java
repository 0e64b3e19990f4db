/*
 * Lists default background music entries fetched from the server and lets the user download each
 * one into the app music directory. The shown rows come from defaultBgmList, while musicList holds
 * every stored Music and is used only to decide, by matching URL, whether an entry is already
 * downloaded. A download swaps the row's icon for a spinning loading image, then saves the file as
 * a Music, adds it to musicList, posts an event and shows the downloaded icon, or restores the
 * download icon if it fails.
 */
package com.landevex.app.ui.activity.live;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.common.util.FileUtil;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.controller.Storage;
import com.landevex.app.data.db.po.Music;
import com.landevex.app.data.entity.DefaultBgmListResultEntity;
import com.landevex.app.data.entity.DefaultBgmResultEntity;
import com.landevex.app.data.repository.RepositoryFactory;
import com.landevex.app.logic.LiveLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.service.HttpServer;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 显示默认BGM
 */
public class MusicOnlineActivity extends BaseToolbarSwipBackActivity {

    private static final String LOG_TAG = "[MusicOnlineActivity]";

    @BindView(R.id.rv_music_list)
    RecyclerView recyclerView;

    MusicAdapter musicAdapter;

    List<Music> musicList;

    /**
     * Rows shown by the adapter; it starts empty and is filled when the server reply arrives.
     */
    List<DefaultBgmResultEntity> defaultBgmList;

    private Activity mActivity;

    private MediaPlayer mediaPlayer;

    /**
     * Loaded on the first download and shared by every spinning icon after that.
     */
    private Animation animRotate = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_online);
        mActivity = this;
        ButterKnife.bind(this);
        setTitle("网络下载音乐");
        defaultBgmList = new ArrayList();
        musicList = new ArrayList();
        musicAdapter = new MusicAdapter(this, defaultBgmList);
        recyclerView.setAdapter(musicAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this  );
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshData();

        musicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_download) {
                    DefaultBgmResultEntity entity = defaultBgmList.get(position);
                    // A running rotation means a download for this row is still in progress;
                    // finishLoading clears it, so the row accepts taps again after a failure.
                    if (view.getAnimation() != null || isDownloaded(entity)) {
                        return;
                    }
                    downloadMusic((ImageView) view, entity);
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * Both icon helpers post to the UI thread so they can be called from the download callbacks on
     * any thread.
     */
    private void startLoading(ImageView imageView) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (animRotate == null) {
                    animRotate = AnimationUtils.loadAnimation(MusicOnlineActivity.this, R.anim.round_rotate);
                }
                imageView.setImageResource(R.drawable.icon_loading);
                imageView.startAnimation(animRotate);
            }
        });
    }

    private void finishLoading(ImageView imageView, boolean succ) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageView.clearAnimation();
                imageView.setImageResource(succ ? R.drawable.live_music_online_downloaded : R.drawable.live_music_online_download);
            }
        });
    }

    /**
     * On success the new Music is saved and added to musicList, so isDownloaded returns true for
     * this entry from then on.
     */
    private void downloadMusic(final ImageView imageView, final DefaultBgmResultEntity entity) {
        startLoading(imageView);
        Storage.downLoad(
                entity.resourceUrl,
                Storage.DIRECTORY_DATA_MUSIC,
                entity.name,
                new Action1<File>() {

                    @Override
                    public void call(File file) {
                        String name = file.getName();
                        final Music music = new Music();
                        music.setName(name);
                        // Size and duration are read from the music directory joined with the
                        // downloaded file's name.
                        music.setSize(FileUtil.getFileSize(Storage.DIRECTORY_DATA_MUSIC + "/" + name));
                        music.setDuration(Storage.getMusicFileDuration(Storage.DIRECTORY_DATA_MUSIC + "/" + name));
                        music.setCreateTime(System.currentTimeMillis());
                        // The resource URL recorded here is the key that isDownloaded matches.
                        music.setUrl(entity.resourceUrl);
                        music.setMusicId(RepositoryFactory.createMusicRepository().insertOrReplace(music));
                        musicList.add(music);
                        EventBus.getDefault().post(new HttpServer.MusicDownloadEvent(music, 1));
                        finishLoading(imageView, true);
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        finishLoading(imageView, false);
                    }
                }
        );
    }

    /**
     * Same reuse as the local list: the player is created once with an auto-start listener, or
     * else stopped and reset, and an empty url or a failed setDataSource or prepareAsync plays
     * nothing.
     */
    private void play(String url) {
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
            mediaPlayer.prepareAsync();
        } catch (Exception e) {

        }
    }

    private void refreshData() {
        musicList.clear();
        // loadAll, not loadAllLocal, so any stored entry with a matching URL marks a server row as
        // downloaded.
        List<Music> musics = RepositoryFactory.createMusicRepository().loadAll();
        musicList.addAll(musics);
        LiveLogic liveLogic = new LiveLogic(MusicOnlineActivity.this);
        liveLogic.defaultBgmList(new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                // The callback result is cast to DefaultBgmListResultEntity, and its list is
                // appended before the adapter is redrawn.
                addBgmList((DefaultBgmListResultEntity) data);
            }

            public void addBgmList(DefaultBgmListResultEntity data) {
                defaultBgmList.addAll(data.list);
                musicAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        });
    }

    /**
     * Exact string match of the entry's resourceUrl against each stored URL; stored entries
     * without a URL never match.
     */
    private boolean isDownloaded(DefaultBgmResultEntity defaultBgmResultEntity) {
        for (Music music : musicList) {
            if (defaultBgmResultEntity.resourceUrl.equals(music.getUrl())) {
                return true;
            }
        }
        return false;
    }

    public class MusicAdapter extends BaseQuickAdapter<DefaultBgmResultEntity, BaseViewHolder> {


        public MusicAdapter(Context context, List<DefaultBgmResultEntity> data) {
            super(R.layout.layout_music_online_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DefaultBgmResultEntity item) {
            helper.setText(R.id.tv_music_name, item.name);
            // Rows already downloaded get no click listener, so their icon does not react to taps.
            if (isDownloaded(item)) {
                helper.setImageResource(R.id.iv_download, R.drawable.live_music_online_downloaded);
            } else {
                helper.addOnClickListener(R.id.iv_download);
                helper.setImageResource(R.id.iv_download, R.drawable.live_music_online_download);
            }

        }
    }

}
