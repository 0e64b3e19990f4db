package com.landevex.app.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landevex.app.controller.Storage;
import com.landevex.app.data.db.DbManager;
import com.landevex.app.data.db.po.Music;
import com.landevex.app.data.repository.MusicRepository;
import com.landevex.app.data.repository.RepositoryFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The music-upload server the upload dialog starts: a browser on the same WiFi posts a file as
 * multipart "music_files" to /upload; it is kept in the app's music folder, listed in the Music
 * table and announced by MusicDownloadEvent. /list and /deleteBatch serve the same page.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpServerTest {
    private final List<HttpServer.MusicDownloadEvent> events = new ArrayList<>();
    private final OkHttpClient http = new OkHttpClient();
    private HttpServer server;
    private String base;
    private MusicRepository musics;

    public void onEvent(HttpServer.MusicDownloadEvent event) {
        synchronized (events) {
            events.add(event);
        }
    }

    @Before
    public void setUp() throws Exception {
        // the device's decoder: every stored song plays for 215 s
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(215000, 0);
            }
        });
        File[] left = new File(Storage.DIRECTORY_DATA_MUSIC).listFiles();
        for (File f : left == null ? new File[0] : left) {
            f.delete();
        }
        musics = RepositoryFactory.createMusicRepository();
        EventBus.getDefault().register(this);
        server = new HttpServer(RuntimeEnvironment.getApplication(), 0);
        server.start();
        base = "http://127.0.0.1:" + server.getListeningPort();
    }

    @After
    public void tearDown() {
        server.stop();
        EventBus.getDefault().unregister(this);
        DbManager.getInstance().closeDataBase();
    }

    private JSONObject upload(String fileName, byte[] content) throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("music_files", fileName, RequestBody.create(MediaType.parse("audio/mpeg"), content))
                .build();
        return JSON.parseObject(http.newCall(new Request.Builder().url(base + "/upload").post(body).build())
                .execute().body().string());
    }

    private JSONObject get(String path) throws Exception {
        return JSON.parseObject(http.newCall(new Request.Builder().url(base + path).build()).execute().body().string());
    }

    @Test
    public void postedSongIsStoredListedAndAnnounced() throws Exception {
        // The computer's browser first gets the upload page, which posts the files as music_files.
        String page = http.newCall(new Request.Builder().url(base + "/").build()).execute().body().string();
        assertTrue(page.contains("'music_files'") && page.contains("/upload"));
        byte[] song = "ID3 not really an mp3".getBytes("UTF-8");
        JSONObject answer = upload("晴天.mp3", song);

        assertEquals(200, answer.getIntValue("code"));
        long musicId = answer.getJSONObject("data").getLongValue("musicId");
        assertEquals(215, answer.getJSONObject("data").getIntValue("duration"));
        File stored = new File(Storage.DIRECTORY_DATA_MUSIC, "晴天.mp3");
        assertArrayEquals(song, Files.readAllBytes(stored.toPath()));
        Music music = musics.get(musicId);
        assertEquals("晴天.mp3", music.getName());
        assertEquals(song.length, music.getSize());
        assertEquals(215, music.getDuration());

        assertEquals(1, events.size());
        assertEquals(HttpServer.MusicDownloadEvent.STATUS_DOWNLOND_SUCCESS, events.get(0).status);
        assertEquals(musicId, (long) events.get(0).music.getMusicId());

        JSONArray listed = get("/list").getJSONArray("data");
        assertEquals(1, listed.size());
        assertEquals("晴天.mp3", listed.getJSONObject(0).getString("name"));
    }

    /**
     * A second song of the same name is kept beside the first under a numbered name; a name with
     * folders in it keeps only its last part, inside the music folder.
     */
    @Test
    public void namesStayUniqueAndInsideTheMusicFolder() throws Exception {
        upload("song.mp3", new byte[]{1});
        JSONObject second = upload("song.mp3", new byte[]{2, 2});
        JSONObject escaping = upload("../../evil.mp3", new byte[]{3});

        assertEquals("song1.mp3", musics.get(second.getJSONObject("data").getLongValue("musicId")).getName());
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(new File(Storage.DIRECTORY_DATA_MUSIC, "song.mp3").toPath()));
        assertArrayEquals(new byte[]{2, 2}, Files.readAllBytes(new File(Storage.DIRECTORY_DATA_MUSIC, "song1.mp3").toPath()));
        assertEquals("evil.mp3", musics.get(escaping.getJSONObject("data").getLongValue("musicId")).getName());
        assertTrue(new File(Storage.DIRECTORY_DATA_MUSIC, "evil.mp3").isFile());
        assertFalse(new File(new File(Storage.DIRECTORY_DATA_MUSIC).getParentFile().getParentFile(), "evil.mp3").exists());
    }

    /**
     * Deleting a batch ("id|id"): an uploaded song loses its file and row; a song the user picked
     * from elsewhere on the device keeps its file and row and is only marked deleted (status 0);
     * an unknown id is passed over.
     */
    @Test
    public void deleteBatchRemovesUploadsAndHidesOthers() throws Exception {
        long uploaded = upload("a.mp3", new byte[]{1}).getJSONObject("data").getLongValue("musicId");
        File elsewhere = File.createTempFile("picked", ".mp3");
        Music picked = new Music(null, "picked.mp3", 1, 60, 1, elsewhere.getPath(), null, 1);
        long pickedId = musics.insertOrReplace(picked);
        events.clear();

        assertEquals(200, get("/deleteBatch?music_ids=" + uploaded + "%7C" + pickedId + "%7C999").getIntValue("code"));

        List<Music> rows = musics.loadAll();
        assertEquals(1, rows.size());
        assertEquals(pickedId, (long) rows.get(0).getMusicId());
        assertFalse(new File(Storage.DIRECTORY_DATA_MUSIC, "a.mp3").exists());
        assertEquals(0, musics.get(pickedId).getStatus());
        assertTrue(elsewhere.exists());
        assertEquals(2, events.size());
        assertEquals(HttpServer.MusicDownloadEvent.STATUS_DELETE_SUCCESS, events.get(1).status);
        assertEquals(0, get("/list").getJSONArray("data").size());
    }
}
