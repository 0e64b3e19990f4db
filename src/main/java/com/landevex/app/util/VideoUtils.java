/*
 * Reads local media with platform classes: getFirstFrame decodes a video frame with
 * MediaMetadataRetriever, and getPath turns a picked media uri into a file system path. Both
 * return null instead of throwing when the media can't be read.
 */
package com.landevex.app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

public class VideoUtils {

    /**
     * The first frame of a local video; null when it can't be read.
     */
    public static Bitmap getFirstFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // Asks for the frame at time 0; with this call, the retriever chooses a nearby sync
            // frame.
            return retriever.getFrameAtTime(0);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                // Released in every case, including after a failed setDataSource.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The file path of a picked media uri: a file uri's own path, or a content uri's DATA column.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Asks the content provider for its DATA column; a provider that does not have it
                // throws, which ends in null.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                }
            } catch (Exception e) {
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // A content uri with no row gives null.
            return null;
        }
        // Any other scheme, or none, falls back to the uri's path part.
        return uri.getPath();
    }
}
