/*
 * Stand-in for the app's API server: the in-memory data behind it (accounts, sessions, SMS codes,
 * uploaded files, album photos). Nothing is written to disk; a new server starts empty.
 */
package stubserver;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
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
        public long inviterUid;
        public String sexInclineAnswers;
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
    // ------------------------------------------------------------------ profile: blacklists

    private final Map<Long, java.util.LinkedHashSet<Long>> blacklists = new HashMap<>();

    /** Puts other on uid's blacklist; false when it was there already. */
    public synchronized boolean addBlack(long uid, long other) {
        java.util.LinkedHashSet<Long> list = blacklists.get(uid);
        if (list == null) {
            list = new java.util.LinkedHashSet<>();
            blacklists.put(uid, list);
        }
        return list.add(other);
    }

    public synchronized boolean removeBlack(long uid, long other) {
        java.util.LinkedHashSet<Long> list = blacklists.get(uid);
        return list != null && list.remove(other);
    }

    /** The uids on uid's blacklist, in the order they were put there. */
    public synchronized List<Long> blacklist(long uid) {
        java.util.LinkedHashSet<Long> list = blacklists.get(uid);
        return list == null ? new ArrayList<Long>() : new ArrayList<>(list);
    }

    /** Whether uid has put other on its blacklist (others' areas refuse what other sends to uid). */
    public synchronized boolean isBlocked(long uid, long other) {
        java.util.LinkedHashSet<Long> list = blacklists.get(uid);
        return list != null && list.contains(other);
    }

    // ------------------------------------------------------------------ follows, topics, intimacy (SocialApi)
    // The follow relation is read by other areas too (messages to followers, user pages): use
    // follows(uid), followers(uid), isFollowing(a, b) and relationship(viewer, uid).

    /** uid -> (followed uid -> time followed). */
    private final Map<Long, Map<Long, Long>> followsOf = new HashMap<>();
    /** uid -> the topics the user chose, in their order. */
    private final Map<Long, List<String>> topicsOf = new HashMap<>();
    /** giver uid -> (receiver uid -> intimacy given); gifts add to it with addIntimacy. */
    private final Map<Long, Map<Long, Long>> intimacyOf = new HashMap<>();
    /** "actId#uid" -> the question answers (QuestionAnswerEntity JSON array), as sent. */
    private final Map<String, String> questionAnswers = new HashMap<>();
    private long followClock;

    /** Makes uid follow toUid; false when it already did. */
    public synchronized boolean follow(long uid, long toUid) {
        Map<Long, Long> m = followsOf.get(uid);
        if (m == null) {
            m = new HashMap<>();
            followsOf.put(uid, m);
        }
        if (m.containsKey(toUid)) {
            return false;
        }
        m.put(toUid, Math.max(System.currentTimeMillis(), ++followClock));
        followClock = m.get(toUid);
        return true;
    }

    /** Ends uid following toUid; false when it did not. */
    public synchronized boolean unfollow(long uid, long toUid) {
        Map<Long, Long> m = followsOf.get(uid);
        return m != null && m.remove(toUid) != null;
    }

    public synchronized boolean isFollowing(long uid, long toUid) {
        Map<Long, Long> m = followsOf.get(uid);
        return m != null && m.containsKey(toUid);
    }

    /** The uids that uid follows, the latest followed first. */
    public synchronized List<Long> follows(long uid) {
        Map<Long, Long> m = followsOf.get(uid);
        return latestFirst(m == null ? new HashMap<Long, Long>() : m);
    }

    /** The uids that follow uid, the latest follower first. */
    public synchronized List<Long> followers(long uid) {
        Map<Long, Long> m = new HashMap<>();
        for (Map.Entry<Long, Map<Long, Long>> e : followsOf.entrySet()) {
            Long time = e.getValue().get(uid);
            if (time != null) {
                m.put(e.getKey(), time);
            }
        }
        return latestFirst(m);
    }

    /** UserInfoEntity.relationship of uid as viewer sees it: 0 none, 1 viewer follows, 2 both. */
    public synchronized int relationship(Account viewer, long uid) {
        if (viewer == null || viewer.uid == uid || !isFollowing(viewer.uid, uid)) {
            return 0;
        }
        return isFollowing(uid, viewer.uid) ? 2 : 1;
    }

    private static List<Long> latestFirst(final Map<Long, Long> times) {
        List<Long> list = new ArrayList<>(times.keySet());
        java.util.Collections.sort(list, new java.util.Comparator<Long>() {
            @Override
            public int compare(Long x, Long y) {
                return Long.compare(times.get(y), times.get(x));
            }
        });
        return list;
    }

    public synchronized List<String> topics(long uid) {
        List<String> t = topicsOf.get(uid);
        return t == null ? new ArrayList<String>() : new ArrayList<>(t);
    }

    synchronized void setTopics(long uid, List<String> topics) {
        topicsOf.put(uid, new ArrayList<>(topics));
    }

    /** Every topic some user chose, each once, in the order first seen. */
    synchronized List<String> chosenTopics() {
        java.util.LinkedHashSet<String> all = new java.util.LinkedHashSet<>();
        for (List<String> t : topicsOf.values()) {
            all.addAll(t);
        }
        return new ArrayList<>(all);
    }

    /** Adds intimacy that fromUid gives toUid (e.g. by a gift). */
    public synchronized void addIntimacy(long fromUid, long toUid, long amount) {
        Map<Long, Long> m = intimacyOf.get(fromUid);
        if (m == null) {
            m = new HashMap<>();
            intimacyOf.put(fromUid, m);
        }
        Long old = m.get(toUid);
        m.put(toUid, (old == null ? 0 : old) + amount);
    }

    /** The intimacy fromUid gave toUid. */
    public synchronized long intimacy(long fromUid, long toUid) {
        Map<Long, Long> m = intimacyOf.get(fromUid);
        Long v = m == null ? null : m.get(toUid);
        return v == null ? 0 : v;
    }

    /** The users that share intimacy with uid, given or received. */
    synchronized List<Long> intimacyPartners(long uid) {
        java.util.LinkedHashSet<Long> set = new java.util.LinkedHashSet<>();
        Map<Long, Long> given = intimacyOf.get(uid);
        if (given != null) {
            set.addAll(given.keySet());
        }
        for (Map.Entry<Long, Map<Long, Long>> e : intimacyOf.entrySet()) {
            if (e.getValue().containsKey(uid)) {
                set.add(e.getKey());
            }
        }
        set.remove(uid);
        return new ArrayList<>(set);
    }

    synchronized void setQuestionAnswers(long actId, long uid, String answers) {
        questionAnswers.put(actId + "#" + uid, answers);
    }

    synchronized String questionAnswers(long actId, long uid) {
        return questionAnswers.get(actId + "#" + uid);
    }

    // ------------------------------------------------------------------ messages (MessageApi)
    // Private and group chat messages with their unlocks, the system notices not yet fetched,
    // the broadcast texts and the day of each user's last call invite to followers.

    public static final class Message {
        public String msgId;
        public long conversationId;
        public long fromUid;
        public long toUid;
        public int chatMsgType;
        public String content;
        public int unlockPrice = -1;
        public int resourceType;
        public String resourceUrl;
        public String coverUrl;
        public int width;
        public int height;
        public long resourceDuration;
        public boolean groupMsg;
        public long createTime;
        /** Who paid to unlock it: each pays once. */
        public final java.util.Set<Long> paidBy = new java.util.HashSet<>();
    }

    /** A system notice (SysMessageEntity), kept until notification/sysList hands it out. */
    public static final class Notice {
        public long fromUid;
        public String fromNickName;
        public String fromAvatarUrl;
        public int type;
        public String content;
        public String clickTo;
        public String clickParams;
        public long createTime;
    }

    private final Map<String, Message> messages = new LinkedHashMap<>();
    private final Map<String, Long> conversationIds = new HashMap<>();
    private final Map<Long, List<Notice>> noticesOf = new HashMap<>();
    private final List<String> broadcasts = new ArrayList<>();
    final Map<Long, String> callInviteDay = new HashMap<>();
    private long nextMsgId = 1;
    private long nextConversationId = 1;

    /** The conversation of two users: one id for the pair, whichever of them asks. */
    synchronized long conversationId(long a, long b) {
        String key = Math.min(a, b) + "-" + Math.max(a, b);
        Long id = conversationIds.get(key);
        if (id == null) {
            id = nextConversationId++;
            conversationIds.put(key, id);
        }
        return id;
    }

    synchronized Message addMessage(Message m) {
        m.msgId = String.valueOf(nextMsgId++);
        m.createTime = System.currentTimeMillis();
        if (!m.groupMsg) {
            m.conversationId = conversationId(m.fromUid, m.toUid);
        }
        messages.put(m.msgId, m);
        return m;
    }

    public synchronized Message message(String msgId) {
        return msgId == null ? null : messages.get(msgId);
    }

    /** The messages one user sent another, oldest first. */
    public synchronized List<Message> messagesFrom(long fromUid, long toUid) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages.values()) {
            if (m.fromUid == fromUid && m.toUid == toUid) {
                list.add(m);
            }
        }
        return list;
    }

    synchronized void addNotice(long uid, Notice n) {
        List<Notice> list = noticesOf.get(uid);
        if (list == null) {
            list = new ArrayList<>();
            noticesOf.put(uid, list);
        }
        list.add(n);
    }

    /** The notices not yet handed out to uid, oldest first; they are handed out once. */
    synchronized List<Notice> takeNotices(long uid) {
        List<Notice> list = noticesOf.remove(uid);
        return list == null ? new ArrayList<Notice>() : list;
    }

    synchronized void addBroadcast(String text) {
        broadcasts.add(0, text);
    }

    /** The latest broadcast texts, newest first. */
    synchronized List<String> broadcasts(int size) {
        return new ArrayList<>(broadcasts.subList(0, Math.min(Math.max(size, 0), broadcasts.size())));
    }

    // ------------------------------------------------------------------ posts (PostApi)

    /** A published post; likes (uid to taps), unlocks and comments are kept on it. */
    public static final class Post {
        public long postId;
        public long uid;
        public long channelId;
        public int type;
        public int resourceType;
        public String resourceUrl;
        public String coverUrl;
        public long resourceDuration;
        public String resourceInfo;
        public String content;
        public long price;
        public String syncPost2RoomIds;
        public int syncPost2PersonalPage;
        public long relatedMissionId;
        public boolean anonymous;
        public long showedCount;
        public long giftCount;
        public long createTime;
        public final Map<Long, Integer> likes = new LinkedHashMap<>();
        public final Set<Long> unlockedBy = new HashSet<>();
        public final List<Comment> comments = new ArrayList<>();
    }

    /** A comment on a post; a top-level one holds its replies. */
    public static final class Comment {
        public long cmtId;
        public long uid;
        public String content;
        public long giftCount;
        public long createTime;
        public final List<Comment> replies = new ArrayList<>();
    }

    private final Map<Long, Post> posts = new LinkedHashMap<>();
    private long nextPostId = 1;
    private long nextCommentId = 1;

    synchronized Post addPost(Post p) {
        p.postId = nextPostId++;
        p.createTime = System.currentTimeMillis();
        posts.put(p.postId, p);
        return p;
    }

    public synchronized Post post(long postId) {
        return posts.get(postId);
    }

    /** All posts, the newest first. */
    public synchronized List<Post> posts() {
        List<Post> list = new ArrayList<>(posts.values());
        Collections.reverse(list);
        return list;
    }

    synchronized void removePost(long postId) {
        posts.remove(postId);
    }

    synchronized Comment newComment(long uid, String content, long giftCount) {
        Comment c = new Comment();
        c.cmtId = nextCommentId++;
        c.uid = uid;
        c.content = content;
        c.giftCount = giftCount;
        c.createTime = System.currentTimeMillis();
        return c;
    }

    // ------------------------------------------------------------------ live voice rooms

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
    // ------------------------------------------------------------------ wallet (orders,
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
