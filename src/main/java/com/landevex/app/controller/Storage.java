/*
 * Manages the app's files on disk. Cache and data folders sit under external storage, and a
 * resource folder sits under the app's internal files directory; each getter creates its folder on
 * first use. New image and audio files get names from Md5 over timestamps, and getTargetFileName
 * finds a free name by adding a counter. downLoad caches remote MP3s in the audio folder on its
 * own thread: it writes a .tmp file, checks its length, renames it and reports through the given
 * callbacks. Live logs carry the time in their names, so getLogPath can prune old ones and zipLog
 * can bundle them.
 */
package com.landevex.app.controller;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.FileUtils;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;

import com.landevex.app.LandevexApplication;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.log.Logger;
import com.landevex.app.util.ZipUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import rx.functions.Action1;

public class Storage {

    private static final String TAG = "Storage";

    /**
     * Holds the local target paths of MP3 downloads started by the two-argument cache lookup.
     * Download threads remove their key on success or failure, so the set is shared across threads
     * and must be synchronized.
     */
    private static final Set<String> sDownloadingFiles = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Computed once, when the class loads, from the external storage directory. Every other cache
     * or data folder constant is built on this one or on DATA_BASE_DIR.
     */
    public static final String CACHE_BASE_DIR = Environment.getExternalStorageDirectory().toString() + "/MaHua/Cache";
    public static final String DATA_BASE_DIR = Environment.getExternalStorageDirectory().toString() + "/MaHua/Data";
    public static final String DIRECTORY_CACHE_IMAGES = CACHE_BASE_DIR + "/Image";
    public static final String DIRECTORY_CACHE_LOG = CACHE_BASE_DIR + "/Log";

    public static final String DIRECTORY_DATA_MUSIC = DATA_BASE_DIR + "/Music";
    public static final String DIRECTORY_DATA_RESOURCE = DATA_BASE_DIR + "/Resource";

    public static final String JPEG_POSTFIX = ".jpg";
    public static final String PNG_POSTFIX = ".png";
    public static final String GIF_POSTFIX = ".gif";
    public static final String VIDEO_POSTFIX = ".mp4";
    public static final String AUDIO_POSTFIX = ".aac";
    public static final String AUDIO_AMR_POSTFIX = ".amr";
    public static final String MP3_POSTFIX = ".mp3";
    public static final String ZIP_POSTFIX = ".zip";

    public static final String DIR_CACHE_CAMERA = "/Camera";
    public static final String DIR_NAME_RESOURCE = "MahuaResource";

    /**
     * Maps only jpeg, png and gif, and any other type falls back to .jpg. A null type throws
     * NullPointerException, because a switch on a String dereferences it.
     */
    public static final String mimeType2Postfix(String mimeType) {
        switch (mimeType) {
            case "image/jpeg":
                return JPEG_POSTFIX;
            case "image/png":
                return PNG_POSTFIX;
            case "image/gif":
                return GIF_POSTFIX;
            default:
                return JPEG_POSTFIX;
        }
    }

    /**
     * The hashed text joins the local time to the second, System.nanoTime and the key, so two
     * calls in the same second still get different names. For example, key "bitmap" with
     * "image/png" yields 32 hex digits plus ".png".
     */
    public static final String createMd5ImageFilename(String fileKey, String mimeType) {
        return Md5(DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + "_" + System.nanoTime() + "_" + fileKey) + mimeType2Postfix(mimeType);
    }

    /**
     * Returns only the chosen name, not the full path. If filename is already taken in the music
     * folder, getTargetFileName gives a variant such as "song1.mp3", so the existing file is not
     * overwritten.
     */
    public static final String saveMusic(File tempFile, String filename) {
        String filepath = getTargetFileName(DIRECTORY_DATA_MUSIC, filename);
        File directory = new File(DIRECTORY_DATA_MUSIC);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        FileUtils.copyFile(tempFile, new File(DIRECTORY_DATA_MUSIC, filepath));
        return filepath;
    }

    public static final String saveBitmap(Bitmap bitmap) {
        String path = getCacheImageBasePath() + File.separator + createMd5ImageFilename("bitmap", "image/png");
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(path);
            // PNG is lossless, so Bitmap ignores the quality value of 100 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
        } catch (Exception e) {
            // A failure to open or write the file makes the result null. A failed close also gives
            // null, even if the data may already be on disk.
            path = null;
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    path = null;
                }
            }
        }
        return path;
    }

    /**
     * Unlike the other folders, this one is inside the app's internal files directory and is not
     * created here. getResourcePath and getResourceZipPath create their own subfolders under it.
     */
    public static final String getResourceBasePath() {
        return LandevexApplication.getContext().getFilesDir().getPath() + File.separator + DIR_NAME_RESOURCE;
    }

    /**
     * getAudioPath, getMusicPath and getCacheImageBasePath create their folder on first use, but
     * they return the path even when mkdirs fails.
     */
    public static final String getAudioPath() {
        String dir = CACHE_BASE_DIR + "/Audio";
        File directory = new File(dir);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return dir;
    }

    public static final String getMusicPath() {
        String dir = CACHE_BASE_DIR + "/Music";
        File directory = new File(dir);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return dir;
    }

    public static final String getCacheImageBasePath() {
        String dir = DIRECTORY_CACHE_IMAGES;
        File directory = new File(dir);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return dir;
    }

    @Nullable
    public static final String getResourcePath(long resourceId) {
        // Each resource id gets its own subfolder, e.g. id 42 gives <files dir>/MahuaResource/42.
        // File drops the trailing separator.
        File directory = new File(getResourceBasePath() + File.separator + resourceId + File.separator);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // Checked again after mkdirs, so a folder that could not be created gives null instead of
        // an unusable path.
        if (!directory.exists()) {
            Logger.d("MtaSDK", "getResourcePath path not exist");
            return null;
        }
        return directory.getPath();
    }

    @Nullable
    public static final String getResourceZipPath() {
        File directory = new File(getResourceBasePath() + File.separator + "zip" + File.separator);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        if (!directory.exists()) {
            Logger.d("MtaSDK", "getResourceZipPath path not exist");
            return null;
        }
        return directory.getPath();
    }

    public static final String getLogPath(final long liveId, long currentUserId) {
        File directory = new File(DIRECTORY_CACHE_LOG);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // When the log folder cannot be created, this returns null before building a name or
        // deleting anything.
        if (!directory.exists())
            return null;

        // zipLog's prefix filter depends on this livelog_android_<liveId>_<userId>_ layout. For
        // example, live 5 and user 7 at millis 1000 give livelog_android_5_7_1000.log. Only the
        // name is built here; the file itself is not created.
        String dir = DIRECTORY_CACHE_LOG + File.separator + String.format("livelog_android_%d_%d_%d.log", liveId, currentUserId, System.currentTimeMillis());
        //同时顺便清理3天前的日志
        File[] logs = directory.listFiles();
        for (File log : logs) {
            // the last "_"-separated part of the name is the creation time in millis
            int start = log.getName().lastIndexOf("_");
            // indexOf finds the first dot, so the text between the last underscore and that dot is
            // parsed. Archives from zipLog share this layout and are pruned by the same rule.
            // Names whose slice is not a number throw, and the empty catch skips them.
            int end = log.getName().indexOf(".");
            if (start == -1 || end == -1 || start >= end)
                continue;
            try {
                long logTime = Long.valueOf(log.getName().substring(start + 1, end));
                // Three days is 259,200,000 ms, which still fits in an int, so the product does
                // not overflow.
                if (System.currentTimeMillis() - logTime > 3 * 24 * 3600 * 1000) {
                    log.delete();
                }
            } catch (Exception e) {

            }
        }
        return dir;
    }

    @Nullable
    public static final String zipLog(final long liveId, long userId) {
        String dir = DIRECTORY_CACHE_LOG;

        File parent = new File(dir);
        FilenameFilter filter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // A liveId of 0 selects every live log. Otherwise the trailing underscore keeps
                // live 5 from matching live 55.
                if (liveId == 0) {
                    return filename.startsWith("livelog_android_");
                } else {
                    return filename.startsWith("livelog_android_" + liveId + "_");
                }
            }
        };
        File[] logs = parent.listFiles(filter);
        // listFiles gives null when the folder is missing, so both a missing folder and a folder
        // with no matching logs return null.
        if (logs == null || logs.length == 0) {
            return null;
        }

        // The logs are copied into a temporary folder named like a log but without an extension,
        // and the zip is made from there. Afterwards the copies and the folder are removed, and
        // the original logs stay in place.
        String logDirName = DIRECTORY_CACHE_LOG + File.separator + String.format("livelog_android_%d_%d_%d", liveId, userId, System.currentTimeMillis()) + File.separator;
        File logDir = new File(logDirName);
        logDir.mkdirs();

        String logDirPath = logDir.getPath();

        for (File file : logs) {
            FileUtils.copyFile(file, new File(logDirPath, file.getName()));
        }

        // The archive name takes a fresh currentTimeMillis, so its time part may differ from the
        // temporary folder's.
        String zipPath = DIRECTORY_CACHE_LOG + File.separator + String.format("livelog_android_%d_%d_%d.zip", liveId, userId, System.currentTimeMillis());
        try {
            ZipUtils.ZipFolder(logDir.getPath(), zipPath);
        } catch (Exception e) {
            // A zip failure still runs the cleanup below and then returns null.
            zipPath = null;
        }

        for (String tempLog : logDir.list()) {
            new File(logDir, tempLog).delete();
        }
        logDir.delete();
        return zipPath;
    }

    /**
     * Returns a name, not a path. If dir already holds filename, a counter goes before the last
     * dot: "song.mp3" becomes "song1.mp3", then "song2.mp3", and "notes" with no dot becomes
     * "notes1". Only after counters up to 999,999 are all taken does it fall back to an MD5 of the
     * current time.
     */
    public static final String getTargetFileName(String dir, String filename) {
        File file = new File(dir, filename);
        if (!file.exists()) {
            return filename;
        }
        int pos = filename.lastIndexOf(".");
        String postfix = "";
        if (pos != -1) {
            postfix = filename.substring(pos);
            filename = filename.substring(0, pos);
        }
        for (int i = 1; i < 1000000; i++) {
            File temp = new File(dir, filename + i + postfix);
            if (!temp.exists()) {
                return filename + i + postfix;
            }
        }
        return filename + Md5("nvpu_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA))) + postfix;
    }

    public static final File createNewCacheMp3File() {
        // Only a File object is returned; nothing is created on disk. The name hashes "nvpu_" plus
        // the 12-hour time to the millisecond, giving 32 hex digits plus .mp3.
        String filename = Md5("nvpu_" + DateFormat.format("yyyyMMdd_hhmmssSSS", Calendar.getInstance(Locale.CHINA)))
                + MP3_POSTFIX;
        return new File(getAudioPath(), filename);
    }

    /**
     * Same naming as createNewCacheMp3File, with a .raw extension and in the same audio folder.
     */
    public static final File createNewCacheRAWFile() {
        String filename = Md5("nvpu_" + DateFormat.format("yyyyMMdd_hhmmssSSS", Calendar.getInstance(Locale.CHINA)))
                + ".raw";
        return new File(getAudioPath(), filename);
    }

    public static final File createNewCacheWavFile(String prefix) {
        // The prefix is part of the hashed text, so different prefixes at the same millisecond
        // give different names.
        String filename = Md5("nvpu_" + StringUtils.ensureNotEmpty(prefix) + DateFormat.format("yyyyMMdd_hhmmssSSS", Calendar.getInstance(Locale.CHINA)))
                + ".wav";
        return new File(getAudioPath(), filename);
    }

    public static final String getLocalCatchFilePathForMp3File(String url) {
        return getLocalCatchFilePathForMp3File(url, true);
    }

    /**
     * Handles only URLs ending in .mp3; any other URL, and null, returns null. The cache name is
     * the last path segment, so a URL ending in /a/b.mp3 is looked up as b.mp3 in the audio
     * folder.
     */
    public static final String getLocalCatchFilePathForMp3File(String url, boolean downloadIfNoCache) {
        if (url == null || !url.endsWith(MP3_POSTFIX)) {
            return null;
        }
        String filename = null;
        String[] parts = url.split("/");
        if (parts.length > 0) filename = parts[parts.length - 1];
        File file = new File(getAudioPath(), filename);
        if (file.exists()) {
            return file.getPath();
        } else {
            if (downloadIfNoCache) {
                final String key = file.getPath();
                // add returns false while a download to this path is already running, so repeated
                // calls start at most one thread per file. Both callbacks remove the key, so a
                // later call can try again.
                if (sDownloadingFiles.add(key)) {
                    downLoad(url, getAudioPath(), filename, new Action1<File>() {
                        @Override
                        public void call(File f) {
                            sDownloadingFiles.remove(key);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable t) {
                            sDownloadingFiles.remove(key);
                        }
                    });
                }
                // While the file is missing, the remote URL itself is returned in place of a local
                // path.
                return url;
            } else {
                return null;
            }

        }
    }

    /**
     * Unlike the two-argument form, this neither checks nor updates sDownloadingFiles, so
     * concurrent calls may each start a download. The error callback for a non-mp3 URL and the
     * success callback for a cached file run on the calling thread. Download results arrive on the
     * download thread.
     */
    public static final void getLocalCatchFilePathForMp3File(String url, Action1<File> action1, Action1<Throwable> errorAction) {
        if (url == null || !url.endsWith(MP3_POSTFIX)) {
            errorAction.call(new FileNotFoundException());
            return;
        }
        String filename = null;
        String[] parts = url.split("/");
        if (parts.length > 0) filename = parts[parts.length - 1];
        File file = new File(getAudioPath(), filename);
        if (file.exists()) {
            action1.call(file);
        } else {
            downLoad(url, getAudioPath(), filename, (action1), errorAction);
        }
    }

    public static void downLoad(final String url, final String dir, final String filenameParam, final Action1<File> action1, final Action1<Throwable> errorAction) {
        // Data goes to name.tmp first, so a partly downloaded file never sits under the final name
        // that the cache lookups test with exists().
        final String filename = filenameParam + ".tmp";
        // Both callbacks run on this new thread, not on the caller's thread.
        new Thread() {
            public void run() {
                InputStream instream = null;
                OutputStream ostream = null;
                try {
                    URL myURL = new URL(url);
                    URLConnection conn = myURL.openConnection();
                    // Read before the body; it is -1 when the server sends no length.
                    int contentLength = conn.getContentLength();
                    instream = conn.getInputStream();

                    File file = new File(dir, filename);
                    // The folder exists only once something was saved there (saveMusic).
                    file.getParentFile().mkdirs();
                    ostream = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = instream.read(buffer)) > 0) {
                        ostream.write(buffer, 0, len);
                    }
                    // The streams are closed here so the data is flushed before the size check.
                    // They are set to null so the finally block does not close them twice.
                    instream.close();
                    instream = null;
                    ostream.close();
                    ostream = null;

                    // The final name is chosen after writing. If filenameParam is already taken in
                    // dir, the download is saved under a counter variant such as b1.mp3.
                    String realFilename = Storage.getTargetFileName(dir, filenameParam);
                    File realName = new File(dir, realFilename);
                    // The rename happens only when the written byte count equals Content-Length,
                    // or when the header is absent (getContentLength() is -1); otherwise the
                    // download fails.
                    if (contentLength >= 0 && Storage.getFileSize(file) != contentLength) {
                        throw new IOException("Incomplete download");
                    }
                    if (!file.renameTo(realName)) {
                        throw new IOException("Rename failed");
                    }
                    if (action1 != null) {
                        action1.call(realName);
                    }

                } catch (Exception e) {
                    // Any failure, including the length and rename checks, deletes the .tmp file
                    // before the exception is reported.
                    File file = new File(dir, filename);
                    if (file.exists()) {
                        file.delete();
                    }
                    if (errorAction != null) {
                        errorAction.call(e);
                    }
                } finally {
                    try {
                        if (instream != null) {
                            instream.close();
                        }
                        if (ostream != null) {
                            ostream.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        }.start();
    }

    /**
     * 获取文件大小
     */
    private static long getFileSize(File file) {
        // The size is taken as available() on a fresh stream. It is 0 when the file is missing or
        // cannot be opened.
        FileInputStream fis = null;
        if (file.exists()) {
            try {
                fis = new FileInputStream(file);
                return fis.available();
            } catch (Exception e) {
                return 0;
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                }
            }
        } else {
            return 0;
        }
    }

    /**
     * Produces a hex digest with two lower-case digits per byte. A byte of -1 becomes 255 and
     * prints "ff", and a byte of 10 prints "0a", so the result has 32 characters when MD5 is
     * available. The string is encoded with the platform default charset. If MD5 is unavailable,
     * the input comes back unchanged.
     */
    public static String Md5(String string) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuffer hexString = new StringBuffer("");
            for (int i = 0; i < messageDigest.length; i++) {
                int algInt = messageDigest[i];
                if (algInt < 0) {
                    algInt = 0x100 + algInt;
                }
                if (algInt < 16) {
                    hexString.append('0');
                }
                hexString.append(Integer.toHexString(algInt));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        return string;
    }

    /**
     * Prepares a MediaPlayer synchronously on the calling thread to read the length, and returns
     * whole seconds: 185,500 ms gives 185. An unknown or non-positive duration, or an IOException,
     * gives 0. The player is released whenever it was created.
     */
    public static long getMusicFileDuration(String musicFileUri) {
        long duration = 0;
        MediaPlayer player = null;
        try {
            player = new MediaPlayer();
            player.setDataSource(musicFileUri);
            player.prepare();
            duration = player.getDuration();
            if (duration <= 0) {
                duration = 0;
            }
            player.stop();
        } catch (IOException e) {
            //ignored
            e.printStackTrace();
        } finally {
            if (player != null) {
                player.release();
            }
        }
        if (duration > 0) {
            return duration / 1000;
        } else {
            return 0;
        }
    }
}
