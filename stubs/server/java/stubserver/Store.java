/*
 * Stand-in for the app's API server: the in-memory data behind it (accounts, sessions, SMS codes,
 * uploaded files, album photos). Nothing is written to disk; a new server starts empty.
 */
package stubserver;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Store {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /** SMS codes stay valid this long. */
    static final long SMS_CODE_TTL_MS = 10 * 60 * 1000L;
    /** A user counts as online this long after the last request. */
    static final long ONLINE_MS = 10 * 60 * 1000L;

    public static final class Account {
        public long uid;
        public long dNo;
        public String mobile;
        String passwordSalt;
        String passwordHash;
        public String userName;
        public String nickName;
        public String avatarUrl;
        public int sex = -1;
        public String sign;
        public String city;
        public String province;
        public String school;
        public String wechat;
        public Long birthday;
        public String backgroundImgUrl;
        public String voiceSignUrl;
        public long voiceSignDuration;
        public long exp;
        public int status;
        public long coin;
        public long gem;
        public double mp;
        public long createTime;
        public long lastActiveTime;
        public String lastSignInDay;
        public final Map<String, String> chatSettings = new LinkedHashMap<>();

        public long level() {
            return 1 + exp / 100;
        }
    }

    public static final class Session {
        public final String token;
        public final long uid;
        public volatile long expireTime;

        Session(String token, long uid, long expireTime) {
            this.token = token;
            this.uid = uid;
            this.expireTime = expireTime;
        }
    }

    public static final class StoredFile {
        public long id;
        public long uid;
        public String type;
        public String name;
        public byte[] data;
        public long createTime;
    }

    public static final class AlbumPhoto {
        public long photoId;
        public long uid;
        public String resourceUrl;
        public long createTime;
    }

    private static final class SmsCode {
        final String code;
        final long expireTime;

        SmsCode(String code, long expireTime) {
            this.code = code;
            this.expireTime = expireTime;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Long> uidByMobile = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<Long, StoredFile> files = new HashMap<>();
    private final Map<Long, AlbumPhoto> albumPhotos = new LinkedHashMap<>();
    private long nextUid = 10001;
    private long nextDNo = 100001;
    private long nextFileId = 1;
    private long nextPhotoId = 1;

    // ------------------------------------------------------------------ accounts

    public synchronized Account account(long uid) {
        return accounts.get(uid);
    }

    public synchronized Account accountByMobile(String mobile) {
        Long uid = uidByMobile.get(mobile);
        return uid == null ? null : accounts.get(uid);
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    synchronized Account createAccount(String mobile, String password) {
        Account a = new Account();
        a.uid = nextUid++;
        a.dNo = nextDNo++;
        a.mobile = mobile;
        a.userName = mobile;
        a.createTime = System.currentTimeMillis();
        a.lastActiveTime = a.createTime;
        setPassword(a, password);
        accounts.put(a.uid, a);
        uidByMobile.put(mobile, a.uid);
        return a;
    }

    synchronized void setPassword(Account a, String password) {
        byte[] salt = new byte[8];
        random.nextBytes(salt);
        a.passwordSalt = hex(salt);
        a.passwordHash = hash(a.passwordSalt, password);
    }

    synchronized boolean checkPassword(Account a, String password) {
        return a.passwordHash != null && a.passwordHash.equals(hash(a.passwordSalt, password));
    }

    synchronized void bindMobile(Account a, String mobile) {
        if (a.mobile != null) {
            uidByMobile.remove(a.mobile);
        }
        a.mobile = mobile;
        uidByMobile.put(mobile, a.uid);
    }

    synchronized void touch(Account a) {
        a.lastActiveTime = System.currentTimeMillis();
    }

    synchronized boolean isOnline(Account a) {
        if (System.currentTimeMillis() - a.lastActiveTime > ONLINE_MS) {
            return false;
        }
        for (Session s : sessions.values()) {
            if (s.uid == a.uid && s.expireTime > System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ sessions

    synchronized Session newSession(long uid) {
        long ttl = Long.getLong("landevex.stub.tokenTtlSeconds", 30L * 24 * 3600) * 1000L;
        String token = UUID.randomUUID().toString().replace("-", "");
        Session s = new Session(token, uid, System.currentTimeMillis() + ttl);
        sessions.put(token, s);
        return s;
    }

    public synchronized Session session(String token) {
        return sessions.get(token);
    }

    synchronized void removeSession(String token) {
        sessions.remove(token);
    }

    /** Lets a token run out now (tests of the app's expired-token handling). */
    public synchronized boolean expireToken(String token) {
        Session s = sessions.get(token);
        if (s == null) {
            return false;
        }
        s.expireTime = System.currentTimeMillis() - 1;
        return true;
    }

    /** Lets every token of a user run out now. */
    public synchronized int expireTokensOf(long uid) {
        int n = 0;
        for (Session s : sessions.values()) {
            if (s.uid == uid) {
                s.expireTime = System.currentTimeMillis() - 1;
                n++;
            }
        }
        return n;
    }

    // ------------------------------------------------------------------ SMS codes

    synchronized String newSmsCode(String mobile, int codeType) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "#" + codeType, new SmsCode(code, System.currentTimeMillis() + SMS_CODE_TTL_MS));
        return code;
    }

    /** The last code sent to a number for a purpose (NetConstants.VALUE_SMS_TYPE_*), or null. */
    public synchronized String smsCode(String mobile, int codeType) {
        SmsCode c = smsCodes.get(mobile + "#" + codeType);
        return c == null || c.expireTime < System.currentTimeMillis() ? null : c.code;
    }

    /** Checks a code and uses it up when it matches. */
    synchronized boolean useSmsCode(String mobile, int codeType, String code) {
        String valid = smsCode(mobile, codeType);
        if (valid == null || !valid.equals(code)) {
            return false;
        }
        smsCodes.remove(mobile + "#" + codeType);
        return true;
    }

    // ------------------------------------------------------------------ files and photos

    synchronized StoredFile saveFile(long uid, String type, String name, byte[] data) {
        StoredFile f = new StoredFile();
        f.id = nextFileId++;
        f.uid = uid;
        f.type = type;
        f.name = name;
        f.data = data;
        f.createTime = System.currentTimeMillis();
        files.put(f.id, f);
        return f;
    }

    public synchronized StoredFile file(long id) {
        return files.get(id);
    }

    synchronized AlbumPhoto addAlbumPhoto(long uid, String url) {
        AlbumPhoto p = new AlbumPhoto();
        p.photoId = nextPhotoId++;
        p.uid = uid;
        p.resourceUrl = url;
        p.createTime = System.currentTimeMillis();
        albumPhotos.put(p.photoId, p);
        return p;
    }

    synchronized List<AlbumPhoto> albumPhotos(long uid) {
        List<AlbumPhoto> list = new ArrayList<>();
        for (AlbumPhoto p : albumPhotos.values()) {
            if (p.uid == uid) {
                list.add(p);
            }
        }
        return list;
    }

    synchronized boolean deleteAlbumPhoto(long uid, long photoId) {
        AlbumPhoto p = albumPhotos.get(photoId);
        if (p == null || p.uid != uid) {
            return false;
        }
        albumPhotos.remove(photoId);
        return true;
    }

    // ------------------------------------------------------------------ helpers

    private static String hash(String salt, String password) {
        try {
            MessageDigest d = MessageDigest.getInstance("SHA-256");
            return hex(d.digest((salt + ":" + password).getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
    // ------------------------------------------------------------------ wallet (issue 18: orders,
    // income accounts, withdrawals, VIP, unlocks, props, points-store items, missions)

    /** A purchase order (purchase/newOrder): paid only when the billing service says so. */
    public static final class Order {
        public String orderId;
        public long uid;
        public String productId;
        public long extOtherUid;
        public String source;
        public boolean paid;
        public boolean granted;
        public long createTime;
    }

    public static final class Mission {
        public long id;
        public long uid;
        public int missionType;
        public String title;
        public String description;
        public long createTime;
        public long showedCount;
        public final List<Long> invitedUids = new ArrayList<>();
    }

    final Map<String, Order> orders = new LinkedHashMap<>();
    /** uid to {realName, incomeAccount, idNumber}. */
    final Map<Long, String[]> incomeAccounts = new HashMap<>();
    /** uid to the gem amounts withdrawn, in order. */
    final Map<Long, List<Long>> withdrawals = new HashMap<>();
    /** uid to the super VIP {type, expireTime}; "uid#otherUid" to the single VIP expire time. */
    final Map<Long, Object[]> superVips = new HashMap<>();
    final Map<String, Long> angels = new HashMap<>();
    /** "uid#otherUid" of each WeChat unlocked. */
    final java.util.Set<String> wechatUnlocks = new java.util.HashSet<>();
    /** "uid#propId" to the count of a prop owned. */
    final Map<String, Integer> props = new HashMap<>();
    /** uid to the points-store item ids owned, each to {in use (1 or 0), uses left, expire time}. */
    final Map<Long, Map<Long, long[]>> mpItems = new LinkedHashMap<>();
    final Map<Long, Mission> missions = new LinkedHashMap<>();
    long nextOrderId = 1;
    long nextMissionId = 1;
    long nextGiftMsgId = 1;

    public synchronized Order order(String orderId) {
        return orders.get(orderId);
    }

    public synchronized List<Order> orders(long uid) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.uid == uid) {
                list.add(o);
            }
        }
        return list;
    }

    /** The billing service's word that an order was paid; nothing in the app says it (tests only). */
    public synchronized boolean markOrderPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) {
            return false;
        }
        o.paid = true;
        return true;
    }

    /** Gives an account a points-store item (WalletApi.MP_ITEMS), as the server grants the cards no store sells. */
    public synchronized void giveMpItem(long uid, long itemId, boolean using) {
        for (Object[] item : WalletApi.MP_ITEMS) {
            if ((Long) item[0] == itemId) {
                WalletApi.give(this, uid, item);
                mpItems.get(uid).get(itemId)[0] = using ? 1 : 0;
            }
        }
    }

    public synchronized Mission mission(long id) {
        return missions.get(id);
    }

    public synchronized List<Mission> missions(long uid) {
        List<Mission> list = new ArrayList<>();
        for (Mission m : missions.values()) {
            if (m.uid == uid) {
                list.add(m);
            }
        }
        return list;
    }
}
