package com.landevex.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landevex.app.data.db.po.Post;

import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.c.c;
import org.greenrobot.greendao.h_2;

/** 
 * DAO for table "Post".
*/
public class PostDao extends a_2<Post, Long> {

    /**
     * Must stay equal to the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "Post";

    /**
     * Properties of entity Post, one per column.
     */
    public static class Properties {
        public final static h_2 PostId = new h_2(0, long.class, "postId", true, "_id");
        public final static h_2 IndexId = new h_2(1, long.class, "indexId", false, "INDEX_ID");
        public final static h_2 ChannelId = new h_2(2, long.class, "channelId", false, "CHANNEL_ID");
        public final static h_2 Uid = new h_2(3, long.class, "uid", false, "UID");
        public final static h_2 NickName = new h_2(4, String.class, "nickName", false, "NICK_NAME");
        public final static h_2 AvatarUrl = new h_2(5, String.class, "avatarUrl", false, "AVATAR_URL");
        /**
         * Stored as 1 or 0. Any nonzero value reads back as true.
         */
        public final static h_2 Vip = new h_2(6, boolean.class, "vip", false, "VIP");
        public final static h_2 Type = new h_2(7, int.class, "type", false, "TYPE");
        public final static h_2 RewardId = new h_2(8, int.class, "rewardId", false, "REWARD_ID");
        public final static h_2 IsVoted = new h_2(9, boolean.class, "isVoted", false, "IS_VOTED");
        public final static h_2 RewardMoney = new h_2(10, long.class, "rewardMoney", false, "REWARD_MONEY");
        public final static h_2 RewardTitle = new h_2(11, String.class, "rewardTitle", false, "REWARD_TITLE");
        public final static h_2 ResourceUrl = new h_2(12, String.class, "resourceUrl", false, "RESOURCE_URL");
        public final static h_2 ResourceDuration = new h_2(13, long.class, "resourceDuration", false, "RESOURCE_DURATION");
        public final static h_2 ResourceType = new h_2(14, int.class, "resourceType", false, "RESOURCE_TYPE");
        public final static h_2 ResourceInfo = new h_2(15, String.class, "resourceInfo", false, "RESOURCE_INFO");
        public final static h_2 CoverUrl = new h_2(16, String.class, "coverUrl", false, "COVER_URL");
        public final static h_2 Content = new h_2(17, String.class, "content", false, "CONTENT");
        public final static h_2 LikedCount = new h_2(18, long.class, "likedCount", false, "LIKED_COUNT");
        public final static h_2 PlayedCount = new h_2(19, long.class, "playedCount", false, "PLAYED_COUNT");
        public final static h_2 OutsideLink = new h_2(20, String.class, "outsideLink", false, "OUTSIDE_LINK");
        public final static h_2 OutsideLinkDesc = new h_2(21, String.class, "outsideLinkDesc", false, "OUTSIDE_LINK_DESC");
        public final static h_2 CreateTime = new h_2(22, long.class, "createTime", false, "CREATE_TIME");
        public final static h_2 Status = new h_2(23, int.class, "status", false, "STATUS");
        public final static h_2 Price = new h_2(24, long.class, "price", false, "PRICE");
        public final static h_2 Unlocked = new h_2(25, boolean.class, "unlocked", false, "UNLOCKED");
        public final static h_2 AlbumPhotosCount = new h_2(26, int.class, "albumPhotosCount", false, "ALBUM_PHOTOS_COUNT");
        public final static h_2 Choice = new h_2(27, boolean.class, "choice", false, "CHOICE");
        public final static h_2 MStatus = new h_2(28, int.class, "mStatus", false, "M_STATUS");
        public final static h_2 MFree = new h_2(29, int.class, "mFree", false, "M_FREE");
        public final static h_2 Copyright = new h_2(30, int.class, "copyright", false, "COPYRIGHT");
    }

    /**
     * Stays null when the one-argument constructor is used, so attachEntity then gives entities a
     * null session.
     */
    private DaoSession daoSession;


    public PostDao(org.greenrobot.greendao.e.a_2 config) {
        super(config);
    }
    
    public PostDao(org.greenrobot.greendao.e.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.c.a_2 db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields map to INTEGER NOT NULL columns. String fields map to TEXT columns
        // without NOT NULL, so only those columns can hold NULL. Column order here must match the
        // ordinals in Properties. In SQLite, "_id" declared as INTEGER PRIMARY KEY is an alias for
        // the rowid.
        db.a("CREATE TABLE " + constraint + "\"Post\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: postId
                "\"INDEX_ID\" INTEGER NOT NULL ," + // 1: indexId
                "\"CHANNEL_ID\" INTEGER NOT NULL ," + // 2: channelId
                "\"UID\" INTEGER NOT NULL ," + // 3: uid
                "\"NICK_NAME\" TEXT," + // 4: nickName
                "\"AVATAR_URL\" TEXT," + // 5: avatarUrl
                "\"VIP\" INTEGER NOT NULL ," + // 6: vip
                "\"TYPE\" INTEGER NOT NULL ," + // 7: type
                "\"REWARD_ID\" INTEGER NOT NULL ," + // 8: rewardId
                "\"IS_VOTED\" INTEGER NOT NULL ," + // 9: isVoted
                "\"REWARD_MONEY\" INTEGER NOT NULL ," + // 10: rewardMoney
                "\"REWARD_TITLE\" TEXT," + // 11: rewardTitle
                "\"RESOURCE_URL\" TEXT," + // 12: resourceUrl
                "\"RESOURCE_DURATION\" INTEGER NOT NULL ," + // 13: resourceDuration
                "\"RESOURCE_TYPE\" INTEGER NOT NULL ," + // 14: resourceType
                "\"RESOURCE_INFO\" TEXT," + // 15: resourceInfo
                "\"COVER_URL\" TEXT," + // 16: coverUrl
                "\"CONTENT\" TEXT," + // 17: content
                "\"LIKED_COUNT\" INTEGER NOT NULL ," + // 18: likedCount
                "\"PLAYED_COUNT\" INTEGER NOT NULL ," + // 19: playedCount
                "\"OUTSIDE_LINK\" TEXT," + // 20: outsideLink
                "\"OUTSIDE_LINK_DESC\" TEXT," + // 21: outsideLinkDesc
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 22: createTime
                "\"STATUS\" INTEGER NOT NULL ," + // 23: status
                "\"PRICE\" INTEGER NOT NULL ," + // 24: price
                "\"UNLOCKED\" INTEGER NOT NULL ," + // 25: unlocked
                "\"ALBUM_PHOTOS_COUNT\" INTEGER NOT NULL ," + // 26: albumPhotosCount
                "\"CHOICE\" INTEGER NOT NULL ," + // 27: choice
                "\"M_STATUS\" INTEGER NOT NULL ," + // 28: mStatus
                "\"M_FREE\" INTEGER NOT NULL ," + // 29: mFree
                "\"COPYRIGHT\" INTEGER NOT NULL );"); // 30: copyright
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.c.a_2 db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Post\"";
        db.a(sql);
    }

    /**
     * Binds the same values at the same 1-based positions as the SQLiteStatement variant below.
     * Adding or reordering a column means changing both.
     */
    @Override
    protected final void bindValues(c stmt, Post entity) {
        stmt.d();
 
        stmt.a(1, entity.getPostId());
        stmt.a(2, entity.getIndexId());
        stmt.a(3, entity.getChannelId());
        stmt.a(4, entity.getUid());
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.a(5, nickName);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.a(6, avatarUrl);
        }
        // Booleans are bound as 1L or 0L to fit their INTEGER NOT NULL columns.
        stmt.a(7, entity.getVip() ? 1L: 0L);
        stmt.a(8, entity.getType());
        stmt.a(9, entity.getRewardId());
        stmt.a(10, entity.getIsVoted() ? 1L: 0L);
        stmt.a(11, entity.getRewardMoney());
 
        String rewardTitle = entity.getRewardTitle();
        if (rewardTitle != null) {
            stmt.a(12, rewardTitle);
        }
 
        String resourceUrl = entity.getResourceUrl();
        if (resourceUrl != null) {
            stmt.a(13, resourceUrl);
        }
        stmt.a(14, entity.getResourceDuration());
        stmt.a(15, entity.getResourceType());
 
        String resourceInfo = entity.getResourceInfo();
        if (resourceInfo != null) {
            stmt.a(16, resourceInfo);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.a(17, coverUrl);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.a(18, content);
        }
        stmt.a(19, entity.getLikedCount());
        stmt.a(20, entity.getPlayedCount());
 
        String outsideLink = entity.getOutsideLink();
        if (outsideLink != null) {
            stmt.a(21, outsideLink);
        }
 
        String outsideLinkDesc = entity.getOutsideLinkDesc();
        if (outsideLinkDesc != null) {
            stmt.a(22, outsideLinkDesc);
        }
        stmt.a(23, entity.getCreateTime());
        stmt.a(24, entity.getStatus());
        stmt.a(25, entity.getPrice());
        stmt.a(26, entity.getUnlocked() ? 1L: 0L);
        stmt.a(27, entity.getAlbumPhotosCount());
        stmt.a(28, entity.getChoice() ? 1L: 0L);
        stmt.a(29, entity.getMStatus());
        stmt.a(30, entity.getMFree());
        stmt.a(31, entity.getCopyright());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Post entity) {
        // Without this, a parameter skipped below for a null string would keep a value bound
        // earlier on this statement.
        stmt.clearBindings();
 
        // The key is always bound from the entity, so an insert always supplies the row id
        // explicitly.
        stmt.bindLong(1, entity.getPostId());
        stmt.bindLong(2, entity.getIndexId());
        stmt.bindLong(3, entity.getChannelId());
        stmt.bindLong(4, entity.getUid());
 
        // A null string is left unbound. After clearBindings its parameter is NULL, so the column
        // stores NULL.
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(6, avatarUrl);
        }
        stmt.bindLong(7, entity.getVip() ? 1L: 0L);
        stmt.bindLong(8, entity.getType());
        stmt.bindLong(9, entity.getRewardId());
        stmt.bindLong(10, entity.getIsVoted() ? 1L: 0L);
        stmt.bindLong(11, entity.getRewardMoney());
 
        String rewardTitle = entity.getRewardTitle();
        if (rewardTitle != null) {
            stmt.bindString(12, rewardTitle);
        }
 
        String resourceUrl = entity.getResourceUrl();
        if (resourceUrl != null) {
            stmt.bindString(13, resourceUrl);
        }
        stmt.bindLong(14, entity.getResourceDuration());
        stmt.bindLong(15, entity.getResourceType());
 
        String resourceInfo = entity.getResourceInfo();
        if (resourceInfo != null) {
            stmt.bindString(16, resourceInfo);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(17, coverUrl);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(18, content);
        }
        stmt.bindLong(19, entity.getLikedCount());
        stmt.bindLong(20, entity.getPlayedCount());
 
        String outsideLink = entity.getOutsideLink();
        if (outsideLink != null) {
            stmt.bindString(21, outsideLink);
        }
 
        String outsideLinkDesc = entity.getOutsideLinkDesc();
        if (outsideLinkDesc != null) {
            stmt.bindString(22, outsideLinkDesc);
        }
        stmt.bindLong(23, entity.getCreateTime());
        stmt.bindLong(24, entity.getStatus());
        stmt.bindLong(25, entity.getPrice());
        stmt.bindLong(26, entity.getUnlocked() ? 1L: 0L);
        stmt.bindLong(27, entity.getAlbumPhotosCount());
        stmt.bindLong(28, entity.getChoice() ? 1L: 0L);
        stmt.bindLong(29, entity.getMStatus());
        stmt.bindLong(30, entity.getMFree());
        stmt.bindLong(31, entity.getCopyright());
    }

    @Override
    protected final void attachEntity(Post entity) {
        // The base attach runs first, then the entity receives this DAO's session, which may be
        // null.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Index offset + 0 is "_id", matching PostId's ordinal 0.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Post readEntity(Cursor cursor, int offset) {
        // Arguments follow the Post constructor's parameter order, which matches the column
        // ordinals. offset shifts every read when this table's columns do not start at cursor
        // index 0. Text columns are checked with isNull so NULL becomes a null String. INTEGER NOT
        // NULL columns are read directly.
        Post entity = new Post( //
            cursor.getLong(offset + 0), // postId
            cursor.getLong(offset + 1), // indexId
            cursor.getLong(offset + 2), // channelId
            cursor.getLong(offset + 3), // uid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatarUrl
            cursor.getShort(offset + 6) != 0, // vip
            cursor.getInt(offset + 7), // type
            cursor.getInt(offset + 8), // rewardId
            cursor.getShort(offset + 9) != 0, // isVoted
            cursor.getLong(offset + 10), // rewardMoney
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // rewardTitle
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // resourceUrl
            cursor.getLong(offset + 13), // resourceDuration
            cursor.getInt(offset + 14), // resourceType
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // resourceInfo
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // coverUrl
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // content
            cursor.getLong(offset + 18), // likedCount
            cursor.getLong(offset + 19), // playedCount
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // outsideLink
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // outsideLinkDesc
            cursor.getLong(offset + 22), // createTime
            cursor.getInt(offset + 23), // status
            cursor.getLong(offset + 24), // price
            cursor.getShort(offset + 25) != 0, // unlocked
            cursor.getInt(offset + 26), // albumPhotosCount
            cursor.getShort(offset + 27) != 0, // choice
            cursor.getInt(offset + 28), // mStatus
            cursor.getInt(offset + 29), // mFree
            cursor.getInt(offset + 30) // copyright
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Post entity, int offset) {
        // Refreshes an existing instance with the same column mapping as the constructor form
        // above. A change to either readEntity must be mirrored in the other.
        entity.setPostId(cursor.getLong(offset + 0));
        entity.setIndexId(cursor.getLong(offset + 1));
        entity.setChannelId(cursor.getLong(offset + 2));
        entity.setUid(cursor.getLong(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatarUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVip(cursor.getShort(offset + 6) != 0);
        entity.setType(cursor.getInt(offset + 7));
        entity.setRewardId(cursor.getInt(offset + 8));
        entity.setIsVoted(cursor.getShort(offset + 9) != 0);
        entity.setRewardMoney(cursor.getLong(offset + 10));
        entity.setRewardTitle(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setResourceUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setResourceDuration(cursor.getLong(offset + 13));
        entity.setResourceType(cursor.getInt(offset + 14));
        entity.setResourceInfo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCoverUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setContent(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLikedCount(cursor.getLong(offset + 18));
        entity.setPlayedCount(cursor.getLong(offset + 19));
        entity.setOutsideLink(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setOutsideLinkDesc(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCreateTime(cursor.getLong(offset + 22));
        entity.setStatus(cursor.getInt(offset + 23));
        entity.setPrice(cursor.getLong(offset + 24));
        entity.setUnlocked(cursor.getShort(offset + 25) != 0);
        entity.setAlbumPhotosCount(cursor.getInt(offset + 26));
        entity.setChoice(cursor.getShort(offset + 27) != 0);
        entity.setMStatus(cursor.getInt(offset + 28));
        entity.setMFree(cursor.getInt(offset + 29));
        entity.setCopyright(cursor.getInt(offset + 30));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Post entity, long rowId) {
        // Because "_id" aliases the rowid, rowId equals the postId that was bound, and the entity
        // keeps that value.
        entity.setPostId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Post entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getPostId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Post entity) {
        // Always throws, so this cannot be used to test whether a Post already has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
