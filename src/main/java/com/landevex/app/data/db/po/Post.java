/*
 * Holds one post record as public fields with matching getters and setters, plus a to-many link to
 * the PhotoResource rows that share its postId. getPhotoResources loads that list through the
 * session's PhotoResourceDao on first use and caches it in photoResources; resetPhotoResources
 * empties the cache so the next call queries again. refresh, update and delete forward to the
 * PostDao. Both those calls and the first lazy load need __setDaoSession to have bound a session,
 * and throw DaoException otherwise.
 */
package com.landevex.app.data.db.po;

import com.landevex.app.data.db.DaoSession;
import com.landevex.app.data.db.PostDao;
import com.landevex.app.data.db.PhotoResourceDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Row of the "Post" table, persisted through PostDao; fields in the DAO's column order.
 */
public class Post {
    /**
     * A primitive, so it is never null and is 0 after the no-argument constructor;
     * getPhotoResources passes its current value as the query key for the photo rows.
     */
    public long postId;
    public long indexId;
    public long channelId;
    public long uid;
    public String nickName;
    public String avatarUrl;
    public boolean vip;
    public int type;
    public int rewardId;
    public boolean isVoted;
    public long rewardMoney;
    public String rewardTitle;
    public String resourceUrl;
    public long resourceDuration;
    public int resourceType;
    public String resourceInfo;
    public String coverUrl;
    public String content;
    public long likedCount;
    public long playedCount;
    public String outsideLink;
    public String outsideLinkDesc;
    public long createTime;
    public int status;
    public long price;
    public boolean unlocked;
    /**
     * Kept as its own column; nothing in this class compares it with the size of the list
     * getPhotoResources returns, so the two can differ.
     */
    public int albumPhotosCount;
    public boolean choice;
    public int mStatus;
    public int mFree;
    public int copyright;

    /**
     * Not a column and not a constructor argument. Null means not loaded yet; after the first
     * successful getPhotoResources it holds the cached query result until resetPhotoResources sets
     * it back to null.
     */
    private List<PhotoResource> photoResources;

    /**
     * transient keeps the DAO references out of Java serialization; greenDAO binds them again
     * through __setDaoSession.
     */
    private transient PostDao myDao;
    private transient DaoSession daoSession;

    public Post(long postId, long indexId, long channelId, long uid, String nickName, String avatarUrl, boolean vip, int type, int rewardId, boolean isVoted, long rewardMoney, String rewardTitle, String resourceUrl, long resourceDuration, int resourceType, String resourceInfo, String coverUrl, String content, long likedCount, long playedCount, String outsideLink, String outsideLinkDesc, long createTime, int status, long price, boolean unlocked, int albumPhotosCount, boolean choice, int mStatus, int mFree, int copyright) {
        this.postId = postId;
        this.indexId = indexId;
        this.channelId = channelId;
        this.uid = uid;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
        this.vip = vip;
        this.type = type;
        this.rewardId = rewardId;
        this.isVoted = isVoted;
        this.rewardMoney = rewardMoney;
        this.rewardTitle = rewardTitle;
        this.resourceUrl = resourceUrl;
        this.resourceDuration = resourceDuration;
        this.resourceType = resourceType;
        this.resourceInfo = resourceInfo;
        this.coverUrl = coverUrl;
        this.content = content;
        this.likedCount = likedCount;
        this.playedCount = playedCount;
        this.outsideLink = outsideLink;
        this.outsideLinkDesc = outsideLinkDesc;
        this.createTime = createTime;
        this.status = status;
        this.price = price;
        this.unlocked = unlocked;
        this.albumPhotosCount = albumPhotosCount;
        this.choice = choice;
        this.mStatus = mStatus;
        this.mFree = mFree;
        this.copyright = copyright;
    }

    /**
     * Leaves photoResources and daoSession null, so getPhotoResources throws until __setDaoSession
     * binds a session.
     */
    public Post() {
    }

    public long getPostId() {
        return this.postId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public long getIndexId() {
        return this.indexId;
    }

    public void setIndexId(long indexId) {
        this.indexId = indexId;
    }

    public long getChannelId() {
        return this.channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public boolean getVip() {
        return this.vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRewardId() {
        return this.rewardId;
    }

    public void setRewardId(int rewardId) {
        this.rewardId = rewardId;
    }

    public boolean getIsVoted() {
        return this.isVoted;
    }

    public void setIsVoted(boolean isVoted) {
        this.isVoted = isVoted;
    }

    public long getRewardMoney() {
        return this.rewardMoney;
    }

    public void setRewardMoney(long rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    public String getRewardTitle() {
        return this.rewardTitle;
    }

    public void setRewardTitle(String rewardTitle) {
        this.rewardTitle = rewardTitle;
    }

    public String getResourceUrl() {
        return this.resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public long getResourceDuration() {
        return this.resourceDuration;
    }

    public void setResourceDuration(long resourceDuration) {
        this.resourceDuration = resourceDuration;
    }

    public int getResourceType() {
        return this.resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceInfo() {
        return this.resourceInfo;
    }

    public void setResourceInfo(String resourceInfo) {
        this.resourceInfo = resourceInfo;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getLikedCount() {
        return this.likedCount;
    }

    public void setLikedCount(long likedCount) {
        this.likedCount = likedCount;
    }

    public long getPlayedCount() {
        return this.playedCount;
    }

    public void setPlayedCount(long playedCount) {
        this.playedCount = playedCount;
    }

    public String getOutsideLink() {
        return this.outsideLink;
    }

    public void setOutsideLink(String outsideLink) {
        this.outsideLink = outsideLink;
    }

    public String getOutsideLinkDesc() {
        return this.outsideLinkDesc;
    }

    public void setOutsideLinkDesc(String outsideLinkDesc) {
        this.outsideLinkDesc = outsideLinkDesc;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getPrice() {
        return this.price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public boolean getUnlocked() {
        return this.unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public int getAlbumPhotosCount() {
        return this.albumPhotosCount;
    }

    public void setAlbumPhotosCount(int albumPhotosCount) {
        this.albumPhotosCount = albumPhotosCount;
    }

    public boolean getChoice() {
        return this.choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    public int getMStatus() {
        return this.mStatus;
    }

    public void setMStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public int getMFree() {
        return this.mFree;
    }

    public void setMFree(int mFree) {
        this.mFree = mFree;
    }

    public int getCopyright() {
        return this.copyright;
    }

    public void setCopyright(int copyright) {
        this.copyright = copyright;
    }

    /**
     * To-many relationship, resolved on first access through PhotoResourceDao by postId.
     */
    public List<PhotoResource> getPhotoResources() {
        // Fast path without locking: once the list is cached, it is returned with no query and no
        // session check, so a post that is cached still answers after it has been detached.
        if (photoResources == null) {
            // The session is checked rather than myDao because the query goes through a different
            // DAO, PhotoResourceDao.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PhotoResourceDao targetDao = daoSession.getPhotoResourceDao();
            // Runs outside the lock, so two threads arriving together can both query. It uses
            // postId as it is now, so changing postId after the list is cached has no effect until
            // resetPhotoResources.
            List<PhotoResource> photoResourcesNew = targetDao._queryPost_PhotoResources(postId);
            // Locks the same monitor as the synchronized resetPhotoResources, so storing the list
            // and clearing the cache never interleave.
            synchronized (this) {
                // The second check keeps the list that was stored first: if another thread stored
                // one meanwhile, this thread's query result is dropped and both callers get the
                // same list object.
                if (photoResources == null) {
                    photoResources = photoResourcesNew;
                }
            }
        }
        // Example: the first call queries and caches, say, 3 rows; a second call returns that same
        // list object without a query; after resetPhotoResources the next call queries again and
        // may see a different count.
        return photoResources;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPhotoResources() {
        // Touches only the cache; the photo rows and the post's own columns are left as they are.
        photoResources = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Checked per call because __setDaoSession can clear myDao by receiving null, even after
        // the post was once attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads the column fields from the stored row with this entity's key, replacing values
        // changed through setters but not yet written.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current column fields, including any changed through setters, to the row with
        // this entity's key.
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Both references are used in this class: myDao serves refresh, update and delete, and
        // daoSession serves getPhotoResources. A null argument clears both and detaches the post.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPostDao() : null;
    }
}
