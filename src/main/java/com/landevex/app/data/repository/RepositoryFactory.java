/*
 * Static factory methods, one per repository type. None caches an instance, so two calls give two
 * separate objects, and a caller that wants to share one must keep the reference itself. Each
 * method only calls the no-argument constructor, so any setup lives in those constructors.
 */
package com.landevex.app.data.repository;

/**
 * Creates the repositories. Each call returns a new repository; all of them work on the database
 * that DbManager holds.
 */
public class RepositoryFactory {

    public static AccountRepository createAccountRepository() {
        return new AccountRepository();
    }

    public static AccountSuperVipRepository createAccountSuperVipRepository() {
        return new AccountSuperVipRepository();
    }

    public static CallbackInfoRepository createCallbackInfoRepository() {
        return new CallbackInfoRepository();
    }

    public static ChannelRepository createChannelRepository() {
        return new ChannelRepository();
    }

    public static ChatMessageRepository createChatMessageRepository() {
        return new ChatMessageRepository();
    }

    public static ConversationRepository createConversationRepository() {
        return new ConversationRepository();
    }

    public static GiftPackRepository createGiftPackRepository() {
        return new GiftPackRepository();
    }

    public static GroupMessageRepository createGroupMessageRepository() {
        return new GroupMessageRepository();
    }

    public static LiveAlbumItemRepository createLiveAlbumItemRepository() {
        return new LiveAlbumItemRepository();
    }

    public static MusicRepository createMusicRepository() {
        return new MusicRepository();
    }

    /**
     * ResourceRepository reads rows by key, all rows, or only those needing an update; see that
     * class for its empty-list handling.
     */
    public static ResourceRepository createResourceRepository() {
        return new ResourceRepository();
    }

    public static RoomInfoRepository createRoomInfoRepository() {
        return new RoomInfoRepository();
    }

    /**
     * SysMessageRepository pages a user's messages newest first and clamps page and size to at
     * least 1.
     */
    public static SysMessageRepository createSysMessageRepository() {
        return new SysMessageRepository();
    }

    /**
     * UserRepository offers only a lookup by uid, returning null when nothing is stored.
     */
    public static UserRepository createUserRepository() {
        return new UserRepository();
    }

    /**
     * UserInfoRepository builds a record on its first update when none is stored, so a fresh
     * instance needs no prior setup.
     */
    public static UserInfoRepository createUserInfoRepository() {
        return new UserInfoRepository();
    }
}
