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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
        /** Points (mp), from the live treasure box. */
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

    // ------------------------------------------------------------------ live voice rooms (issue 16)

    /** A voice room: one per owner (room/roomId), listed while not disbanded. */
    public static final class Room {
        public long id;
        public long uid;
        public String title;
        public String coverUrl;
        public String notice;
        public String voiceNotice;
        public long voiceNoticeDuration;
        public int voiceNoticePlayMode;
        public int type = 1;
        public long createTime;
        public long lastUpdateTime;
        public boolean disbanded;
        /** The room's most recent live (0: none yet). */
        public long recentLiveId;
        /** Room members (LiveRoomMemberActivity): the owner first, then those who accepted an invite. */
        public final Set<Long> members = new LinkedHashSet<>();
        /** Invitations not yet answered: invitee uid, inviter uid. */
        public final Map<Long, Long> invites = new LinkedHashMap<>();
        /** Users in the room now (entered and not yet quit). */
        public final Set<Long> audiences = new LinkedHashSet<>();
        public final Set<Long> favoritedBy = new LinkedHashSet<>();
    }

    /** One broadcast in a room: its host, password, deputy hosts on the mic and audience. */
    public static final class Live {
        public long id;
        public long roomId;
        public long uid;
        public long creater;
        public String title;
        public String coverUrl;
        public String imgUrl;
        public String password;
        public boolean showSquare;
        public long createTime;
        public long endTime;
        public long income;
        public int hostMicStatus = 1;
        public final List<Long> deputyHosts = new ArrayList<>();
        public final Map<Long, Integer> micStatus = new HashMap<>();
        /** Mic applications: uid, apply time (LiveDeputyController). */
        public final Map<Long, Long> applies = new LinkedHashMap<>();
        public final Set<Long> audiences = new LinkedHashSet<>();
        /** When each user on the mic last opened the treasure box. */
        public final Map<Long, Long> boxOpened = new HashMap<>();

        public boolean encrypt() {
            return password != null && !password.isEmpty();
        }

        public boolean living() {
            return endTime == 0;
        }
    }

    /** A comment said in a room (room/{roomId}/cmt), kept for the recent comments. */
    public static final class RoomComment {
        public long id;
        public long roomId;
        public long liveId;
        public long uid;
        public String content;
        public int cmtType;
        public String resourceJson;
        public long createTime;
    }

    private final Map<Long, Room> rooms = new LinkedHashMap<>();
    private final Map<Long, Live> lives = new LinkedHashMap<>();
    private final List<RoomComment> roomComments = new ArrayList<>();
    private long nextRoomId = 1001;
    private long nextLiveId = 5001;
    private long nextRoomCommentId = 1;

    public synchronized Room room(long id) {
        return rooms.get(id);
    }

    /** The owner's room, or null. */
    public synchronized Room roomOf(long uid) {
        for (Room r : rooms.values()) {
            if (r.uid == uid && !r.disbanded) {
                return r;
            }
        }
        return null;
    }

    /** Rooms not disbanded, in creation order. */
    public synchronized List<Room> rooms() {
        List<Room> list = new ArrayList<>();
        for (Room r : rooms.values()) {
            if (!r.disbanded) {
                list.add(r);
            }
        }
        return list;
    }

    synchronized Room createRoom(Account owner) {
        Room r = new Room();
        r.id = nextRoomId++;
        r.uid = owner.uid;
        r.title = (owner.nickName == null ? owner.userName : owner.nickName) + "的房间";
        r.createTime = System.currentTimeMillis();
        r.lastUpdateTime = r.createTime;
        r.members.add(owner.uid);
        rooms.put(r.id, r);
        return r;
    }

    public synchronized Live live(long id) {
        return lives.get(id);
    }

    /** The live running in a room, or null. */
    public synchronized Live livingIn(Room room) {
        Live l = lives.get(room.recentLiveId);
        return l != null && l.living() ? l : null;
    }

    synchronized Live createLive(Room room, Account host) {
        Live l = new Live();
        l.id = nextLiveId++;
        l.roomId = room.id;
        l.uid = host.uid;
        l.creater = host.uid;
        l.createTime = System.currentTimeMillis();
        lives.put(l.id, l);
        room.recentLiveId = l.id;
        return l;
    }

    synchronized RoomComment addRoomComment(long roomId, long liveId, long uid, String content, int cmtType,
                                            String resourceJson) {
        RoomComment c = new RoomComment();
        c.id = nextRoomCommentId++;
        c.roomId = roomId;
        c.liveId = liveId;
        c.uid = uid;
        c.content = content;
        c.cmtType = cmtType;
        c.resourceJson = resourceJson;
        c.createTime = System.currentTimeMillis();
        roomComments.add(c);
        return c;
    }

    /** The last comments of a room, oldest first. */
    public synchronized List<RoomComment> recentRoomComments(long roomId, int max) {
        List<RoomComment> list = new ArrayList<>();
        for (int i = roomComments.size() - 1; i >= 0 && list.size() < max; i--) {
            if (roomComments.get(i).roomId == roomId) {
                list.add(0, roomComments.get(i));
            }
        }
        return list;
    }

    /** A note left in a room's note book (room/{roomId}/note). */
    public static final class RoomNote {
        public long id;
        public long roomId;
        public long uid;
        public int status;
        public int noteType;
        public String content;
        public String resourceJson;
        public long createTime;
    }

    private final List<RoomNote> roomNotes = new ArrayList<>();
    private long nextRoomNoteId = 1;

    synchronized RoomNote addRoomNote(long roomId, long uid, int noteType, String content, String resourceJson) {
        RoomNote n = new RoomNote();
        n.id = nextRoomNoteId++;
        n.roomId = roomId;
        n.uid = uid;
        n.noteType = noteType;
        n.content = content;
        n.resourceJson = resourceJson;
        n.createTime = System.currentTimeMillis();
        roomNotes.add(n);
        return n;
    }

    /** A room's notes, the newest first. */
    public synchronized List<RoomNote> roomNotes(long roomId) {
        List<RoomNote> list = new ArrayList<>();
        for (RoomNote n : roomNotes) {
            if (n.roomId == roomId) {
                list.add(0, n);
            }
        }
        return list;
    }
}
