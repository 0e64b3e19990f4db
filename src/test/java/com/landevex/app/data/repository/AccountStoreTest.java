/*
 * Each test opens the database before it runs and closes it afterwards. login maps a reply built
 * by loginReply through AccountMapper and writes it with the repository's insertOrUpdate.
 * nextStart closes and reopens the database, so what follows is read back from the stored rows.
 * The first test checks that every mapped field survives a restart. The second checks that
 * repeated logins and an update leave a single row holding the latest values.
 */
package com.landevex.app.data.repository;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.landevex.app.data.db.DbManager;
import com.landevex.app.data.db.mapper.AccountMapper;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.AccountDataEntity;
import com.landevex.app.data.entity.UserInfoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The account as UserLogic keeps it: the login reply is mapped and stored (handleLoginResult), and
 * the next start opens the database again and loads it by the saved uid (loadLocalAccount).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountStoreTest {
    private static final long UID = 80123L;

    @Before
    public void start() {
        // Static state outlives an earlier test class's application: start from a closed database.
        DbManager.getInstance().closeDataBase();
        // The database is opened on the Robolectric application for the test to use.
        DbManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        DbManager.getInstance().closeDataBase();
    }

    /**
     * Reads after this call go through a freshly opened database rather than anything held from
     * the writes before it.
     */
    private static void nextStart() {
        DbManager.getInstance().closeDataBase();
        DbManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Every field gets a non-default value, so a field the mapper drops or swaps shows up. Only
     * nickName and status vary per call, to tell two logins apart.
     */
    private static AccountDataEntity loginReply(String nickName, Integer status) {
        AccountDataEntity reply = new AccountDataEntity();
        UserInfoEntity info = new UserInfoEntity();
        info.uid = UID;
        info.dNo = 5566L;
        info.nickName = nickName;
        info.mobile = "13800000000";
        info.sex = 2;
        info.avatarUrl = "http://img/a.jpg";
        info.city = "杭州";
        info.birthday = 631152000000L;
        info.status = status;
        info.level = 3;
        info.voiceSignDuration = 12;
        info.online = true;
        reply.accountInfo = info;
        reply.roomId = 9001L;
        reply.authenticationUser = true;
        reply.offlineTips = "昨晚 22:00";
        return reply;
    }

    private static void login(AccountDataEntity reply) {
        // Every reply uses the same UID, so a second call has to update the existing row rather
        // than add one.
        RepositoryFactory.createAccountRepository().insertOrUpdate(new AccountMapper().transform(reply));
    }

    @Test
    public void accountStoredAtLoginIsLoadedAtNextStart() {
        login(loginReply("小明", 1));
        nextStart();

        Account a = RepositoryFactory.createAccountRepository().getByUid(UID);
        assertEquals(UID, a.getUid());
        assertEquals(Long.valueOf(5566L), a.getDNo());
        assertEquals("小明", a.getNickName());
        assertEquals("13800000000", a.getMobile());
        assertEquals(Integer.valueOf(2), a.getSex());
        assertEquals("http://img/a.jpg", a.getAvatarUrl());
        assertEquals("杭州", a.getCity());
        assertEquals(Long.valueOf(631152000000L), a.getBirthday());
        assertEquals(Integer.valueOf(1), a.getStatus());
        assertEquals(Long.valueOf(3), a.getLevel());
        assertEquals(12L, a.getVoiceSignDuration());
        assertEquals(Boolean.TRUE, a.getOnline());
        // roomId, authenticationUser and offlineTips come from the reply itself rather than from
        // accountInfo, so the mapper merges both levels into one Account.
        assertEquals(Long.valueOf(9001L), a.getRoomId());
        assertEquals(Boolean.TRUE, a.getAuthenticationUser());
        assertEquals("昨晚 22:00", a.getOfflineTips());
    }

    /** A second login, and a profile update, replace the one stored account; readers see it at once. */
    @Test
    public void laterWritesReplaceTheStoredAccount() {
        login(loginReply("新用户", 0));
        // The same repository object is read after each later write, without a restart, to show
        // writes are visible at once.
        AccountRepository repository = RepositoryFactory.createAccountRepository();
        assertEquals(Integer.valueOf(0), repository.getByUid(UID).getStatus());

        login(loginReply("小明", 1));
        assertEquals("小明", repository.getByUid(UID).getNickName());
        assertEquals(Integer.valueOf(1), repository.getByUid(UID).getStatus());

        Account edited = repository.getByUid(UID);
        // Sign is not part of the login reply, so it reaches storage only through update.
        edited.setSign("你好");
        repository.update(edited);
        nextStart();
        assertEquals("你好", repository.getByUid(UID).getSign());
        // The update wrote back the whole loaded account, so the nickname from the second login is
        // still there after the restart.
        assertEquals("小明", repository.getByUid(UID).getNickName());
        // Two logins and one update leave exactly one stored row.
        assertEquals(1, DbManager.getInstance().getReadableSession().getAccountDao().count());
    }
}
