/*
 * Runs media uploads in a started service. The static upload() parks the MediaFile in
 * sPendingFiles under a local id and starts the service with that id. onStartCommand takes the
 * file out, builds an UploadEntity with the subclass's data, records it under the concrete service
 * class and hands it to MediaUploadLogic. Progress fans out to the callbacks registered for that
 * class. On success the entry is removed, and the subclass hears first, then the callbacks.
 * reUpload and deleteUpload send only an id, so all state lives in the static maps, shared by
 * every instance and keyed by class.
 */
package com.landevex.app.logic.upload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.model.MediaFile;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A service that uploads media files through MediaUploadLogic, one UploadEntity each. Subclasses
 * give each upload its data and act on its start, end and failure; screens register a
 * BaseProgressCallback per service class to follow the uploads. The uploads in progress are kept
 * per service class, by local id (the intent's "upload_id" when given).
 */
public abstract class BaseUploadService<T> extends Service {
    private static final String EXTRA_ACTION = "upload_action";
    private static final String EXTRA_UPLOAD_ID = "upload_id";
    private static final String EXTRA_FLAGS = "upload_flags";
    /**
     * These action codes travel under upload_action. An intent without that extra is treated as an
     * upload.
     */
    private static final int ACTION_UPLOAD = 0;
    private static final int ACTION_REUPLOAD = 1;
    private static final int ACTION_DELETE = 2;

    /**
     * Hands files from upload() to onStartCommand by id. The MediaFile itself never goes into the
     * intent.
     */
    private static final Map<Long, MediaFile> sPendingFiles = new HashMap<>();
    /**
     * Holds uploads that are running or have failed, first by concrete service class and then by
     * id. An entry leaves only when its upload succeeds or is deleted, so failed uploads stay here
     * for reUpload.
     */
    private static final Map<Class<?>, Map<Long, UploadEntity<?>>> sUploads = new HashMap<>();
    /**
     * The lists are CopyOnWriteArrayList, so the loops in the upload callbacks can run while
     * screens register or unregister.
     */
    private static final Map<Class<?>, List<BaseProgressCallback<?>>> sCallbacks = new HashMap<>();

    private MediaUploadLogic mMediaUploadLogic;

    /**
     * Hears the uploads of one service class: onProgress may run on a network thread, onFinish
     * runs on the main thread.
     */
    public static abstract class BaseProgressCallback<T> implements UploadCallback<T> {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMediaUploadLogic = LogicFactory.getMediaUploadLogic(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy so the logic's subscriptions are dropped while the service
        // still exists.
        mMediaUploadLogic.unsubscribe();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        // upload() never sends id 0. A command carrying 0 finds no pending file or upload and does
        // nothing.
        long id = intent.getLongExtra(EXTRA_UPLOAD_ID, 0);
        int action = intent.getIntExtra(EXTRA_ACTION, ACTION_UPLOAD);
        if (action == ACTION_UPLOAD) {
            MediaFile mediaFile;
            synchronized (sPendingFiles) {
                // The file is removed rather than read, so a repeated command for the same id
                // finds nothing and starts no second upload.
                mediaFile = sPendingFiles.remove(id);
            }
            if (mediaFile != null) {
                UploadEntity<T> entity = new UploadEntity<T>(id, getUploadData(intent, mediaFile), mediaFile);
                // put replaces any earlier entry with the same id, for example one reusing an
                // upload_id passed in data.
                uploads(getClass()).put(id, entity);
                startUpload(entity);
            }
        } else if (action == ACTION_REUPLOAD) {
            // A failed upload has left its media file unchanged, because path and cover change
            // only after the main file succeeds. The retry therefore starts again from the local
            // files.
            UploadEntity<T> entity = getUpload(id);
            if (entity != null) {
                startUpload(entity);
            }
        } else if (action == ACTION_DELETE) {
            UploadEntity<T> entity = getUpload(id);
            if (entity != null) {
                // If this upload is still running, its end finds no entry and is dropped.
                uploads(getClass()).remove(id);
                onDelete(entity);
            }
        }
        return START_NOT_STICKY;
    }

    @SuppressWarnings("unchecked")
    private UploadEntity<T> getUpload(long id) {
        // The cast holds because only this class's startCommand puts entries under its own class
        // key.
        return (UploadEntity<T>) uploads(getClass()).get(id);
    }

    private void startUpload(final UploadEntity<T> entity) {
        // Captured so that the callbacks reach the same class key as the entry. getClass() gives
        // the running subclass.
        final Class<?> cls = getClass();
        entity.setStatus(UploadEntity.STATUS_UPLOADING);
        onStartUpload(entity);
        // This UploadCallback's onFinish stays empty because the end arrives through the
        // LogicCallback below.
        mMediaUploadLogic.upload(entity, new UploadCallback<T>() {
            @Override
            public void onProgress(UploadEntity<T> progress) {
                // The list is fetched on each progress event, so a screen registered mid-upload
                // starts hearing it at once.
                for (BaseProgressCallback<T> callback : BaseUploadService.<T>callbacks(cls)) {
                    callback.onProgress(progress);
                }
            }

            @Override
            public void onFinish(UploadEntity<T> result) {
            }
        }, new LogicCallback<UploadEntity<T>>() {
            @Override
            public void onFinish(UploadEntity<T> result) {
                // A deleted upload is dropped when it ends.
                if (uploads(cls).remove(result.getId()) == null) {
                    return;
                }
                BaseUploadService.this.onUploadFinish(result);
                for (BaseProgressCallback<T> callback : BaseUploadService.<T>callbacks(cls)) {
                    callback.onFinish(result);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The entity keeps status 1 and stays in the map for reUpload. Registered
                // callbacks are not told.
                BaseUploadService.this.onError(msg);
            }
        });
    }

    private static Map<Long, UploadEntity<?>> uploads(Class<?> cls) {
        synchronized (sUploads) {
            Map<Long, UploadEntity<?>> map = sUploads.get(cls);
            if (map == null) {
                map = new LinkedHashMap<>();
                sUploads.put(cls, map);
            }
            return map;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> List<BaseProgressCallback<T>> callbacks(Class<?> cls) {
        synchronized (sCallbacks) {
            List<BaseProgressCallback<?>> list = sCallbacks.get(cls);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                sCallbacks.put(cls, list);
            }
            return (List<BaseProgressCallback<T>>) (List<?>) list;
        }
    }

    /**
     * The data this upload carries, made when it starts.
     */
    protected abstract T getUploadData(Intent intent, MediaFile mediaFile);

    protected abstract void onStartUpload(UploadEntity<T> uploadEntity);

    /**
     * Runs on the main thread once the file is uploaded, before the registered callbacks hear it.
     */
    protected abstract void onUploadFinish(UploadEntity<T> uploadEntity);

    protected abstract void onError(String errorMsg);

    protected void onDelete(UploadEntity<T> uploadEntity) {
    }

    public static void registerProgressCallback(Class<?> cls, Context context, BaseProgressCallback callback) {
        List<BaseProgressCallback<Object>> list = callbacks(cls);
        // Registering the same callback twice keeps one entry.
        if (!list.contains(callback)) {
            list.add(callback);
        }
    }

    public static void unRegisterProgressCallback(Context context, BaseProgressCallback callback) {
        synchronized (sCallbacks) {
            // Scans the lists of all service classes, so one call undoes every registration of the
            // callback.
            for (List<BaseProgressCallback<?>> list : sCallbacks.values()) {
                list.remove(callback);
            }
        }
    }

    public static void upload(Class<?> cls, Context context, MediaFile mediaFile) {
        upload(cls, context, mediaFile, 0, null);
    }

    /**
     * data's extras go on the service intent; its "upload_id", when not 0, is the upload's local
     * id. flags are kept on the intent as "upload_flags".
     */
    public static void upload(Class<?> cls, Context context, MediaFile mediaFile, int flags, Bundle data) {
        Intent intent = new Intent(context, cls);
        if (data != null) {
            intent.putExtras(data);
        }
        // If data carries an upload_id of 42, the upload uses 42. If it carries none, or 0, a
        // fresh id comes from UploadEntity.nextId().
        long id = intent.getLongExtra(EXTRA_UPLOAD_ID, 0);
        if (id == 0) {
            id = UploadEntity.nextId();
        }
        synchronized (sPendingFiles) {
            // Stored before startService so that onStartCommand can find it.
            sPendingFiles.put(id, mediaFile);
        }
        intent.putExtra(EXTRA_UPLOAD_ID, id);
        // onStartCommand never reads the flags. They reach the subclass through the intent passed
        // to getUploadData.
        intent.putExtra(EXTRA_FLAGS, flags);
        intent.putExtra(EXTRA_ACTION, ACTION_UPLOAD);
        context.startService(intent);
    }

    public static void reUpload(Class<?> cls, Context context, UploadEntity<?> uploadEntity) {
        startAction(cls, context, uploadEntity, ACTION_REUPLOAD);
    }

    public static void deleteUpload(Class<?> cls, Context context, UploadEntity<?> uploadEntity) {
        startAction(cls, context, uploadEntity, ACTION_DELETE);
    }

    private static void startAction(Class<?> cls, Context context, UploadEntity<?> uploadEntity, int action) {
        Intent intent = new Intent(context, cls);
        // Only the id travels. An entity that is not in that class's map is ignored by
        // onStartCommand.
        intent.putExtra(EXTRA_UPLOAD_ID, uploadEntity.getId());
        intent.putExtra(EXTRA_ACTION, action);
        context.startService(intent);
    }
}
