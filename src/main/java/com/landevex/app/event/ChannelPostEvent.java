/*
 * Event describing one stage of a channel post. The one-argument constructor sets only the action;
 * the four-argument one sets every field. Post type and post id can still be changed after
 * construction, while the action and local id cannot, and toString lists all four fields for
 * logging.
 */
package com.landevex.app.event;

/**
 * A post's progress: its type, the action (1 start, 0 finish, 2 delete, 3 error), the post id
 * the server gave and the local upload id.
 */
public class ChannelPostEvent {
    private int postType;
    private int actionType;
    private long postId;
    private long localId;

    /**
     * postType, postId and localId stay 0 here, so a listener reading ids from such an event sees
     * 0.
     */
    public ChannelPostEvent(int actionType) {
        this.actionType = actionType;
    }

    public ChannelPostEvent(int postType, int actionType, long postId, long localId) {
        this.postType = postType;
        this.actionType = actionType;
        this.postId = postId;
        this.localId = localId;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public int getActionType() {
        return actionType;
    }

    public long getPostId() {
        return postId;
    }

    /**
     * Lets the post id be filled in after the event has been built.
     */
    public void setPostId(long postId) {
        this.postId = postId;
    }

    public long getLocalId() {
        return localId;
    }

    @Override
    public String toString() {
        return "ChannelPostEvent{" +
                "postType=" + postType +
                ", actionType=" + actionType +
                ", postId=" + postId +
                ", localId=" + localId +
                '}';
    }
}
