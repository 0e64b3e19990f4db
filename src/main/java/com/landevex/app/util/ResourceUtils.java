/*
 * Copies files out of the app's assets to storage paths and decodes asset images into Drawables.
 * Each method opens its streams inside try, swallows failures and closes everything in finally
 * through closeQuietly. Failure shows up as false, null, an unchanged ImageView or a removed
 * database file.
 */
package com.landevex.app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.landevex.app.common.util.StringUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ResourceUtils {

    /**
     * Returns true unless opening, reading or writing throws; an existing file at destFilePath is
     * overwritten.
     */
    public static boolean copyToSdcard(Context ctx, String assetName, String destFilePath) {
        boolean copyStatus = true;

        InputStream in = null;
        OutputStream os = null;

        try {
            in = ctx.getAssets().open(assetName);
            os = new FileOutputStream(destFilePath);

            byte[] buffer = new byte[1024];
            int len = 0;
            // The loop ends when read returns 0 or -1.
            while ((len = in.read(buffer)) > 0) {
                os.write(buffer, 0, len);
            }
        } catch (Exception e) {
            copyStatus = false;
        } finally {
            closeQuietly(in);
            closeQuietly(os);
        }
        return copyStatus;
    }

    /**
     * Returns null on any exception and also on OutOfMemoryError, which can occur while decoding a
     * large image.
     */
    public static Drawable loadImageFromAsserts(Context ctx, String filename) {
        InputStream is = null;
        try {
            is = ctx.getResources().getAssets().open(filename);
            return Drawable.createFromStream(is, null);
        }
        catch (OutOfMemoryError e){
        }
        catch (Exception e)
        {
        }
        finally {
            closeQuietly(is);
        }
        return null;
    }

    public static void loadImageFromAsserts(Context ctx, ImageView imgv, String filename) {
        InputStream is = null;
        try {
            // A null context or an empty filename skips loading without any error and leaves the
            // ImageView as it was.
            if (ctx != null && !StringUtils.isEmpty(filename)) {
                is = ctx.getResources().getAssets().open(filename);
                imgv.setImageDrawable(Drawable.createFromStream(is, null));
            }
        } catch (OutOfMemoryError e){
        } catch (Exception e) {
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * 将 assets 目录下的数据库文件复制到 /data/data/$packageName/databases
     */
    public static void copyDatabase(Context context, String dbName) {
        if (context == null) {
            return;
        }
        File dbPath = context.getDatabasePath(dbName);
        // The copy runs only when the database file is absent, so an existing database is kept
        // even if the asset changes.
        if (!dbPath.exists()) {
            // The parent directory is created when missing so that FileOutputStream can open the
            // target path.
            if (!dbPath.getParentFile().exists()) {
                dbPath.getParentFile().mkdir();
            }
            InputStream dbInputStream = null;
            OutputStream dbOutputStream = null;
            try {
                dbInputStream = context.getAssets().open(dbName);
                dbOutputStream = new FileOutputStream(dbPath.getAbsolutePath());
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = dbInputStream.read(buffer)) > 0) {
                    dbOutputStream.write(buffer, 0, count);
                }
            } catch (Exception e) {
                // A partly written file is deleted on failure, so the next call finds it missing
                // and tries the copy again.
                dbPath.delete();
            } finally {
                closeQuietly(dbInputStream);
                closeQuietly(dbOutputStream);
            }
        }
    }

    /**
     * Closes the stream if there is one, ignoring any failure to close.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored){}
        }
    }
}
