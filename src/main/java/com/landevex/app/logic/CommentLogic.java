/*
 * Sends channel comment requests to delete, list and add comments, all through
 * BaseLogic.addSubscription.
 */
package com.landevex.app.logic;

import android.content.Context;

import com.landevex.app.data.entity.channel.AddChannelCommentEntity;
import com.landevex.app.data.entity.channel.ChannelCommentListEntity;
import com.landevex.app.data.net.RestClient;

@Deprecated
public class CommentLogic extends BaseLogic {

    /**
     * This field hides the inherited field of the same name; both are taken from
     * RestClient.getInstance with the same application context.
     */
    private RestClient mRestClient;

    protected CommentLogic(Context context) {
        super(context);
        mRestClient = RestClient.getInstance(mContext);
    }

    public void deleteComment(long commentId, final LogicCallback<Void> callback) {
        addSubscription(mRestClient.channelCommentDel(commentId), callback);
    }

    public void getCommentList(long channelId, int size,
                               String context, final LogicCallback<ChannelCommentListEntity> callback) {

        // context is passed to the server unchanged, together with the page size.
        addSubscription(mRestClient.channelCommentList(channelId, size, context), callback);
    }

    public void addComment(long channelId, String content, final LogicCallback<Void> callback) {

        // The wrapper callback drops the AddChannelCommentEntity and reports success as
        // onFinish(null); errors are passed on with the same code and message. Because the wrapper
        // is never null, the caller's callback is always invoked, so it must not be null.
        addSubscription(mRestClient.channelComment(channelId, content),
                new LogicCallback<AddChannelCommentEntity>() {
                    @Override
                    public void onFinish(AddChannelCommentEntity result) {

                        handleCommentAdded(result);
                    }

                    public void handleCommentAdded(AddChannelCommentEntity result) {

                        callback.onFinish(null);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {

                        callback.onError(errorCode, errorMessage);
                    }
                });
    }

}
