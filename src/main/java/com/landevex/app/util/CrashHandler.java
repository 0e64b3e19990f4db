/*
 * Installs itself as the default uncaught-exception handler after saving the handler it replaces.
 * On a crash it writes a timestamp, the thread name and the stack trace to a single file in
 * internal storage, then passes the exception to the saved handler. getLastCrashLog reads that
 * file back once and deletes it. init must be called for any of this to happen.
 */
package com.landevex.app.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Keeps the stack trace of an uncaught exception in a file, so that the next start can show it,
 * then hands the exception on to the previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String CRASH_FILE = "last_crash.log";

    /**
     * Shared singleton; the first context passed to getInstance is the one kept.
     */
    private static CrashHandler sInstance;

    private final Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler(Context context) {
        // Prefers the application context so that the handler, which lives as long as the process,
        // does not hold an activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized CrashHandler getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CrashHandler(context);
        }
        return sInstance;
    }

    /**
     * Call once; a second call would record this handler as its own previous handler.
     */
    public void init() {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Saved first, because the previous handler may end the process.
        saveCrashLog(thread, ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashLog(Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + thread.getName());
        ex.printStackTrace(printWriter);
        printWriter.flush();
        FileOutputStream out = null;
        try {
            // Overwrites the file, so only the latest crash is kept.
            out = new FileOutputStream(getCrashFile());
            out.write(writer.toString().getBytes("UTF-8"));
        } catch (Exception ignored) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * The log of the last crash, once: the file is removed after it is read. Null when there was none.
     */
    public String getLastCrashLog() {
        File file = getCrashFile();
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // Sized to the whole file; the loop repeats because one read may return fewer bytes
            // than asked.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Decodes only the bytes actually read, in case the file ended early.
            return new String(data, 0, read, "UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            // Runs even when reading failed, so a broken log is not offered again.
            file.delete();
        }
    }

    private File getCrashFile() {
        return new File(mContext.getFilesDir(), CRASH_FILE);
    }
}
