/*
 * Maps Post objects to rows of the Post table through greenDAO's AbstractDao, with one Property
 * per column whose ordinal is that column's position. createTable and dropTable manage the schema,
 * the bindValues overloads copy an entity into a prepared statement's 1-based parameters, and
 * readKey and the readEntity pair rebuild a key or an entity from cursor columns starting at a
 * given offset. The schema, the properties, the binding and the reading all follow one 31-column
 * order, so a column that is added or moved must change in each of them together. postId is the
 * row key and is written back after an insert.
 */
package com.landevex.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landevex.app.data.db.po.Post;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "Post".
*/
public class PostDao extends AbstractDao<Post, Long> {

    /**
     * Table name for this DAO; createTable and dropTable write the same name as their own literal
     * rather than reading this constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "Post";

    /**
     * Properties of entity Post, one per column.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal equals the column's place in createTable and in the cursor, so
         * NickName at ordinal 4 is read at offset + 4 and bound at parameter 5. Only PostId is
         * flagged as the key, and it maps to the _id column.
         */
        public final static Property PostId = new Property(0, long.class, "postId", true, "_id");
        public final static Property IndexId = new Property(1, long.class, "indexId", false, "INDEX_ID");
        public final static Property ChannelId = new Property(2, long.class, "channelId", false, "CHANNEL_ID");
        public final static Property Uid = new Property(3, long.class, "uid", false, "UID");
        /**
         * The String properties are the only nullable columns in this table; every long, int and
         * boolean column is declared NOT NULL in createTable.
         */
        public final static Property NickName = new Property(4, String.class, "nickName", false, "NICK_NAME");
        public final static Property AvatarUrl = new Property(5, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property Vip = new Property(6, boolean.class, "vip", false, "VIP");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        public final static Property RewardId = new Property(8, int.class, "rewardId", false, "REWARD_ID");
        public final static Property IsVoted = new Property(9, boolean.class, "isVoted", false, "IS_VOTED");
        public final static Property RewardMoney = new Property(10, long.class, "rewardMoney", false, "REWARD_MONEY");
        public final static Property RewardTitle = new Property(11, String.class, "rewardTitle", false, "REWARD_TITLE");
        public final static Property ResourceUrl = new Property(12, String.class, "resourceUrl", false, "RESOURCE_URL");
        public final static Property ResourceDuration = new Property(13, long.class, "resourceDuration", false, "RESOURCE_DURATION");
        public final static Property ResourceType = new Property(14, int.class, "resourceType", false, "RESOURCE_TYPE");
        public final static Property ResourceInfo = new Property(15, String.class, "resourceInfo", false, "RESOURCE_INFO");
        public final static Property CoverUrl = new Property(16, String.class, "coverUrl", false, "COVER_URL");
        public final static Property Content = new Property(17, String.class, "content", false, "CONTENT");
        public final static Property LikedCount = new Property(18, long.class, "likedCount", false, "LIKED_COUNT");
        public final static Property PlayedCount = new Property(19, long.class, "playedCount", false, "PLAYED_COUNT");
        public final static Property OutsideLink = new Property(20, String.class, "outsideLink", false, "OUTSIDE_LINK");
        public final static Property OutsideLinkDesc = new Property(21, String.class, "outsideLinkDesc", false, "OUTSIDE_LINK_DESC");
        public final static Property CreateTime = new Property(22, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Status = new Property(23, int.class, "status", false, "STATUS");
        public final static Property Price = new Property(24, long.class, "price", false, "PRICE");
        public final static Property Unlocked = new Property(25, boolean.class, "unlocked", false, "UNLOCKED");
        public final static Property AlbumPhotosCount = new Property(26, int.class, "albumPhotosCount", false, "ALBUM_PHOTOS_COUNT");
        public final static Property Choice = new Property(27, boolean.class, "choice", false, "CHOICE");
        public final static Property MStatus = new Property(28, int.class, "mStatus", false, "M_STATUS");
        public final static Property MFree = new Property(29, int.class, "mFree", false, "M_FREE");
        public final static Property Copyright = new Property(30, int.class, "copyright", false, "COPYRIGHT");
    }

    /**
     * Session passed to each entity in attachEntity; it stays null when the single-argument
     * constructor builds the DAO.
     */
    private DaoSession daoSession;


    /**
     * Builds the DAO without a session, so entities attached through it receive a null session.
     */
    public PostDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so that attachEntity can hand it to each Post the base class attaches.
     */
    public PostDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the layout that readEntity reads by offset and bindValues binds
        // by index; the trailing comments give each column's ordinal. String fields become
        // nullable TEXT columns, and everything else, booleans included, becomes INTEGER NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"Post\" (" + //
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
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true a missing table is ignored instead of raising an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Post\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Post entity) {
        // A statement can be reused for several rows; clearing first sets every parameter to NULL,
        // which is what a skipped null string leaves in its column instead of the previous row's
        // value.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getPostId());
        stmt.bindLong(2, entity.getIndexId());
        stmt.bindLong(3, entity.getChannelId());
        stmt.bindLong(4, entity.getUid());
 
        // A null string is not bound at all and so stays NULL from clearBindings; readEntity turns
        // that NULL back into null.
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(6, avatarUrl);
        }
        // Booleans are stored as 1 for true and 0 for false, matching the INTEGER column type.
        stmt.bindLong(7, entity.getVip() ? 1L: 0L);
        // int fields such as type widen to long here and are narrowed back with getInt when read.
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

    /**
     * Same binding as the DatabaseStatement overload, for a plain Android SQLiteStatement; any
     * change to one must be mirrored in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Post entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getPostId());
        stmt.bindLong(2, entity.getIndexId());
        stmt.bindLong(3, entity.getChannelId());
        stmt.bindLong(4, entity.getUid());
 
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

    /**
     * Lets the base class attach the entity first, then gives it this DAO's session, which is null
     * if the session-less constructor built the DAO.
     */
    @Override
    protected final void attachEntity(Post entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * The key is the _id column, the first in the layout, so it sits at the offset itself; for a
     * row read from offset 0 that is column 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Post readEntity(Cursor cursor, int offset) {
        // Builds a new Post from 31 consecutive columns starting at offset, so the Post columns
        // may follow other columns in the row. TEXT columns are checked with isNull so that NULL
        // becomes null; boolean columns are read as short and any nonzero value becomes true, so a
        // stored 1 gives true and 0 gives false.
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
        // Overwrites every field of an existing Post in place, using the same offsets and the same
        // null and boolean rules as the constructing form above.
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
        // Copies the SQLite row id into postId and returns it as the key; because _id is declared
        // INTEGER PRIMARY KEY, SQLite uses it as the row id, so both are the same value.
        entity.setPostId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Post entity) {
        // A null entity gives a null key; any other Post yields its boxed postId, including one
        // that has never been stored.
        if(entity != null) {
            return entity.getPostId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Post entity) {
        // Every call throws UnsupportedOperationException whatever the entity, so code using this
        // DAO cannot ask through it whether a Post has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, so the base class treats every Post as updatable.
        return true;
    }
    
}
