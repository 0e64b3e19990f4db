/*
 * Embedded HTTP server for managing music from a browser. serve routes on the URI: script and
 * image paths, and any unknown path, are answered from the app's wwwroot assets. /upload stores a
 * posted music file through Storage and the music repository, /list returns the available records,
 * and /deleteBatch removes records. JSON answers always use HTTP 200 and carry the outcome in a
 * code field (200 or 500), plus msg on error and data on upload. Uploads and deletes are posted as
 * MusicDownloadEvent on the default EventBus.
 */
package com.landevex.app.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.landevex.app.common.util.FileUtil;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.controller.Storage;
import com.landevex.app.data.db.po.Music;
import com.landevex.app.data.repository.RepositoryFactory;

import de.greenrobot.event.EventBus;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpServer extends NanoHTTPD {


    private static final String KEY_CODE = "code";
    private static final String KEY_MSG = "msg";
    private static final String KEY_DATA = "data";
    private static final Integer CODE_SUCCESS = 200;
    private static final Integer CODE_ERROR = 500;
    private Context mContext;

    public HttpServer(Context context,int port) throws IOException {
        super(port);
        mContext = context;
    }

    /**
     * Posted with STATUS_DOWNLOND_SUCCESS after an upload is stored, and with
     * STATUS_DELETE_SUCCESS after a record is removed or marked. music carries the record,
     * including its new id after an upload.
     */
    public static class MusicDownloadEvent {
        public static final int STATUS_DOWNLOND_SUCCESS = 1;
        public static final int STATUS_DELETE_SUCCESS = 2;

        public Music music;
        public int status;

        public MusicDownloadEvent(Music music,int status) {
            this.music = music;
            this.status = status;
        }
    }
    @Override
    public Response serve(IHTTPSession session) {

        // Adds a UTF-8 charset to the request's content type when it has none, before parseBody
        // runs. This makes form values such as non-ASCII file names decode as UTF-8.
        ContentType contentType = new ContentType(session.getHeaders().get("content-type")).tryUTF8();
        session.getHeaders().put("content-type",contentType.getContentTypeHeader());

        Map<String, Object> res = new HashMap<String, Object>();
        // Starts as success; each error path overwrites the code and adds msg.
        res.put(KEY_CODE,CODE_SUCCESS);
        try {
            if (session.getUri().endsWith(".js") || session.getUri().endsWith(".png")) {
                return newChunkedResponse(Response.Status.OK, session.getUri().endsWith(".js") ? "application/javascript" : "image/png", mContext.getAssets().open("wwwroot" + session.getUri()));
            } else if (session.getUri().equals("/upload")) {
                Method method = session.getMethod();

                Map<String, String> files = new HashMap<>();
                if (Method.POST.equals(method) || Method.PUT.equals(method)) {
                    try {
                        // Fills files with each upload's form field name mapped to the temporary
                        // file that NanoHTTPD wrote. The matching parameter values then hold the
                        // client-side file names.
                        session.parseBody(files);
                    } catch (IOException ioe) {
                        res.put(KEY_CODE,CODE_ERROR);
                        res.put(KEY_MSG,ioe.getMessage());
                        return newFixedLengthResponse(Response.Status.OK, "application/json", JSON.toJSONString(res));
                    } catch (ResponseException re) {
                        res.put(KEY_CODE,CODE_ERROR);
                        res.put(KEY_MSG,re.getMessage());
                        return newFixedLengthResponse(Response.Status.OK, "application/json", JSON.toJSONString(res));
                    }
                }

               // Only the first parameter whose name contains music_files is stored, because the
               // loop returns right after it. A request without one falls through to the plain
               // success answer at the end.
               for (Map.Entry<String, List<String>> entry : session.getParameters().entrySet()) {
                    String key = entry.getKey();
                    if (key.contains("music_files")) {
                        String fileName = files.get(key);
                        final String originName = fileNameOf(entry.getValue().get(0));


                        String name = Storage.saveMusic(new File(fileName), originName);


                        Music music = new Music();
                        music.setName(name);
                        // Size and duration are read from the saved copy, using the name returned
                        // by saveMusic, which may differ from originName.
                        music.setSize(FileUtil.getFileSize(Storage.DIRECTORY_DATA_MUSIC + "/" + name));
                        music.setDuration(Storage.getMusicFileDuration(Storage.DIRECTORY_DATA_MUSIC + "/" + name));
                        music.setCreateTime(System.currentTimeMillis());
                        long musicId = RepositoryFactory.createMusicRepository().insertOrReplace(music);

                        Map data = new HashMap<>();
                        data.put("musicId",musicId);
                        data.put("duration",music.getDuration());
                        res.put(KEY_DATA,data);
                        // Set after the insert so the posted event carries the generated id.
                        music.setMusicId(musicId);

                        EventBus.getDefault().post(new MusicDownloadEvent(music,MusicDownloadEvent.STATUS_DOWNLOND_SUCCESS));
                        return newFixedLengthResponse(Response.Status.OK, "application/json", JSON.toJSONString(res));
                    }
                }

            } else if (session.getUri().equals("/list")) {
                res.put(KEY_DATA,RepositoryFactory.createMusicRepository().loadAllAvailable());
                return newFixedLengthResponse(Response.Status.OK, "application/json", JSON.toJSONString(res));
            } else if (session.getUri().equals("/deleteBatch")) {
                session.getParms();

                // Expects a single value with ids joined by '|'; for example, "3|7|12" yields ids
                // 3, 7 and 12. A missing parameter or a non-numeric id throws and is answered by
                // the catch below with code 500. Any ids earlier in the list have already been
                // handled by then.
                List<String> musicIds = session.getParameters().get("music_ids");

                String musicIdStr = musicIds.get(0);

                if (!StringUtils.isEmpty(musicIdStr)) {
                   String[] musicIdsArr = musicIdStr.split("\\|");
                    for (String musicId : musicIdsArr) {
                        Music music = RepositoryFactory.createMusicRepository().get(Long.valueOf(musicId));
                        if (music != null) {
                            // music outside the app's own folder is only marked as deleted
                            if (!StringUtils.isEmpty(music.getPath()) && !music.getPath().startsWith(Storage.DIRECTORY_DATA_MUSIC)) {
                                music.setStatus(0);
                                RepositoryFactory.createMusicRepository().insertOrReplace(music);
                            } else {
                                // A file in the app's own folder is deleted by name and its row
                                // removed, whatever delete() returns.
                                File file = new File(Storage.DIRECTORY_DATA_MUSIC,music.getName());
                                file.delete();
                                RepositoryFactory.createMusicRepository().deleteByKey(Long.valueOf(music.getMusicId()));
                            }
                            EventBus.getDefault().post(new MusicDownloadEvent(music,MusicDownloadEvent.STATUS_DELETE_SUCCESS));
                        }
                    }
                }
                return newFixedLengthResponse(Response.Status.OK, "application/json", JSON.toJSONString(res));
            } else {
                return newChunkedResponse(Response.Status.OK, "text/html", mContext.getAssets().open("wwwroot/upload.htm"));
            }
        } catch (Exception e) {
            // Any failure, including a missing asset, is answered as JSON with code 500 rather
            // than as an HTTP error status.
            res.put(KEY_CODE,CODE_ERROR);
            res.put(KEY_MSG,e.getMessage());
            return newFixedLengthResponse(Response.Status.OK, "application/json", JSON.toJSONString(res));
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json", JSON.toJSONString(res));

    }

    /**
     * Keeps only the part after the last '/' or '\'. For example, "C:\music\a.mp3" gives "a.mp3",
     * and a name with no separator comes back whole. An empty, "." or ".." result throws, which
     * serve answers with code 500; null passes through as null.
     */
    private static String fileNameOf(String name) {
        if (name == null) {
            return null;
        }
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (base.isEmpty() || ".".equals(base) || "..".equals(base)) {
            throw new IllegalArgumentException("invalid file name: " + name);
        }
        return base;
    }


}
