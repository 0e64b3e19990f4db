/*
 * Runs the account screens end to end under Robolectric against the ApiServer, which is started
 * once for the class and whose host is passed to the app through a system property. Each test
 * drives activities in the order a user would, using AppDriver's start, next, tap, type and toast.
 * Results from sub-screens such as location, school and SMS are handed back by hand with
 * receiveResult. Server effects are checked directly on Store.Account objects, and the test waits
 * with await wherever a request finishes asynchronously. Every test uses its own phone numbers, so
 * accounts in the shared store never collide.
 */
package com.landevex.app.ui.activity.user;

import static com.landevex.app.AppDriver.await;
import static com.landevex.app.AppDriver.clickItem;
import static com.landevex.app.AppDriver.next;
import static com.landevex.app.AppDriver.registerAndSignOut;
import static com.landevex.app.AppDriver.settle;
import static com.landevex.app.AppDriver.start;
import static com.landevex.app.AppDriver.tap;
import static com.landevex.app.AppDriver.toast;
import static com.landevex.app.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landevex.app.NewProcessApplication;
import com.landevex.app.R;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.net.auth.AuthManager;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.ui.activity.HomeActivity;
import com.landevex.app.ui.activity.SettingActivity;
import com.landevex.app.ui.activity.LoginActivity;
import com.landevex.app.ui.activity.SplashActivity;
import com.landevex.app.ui.activity.imagepicker.CropActivity;
import com.landevex.app.ui.activity.location.LocationActivity;
import com.landevex.app.wxapi.WXEntryActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import stubserver.ApiServer;
import stubserver.Store;

/**
 * The account jobs as a new user does them on the screens, from the program's start, against the
 * API stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcessApplication.class)
public class AccountJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The property must be set before any activity is built so that the app's API calls reach
        // this server.
        System.setProperty("landevex.api.host", ApiServer.start());
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    /** Login screen, register (phone, code, password), register info (all fields), then home. */
    @Test
    public void newUserRegistersThroughTheScreensAndReachesHome() throws Exception {
        final String phone = "13700000001";
        // The inviter is registered and signed out first, so the new user can later enter its dNo.
        final Store.Account inviter = registerAndSignOut("13700000002", "secret2");
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.text_register_account);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.et_phone, phone);
        tap(register, R.id.tv_resend);
        // The SMS code only exists once the server has handled the request, so the test waits for
        // it. Kind 1 is the one this registration flow uses.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ApiServer.store().smsCode(phone, 1) != null;
            }
        });
        type(register, R.id.et_verify_code, ApiServer.store().smsCode(phone, 1));
        type(register, R.id.et_password, "12345");
        tap(register, R.id.tv_register);
        // A five-character password is refused on the spot with error_invalid_password, and the
        // screen stays open; "secret1" is then accepted.
        assertEquals(register.getString(R.string.error_invalid_password), toast());
        type(register, R.id.et_password, "secret1");
        tap(register, R.id.tv_register);
        RegisterInputUserInfoActivity info = next(register, RegisterInputUserInfoActivity.class);

        type(info, R.id.et_write_nick, "小红");
        tap(info, R.id.register_done_button);
        // With a nickname but no school, the done button is refused with this toast (school
        // information may not be empty), so the profile is filled in field by field below.
        assertEquals("学校信息不能为空", toast());

        tap(info, R.id.sex);
        // The sex picker is the latest MaterialDialog, and its list is clicked by item text.
        MaterialDialog sexDialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        clickItem(sexDialog.getListView(), "女");
        assertEquals("女", ((TextView) info.findViewById(R.id.sex)).getText().toString());

        tap(info, R.id.account_location);
        Intent locationRequest = Shadows.shadowOf(info).getNextStartedActivity();
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, locationRequest).setup().get();
        ListView provinces = (ListView) location.findViewById(R.id.list);
        clickItem(provinces, "北京");
        // The location screen's result is passed back under the same request intent the info
        // screen started, as the system would deliver it.
        Shadows.shadowOf(info).receiveResult(locationRequest, Activity.RESULT_OK,
                Shadows.shadowOf(location).getResultIntent());

        tap(info, R.id.tv_account_school);
        Intent schoolRequest = Shadows.shadowOf(info).getNextStartedActivity();
        final SchoolSettingActivity schools = Robolectric.buildActivity(SchoolSettingActivity.class, schoolRequest).setup().get();
        final ListView schoolList = (ListView) schools.findViewById(R.id.lv_school_list);
        type(schools, R.id.et_school, "浙江");
        // Searching "浙江" must yield exactly two schools before the test goes on to the supply
        // flow.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return schoolList.getCount() == 2;
            }
        });
        // a school the search does not know is supplied, then found
        type(schools, R.id.et_school, "宁波");
        // "宁波" is not found by the search, so the supply screen adds "宁波大学", and the new school
        // can then be searched and picked.
        tap(schools, R.id.tv_supply);
        final SchoolSupplyActivity supply = next(schools, SchoolSupplyActivity.class);
        type(supply, R.id.et_school, "宁波大学");
        tap(supply, R.id.btn_submit);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return supply.isFinishing();
            }
        });
        type(schools, R.id.et_school, "宁波大学");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return schoolList.getCount() == 1;
            }
        });
        clickItem(schoolList, "宁波大学");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return schools.isFinishing();
            }
        });
        // The school screen finishes with its result; handing that result back is what fills in
        // the school field checked next.
        Shadows.shadowOf(info).receiveResult(schoolRequest, Activity.RESULT_OK, Shadows.shadowOf(schools).getResultIntent());
        assertEquals("宁波大学", ((TextView) info.findViewById(R.id.tv_account_school)).getText().toString());

        // The gallery and the crop screen hand back the cropped picture.
        File picture = new File(info.getCacheDir(), "crop.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Delivers a crop result with request code 7995 straight to onActivityResult, carrying the
        // PNG's path in the EXTRA_KEY_PATH extra, in place of the gallery and crop screens.
        Shadows.shadowOf(info).callOnActivityResult(7995, Activity.RESULT_OK,
                new Intent().putExtra(CropActivity.EXTRA_KEY_PATH, picture.getPath()));
        // This is the server-side account, so the fields asserted below show what the app actually
        // sent.
        final Store.Account account = ApiServer.store().accountByMobile(phone);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return account.avatarUrl != null;
            }
        });
        // settle lets queued UI work finish after the upload before the form is submitted.
        settle();

        // Entering the inviter's dNo links the two accounts, which the wait on inviterUid below
        // confirms.
        type(info, R.id.et_dno, String.valueOf(inviter.dNo));
        tap(info, R.id.register_done_button);
        HomeActivity home = next(info, HomeActivity.class);
        assertTrue(!home.isFinishing());
        assertEquals("小红", account.nickName);
        // The "女" pick reaches the server as sex 0; status 1 follows the completed profile.
        assertEquals(0, account.sex);
        assertEquals("北京", account.city);
        assertEquals("宁波大学", account.school);
        assertEquals(1, account.status);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return account.inviterUid == inviter.uid;
            }
        });
        settle();
    }

    /** Third-party sign-in answers as a user who cancels; a wrong password is refused; the right one goes home. */
    @Test
    public void logInByPhoneAndPassword() {
        // Giving the account a nickname and status 1 lets the password login go straight to home
        // instead of to the unfinished profile.
        Store.Account account = registerAndSignOut("13700000011", "secret1");
        account.nickName = "小刚";
        account.status = 1;
        // WeChat and QQ are on the device; their sign-in answers as a user who cancels
        for (String app : new String[]{"com.tencent.mm", "com.tencent.mobileqq"}) {
            // Installing both packages makes the third-party buttons act as if the apps were on
            // the device.
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        LoginActivity login = start(LoginActivity.class);
        ViewGroup third = (ViewGroup) login.findViewById(R.id.third_auth_box);
        // Each third-party button is tapped in turn, and settle runs its work before the next tap.
        for (int i = 0; i < third.getChildCount(); i++) {
            third.getChildAt(i).performClick();
            settle();
        }
        // WeChat answers through the app's entry screen, which closes again
        for (Intent started; (started = Shadows.shadowOf(login).getNextStartedActivity()) != null; ) {
            // Every activity started by these taps must be WXEntryActivity, and each one finishes
            // as soon as it is set up. The loop drains all of them.
            assertEquals("com.landevex.app.wxapi.WXEntryActivity", started.getComponent().getClassName());
            assertTrue(Robolectric.buildActivity(WXEntryActivity.class, started).setup().get().isFinishing());
        }
        settle();
        // After the cancelled sign-ins nothing else has been started and the login screen is still
        // open.
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
        assertTrue(!login.isFinishing());
        // The check passes if there is no toast, or if the latest toast does not start with "未安装"
        // (not installed). The assertion message is the toast text itself.
        assertTrue(String.valueOf(toast()), toast() == null || !toast().startsWith("未安装"));

        type(login, R.id.et_write_phone, "13700000011");
        type(login, R.id.password, "secret2");
        tap(login, R.id.login_button);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // A wrong password is answered by the server, so the test waits for the "密码错误"
                // (wrong password) toast before retrying with the right one.
                return "密码错误".equals(toast());
            }
        });
        type(login, R.id.password, "secret1");
        tap(login, R.id.login_button);
        next(login, HomeActivity.class);
    }

    /** Forget password: SMS code and a new password (a short one refused), then the app starts signed in. */
    @Test
    public void forgetPasswordSetsANewOneAndSignsIn() {
        final String phone = "13700000021";
        registerAndSignOut(phone, "secret1");
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.text_forget_password);
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        type(forget, R.id.et_write_phone, phone);
        tap(forget, R.id.resend_phone_verify_code_button);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The reset flow asks for SMS kind 2, distinct from registration's kind 1.
                return ApiServer.store().smsCode(phone, 2) != null;
            }
        });
        type(forget, R.id.input_write_phone_code, ApiServer.store().smsCode(phone, 2));
        type(forget, R.id.et_write_password, "new1");
        tap(forget, R.id.email_sign_in_button);
        // "new1" is too short and is refused with the same error the register screen uses;
        // "newpass1" is accepted.
        assertEquals(forget.getString(R.string.error_invalid_password), toast());
        type(forget, R.id.et_write_password, "newpass1");
        tap(forget, R.id.email_sign_in_button);
        // A successful reset goes to SplashActivity already signed in. Because this account never
        // completed its profile, the info screen is expected next.
        next(forget, SplashActivity.class);
        // signed in with the new password: the unfinished profile comes next
        start(RegisterInputUserInfoActivity.class);
    }

    /**
     * Settings from the "mine" tab: an account without a mobile (as a WeChat sign-in has) binds one
     * before the bank account, then logs out to the login screen.
     */
    @Test
    public void bindMobileThenLogOutFromTheSettings() {
        Store.Account account = registerAndSignOut("13700000031", "secret1");
        account.nickName = "小强";
        account.status = 1;
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_write_phone, "13700000031");
        type(login, R.id.password, "secret1");
        tap(login, R.id.login_button);
        HomeActivity home = next(login, HomeActivity.class);
        tap(home, R.id.layout_tab_mine);
        tap(home, R.id.ll_setting);
        SettingActivity setting = next(home, SettingActivity.class);
        UserLogic userLogic = LogicFactory.getUserLogic(home);
        // Clearing the mobile on the local copy only makes the client treat the account as having
        // none, so the bank-account entry first asks for a mobile to be bound. The server account
        // keeps its own number.
        Account local = userLogic.loadLocalAccount();
        local.setMobile(null);
        userLogic.saveLocalAccount(local);
        tap(setting, R.id.ll_bind_bank);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        BindMobileActivity bind = next(setting, BindMobileActivity.class);
        tap(bind, R.id.next_step);
        // Tapping next with an empty mobile field is refused with bind_mobile_please_input.
        assertEquals(bind.getString(R.string.bind_mobile_please_input), toast());
        final String mobile = "13700000032";
        type(bind, R.id.mobile, mobile);
        tap(bind, R.id.next_step);
        Intent smsRequest = Shadows.shadowOf(bind).getNextStartedActivity();
        // the screen asks for the code as it opens
        final BindMobileSmsActivity sms = Robolectric.buildActivity(BindMobileSmsActivity.class, smsRequest).setup().get();
        // Kind 4 is the SMS kind the bind screen requests as it opens, so the test waits for it
        // before typing the code.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ApiServer.store().smsCode(mobile, 4) != null;
            }
        });
        type(sms, R.id.et_verify_code, ApiServer.store().smsCode(mobile, 4));
        tap(sms, R.id.bind_phone);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return sms.isFinishing();
            }
        });
        // After binding, both the server account and the local copy carry the new number.
        assertEquals(mobile, account.mobile);
        assertEquals(mobile, userLogic.loadLocalAccount().getMobile());
        // The bind screen finishes only when the SMS screen's OK result reaches it, and that
        // result is delivered here by hand.
        Shadows.shadowOf(bind).receiveResult(smsRequest, Activity.RESULT_OK, null);
        assertTrue(bind.isFinishing());

        // The token is read before the logout so the test can afterwards check that the server
        // dropped this session.
        final String token = AuthManager.getToken(setting);
        tap(setting, R.id.btn_logout);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ApiServer.store().session(token) == null;
            }
        });
        // the login screen opens on a new task: back does not return to the signed-out home
        SplashActivity splash = next(setting, SplashActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK on the splash intent removes the signed-out home from the back
        // stack.
        assertTrue((splash.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        next(splash, LoginActivity.class);
    }
}
