/*
 * Handles channel posts: liking, commenting, unlocking, publishing, listing, deleting, album
 * photos and show counts, each sent through BaseLogic.addSubscription on the shared REST client.
 * Most methods wrap the caller's callback in an anonymous LogicCallback that forwards onFinish and
 * onError, some after changing shared objects. unlockPost merges the response into the caller's
 * PostEntity, the publish paths write the new postId into the UploadEntity's post, and deletePost
 * broadcasts a ChannelPostEvent on the default EventBus. addPhotos chains two steps: an upload
 * through FileUploadLogic, then an album update with the returned URLs.
 */
package com.landevex.app.logic;

import android.content.Context;

import com.landevex.app.data.entity.PostListEntity;
import com.landevex.app.data.entity.StatusEntity;
import com.landevex.app.data.entity.channel.CommentListEntity;
import com.landevex.app.data.entity.channel.CommentResultEntity;
import com.landevex.app.data.entity.channel.PostAddResultEntity;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.data.entity.channel.PostInfoResultEntity;
import com.landevex.app.data.entity.live.PosterTmplListResultEntity;
import com.landevex.app.data.net.HttpResult;
import com.landevex.app.event.ChannelPostEvent;
import com.landevex.app.logic.upload.FileUploadLogic;
import com.landevex.app.logic.upload.MediaUploadLogic;
import com.landevex.app.logic.upload.UploadEntity;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PostLogic extends BaseLogic {
    /**
     * Public page size constant; the methods in this class never read it, and callers pass their
     * own size to the list methods.
     */
    static public final int DEFAULT_SIZE = 40;

    /**
     * Taken from LogicFactory in the constructor; among the methods here only addPhotos uses it,
     * to upload files before the album update.
     */
    private FileUploadLogic mFileUploadLogic;
    private MediaUploadLogic mMediaUploadLogic;
    private UserLogic mUserLogic;

    public PostLogic(Context context) {
        super(context);
        mFileUploadLogic = LogicFactory.getFileUploadLogic(context);
        mMediaUploadLogic = LogicFactory.getMediaUploadLogic(context);
        mUserLogic = LogicFactory.getUserLogic(context);
    }

    /**
     * Builds a JSON text with the resource size, e.g. width 640 and height 480 give an object
     * holding resourceHeight 480 and resourceWidth 640. If JSONObject.put throws, the result is
     * null, so callers must handle a null return.
     */
    public static String buildResourceInfo(int width, int height) {
        JSONObject info = new JSONObject();
        try {
            info.put("resourceHeight", height);
            info.put("resourceWidth", width);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return info.toString();
    }

    public void postLike(long postId, final LogicCallback<StatusEntity> callback) {
        // The like request always sends 1 as its second argument. callback must be non-null,
        // because both outcomes call it directly.
        addSubscription(mRestClient.postLike(postId, 1), new LogicCallback<StatusEntity>() {
            @Override
            public void onFinish(StatusEntity entity) {
                onLikeSucceeded(entity);
            }

            public void onLikeSucceeded(StatusEntity entity) {
                callback.onFinish(entity);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    /**
     * receiverUid is a boxed Long and goes to the client unchanged, null included.
     */
    public void postComment(long postId, String comment, Long receiverUid, int giftCount, final LogicCallback<CommentResultEntity> callback) {
        // comment and giftCount are also forwarded unchanged. The wrapper only relays the result,
        // so callback must be non-null here as well.
        addSubscription(mRestClient.postComment(postId, comment, receiverUid, giftCount), new LogicCallback<CommentResultEntity>() {
            @Override
            public void onFinish(CommentResultEntity entity) {
                onCommentPosted(entity);
            }

            public void onCommentPosted(CommentResultEntity entity) {
                callback.onFinish(entity);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    public void postCommentReply(long replyCommentId, long postId, String comment, final LogicCallback<CommentResultEntity> callback) {
        // Same relay pattern as postComment, through a separate client call that takes
        // replyCommentId ahead of postId; no receiver or gift count is sent.
        addSubscription(mRestClient.postCommentReply(replyCommentId, postId, comment), new LogicCallback<CommentResultEntity>() {
            @Override
            public void onFinish(CommentResultEntity entity) {
                onCommentPosted(entity);
            }

            public void onCommentPosted(CommentResultEntity entity) {
                callback.onFinish(entity);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    public void deletePostComment(long postId, long commentId, final LogicCallback<StatusEntity> callback) {
        // The StatusEntity result is relayed unchanged, through the same wrapper shape that
        // postLike uses.
        addSubscription(mRestClient.deletePostComment(postId, commentId), new LogicCallback<StatusEntity>() {
            @Override
            public void onFinish(StatusEntity entity) {
                onLikeSucceeded(entity);
            }

            public void onLikeSucceeded(StatusEntity entity) {
                callback.onFinish(entity);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    /**
     * Both size and context are passed through, and the client uses them to pick the page.
     */
    public void postCommentList(long postId, long size, String context, final LogicCallback<CommentListEntity> callback) {
        addSubscription(mRestClient.postCommentList(postId, size, context), new LogicCallback<CommentListEntity>() {
            @Override
            public void onFinish(CommentListEntity entity) {
                onCommentListLoaded(entity);
            }

            public void onCommentListLoaded(CommentListEntity entity) {
                callback.onFinish(entity);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    public void unlockPost(final PostEntity post, final LogicCallback<HttpResult<PostEntity>> callback) {
        // A null post returns silently, with no request and no callback call, so a caller waiting
        // on the callback is never notified.
        if (post == null) {
            return;
        }

        addSubscription(mRestClient.unlockPost(post.postId), new LogicCallback<HttpResult<PostEntity>>() {
            @Override
            public void onFinish(HttpResult<PostEntity> result) {
                onPostUnlocked(result);
            }

            public void onPostUnlocked(HttpResult<PostEntity> result) {
                // The response fields are copied into the caller's post, and result.data is then
                // swapped for that same instance. Anything already holding post sees the unlocked
                // data, and callback receives the caller's object rather than the parsed one.
                post.copy(result.data);
                result.data = post;
                callback.onFinish(result);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    /**
     * 更新纯照片动态
     */
    private void updateImageToChannel(final UploadEntity<PostEntity> uploadEntity,
                                      final LogicCallback<UploadEntity<PostEntity>> callback) {
        final PostEntity post = uploadEntity.getData();
        // Sent with 1 as the channelPost argument. On success, the server's postId is written into
        // the upload entity's post before callback gets the same uploadEntity back.
        addSubscription(mRestClient.channelPost(post, 1), new LogicCallback<PostAddResultEntity>() {
            @Override
            public void onFinish(PostAddResultEntity entity) {
                onPostAddResultReceived(entity);
            }

            public void onPostAddResultReceived(PostAddResultEntity entity) {
                PostEntity post = uploadEntity.getData();
                post.postId = entity.postId;
                callback.onFinish(uploadEntity);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    public void addPost(final UploadEntity<PostEntity> uploadEntity,
                        final LogicCallback<UploadEntity<PostEntity>> callback) {
        PostEntity post = uploadEntity.getData();
        // Dispatches on post.type, and the channelPost argument differs from the type: type 1 goes
        // to addVideoPost, which sends 3; type 2 goes to updateImageToChannel, which sends 1; type
        // 3 is sent inline with 2. Any other type returns without a request or a callback call, so
        // the caller is never notified.
        switch (post.type) {
            case 1:
                addVideoPost(uploadEntity, callback);
                break;
            case 2:
                updateImageToChannel(uploadEntity, callback);
                break;
            case 3: {
                addSubscription(mRestClient.channelPost(post, 2), new LogicCallback<PostAddResultEntity>() {
                    @Override
                    public void onFinish(PostAddResultEntity entity) {
                        onPostAddResultReceived(entity);
                    }

                    public void onPostAddResultReceived(PostAddResultEntity entity) {
                        PostEntity post = uploadEntity.getData();
                        post.postId = entity.postId;
                        callback.onFinish(uploadEntity);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
            }
            break;
            default:
                break;
        }
    }

    private void addVideoPost(final UploadEntity<PostEntity> uploadEntity,
                              final LogicCallback<UploadEntity<PostEntity>> callback) {
        final PostEntity postEntity = uploadEntity.getData();
        // Unlike the other publish paths, an error first calls setStatus(1) on the upload entity,
        // so its status has already changed when callback.onError runs.
        addSubscription(mRestClient.channelPost(postEntity, 3), new LogicCallback<PostAddResultEntity>() {
            @Override
            public void onFinish(PostAddResultEntity entity) {
                onPostAddResultReceived(entity);
            }

            public void onPostAddResultReceived(PostAddResultEntity entity) {
                postEntity.postId = entity.postId;
                callback.onFinish(uploadEntity);
            }

            @Override
            public void onError(int code, String msg) {
                uploadEntity.setStatus(1);
                callback.onError(code, msg);
            }
        });
    }


    public void loadVideoList(long userId, int size, String context,
                              final LogicCallback<PostListEntity> callback) {
        loadPostList(userId, size, context, PostEntity.TYPE_VIDEO, callback);
    }

    /**
     * 频道帖子列表.
     *
     * @param userId    用户id
     * @param size      每页条数
     * @param context   分页上下文
     * @param type      帖子类型: 1仅视频帖子; 2仅照片帖子; 0全部帖子
     * @param callback  请求返回
     */
    public void loadPostList(long userId, int size, String context, int type, LogicCallback<PostListEntity> callback) {
        // A null callback means no request is made at all.
        if (callback == null) {
            return;
        }
        // The client takes size before userId, which is the reverse of this method's parameter
        // order.
        addSubscription(mRestClient.postListForLandevex(size, userId, context, type), callback);
    }

    /**
     * @param userId   用户id
     * @param size     每页条数
     * @param context  分页上下文
     * @param callback 请求的返回
     */
    public void loadPhotoList(long userId, int size, String context, final LogicCallback<PostListEntity> callback) {
        loadPostList(userId, size, context, PostEntity.TYPE_IMAGE, callback);
    }

    /**
     * @param userId   用户id
     * @param size     每页条数
     * @param context  分页上下文
     * @param callback 请求的返回
     */
    public void loadPostList(long userId, int size, String context, final LogicCallback<PostListEntity> callback) {
        // This overload passes TYPE_ALL to the typed loadPostList, in the same way that
        // loadVideoList passes TYPE_VIDEO and loadPhotoList passes TYPE_IMAGE.
        loadPostList(userId, size, context, PostEntity.TYPE_ALL, callback);
    }

    public void addPhotos(List<String> photos, final LogicCallback<List<Long>> callback) {
        // Two-step chain: photos are uploaded first, and only on success are the returned URLs
        // sent to the album call. An upload error stops the chain and goes straight to callback,
        // which otherwise receives the List<Long> from the album request.
        mFileUploadLogic.uploadPhotos(photos, new LogicCallback<String[]>() {
            @Override
            public void onFinish(String[] urls) {
                onPhotosUploaded(urls);

            }

            public void onPhotosUploaded(String[] urls) {
                updateAlbumPhotos(urls, callback);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    private void updateAlbumPhotos(String[] photoUrls, final LogicCallback<List<Long>> callback) {
        // The URL array goes unchanged to the client, and callback is passed straight through, so
        // it receives the album result directly.
        addSubscription(mRestClient.addAlbumPhotos(photoUrls), callback);
    }

    public void deletePost(final long postId, final int postType, final LogicCallback<Void> callback) {
        addSubscription(mRestClient.deletePost(postId), new LogicCallback<Void>() {
            @Override
            public void onFinish(Void entity) {
                onPostDeleted(entity);
            }

            public void onPostDeleted(Void entity) {
                // callback gets null before the event is posted, so the caller's own handling runs
                // first. The ChannelPostEvent built with 2 then carries postType and postId to any
                // EventBus subscriber.
                callback.onFinish(null);
                ChannelPostEvent event = new ChannelPostEvent(2);
                event.setPostType(postType);
                event.setPostId(postId);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    public void getPost(long postId, final LogicCallback<PostInfoResultEntity> callback) {
        // Plain relay: the post info result and any error go to callback unchanged, so callback
        // must be non-null.
        addSubscription(mRestClient.postInfo(postId), new LogicCallback<PostInfoResultEntity>() {
            @Override
            public void onFinish(PostInfoResultEntity entity) {
                onPostInfoLoaded(entity);
            }

            public void onPostInfoLoaded(PostInfoResultEntity entity) {
                callback.onFinish(entity);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    /**
     * 获取海报模版
     */
    public void posterTmplList(LogicCallback<PosterTmplListResultEntity> callback) {
        addSubscription(mRestClient.posterTmplList(), callback);
    }

    public void batchIncrPostShowedCount(List<Long> postIds) {
        // Null or empty input returns early. Otherwise the ids are comma-joined, e.g. [11, 12, 13]
        // builds ",11,12,13", which becomes "11,12,13". No callback is given, so the result is
        // discarded.
        if (postIds == null || postIds.isEmpty()) {
            return;
        }
        StringBuffer idsBufs = new StringBuffer();
        for (Long id : postIds) {
            idsBufs.append(",");
            idsBufs.append(id.longValue());
        }
        String idsStr = idsBufs.substring(1);
        addSubscription(mRestClient.batchIncrPostShowedCount(idsStr), null);
    }

    public void incPostShowedCount(long postId) {
        // Single-id form of the batch call: the id's decimal string is sent to the same client
        // method.
        String idsStr = String.valueOf(postId);
        addSubscription(mRestClient.batchIncrPostShowedCount(idsStr), null);
    }
}
