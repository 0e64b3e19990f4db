/*
 * Uploads posts in the background on top of BaseUploadService. The static post methods pack a
 * media file with content, price and extra params into a Bundle and pass it to the base class's
 * upload. The overridden hooks build a PostEntity from the intent and media file, and turn start,
 * finish, error and delete into ChannelPostEvent bus events. After an upload finishes, the post
 * gets the media file's cover, duration, size and path and is sent through addPost. Only when
 * addPost succeeds are a finish event and a ChannelPostFinishEvent posted.
 */
package com.landevex.app.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.event.ChannelPostEvent;
import com.landevex.app.event.ChannelPostFinishEvent;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.PostLogic;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.logic.upload.BaseUploadService;
import com.landevex.app.logic.upload.UploadEntity;
import com.landevex.app.model.MediaFile;
import com.landevex.app.util.TimeUtils;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.image.ImageUtil;

import de.greenrobot.event.EventBus;

import java.io.File;

import rx.functions.Action1;

/**
 * 动态发布服务
 */
public class PostService extends BaseUploadService<PostEntity> {
    /**
     * Keys the static senders write and getUploadData reads back; the price and upload id keys are
     * written as plain literals.
     */
    private static final String EXTRA_KEY_CONTENT = "content";
    private static final String EXTRA_KEY_IS_LOCK = "is_lock";
    private static final String EXTRA_KEY_EXTRA_PARAMS = "extra_params";

    private PostLogic mPostLogic;
    private UserLogic mUserLogic;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both logic objects are created only here, and getUploadData needs mUserLogic, so it
        // cannot run before onCreate.
        mPostLogic = LogicFactory.getPostLogic(this);
        mUserLogic = LogicFactory.getUserLogic(this);
    }

    @Override
    protected PostEntity getUploadData(Intent intent, MediaFile mediaFile) {
        PostEntity param = new PostEntity();
        String content = intent.getStringExtra(EXTRA_KEY_CONTENT);
        // Price is -1 when the extra is absent; each static sender here puts one, with audio
        // always 0.
        int price = intent.getIntExtra("extra_price", -1);
        PostExtraParams extraParams = (PostExtraParams) intent.getSerializableExtra(EXTRA_KEY_EXTRA_PARAMS);
        // Without extra params the entity keeps its own defaults for sharing, related ids and
        // anonymity.
        if (extraParams != null) {
            param.syncPost2RoomIds = extraParams.syncPost2RoomIds;
            param.syncPost2PersonalPage = extraParams.syncPost2PersonalPage;
            param.relatedId = extraParams.relatedId;
            param.relatedMissionId = extraParams.relatedMissionId;
            param.anonymous = extraParams.anonymous;
        }

        param.content = content;
        param.price = price;
        param.resourceUrl = mediaFile.getPath();
        param.coverUrl = mediaFile.getCover();

        Account account = mUserLogic.loadLocalAccount();
        param.uid = account.getUid();
        param.avatarUrl = account.getAvatarUrl();
        param.nickName = account.getNickName();
        // The local copy is marked unlocked and stamped with the current time.
        param.unlocked = true;
        param.createTime = TimeUtils.now();

        // 媒体文件类型转换为动态类型
        int type = mediaFile.getType();
        if (type == 1) {
            param.type = 1;
        } else if (type == 0) {
            param.type = 2;
        } else if (type == 2) {
            param.type = 3;
        }
        return param;
    }

    @Override
    protected void onUploadFinish(final UploadEntity<PostEntity> uploadEntity) {
        // Cover, duration, size and path are taken again from the media file as it stands when the
        // upload finishes, replacing the values set in getUploadData.
        final PostEntity localPost = uploadEntity.getData();
        localPost.coverUrl = uploadEntity.getMediaFile().getCover();
        localPost.resourceDuration = uploadEntity.getMediaFile().getDuration();
        localPost.resourceInfo = PostLogic.buildResourceInfo(uploadEntity.getMediaFile().getWidth(), uploadEntity.getMediaFile().getHeight());
        localPost.resourceDuration = uploadEntity.getMediaFile().getDuration();
        localPost.resourceUrl = uploadEntity.getMediaFile().getPath();
        mPostLogic.addPost(uploadEntity, new LogicCallback<UploadEntity<PostEntity>>() {
            @Override
            public void onFinish(UploadEntity<PostEntity> result) {
                onUploadAdded(result);
            }

            @Override
            public void onError(int i, String s) {
                ToastUtils.showToast(s);
            }

            void onUploadAdded(UploadEntity<PostEntity> postUploadEntity) {
                PostEntity post = postUploadEntity.getData();
                // The finish event carries the post type, the server post id and the local upload
                // id, so listeners can match it to the earlier start event.
                postFinishBusEvent(post.type, post.postId, postUploadEntity.getId());
                EventBus.getDefault().post( new ChannelPostFinishEvent(post));
            }
        });
    }

    @Override
    protected void onError(String desc) {
        // The error event uses type -1 and zero ids, so it does not say which upload failed.
        postErrorBusEvent();
    }

    @Override
    protected void onStartUpload(UploadEntity<PostEntity> uploadEntity) {
        PostEntity post = uploadEntity.getData();
        postStartBusEvent(post.type, post.postId, uploadEntity.getId());
    }

    @Override
    protected void onDelete(UploadEntity<PostEntity> uploadEntity) {
        postDelBusEvent(uploadEntity.getData().type, uploadEntity.getId());
    }

    /**
     * Action codes used on the bus: start 1, finish 0, delete 2, error 3.
     */
    private void postStartBusEvent(int postType, long objectId, long localId) {
        postBusEvent(postType, 1, objectId, localId);
    }

    private void postFinishBusEvent(int postType, long objectId, long localId) {
        postBusEvent(postType, 0, objectId, localId);
    }

    private void postErrorBusEvent() {
        postBusEvent(-1, 3, 0, 0);
    }

    private void postDelBusEvent(int postType, long localId) {
        postBusEvent(postType, 2, 0, localId);
    }

    private void postBusEvent(int postType, int action, long objectId, long localId) {
        ChannelPostEvent busEvent = new ChannelPostEvent(postType, action, objectId, localId);
        EventBus.getDefault().post(busEvent);
    }

    /**
     * Unlike the image and audio paths, this puts the local id under "upload_id"; the media type 1
     * becomes post type 1.
     */
    private static void postVideo(Context context, String filePath, String content, long localId, int price, PostExtraParams extraParams) {
        Bundle data = new Bundle();
        data.putString(EXTRA_KEY_CONTENT, content);
        data.putLong("upload_id", localId);
        data.putInt("extra_price", price);
        data.putSerializable(EXTRA_KEY_EXTRA_PARAMS, extraParams);
        MediaFile mediaFile = new MediaFile();
        mediaFile.setType(1);
        mediaFile.setPath(filePath);

        upload(PostService.class, context, mediaFile, 0, data);
    }

    private static Intent getServiceIntent(Context context) {
        return new Intent(context, PostService.class);
    }

    /**
     * unlockPrice is sent as the price, with local id 0.
     */
    public static void postVideo(Context context, String path, String content, int unlockPrice, PostExtraParams extraParams) {
        postVideo(context, path, content, 0, unlockPrice, extraParams);
    }

    /**
     * Sends an existing upload entry back through the base class rather than building a new post.
     */
    public static void reUpload(Context context, UploadEntity<PostEntity> uploadEntity) {
        reUpload(PostService.class, context, uploadEntity);
    }

    /**
     * The upload starts only in the compression success callback, using the compressed file's
     * path. A compression failure posts the error event and nothing is uploaded.
     */
    public static void postImage(final Context context, final String filename, final String content, final int unlockPrice, final PostExtraParams extraParams) {
        ImageUtil.compressImage(filename, new Action1<File>() {
            @Override
            public void call(File result) {
                // Uses the compressed file's path; media type 0 becomes post type 2.
                MediaFile mediaFile = new MediaFile();
                mediaFile.setPath(result.getPath());
                mediaFile.setType(0);

                Bundle data = new Bundle();
                data.putString(EXTRA_KEY_CONTENT, content);
                data.putInt("extra_price", unlockPrice);
                data.putSerializable(EXTRA_KEY_EXTRA_PARAMS, extraParams);

                upload(PostService.class, context, mediaFile, 0, data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable result) {
                // Builds the same type -1, action 3 event as postErrorBusEvent, which cannot be
                // called here because this method is static.
                EventBus.getDefault().post(new ChannelPostEvent(-1, 3, 0, 0));
            }
        });
    }

    /**
     * Audio is always posted with price 0; the duration travels on the media file, and type 2
     * becomes post type 3.
     */
    public static void postAudio(Context context, String filename, String content, Long duration, PostExtraParams extraParams) {
        MediaFile mediaFile = new MediaFile();
        mediaFile.setPath(filename);
        mediaFile.setType(2);
        mediaFile.setDuration(duration);

        Bundle data = new Bundle();
        data.putString(EXTRA_KEY_CONTENT, content);
        data.putInt("extra_price", 0);
        data.putSerializable(EXTRA_KEY_EXTRA_PARAMS, extraParams);
        upload(PostService.class, context, mediaFile, 0, data);
    }

    /**
     * Delegates to the base class with PostService as the target service.
     */
    public static void registerProgressCallback(Context context, BaseProgressCallback callback) {
        registerProgressCallback(PostService.class, context, callback);
    }

    public static void deleteUpload(Context context, UploadEntity<PostEntity> uploadEntity) {
        deleteUpload(PostService.class, context, uploadEntity);
    }
}
