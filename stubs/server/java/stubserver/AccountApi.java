/*
 * Stand-in for the app's API server: accounts. SMS codes, register, password login (the password
 * arrives encrypted as common/util/ase/BackAES does it), third-party login (a sign-in service:
 * refused), logout, token refresh, password reset, mobile binding, profile read and update, chat
 * settings, sign-in, wealth, file upload (served back by URL) and the album photos.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import fi.iki.elonen.NanoHTTPD;

import static stubserver.ApiServer.Access.RAW;
import static stubserver.ApiServer.Access.SIGNED;
import static stubserver.ApiServer.Access.USER;
import static stubserver.ApiServer.error;
import static stubserver.ApiServer.map;

final class AccountApi {

    /** The key RestClient hands BackAES.encrypt (mode 0: AES/ECB/PKCS5Padding, key cut to 16). */
    static final String AES_KEY = "AES_KEY_PLACEHOLDER";
    static final int SMS_TYPE_REGISTER = 1;
    static final int SMS_TYPE_PASSWORD = 2;
    static final int SMS_TYPE_BIND_ALI = 3;
    static final int SMS_TYPE_BIND_MOBILE = 4;
    static final int SEX_UNKNOWN = -1;
    static final int STATUS_IMPERFECT = 0;
    static final int STATUS_NORMAL = 1;
    static final long SIGN_IN_EXP = 10;

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private AccountApi() {
    }

    static void register(final ApiServer server) {
        final Store store = server.store;

        server.route("POST", "api/sms", SIGNED, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                String mobile = requireMobile(call);
                int type = call.paramInt("codetype", 0);
                Store.Account account = store.accountByMobile(mobile);
                if (type == SMS_TYPE_REGISTER && account != null) {
                    throw error("该手机号已注册");
                }
                if (type == SMS_TYPE_PASSWORD && account == null) {
                    throw error("该手机号未注册");
                }
                if (type == SMS_TYPE_BIND_MOBILE && account != null) {
                    throw error("该手机号已被其他账号绑定");
                }
                if (type < SMS_TYPE_REGISTER || type > SMS_TYPE_BIND_MOBILE) {
                    throw error("验证码类型错误");
                }
                String code = store.newSmsCode(mobile, type);
                System.out.println("[stub sms] " + mobile + " type " + type + " code " + code);
                return map();
            }
        });

        server.route("POST", "register", SIGNED, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                String mobile = requireMobile(call);
                String password = decryptPassword(call.param("password"));
                if (store.accountByMobile(mobile) != null) {
                    throw error("该手机号已注册");
                }
                if (!store.useSmsCode(mobile, SMS_TYPE_REGISTER, call.param("code"))) {
                    throw error("验证码错误");
                }
                Store.Account account = store.createAccount(mobile, password);
                return accountData(server, account, store.newSession(account.uid));
            }
        });

        server.route("POST", "login", SIGNED, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                String mobile = requireMobile(call);
                String password = decryptPassword(call.param("password"));
                Store.Account account = store.accountByMobile(mobile);
                if (account == null) {
                    throw error("该手机号未注册");
                }
                if (!store.checkPassword(account, password)) {
                    throw error("密码错误");
                }
                store.touch(account);
                return accountData(server, account, store.newSession(account.uid));
            }
        });

        server.route("POST", "thirdLogin", SIGNED, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                // A sign-in service (WeChat/QQ) that this stand-in cannot reach.
                throw error("暂不支持第三方登录，请使用手机号登录");
            }
        });

        server.route("POST", "logout", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                store.removeSession(call.token);
                return Boolean.TRUE;
            }
        });

        server.route("POST", "account/getUserInfoByToken", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                return accountData(server, call.user, store.session(call.token));
            }
        });

        server.route("POST", "account/resetPass", SIGNED, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                String mobile = requireMobile(call);
                String password = decryptPassword(call.param("password"));
                Store.Account account = store.accountByMobile(mobile);
                if (account == null) {
                    throw error("该手机号未注册");
                }
                if (!store.useSmsCode(mobile, SMS_TYPE_PASSWORD, call.param("code"))) {
                    throw error("验证码错误");
                }
                store.setPassword(account, password);
                return map();
            }
        });

        server.route("POST", "account/bindMobile", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                String mobile = requireMobile(call);
                Store.Account other = store.accountByMobile(mobile);
                if (other != null && other.uid != call.user.uid) {
                    throw error("该手机号已被其他账号绑定");
                }
                if (!store.useSmsCode(mobile, SMS_TYPE_BIND_MOBILE, call.param("code"))) {
                    throw error("验证码错误");
                }
                store.bindMobile(call.user, mobile);
                return map();
            }
        });

        server.route("PUT", "account", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                updateAccount(store, call.user, call.param("accountJson"));
                return userInfo(store, call.user, call.user);
            }
        });

        server.route("POST", "account/setBackgroundImg", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                String url = call.param("backgroundImgUrl");
                if (url == null || url.isEmpty()) {
                    throw error("请选择背景图片");
                }
                synchronized (store) {
                    call.user.backgroundImgUrl = url;
                }
                return null;
            }
        });

        server.route("GET", "user/landevex/{otherUid}", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Account other = requireAccount(store, call.var("otherUid"));
                boolean self = other.uid == call.user.uid;
                return map("user", userInfo(store, other, call.user),
                        "relationship", 0,
                        "defaultChannelId", 0L,
                        "isWechatUnlocked", self,
                        "wechatUnlockPrice", 0L,
                        "offlineTips", offlineTips(store, other));
            }
        });

        server.route("GET", "user/{otherUid}/someInfos", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Account a = requireAccount(store, call.var("otherUid"));
                synchronized (store) {
                    return map("uid", a.uid, "avatarUrl", a.avatarUrl, "nickName", a.nickName,
                            "balance", a.uid == call.user.uid ? a.coin : 0L,
                            "online", store.isOnline(a), "sex", a.sex, "age", age(a.birthday),
                            "topics", new ArrayList<String>(),
                            "voiceSignDuration", a.voiceSignDuration, "voiceSignUrl", a.voiceSignUrl,
                            "offlineTips", offlineTips(store, a));
                }
            }
        });

        server.route("GET", "user/{otherUid}/someInfosV2", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Account a = requireAccount(store, call.var("otherUid"));
                synchronized (store) {
                    return map("uid", a.uid, "level", a.level(), "nickName", a.nickName,
                            "avatarUrl", a.avatarUrl, "school", a.school, "sex", a.sex, "sign", a.sign,
                            "followCount", 0L, "followerCount", 0L, "recentlyPostId", 0L,
                            "relations", 0, "identity", 0L, "intimacyLevel", 0, "historyIncome", a.gem);
                }
            }
        });

        server.route("GET", "user/{otherUid}/chatAuthoritySettings", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Account a = requireAccount(store, call.var("otherUid"));
                synchronized (store) {
                    return map("settings", new java.util.LinkedHashMap<>(a.chatSettings));
                }
            }
        });

        server.route("POST", "account/setChatAuthoritySetting", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                String type = call.param("settingType");
                String value = call.param("settingValue");
                if (type == null || type.isEmpty() || value == null) {
                    throw error("参数错误");
                }
                synchronized (store) {
                    call.user.chatSettings.put(type, value);
                }
                return map();
            }
        });

        server.route("POST", "account/signInV2", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                synchronized (store) {
                    Store.Account a = call.user;
                    if (today.equals(a.lastSignInDay)) {
                        throw error("今天已经签到过了");
                    }
                    long oldLevel = a.level();
                    a.lastSignInDay = today;
                    a.exp += SIGN_IN_EXP;
                    List<Object> details = new ArrayList<>();
                    details.add(map("incrExp", SIGN_IN_EXP, "type", "signIn", "typeDesc", "每日签到",
                            "incrTips", "签到 经验+" + SIGN_IN_EXP));
                    return map("totalIncrExp", SIGN_IN_EXP, "incrDetails", details,
                            "newLevel", a.level(), "oldLevel", oldLevel);
                }
            }
        });

        server.route("POST", "account/refreshLastActiveTime", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                return map();
            }
        });

        server.route("POST", "wealth/detail", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                synchronized (store) {
                    return map("coin", call.user.coin, "gem", call.user.gem);
                }
            }
        });

        server.route("POST", "wealth/simpleInfo", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                synchronized (store) {
                    return map("balance", call.user.coin, "mp", call.user.mp, "income", call.user.gem);
                }
            }
        });

        // Uploads (RestClient.uploadFile): form fields type, name and data (Base64); answers the
        // URL it is served back from. Crash logs may come before anyone signs in.
        server.route("POST", "file/upload", SIGNED, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                String type = call.param("type", "");
                long uid = 0;
                if (!"log".equals(type)) {
                    server.requireUser(call);
                    uid = call.user.uid;
                }
                if (type.isEmpty()) {
                    throw error("文件类型为空");
                }
                String data = call.param("data");
                if (data == null || data.isEmpty()) {
                    throw error("文件内容为空");
                }
                byte[] bytes;
                try {
                    bytes = Base64.getMimeDecoder().decode(data);
                } catch (IllegalArgumentException e) {
                    throw error("文件内容格式错误");
                }
                String name = safeName(call.param("name", "file"));
                Store.StoredFile file = store.saveFile(uid, type, name, bytes);
                return call.baseUrl() + "files/" + file.id + "/" + urlEncode(name);
            }
        });

        server.route("GET", "files/{id}/{name}", RAW, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.StoredFile file = store.file(call.var("id"));
                if (file == null) {
                    return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND,
                            NanoHTTPD.MIME_PLAINTEXT, "not found");
                }
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK,
                        NanoHTTPD.getMimeTypeForFile(file.name), new ByteArrayInputStream(file.data), file.data.length);
            }
        });

        server.route("POST", "personalAlbumPhoto", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                String urls = call.param("resourceUrls", "");
                List<Long> ids = new ArrayList<>();
                for (String url : urls.split(",")) {
                    if (!url.trim().isEmpty()) {
                        ids.add(store.addAlbumPhoto(call.user.uid, url.trim()).photoId);
                    }
                }
                if (ids.isEmpty()) {
                    throw error("请选择照片");
                }
                return ids;
            }
        });

        server.route("GET", "personalAlbumPhoto/listV2", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                long uid = call.paramLong("otherUid", call.user.uid);
                List<Object> list = new ArrayList<>();
                List<Store.AlbumPhoto> photos = store.albumPhotos(uid);
                Collections.reverse(photos);
                for (Store.AlbumPhoto p : photos) {
                    list.add(map("id", (int) p.photoId, "photoId", p.photoId, "uid", p.uid,
                            "resourceUrl", p.resourceUrl, "createTime", p.createTime));
                }
                return list;
            }
        });

        server.route("POST", "personalAlbumPhoto/delete", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                if (!store.deleteAlbumPhoto(call.user.uid, call.paramLong("photoId", 0))) {
                    throw error("照片不存在");
                }
                return Boolean.TRUE;
            }
        });
    }

    // ------------------------------------------------------------------ answers

    /** AccountDataEntity: the token and the account of a signed-in user. */
    static Map<String, Object> accountData(ApiServer server, Store.Account a, Store.Session session) {
        Store store = server.store;
        return map("tokenInfo", map("token", session.token, "tokenExpireTime", session.expireTime),
                "accountInfo", userInfo(store, a, a),
                "defaultChannelId", 0L,
                "offlineTips", offlineTips(store, a),
                "forcePublishCallInvite", false,
                "authenticationUser", false,
                "freeCallTicket", 0);
    }

    /** UserInfoEntity of a, as seen by viewer (mobile and wechat only to the owner). */
    static Map<String, Object> userInfo(Store store, Store.Account a, Store.Account viewer) {
        synchronized (store) {
            boolean self = viewer != null && viewer.uid == a.uid;
            return map("uid", a.uid, "userName", a.userName, "nickName", a.nickName,
                    "avatarUrl", a.avatarUrl, "sex", a.sex, "sign", a.sign, "topicCount", 0,
                    "backgroundImgUrl", a.backgroundImgUrl, "voiceSignUrl", a.voiceSignUrl,
                    "voiceSignDuration", a.voiceSignDuration, "city", a.city, "province", a.province,
                    "level", a.level(), "school", a.school, "wechat", self ? a.wechat : null,
                    "relationship", 0, "identity", 0L, "mobile", self ? a.mobile : null,
                    "online", store.isOnline(a), "dNo", a.dNo, "status", a.status,
                    "followersCount", 0, "followsCount", 0, "likedCount", 0, "likesCount", 0,
                    "birthday", a.birthday);
        }
    }

    /** HomeUserEntity: a user in the home screen's lists. */
    static Map<String, Object> homeUser(Store store, Store.Account a) {
        synchronized (store) {
            return map("uid", a.uid, "dNo", a.dNo, "avatarUrl", a.avatarUrl, "nickName", a.nickName,
                    "tags", new ArrayList<String>(), "sex", a.sex, "age", age(a.birthday), "sign", a.sign);
        }
    }

    static String offlineTips(Store store, Store.Account a) {
        if (store.isOnline(a)) {
            return null;
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(a.lastActiveTime);
        Calendar now = Calendar.getInstance();
        String time = new SimpleDateFormat("HH:mm").format(then.getTime());
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            return "今天 " + time;
        }
        now.add(Calendar.DAY_OF_YEAR, -1);
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            return (then.get(Calendar.HOUR_OF_DAY) >= 18 ? "昨晚 " : "昨天 ") + time;
        }
        return new SimpleDateFormat("MM-dd HH:mm").format(then.getTime());
    }

    static int age(Long birthday) {
        if (birthday == null || birthday <= 0) {
            return 0;
        }
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }

    // ------------------------------------------------------------------ rules

    /** Applies the fields of UserLogic.updateAccount's JSON; a profile with them all is complete. */
    static void updateAccount(Store store, Store.Account a, String accountJson) throws ApiServer.ApiException {
        JsonObject json;
        try {
            json = JsonParser.parseString(accountJson == null ? "" : accountJson).getAsJsonObject();
        } catch (RuntimeException e) {
            throw error("资料格式错误");
        }
        synchronized (store) {
            String nickName = a.nickName;
            int sex = a.sex;
            Long birthday = a.birthday;
            try {
                if (json.has("nickName")) {
                    nickName = string(json.get("nickName"));
                    if (nickName == null || nickName.trim().isEmpty()) {
                        throw error("昵称不能为空");
                    }
                    nickName = nickName.trim();
                }
                if (json.has("sex")) {
                    sex = json.get("sex").getAsInt();
                    if (sex != 0 && sex != 1) {
                        throw error("性别错误");
                    }
                }
                if (json.has("birthday")) {
                    birthday = json.get("birthday").isJsonNull() ? null : json.get("birthday").getAsLong();
                    if (birthday != null && birthday > System.currentTimeMillis()) {
                        throw error("生日不能晚于今天");
                    }
                }
            } catch (NumberFormatException | IllegalStateException | UnsupportedOperationException e) {
                throw error("资料格式错误");
            }
            a.nickName = nickName;
            a.sex = sex;
            a.birthday = birthday;
            if (json.has("avatarUrl")) {
                a.avatarUrl = string(json.get("avatarUrl"));
            }
            if (json.has("province")) {
                a.province = string(json.get("province"));
            }
            if (json.has("city")) {
                a.city = string(json.get("city"));
            }
            if (json.has("sign")) {
                a.sign = string(json.get("sign"));
            }
            if (json.has("wechat")) {
                a.wechat = string(json.get("wechat"));
            }
            if (json.has("school")) {
                a.school = string(json.get("school"));
            }
            if (a.status == STATUS_IMPERFECT && notEmpty(a.nickName) && notEmpty(a.avatarUrl)
                    && a.sex != SEX_UNKNOWN && notEmpty(a.province) && notEmpty(a.city)) {
                a.status = STATUS_NORMAL;
            }
        }
    }

    static String decryptPassword(String encrypted) throws ApiServer.ApiException {
        if (encrypted == null || encrypted.isEmpty()) {
            throw error("请输入密码");
        }
        try {
            StringBuilder key = new StringBuilder(AES_KEY);
            while (key.length() < 16) {
                key.append('0');
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.substring(0, 16).getBytes(UTF_8), "AES"));
            String password = new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), UTF_8);
            if (password.isEmpty()) {
                throw error("请输入密码");
            }
            return password;
        } catch (ApiServer.ApiException e) {
            throw e;
        } catch (Exception e) {
            throw error("密码格式错误");
        }
    }

    static String requireMobile(ApiServer.Call call) throws ApiServer.ApiException {
        String mobile = call.param("mobile");
        if (mobile == null || mobile.trim().isEmpty()) {
            throw error("请输入手机号");
        }
        return mobile.trim();
    }

    static Store.Account requireAccount(Store store, long uid) throws ApiServer.ApiException {
        Store.Account a = store.account(uid);
        if (a == null) {
            throw error("用户不存在");
        }
        return a;
    }

    private static String string(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.trim().isEmpty();
    }

    private static String safeName(String name) {
        String cleaned = name.replaceAll("[^A-Za-z0-9._-]", "_");
        return cleaned.isEmpty() || cleaned.startsWith(".") ? "file" + cleaned : cleaned;
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
