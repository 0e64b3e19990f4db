/*
 * Holds one DAO instance per entity type for a single session. The constructor clones each
 * DaoConfig from the master's map, sets up the clone's identity scope with the requested type,
 * builds the DAO on it with this session, and registers the DAO under its entity class. Because
 * configs are cloned, each session keeps its own entity caches; clear() empties them, and the
 * getters expose the same DAO instances for the life of the session.
 */
package com.landevex.app.data.db;

import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.db.po.AccountSuperVip;
import com.landevex.app.data.db.po.CallbackInfo;
import com.landevex.app.data.db.po.Channel;
import com.landevex.app.data.db.po.ChatMessage;
import com.landevex.app.data.db.po.Conversation;
import com.landevex.app.data.db.po.GiftPack;
import com.landevex.app.data.db.po.GroupMessage;
import com.landevex.app.data.db.po.LiveAlbumItem;
import com.landevex.app.data.db.po.Music;
import com.landevex.app.data.db.po.PhotoResource;
import com.landevex.app.data.db.po.Post;
import com.landevex.app.data.db.po.Resource;
import com.landevex.app.data.db.po.RoomInfo;
import com.landevex.app.data.db.po.SysMessage;
import com.landevex.app.data.db.po.User;
import com.landevex.app.data.db.po.UserInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session DaoConfig copies; the identity scope lives in these, so two sessions never share
     * cached entities.
     */
    private final DaoConfig accountDaoConfig;
    private final DaoConfig accountSuperVipDaoConfig;
    private final DaoConfig callbackInfoDaoConfig;
    private final DaoConfig channelDaoConfig;
    private final DaoConfig chatMessageDaoConfig;
    private final DaoConfig conversationDaoConfig;
    private final DaoConfig giftPackDaoConfig;
    private final DaoConfig groupMessageDaoConfig;
    private final DaoConfig liveAlbumItemDaoConfig;
    private final DaoConfig musicDaoConfig;
    private final DaoConfig photoResourceDaoConfig;
    private final DaoConfig postDaoConfig;
    private final DaoConfig resourceDaoConfig;
    private final DaoConfig roomInfoDaoConfig;
    private final DaoConfig sysMessageDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig userInfoDaoConfig;

    /**
     * Built once in the constructor on the matching config field and final, so each getter returns
     * the same instance every time.
     */
    private final AccountDao accountDao;
    private final AccountSuperVipDao accountSuperVipDao;
    private final CallbackInfoDao callbackInfoDao;
    private final ChannelDao channelDao;
    private final ChatMessageDao chatMessageDao;
    private final ConversationDao conversationDao;
    private final GiftPackDao giftPackDao;
    private final GroupMessageDao groupMessageDao;
    private final LiveAlbumItemDao liveAlbumItemDao;
    private final MusicDao musicDao;
    private final PhotoResourceDao photoResourceDao;
    private final PostDao postDao;
    private final ResourceDao resourceDao;
    private final RoomInfoDao roomInfoDao;
    private final SysMessageDao sysMessageDao;
    private final UserDao userDao;
    private final UserInfoDao userInfoDao;

    /**
     * daoConfigMap must hold an entry for each DAO class used below, or get returns null and the
     * clone call throws.
     */
    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned before initIdentityScope so the scope is set on this session's copy and the
        // master's config stays untouched for later sessions.
        accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        accountDaoConfig.initIdentityScope(type);

        accountSuperVipDaoConfig = daoConfigMap.get(AccountSuperVipDao.class).clone();
        accountSuperVipDaoConfig.initIdentityScope(type);

        callbackInfoDaoConfig = daoConfigMap.get(CallbackInfoDao.class).clone();
        callbackInfoDaoConfig.initIdentityScope(type);

        channelDaoConfig = daoConfigMap.get(ChannelDao.class).clone();
        channelDaoConfig.initIdentityScope(type);

        chatMessageDaoConfig = daoConfigMap.get(ChatMessageDao.class).clone();
        chatMessageDaoConfig.initIdentityScope(type);

        // Conversation follows the same clone-then-scope pattern; the DAO built on it hands
        // attached entities this session.
        conversationDaoConfig = daoConfigMap.get(ConversationDao.class).clone();
        conversationDaoConfig.initIdentityScope(type);

        giftPackDaoConfig = daoConfigMap.get(GiftPackDao.class).clone();
        giftPackDaoConfig.initIdentityScope(type);

        groupMessageDaoConfig = daoConfigMap.get(GroupMessageDao.class).clone();
        groupMessageDaoConfig.initIdentityScope(type);

        liveAlbumItemDaoConfig = daoConfigMap.get(LiveAlbumItemDao.class).clone();
        liveAlbumItemDaoConfig.initIdentityScope(type);

        musicDaoConfig = daoConfigMap.get(MusicDao.class).clone();
        musicDaoConfig.initIdentityScope(type);

        photoResourceDaoConfig = daoConfigMap.get(PhotoResourceDao.class).clone();
        photoResourceDaoConfig.initIdentityScope(type);

        postDaoConfig = daoConfigMap.get(PostDao.class).clone();
        postDaoConfig.initIdentityScope(type);

        resourceDaoConfig = daoConfigMap.get(ResourceDao.class).clone();
        resourceDaoConfig.initIdentityScope(type);

        roomInfoDaoConfig = daoConfigMap.get(RoomInfoDao.class).clone();
        roomInfoDaoConfig.initIdentityScope(type);

        sysMessageDaoConfig = daoConfigMap.get(SysMessageDao.class).clone();
        sysMessageDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its scope, since each DAO keeps the config
        // it is given; passing this is what lets a DAO attach entities to this session.
        accountDao = new AccountDao(accountDaoConfig, this);
        accountSuperVipDao = new AccountSuperVipDao(accountSuperVipDaoConfig, this);
        callbackInfoDao = new CallbackInfoDao(callbackInfoDaoConfig, this);
        channelDao = new ChannelDao(channelDaoConfig, this);
        chatMessageDao = new ChatMessageDao(chatMessageDaoConfig, this);
        conversationDao = new ConversationDao(conversationDaoConfig, this);
        giftPackDao = new GiftPackDao(giftPackDaoConfig, this);
        groupMessageDao = new GroupMessageDao(groupMessageDaoConfig, this);
        liveAlbumItemDao = new LiveAlbumItemDao(liveAlbumItemDaoConfig, this);
        musicDao = new MusicDao(musicDaoConfig, this);
        photoResourceDao = new PhotoResourceDao(photoResourceDaoConfig, this);
        postDao = new PostDao(postDaoConfig, this);
        resourceDao = new ResourceDao(resourceDaoConfig, this);
        roomInfoDao = new RoomInfoDao(roomInfoDaoConfig, this);
        sysMessageDao = new SysMessageDao(sysMessageDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        // Maps each entity class to its DAO so base-class methods that take an entity or class,
        // such as insert or load, reach the right DAO.
        registerDao(Account.class, accountDao);
        registerDao(AccountSuperVip.class, accountSuperVipDao);
        registerDao(CallbackInfo.class, callbackInfoDao);
        registerDao(Channel.class, channelDao);
        registerDao(ChatMessage.class, chatMessageDao);
        registerDao(Conversation.class, conversationDao);
        registerDao(GiftPack.class, giftPackDao);
        registerDao(GroupMessage.class, groupMessageDao);
        registerDao(LiveAlbumItem.class, liveAlbumItemDao);
        registerDao(Music.class, musicDao);
        registerDao(PhotoResource.class, photoResourceDao);
        registerDao(Post.class, postDao);
        registerDao(Resource.class, resourceDao);
        registerDao(RoomInfo.class, roomInfoDao);
        registerDao(SysMessage.class, sysMessageDao);
        registerDao(User.class, userDao);
        registerDao(UserInfo.class, userInfoDao);
    }
    
    /**
     * Empties each DAO's identity scope so later loads build fresh entities from the database;
     * entities already handed out are not changed.
     */
    public void clear() {
        accountDaoConfig.clearIdentityScope();
        accountSuperVipDaoConfig.clearIdentityScope();
        callbackInfoDaoConfig.clearIdentityScope();
        channelDaoConfig.clearIdentityScope();
        chatMessageDaoConfig.clearIdentityScope();
        conversationDaoConfig.clearIdentityScope();
        giftPackDaoConfig.clearIdentityScope();
        groupMessageDaoConfig.clearIdentityScope();
        liveAlbumItemDaoConfig.clearIdentityScope();
        musicDaoConfig.clearIdentityScope();
        photoResourceDaoConfig.clearIdentityScope();
        postDaoConfig.clearIdentityScope();
        resourceDaoConfig.clearIdentityScope();
        roomInfoDaoConfig.clearIdentityScope();
        sysMessageDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor, the same instance on every call, so callers share
     * this session's identity scope.
     */
    public AccountDao getAccountDao() {
        return accountDao;
    }

    public AccountSuperVipDao getAccountSuperVipDao() {
        return accountSuperVipDao;
    }

    public CallbackInfoDao getCallbackInfoDao() {
        return callbackInfoDao;
    }

    public ChannelDao getChannelDao() {
        return channelDao;
    }

    public ChatMessageDao getChatMessageDao() {
        return chatMessageDao;
    }

    /**
     * Returns the DAO whose attached Conversation entities carry this session.
     */
    public ConversationDao getConversationDao() {
        return conversationDao;
    }

    public GiftPackDao getGiftPackDao() {
        return giftPackDao;
    }

    public GroupMessageDao getGroupMessageDao() {
        return groupMessageDao;
    }

    public LiveAlbumItemDao getLiveAlbumItemDao() {
        return liveAlbumItemDao;
    }

    public MusicDao getMusicDao() {
        return musicDao;
    }

    public PhotoResourceDao getPhotoResourceDao() {
        return photoResourceDao;
    }

    public PostDao getPostDao() {
        return postDao;
    }

    public ResourceDao getResourceDao() {
        return resourceDao;
    }

    public RoomInfoDao getRoomInfoDao() {
        return roomInfoDao;
    }

    public SysMessageDao getSysMessageDao() {
        return sysMessageDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    /**
     * Like the other getters it creates nothing and never returns null once the constructor has
     * finished.
     */
    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

}
