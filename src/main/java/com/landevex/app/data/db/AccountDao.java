/*
 * Maps the Account entity to the SQLite table "Account" for greenDAO: it creates and drops the
 * table, writes an entity's fields into insert and update statements, and rebuilds entities from
 * cursor rows. One fixed column order ties the code together. The Properties ordinals, the CREATE
 * TABLE column list, the bind parameter indexes (ordinal + 1) and the cursor positions (offset +
 * ordinal) all follow it. The uid field is the primary key: it is stored in the _id column, copied
 * back from the row id after an insert, and read first from each row. When built with a
 * DaoSession, the DAO passes that session to each entity it attaches.
 */
package com.landevex.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landevex.app.data.db.po.Account;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * The key type is Long, but the entity's uid is a primitive long, so every Account handled here
 * has a key value, and that value is 0 when nothing was set.
 */
public class AccountDao extends AbstractDao<Account, Long> {

    /**
     * This must match the quoted table name used in createTable and dropTable, because those
     * methods write the name out literally.
     */
    public static final String TABLENAME = "Account";

    /**
     * Each Property gives the column's ordinal, Java type, field name, primary-key flag and column
     * name. The ordinal sets both the cursor position (offset + ordinal) and the statement
     * parameter index (ordinal + 1). For example, Mobile has ordinal 4, so it is read at offset +
     * 4 and bound at parameter 5. Inserting a property in the middle shifts every later index in
     * the bind and read methods.
     */
    public static class Properties {
        /**
         * This is the only property with the primary-key flag set. Its type is primitive long and
         * it maps to "_id", the column that createTable declares INTEGER PRIMARY KEY NOT NULL.
         */
        public final static Property Uid = new Property(0, long.class, "uid", true, "_id");
        public final static Property DNo = new Property(1, Long.class, "dNo", false, "D_NO");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property Mobile = new Property(4, String.class, "mobile", false, "MOBILE");
        public final static Property Sex = new Property(5, Integer.class, "sex", false, "SEX");
        public final static Property AvatarUrl = new Property(6, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property Sign = new Property(7, String.class, "sign", false, "SIGN");
        public final static Property Province = new Property(8, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(9, String.class, "city", false, "CITY");
        public final static Property Birthday = new Property(10, Long.class, "birthday", false, "BIRTHDAY");
        public final static Property Wechat = new Property(11, String.class, "wechat", false, "WECHAT");
        public final static Property LastUpdatedTime = new Property(12, Long.class, "lastUpdatedTime", false, "LAST_UPDATED_TIME");
        public final static Property Status = new Property(13, Integer.class, "status", false, "STATUS");
        public final static Property LikesCount = new Property(14, Integer.class, "likesCount", false, "LIKES_COUNT");
        public final static Property LikedCount = new Property(15, Integer.class, "likedCount", false, "LIKED_COUNT");
        public final static Property FollowsCount = new Property(16, Integer.class, "followsCount", false, "FOLLOWS_COUNT");
        public final static Property FollowersCount = new Property(17, Integer.class, "followersCount", false, "FOLLOWERS_COUNT");
        public final static Property Level = new Property(18, Long.class, "level", false, "LEVEL");
        public final static Property Identity = new Property(19, Long.class, "identity", false, "IDENTITY");
        public final static Property RoomId = new Property(20, Long.class, "roomId", false, "ROOM_ID");
        public final static Property School = new Property(21, String.class, "school", false, "SCHOOL");
        /**
         * Boolean properties are stored in INTEGER columns as 1 or 0, and the read methods turn
         * any nonzero value back into true.
         */
        public final static Property AuthenticationUser = new Property(22, Boolean.class, "authenticationUser", false, "AUTHENTICATION_USER");
        public final static Property BackgroundImgUrl = new Property(23, String.class, "backgroundImgUrl", false, "BACKGROUND_IMG_URL");
        public final static Property VoiceSignUrl = new Property(24, String.class, "voiceSignUrl", false, "VOICE_SIGN_URL");
        /**
         * This is a primitive long, unlike the nullable Long fields around it. It matches the NOT
         * NULL constraint on VOICE_SIGN_DURATION, so it is always bound and never checked for null
         * when read.
         */
        public final static Property VoiceSignDuration = new Property(25, long.class, "voiceSignDuration", false, "VOICE_SIGN_DURATION");
        public final static Property TopicCount = new Property(26, Integer.class, "topicCount", false, "TOPIC_COUNT");
        public final static Property ForcePublishCallInvite = new Property(27, Boolean.class, "forcePublishCallInvite", false, "FORCE_PUBLISH_CALL_INVITE");
        public final static Property Online = new Property(28, Boolean.class, "online", false, "ONLINE");
        public final static Property OfflineTips = new Property(29, String.class, "offlineTips", false, "OFFLINE_TIPS");
    }

    /**
     * This stays null when the one-argument constructor is used, and attachEntity then passes null
     * to each entity.
     */
    private DaoSession daoSession;


    /**
     * This builds a DAO with no session, so entities attached by this DAO receive a null session.
     */
    public AccountDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * The session goes to the superclass and is also kept here so that attachEntity can hand it to
     * each loaded entity.
     */
    public AccountDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists set, running this against a database that already has the table does
        // nothing and does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Properties ordinals. In SQLite, "_id" INTEGER
        // PRIMARY KEY is an alias for the row id, which is why updateKeyAfterInsert can use the
        // returned row id as the uid. Apart from _id, only VOICE_SIGN_DURATION is NOT NULL; every
        // other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"Account\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: uid
                "\"D_NO\" INTEGER," + // 1: dNo
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"NICK_NAME\" TEXT," + // 3: nickName
                "\"MOBILE\" TEXT," + // 4: mobile
                "\"SEX\" INTEGER," + // 5: sex
                "\"AVATAR_URL\" TEXT," + // 6: avatarUrl
                "\"SIGN\" TEXT," + // 7: sign
                "\"PROVINCE\" TEXT," + // 8: province
                "\"CITY\" TEXT," + // 9: city
                "\"BIRTHDAY\" INTEGER," + // 10: birthday
                "\"WECHAT\" TEXT," + // 11: wechat
                "\"LAST_UPDATED_TIME\" INTEGER," + // 12: lastUpdatedTime
                "\"STATUS\" INTEGER," + // 13: status
                "\"LIKES_COUNT\" INTEGER," + // 14: likesCount
                "\"LIKED_COUNT\" INTEGER," + // 15: likedCount
                "\"FOLLOWS_COUNT\" INTEGER," + // 16: followsCount
                "\"FOLLOWERS_COUNT\" INTEGER," + // 17: followersCount
                "\"LEVEL\" INTEGER," + // 18: level
                "\"IDENTITY\" INTEGER," + // 19: identity
                "\"ROOM_ID\" INTEGER," + // 20: roomId
                "\"SCHOOL\" TEXT," + // 21: school
                "\"AUTHENTICATION_USER\" INTEGER," + // 22: authenticationUser
                "\"BACKGROUND_IMG_URL\" TEXT," + // 23: backgroundImgUrl
                "\"VOICE_SIGN_URL\" TEXT," + // 24: voiceSignUrl
                "\"VOICE_SIGN_DURATION\" INTEGER NOT NULL ," + // 25: voiceSignDuration
                "\"TOPIC_COUNT\" INTEGER," + // 26: topicCount
                "\"FORCE_PUBLISH_CALL_INVITE\" INTEGER," + // 27: forcePublishCallInvite
                "\"ONLINE\" INTEGER," + // 28: online
                "\"OFFLINE_TIPS\" TEXT);"); // 29: offlineTips
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists set, dropping a table that is not there succeeds quietly instead of
        // raising an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Account\"";
        db.execSQL(sql);
    }

    /**
     * This fills parameters 1 to 30 of a prepared insert or update in column order. It must stay
     * identical to the SQLiteStatement overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Account entity) {
        // Prepared statements are reused, and their bindings stay in place until cleared. Without
        // this call, a field skipped below because it is null would keep the previous entity's
        // value instead of becoming NULL.
        stmt.clearBindings();

        // The uid is bound with no null check because it is primitive. An Account with no uid set
        // writes 0 into _id.
        stmt.bindLong(1, entity.getUid());

        // Each nullable field follows the same pattern: a null value is simply not bound, so after
        // clearBindings the column receives SQL NULL.
        Long dNo = entity.getDNo();
        if (dNo != null) {
            stmt.bindLong(2, dNo);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(5, mobile);
        }

        // Integer fields widen to long for bindLong. A sex of 2 is stored as INTEGER 2.
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(6, sex);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(7, avatarUrl);
        }

        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(8, sign);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(9, province);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(10, city);
        }

        Long birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindLong(11, birthday);
        }

        String wechat = entity.getWechat();
        if (wechat != null) {
            stmt.bindString(12, wechat);
        }

        Long lastUpdatedTime = entity.getLastUpdatedTime();
        if (lastUpdatedTime != null) {
            stmt.bindLong(13, lastUpdatedTime);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(14, status);
        }

        Integer likesCount = entity.getLikesCount();
        if (likesCount != null) {
            stmt.bindLong(15, likesCount);
        }

        Integer likedCount = entity.getLikedCount();
        if (likedCount != null) {
            stmt.bindLong(16, likedCount);
        }

        Integer followsCount = entity.getFollowsCount();
        if (followsCount != null) {
            stmt.bindLong(17, followsCount);
        }

        Integer followersCount = entity.getFollowersCount();
        if (followersCount != null) {
            stmt.bindLong(18, followersCount);
        }

        Long level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(19, level);
        }

        Long identity = entity.getIdentity();
        if (identity != null) {
            stmt.bindLong(20, identity);
        }

        Long roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindLong(21, roomId);
        }

        String school = entity.getSchool();
        if (school != null) {
            stmt.bindString(22, school);
        }

        // Booleans become 1 or 0. For example, true binds 1L at parameter 23, and a null leaves
        // the column NULL rather than false.
        Boolean authenticationUser = entity.getAuthenticationUser();
        if (authenticationUser != null) {
            stmt.bindLong(23, authenticationUser ? 1L : 0L);
        }

        String backgroundImgUrl = entity.getBackgroundImgUrl();
        if (backgroundImgUrl != null) {
            stmt.bindString(24, backgroundImgUrl);
        }

        String voiceSignUrl = entity.getVoiceSignUrl();
        if (voiceSignUrl != null) {
            stmt.bindString(25, voiceSignUrl);
        }
        // This is bound unconditionally because voiceSignDuration is primitive and its column is
        // NOT NULL, so it cannot be left unbound.
        stmt.bindLong(26, entity.getVoiceSignDuration());

        Integer topicCount = entity.getTopicCount();
        if (topicCount != null) {
            stmt.bindLong(27, topicCount);
        }

        Boolean forcePublishCallInvite = entity.getForcePublishCallInvite();
        if (forcePublishCallInvite != null) {
            stmt.bindLong(28, forcePublishCallInvite ? 1L : 0L);
        }

        Boolean online = entity.getOnline();
        if (online != null) {
            stmt.bindLong(29, online ? 1L : 0L);
        }

        String offlineTips = entity.getOfflineTips();
        if (offlineTips != null) {
            stmt.bindString(30, offlineTips);
        }
    }

    /**
     * This is the Android SQLiteStatement version of the method above, with the same parameter
     * order and null handling. Any change to one must be made to the other, or the two write paths
     * will store different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Account entity) {
        // This clears earlier bindings so that null fields skipped below end up as NULL and do not
        // keep a reused statement's old values.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getUid());

        Long dNo = entity.getDNo();
        if (dNo != null) {
            stmt.bindLong(2, dNo);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(5, mobile);
        }

        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(6, sex);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(7, avatarUrl);
        }

        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(8, sign);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(9, province);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(10, city);
        }

        Long birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindLong(11, birthday);
        }

        String wechat = entity.getWechat();
        if (wechat != null) {
            stmt.bindString(12, wechat);
        }

        Long lastUpdatedTime = entity.getLastUpdatedTime();
        if (lastUpdatedTime != null) {
            stmt.bindLong(13, lastUpdatedTime);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(14, status);
        }

        Integer likesCount = entity.getLikesCount();
        if (likesCount != null) {
            stmt.bindLong(15, likesCount);
        }

        Integer likedCount = entity.getLikedCount();
        if (likedCount != null) {
            stmt.bindLong(16, likedCount);
        }

        Integer followsCount = entity.getFollowsCount();
        if (followsCount != null) {
            stmt.bindLong(17, followsCount);
        }

        Integer followersCount = entity.getFollowersCount();
        if (followersCount != null) {
            stmt.bindLong(18, followersCount);
        }

        Long level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(19, level);
        }

        Long identity = entity.getIdentity();
        if (identity != null) {
            stmt.bindLong(20, identity);
        }

        Long roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindLong(21, roomId);
        }

        String school = entity.getSchool();
        if (school != null) {
            stmt.bindString(22, school);
        }

        Boolean authenticationUser = entity.getAuthenticationUser();
        if (authenticationUser != null) {
            stmt.bindLong(23, authenticationUser ? 1L : 0L);
        }

        String backgroundImgUrl = entity.getBackgroundImgUrl();
        if (backgroundImgUrl != null) {
            stmt.bindString(24, backgroundImgUrl);
        }

        String voiceSignUrl = entity.getVoiceSignUrl();
        if (voiceSignUrl != null) {
            stmt.bindString(25, voiceSignUrl);
        }
        // The duration is always bound here too, matching the NOT NULL column.
        stmt.bindLong(26, entity.getVoiceSignDuration());

        Integer topicCount = entity.getTopicCount();
        if (topicCount != null) {
            stmt.bindLong(27, topicCount);
        }

        Boolean forcePublishCallInvite = entity.getForcePublishCallInvite();
        if (forcePublishCallInvite != null) {
            stmt.bindLong(28, forcePublishCallInvite ? 1L : 0L);
        }

        Boolean online = entity.getOnline();
        if (online != null) {
            stmt.bindLong(29, online ? 1L : 0L);
        }

        String offlineTips = entity.getOfflineTips();
        if (offlineTips != null) {
            stmt.bindString(30, offlineTips);
        }
    }

    /**
     * The superclass does its own attach work first. The entity then receives this DAO's session,
     * which is null if the DAO was built without one.
     */
    @Override
    protected final void attachEntity(Account entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * The key is read from the first column of this entity's block in the cursor. That column is
     * _id, because uid has ordinal 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Account readEntity(Cursor cursor, int offset) {
        // This builds a new Account from the columns starting at offset, so the entity's columns
        // can begin anywhere in the row. Each nullable column is checked with isNull first, so SQL
        // NULL becomes Java null instead of the getter's default. For example, a NULL SEX gives a
        // null sex, while 2 gives 2. Booleans are read as getShort != 0, so 1 gives true and 0
        // gives false. The arguments follow the Account constructor's parameter order, which must
        // match the column order.
        Account entity = new Account(
                cursor.getLong(offset + 0), // uid
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // dNo
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mobile
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // sex
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // avatarUrl
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sign
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // province
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // city
                cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // birthday
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // wechat
                cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // lastUpdatedTime
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // status
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // likesCount
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // likedCount
                cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // followsCount
                cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // followersCount
                cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // level
                cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // identity
                cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // roomId
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // school
                cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0, // authenticationUser
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // backgroundImgUrl
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // voiceSignUrl
                cursor.getLong(offset + 25), // voiceSignDuration
                cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // topicCount
                cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0, // forcePublishCallInvite
                cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0, // online
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29) // offlineTips
        );
        // The new object is returned as it is. Attaching it to the session is left to
        // attachEntity.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Account entity, int offset) {
        // This overload refills an existing Account in place, using the same positions and null
        // rules as the constructor-based readEntity. It overwrites every field, including uid, so
        // the object ends up mirroring the row exactly.
        entity.setUid(cursor.getLong(offset + 0));
        entity.setDNo(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMobile(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSex(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setAvatarUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSign(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProvince(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCity(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBirthday(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setWechat(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLastUpdatedTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setStatus(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setLikesCount(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setLikedCount(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setFollowsCount(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setFollowersCount(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setLevel(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setIdentity(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setRoomId(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setSchool(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // Any nonzero stored value reads back as true, and only 0 reads as false.
        entity.setAuthenticationUser(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
        entity.setBackgroundImgUrl(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setVoiceSignUrl(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // There is no isNull check here because the column is NOT NULL and the setter takes a
        // primitive long.
        entity.setVoiceSignDuration(cursor.getLong(offset + 25));
        entity.setTopicCount(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        // This uses the same 0 or nonzero rule as authenticationUser. A NULL column gives null,
        // not false.
        entity.setForcePublishCallInvite(cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0);
        // A NULL in ONLINE leaves the field null, so callers can tell "unknown" apart from false.
        entity.setOnline(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0);
        entity.setOfflineTips(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
    }

    /**
     * After an insert, the row id SQLite returns is written back into uid and also returned as the
     * key. Because _id is an INTEGER PRIMARY KEY, the row id equals the stored _id. For example,
     * an insert that returns row id 42 leaves entity.getUid() equal to 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(Account entity, long rowId) {
        entity.setUid(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key. Any other entity gives its boxed uid, which is never null
     * because uid is primitive.
     */
    @Override
    public Long getKey(Account entity) {
        if (entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    /**
     * Every call throws UnsupportedOperationException, so callers cannot use this method to ask
     * whether an Account has a key.
     */
    @Override
    public boolean hasKey(Account entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true allows Account rows to be changed through update calls and not only inserted
     * or deleted.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
