/*
 * Stand-in for the app's API server: live voice rooms. A user's room (room/roomId), entering and
 * leaving it, going live in it (with a password or none), joining a live, ending it, disbanding
 * the room, and the room events that reach the members' screens: each is published by a paho
 * client to the room's MQTT topic on the broker (127.0.0.1, ApiServer.mqttPort()), as the app's
 * LiveMqttCallback decodes it (Base64 of a JSON array of {baseType: 1, subType, msg}).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.ApiServer.Access.USER;
import static stubserver.ApiServer.error;
import static stubserver.ApiServer.map;

/**
 * Rules: a user has one room, made on the first room/roomId; only its owner goes live in it, and
 * one live runs in a room at a time. A live with a password refuses a join with another password
 * with {@link #STATUS_WRONG_PASSWORD} (the code LiveVoiceInputPwdActivity asks again on); its
 * host, and a host coming back (isReturn=1), need none. The room lists show the rooms with a live
 * running, the newest first; a disbanded room is listed nowhere.
 */
final class LiveApi {

    /** The refusal of a wrong live password that the password screen checks for. */
    static final int STATUS_WRONG_PASSWORD = -10011;
    static final int DEPUTY_HOST_LIMIT = 4;
    static final int RECENT_COMMENTS = 20;
    /** Default background music (a fixed catalogue: no screen adds any); each a short silence. */
    static final String[] DEFAULT_BGMS = {"轻松午后", "夜晚电台", "周末派对"};
    static final long TREASURE_BOX_MS = 5 * 60 * 1000L;
    static final double TREASURE_BOX_MP = 1.0;
    // Room event types (LiveMqttCallback, baseType 1).
    static final int MSG_APPLY_DEPUTY_HOST = 1;
    static final int MSG_SYSTEM = 2;
    static final int MSG_COMMENT = 3;
    static final int MSG_GIFT = 4;
    static final int MSG_CLOSE = 5;
    static final int MSG_NEW_AUDIENCE = 6;
    static final int MSG_FOLLOW_HOST = 7;
    static final int MSG_SET_IMAGE = 8;
    static final int MSG_INVITE_DEPUTY = 9;
    static final int MSG_MIC_STATUS = 10;
    static final int MSG_SET_HOST = 11;
    static final int MSG_UPDATE = 12;
    static final int MSG_START = 13;
    static final int MSG_DISBAND = 17;

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final ApiServer server;
    private final Store store;
    private final Gson gson = new Gson();
    /** This server's own topic and group, so that servers sharing the broker never mix rooms. */
    private final String run = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    private MqttClient publisher;

    private LiveApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
    }

    static LiveApi register(final ApiServer server) {
        final LiveApi api = new LiveApi(server);
        final Store store = server.store;

        // The caller's room (made on the first ask).
        server.route("POST", "room/roomId", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                synchronized (store) {
                    Store.Room room = store.roomOf(call.user.uid);
                    if (room == null) {
                        room = store.createRoom(call.user);
                    }
                    return map("roomId", room.id);
                }
            }
        });

        server.route("POST", "room/{roomId}/join", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Store.Room room = api.requireRoom(call.var("roomId"));
                    boolean entered = room.audiences.add(call.user.uid);
                    if (entered && store.livingIn(room) == null && room.uid != call.user.uid) {
                        api.publishNewAudience(room, null, call.user);
                    }
                    return map("room", api.room(room, call.user), "relativeIdentity", 0,
                            "subConfig", api.subConfig(room.id));
                }
            }
        });

        server.route("POST", "room/{roomId}/quit", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Store.Room room = store.room(call.var("roomId"));
                    if (room != null) {
                        room.audiences.remove(call.user.uid);
                    }
                    return map();
                }
            }
        });

        server.route("POST", "room/{roomId}/disband", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Store.Room room = api.requireRoom(call.var("roomId"));
                    if (room.uid != call.user.uid) {
                        throw error("只有房主才能解散房间");
                    }
                    Store.Live live = store.livingIn(room);
                    if (live != null) {
                        api.endLive(live);
                    }
                    room.disbanded = true;
                    room.audiences.clear();
                    api.publish(room.id, MSG_DISBAND, map("msgId", api.msgId(), "roomId", room.id,
                            "liveId", live == null ? 0L : live.id, "pushTime", System.currentTimeMillis()));
                    return map();
                }
            }
        });

        // Goes live in reqRoomId (else the caller's room): title, coverUrl, pwd, isShowSquare.
        server.route("POST", "live", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    long roomId = call.paramLong("reqRoomId", 0);
                    Store.Room room = roomId > 0 ? api.requireRoom(roomId) : store.roomOf(call.user.uid);
                    if (room == null) {
                        room = store.createRoom(call.user);
                    }
                    if (room.uid != call.user.uid) {
                        throw error("只有房主才能在这个房间开播");
                    }
                    if (store.livingIn(room) != null) {
                        throw error("房间已开播");
                    }
                    String title = call.param("title", "").trim();
                    if (title.isEmpty()) {
                        throw error("请输入直播标题");
                    }
                    Store.Live live = store.createLive(room, call.user);
                    live.title = title;
                    live.coverUrl = call.param("coverUrl", "");
                    live.password = call.param("pwd", "").trim();
                    live.showSquare = call.paramInt("isShowSquare", 1) == 1;
                    room.audiences.add(call.user.uid);
                    room.lastUpdateTime = live.createTime;
                    api.publish(room.id, MSG_START, map("msgId", api.msgId(), "roomId", room.id,
                            "liveId", live.id, "uid", live.uid, "pushTime", live.createTime,
                            "realAudienceCount", (long) room.audiences.size(), "encrypt", live.encrypt()));
                    return api.liveResult(live, call.user);
                }
            }
        });

        server.route("POST", "live/{liveId}/join", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Store.Live live = api.requireLiving(call.var("liveId"));
                    boolean returning = call.paramInt("isReturn", 0) == 1
                            && (live.audiences.contains(call.user.uid) || live.uid == call.user.uid);
                    if (live.encrypt() && live.uid != call.user.uid && !returning
                            && !live.password.equals(call.param("pwd", "").trim())) {
                        throw new ApiServer.ApiException(STATUS_WRONG_PASSWORD, "密码错误");
                    }
                    Store.Room room = store.room(live.roomId);
                    room.audiences.add(call.user.uid);
                    if (live.audiences.add(call.user.uid) && live.uid != call.user.uid) {
                        api.publishNewAudience(room, live, call.user);
                    }
                    return api.liveResult(live, call.user);
                }
            }
        });

        server.route("POST", "live/{liveId}/keepalive", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                api.requireLiving(call.var("liveId"));
                return map();
            }
        });

        // Leaves the live (off the mic first); the host ends it with live/{liveId}/over instead.
        server.route("POST", "live/{liveId}/quit", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Store.Live live = api.requireLive(call.var("liveId"));
                    live.audiences.remove(call.user.uid);
                    live.applies.remove(call.user.uid);
                    if (live.deputyHosts.remove(call.user.uid) && live.living()) {
                        api.publishDeputy(live, call.user, 2);
                    }
                    return map("subConfig", api.subConfig(live.roomId));
                }
            }
        });

        server.route("POST", "live/{liveId}/over", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Store.Live live = api.requireLive(call.var("liveId"));
                    if (live.uid != call.user.uid) {
                        throw error("只有主播才能结束直播");
                    }
                    if (live.living()) {
                        api.endLive(live);
                    }
                    return map("live", api.live(live));
                }
            }
        });

        registerInRoom(server, api);
        registerMusic(server, api);
        registerMembers(server, api);
        return api;
    }

    /** What happens in a room: comments, the mic (deputy hosts), host, image, info, notes. */
    private static void registerInRoom(final ApiServer server, final LiveApi api) {
        final Store store = server.store;

        server.route("POST", "room/{roomId}/cmt", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Store.Room room = api.requireRoom(call.var("roomId"));
                    if (!room.audiences.contains(call.user.uid)) {
                        throw error("请先进入房间");
                    }
                    String content = call.param("content", "").trim();
                    String resource = call.param("resourceJson", null);
                    if (content.isEmpty() && resource == null) {
                        throw error("请输入内容");
                    }
                    Store.RoomComment c = store.addRoomComment(room.id, call.paramLong("liveId", 0), call.user.uid,
                            content, call.paramInt("cmtType", 1), resource);
                    Map<String, Object> msg = api.comment(c, room);
                    msg.put("pushTime", c.createTime);
                    api.publish(room.id, MSG_COMMENT, msg);
                    return map();
                }
            }
        });

        server.route("POST", "room/{roomId}/recentlyCmts", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Store.Room room = api.requireRoom(call.var("roomId"));
                    List<Object> list = new ArrayList<>();
                    for (Store.RoomComment c : store.recentRoomComments(room.id, RECENT_COMMENTS)) {
                        list.add(api.comment(c, room));
                    }
                    return map("list", list);
                }
            }
        });

        server.route("POST", "live/{liveId}/deputyHost/apply", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Store.Live live = api.requireLiving(call.var("liveId"));
                    if (live.uid == call.user.uid || live.deputyHosts.contains(call.user.uid)) {
                        throw error("你已经在麦上了");
                    }
                    if (!live.audiences.contains(call.user.uid)) {
                        throw error("请先进入直播");
                    }
                    if (live.applies.put(call.user.uid, System.currentTimeMillis()) == null) {
                        api.publishDeputy(live, call.user, 0);
                    }
                    return map();
                }
            }
        });

        server.route("POST", "live/{liveId}/deputyHost/cancelApply", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    api.requireLive(call.var("liveId")).applies.remove(call.user.uid);
                    return map();
                }
            }
        });

        server.route("POST", "live/{liveId}/deputyHost/applies", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Store.Live live = api.requireLive(call.var("liveId"));
                    List<Object> list = new ArrayList<>();
                    for (Map.Entry<Long, Long> e : live.applies.entrySet()) {
                        Map<String, Object> user = api.simpleUser(e.getKey());
                        list.add(map("uid", e.getKey(), "avatarUrl", user.get("avatarUrl"), "nickName", user.get("nickName"),
                                "liveId", live.id, "status", 0, "createTime", e.getValue()));
                    }
                    return map("list", list);
                }
            }
        });

        // The host takes an applicant on the mic ("up") or takes a deputy off it ("down"; a deputy
        // may take themself off).
        server.route("POST", "live/{liveId}/deputyHost/{opType}", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Store.Live live = api.requireLiving(call.var("liveId"));
                    String op = call.vars.get("opType");
                    Store.Account deputy = AccountApi.requireAccount(store, call.paramLong("deputyHost", 0));
                    if ("up".equals(op)) {
                        if (live.uid != call.user.uid) {
                            throw error("只有主播才能让人上麦");
                        }
                        if (!live.audiences.contains(deputy.uid) || deputy.uid == live.uid) {
                            throw error("对方不在直播间");
                        }
                        if (!live.deputyHosts.contains(deputy.uid)) {
                            if (live.deputyHosts.size() >= DEPUTY_HOST_LIMIT) {
                                throw error("麦位已满");
                            }
                            live.applies.remove(deputy.uid);
                            live.deputyHosts.add(deputy.uid);
                            live.micStatus.put(deputy.uid, 1);
                            api.publishDeputy(live, deputy, 1);
                        }
                    } else if ("down".equals(op)) {
                        if (live.uid != call.user.uid && deputy.uid != call.user.uid) {
                            throw error("只有主播才能让人下麦");
                        }
                        if (!live.deputyHosts.remove(deputy.uid)) {
                            throw error("对方不在麦上");
                        }
                        api.publishDeputy(live, deputy, 2);
                    } else {
                        throw error("操作类型错误");
                    }
                    return map();
                }
            }
        });

        // The host invites the audience (otherUid 0) or one user onto the mic; they apply.
        server.route("POST", "live/{liveId}/inviteDeputyHost", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Store.Live live = api.requireLiving(call.var("liveId"));
                    if (live.uid != call.user.uid) {
                        throw error("只有主播才能邀请上麦");
                    }
                    api.publish(live.roomId, MSG_INVITE_DEPUTY, map("msgId", api.msgId(), "roomId", live.roomId,
                            "liveId", live.id, "uid", call.user.uid, "nickName", call.user.nickName,
                            "avatarUrl", call.user.avatarUrl, "pushTime", System.currentTimeMillis()));
                    return map();
                }
            }
        });

        server.route("POST", "live/{liveId}/setMicStatus", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Store.Live live = api.requireLiving(call.var("liveId"));
                    int status = call.paramInt("status", 1) == 1 ? 1 : 0;
                    if (live.uid == call.user.uid) {
                        live.hostMicStatus = status;
                    } else if (live.deputyHosts.contains(call.user.uid)) {
                        live.micStatus.put(call.user.uid, status);
                    } else {
                        throw error("你不在麦上");
                    }
                    api.publish(live.roomId, MSG_MIC_STATUS, map("msgId", api.msgId(), "roomId", live.roomId,
                            "liveId", live.id, "uid", call.user.uid, "status", (long) status,
                            "pushTime", System.currentTimeMillis()));
                    return map();
                }
            }
        });

        // The host hands the live to someone in it (otherUid).
        server.route("POST", "live/{liveId}/setHost", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Store.Live live = api.requireLiving(call.var("liveId"));
                    Store.Room room = store.room(live.roomId);
                    if (live.uid != call.user.uid && room.uid != call.user.uid) {
                        throw error("只有主播才能转让主持");
                    }
                    Store.Account host = AccountApi.requireAccount(store, call.paramLong("otherUid", 0));
                    if (!live.audiences.contains(host.uid) && host.uid != room.uid) {
                        throw error("对方不在直播间");
                    }
                    live.deputyHosts.remove(host.uid);
                    live.applies.remove(host.uid);
                    live.audiences.add(live.uid);
                    live.uid = host.uid;
                    live.audiences.remove(host.uid);
                    api.publish(live.roomId, MSG_SET_HOST, map("msgId", api.msgId(), "roomId", live.roomId,
                            "liveId", live.id, "pushTime", System.currentTimeMillis(), "newHost", host.uid,
                            "newHostNickName", host.nickName, "newHostAvatarUrl", host.avatarUrl,
                            "newHostIncome", live.income));
                    return map();
                }
            }
        });

        // The picture shown in the middle of the room, set by the host or a deputy.
        server.route("POST", "live/{liveId}/setImage", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Store.Live live = api.requireLiving(call.var("liveId"));
                    if (live.uid != call.user.uid && !live.deputyHosts.contains(call.user.uid)) {
                        throw error("只有麦上的人才能展示图片");
                    }
                    live.imgUrl = call.param("imgUrl", "");
                    api.publish(live.roomId, MSG_SET_IMAGE, map("msgId", api.msgId(), "roomId", live.roomId,
                            "liveId", live.id, "pushTime", System.currentTimeMillis(), "imgUrl", live.imgUrl));
                    return map();
                }
            }
        });

        server.route("POST", "live/{liveId}/update", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Store.Live live = api.requireLiving(call.var("liveId"));
                    if (live.uid != call.user.uid) {
                        throw error("只有主播才能修改直播信息");
                    }
                    String title = call.param("title", "").trim();
                    if (title.isEmpty()) {
                        throw error("请输入直播标题");
                    }
                    live.title = title;
                    live.coverUrl = call.param("coverUrl", live.coverUrl);
                    api.publishUpdate(store.room(live.roomId), live);
                    return map();
                }
            }
        });

        server.route("POST", "room/{roomId}/update", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Store.Room room = api.requireRoom(call.var("roomId"));
                    if (room.uid != call.user.uid) {
                        throw error("只有房主才能修改房间信息");
                    }
                    String title = call.param("title", "").trim();
                    if (title.isEmpty()) {
                        throw error("请输入房间名称");
                    }
                    room.title = title;
                    room.notice = call.param("notice", "");
                    room.voiceNotice = call.param("voiceNotice", "");
                    room.voiceNoticeDuration = call.paramLong("voiceNoticeDuration", 0);
                    room.voiceNoticePlayMode = call.paramInt("voiceNoticePlayMode", 0);
                    room.lastUpdateTime = System.currentTimeMillis();
                    Store.Live live = store.livingIn(room);
                    if (live != null && live.uid == call.user.uid) {
                        live.title = call.param("liveTitle", live.title);
                        live.coverUrl = call.param("liveCoverUrl", live.coverUrl);
                    }
                    api.publishUpdate(room, live);
                    return map();
                }
            }
        });

        // Whether the owner may go live now, and the room's last live.
        server.route("POST", "room/{roomId}/recentlyLive", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Store.Room room = api.requireRoom(call.var("roomId"));
                    Store.Live recent = store.live(room.recentLiveId);
                    boolean canOpen = room.uid == call.user.uid && store.livingIn(room) == null;
                    return map("isCanOpen", canOpen ? 1 : 0, "live", recent == null ? null : api.live(recent));
                }
            }
        });

        server.route("POST", "room/{roomId}/favorite", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    api.requireRoom(call.var("roomId")).favoritedBy.add(call.user.uid);
                    return map();
                }
            }
        });

        server.route("POST", "room/{roomId}/note", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Store.Room room = api.requireRoom(call.var("roomId"));
                    String content = call.param("content", "").trim();
                    String resource = call.param("resourceJson", null);
                    if (content.isEmpty() && resource == null) {
                        throw error("请输入留言内容");
                    }
                    store.addRoomNote(room.id, call.user.uid, call.paramInt("noteType", 1), content, resource);
                    return map();
                }
            }
        });

        server.route("POST", "room/{roomId}/notes", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Store.Room room = api.requireRoom(call.var("roomId"));
                    List<Store.RoomNote> notes = store.roomNotes(room.id);
                    int size = Math.max(1, call.paramInt("size", HomeApi.DEFAULT_PAGE_SIZE));
                    int from = Math.max(0, Math.min(call.paramInt("context", 0), notes.size()));
                    int to = Math.min(notes.size(), from + size);
                    List<Object> list = new ArrayList<>();
                    for (Store.RoomNote n : notes.subList(from, to)) {
                        Map<String, Object> user = api.simpleUser(n.uid);
                        list.add(map("id", n.id, "roomId", n.roomId, "status", n.status, "uid", n.uid,
                                "avatarUrl", user.get("avatarUrl"), "nickName", user.get("nickName"),
                                "content", n.content, "createTime", n.createTime, "noteType", n.noteType,
                                "resourceInfo", n.resourceJson == null ? null : JsonParser.parseString(n.resourceJson)));
                    }
                    return map("list", list, "hasMore", to < notes.size(), "context", String.valueOf(to));
                }
            }
        });

        // The room owner or the note's writer sets a note's status (e.g. read, hidden).
        server.route("POST", "room/{roomId}/note/{noteId}/setStatus", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Store.Room room = api.requireRoom(call.var("roomId"));
                    for (Store.RoomNote n : store.roomNotes(room.id)) {
                        if (n.id == call.var("noteId")) {
                            if (room.uid != call.user.uid && n.uid != call.user.uid) {
                                throw error("不能修改别人的留言");
                            }
                            n.status = call.paramInt("status", 0);
                            return map();
                        }
                    }
                    throw error("留言不存在");
                }
            }
        });
    }

    /** Music for the room: the default background music (a fixed catalogue) and the upload page. */
    private static void registerMusic(final ApiServer server, final LiveApi api) {
        final Store store = server.store;

        server.route("GET", "api/defaultbgms", ApiServer.Access.SIGNED, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < DEFAULT_BGMS.length; i++) {
                    list.add(map("name", DEFAULT_BGMS[i], "size", (long) silence().length,
                            "resourceUrl", call.baseUrl() + "bgms/" + (i + 1) + ".mp3"));
                }
                return map("list", list);
            }
        });

        server.route("GET", "bgms/{n}", ApiServer.Access.RAW, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                byte[] mp3 = silence();
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "audio/mpeg",
                        new ByteArrayInputStream(mp3), mp3.length);
            }
        });

        // The address a computer's browser opens to send music when it is not on the phone's WiFi.
        server.route("POST", "api/buildUpMusicUrl", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                return map("upUrl", call.baseUrl() + "music/up/" + call.user.uid);
            }
        });

        server.route("GET", "music/up/{uid}", ApiServer.Access.RAW, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Account a = store.account(call.var("uid"));
                String page = "<html><head><meta charset=\"utf-8\"><title>上传音乐</title></head><body>"
                        + "<p>上传音乐到 " + (a == null ? "" : a.nickName) + " 的手机：请让电脑和手机连接同一个WiFi，"
                        + "打开手机上显示的地址。</p></body></html>";
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/html; charset=utf-8", page);
            }
        });

        // Missions of a room: this server keeps no missions yet.
        server.route("POST", "mission/listByRoomId", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                return map("list", new ArrayList<Object>(), "hasMore", false);
            }
        });

        // The treasure box: someone on the mic opens one every TREASURE_BOX_MS, for points (mp).
        server.route("POST", "live/{liveId}/openTreasureBox", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Store.Live live = api.requireLiving(call.var("liveId"));
                    if (live.uid != call.user.uid && !live.deputyHosts.contains(call.user.uid)) {
                        throw error("上麦后才能开宝箱");
                    }
                    long now = System.currentTimeMillis();
                    Long last = live.boxOpened.get(call.user.uid);
                    if (last != null && now - last < TREASURE_BOX_MS) {
                        throw error("宝箱还没到开启时间");
                    }
                    live.boxOpened.put(call.user.uid, now);
                    call.user.mp += TREASURE_BOX_MP;
                    return map("hasNewTreasureBox", true, "openRemainTime", TREASURE_BOX_MS, "mp", TREASURE_BOX_MP);
                }
            }
        });
    }

    /** Room members: the owner invites, the invitee answers, the owner removes, a member quits. */
    private static void registerMembers(final ApiServer server, final LiveApi api) {
        final Store store = server.store;

        server.route("POST", "room/{roomId}/roomMembers", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    List<Object> members = new ArrayList<>();
                    for (long uid : api.requireRoom(call.var("roomId")).members) {
                        members.add(api.simpleUser(uid));
                    }
                    return map("members", members);
                }
            }
        });

        server.route("POST", "room/{roomId}/inviteMember", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Store.Room room = api.requireRoom(call.var("roomId"));
                    if (room.uid != call.user.uid) {
                        throw error("只有房主才能邀请成员");
                    }
                    Store.Account invitee = AccountApi.requireAccount(store, call.paramLong("otherUid", 0));
                    if (room.members.contains(invitee.uid)) {
                        throw error("对方已经是房间成员");
                    }
                    room.invites.put(invitee.uid, call.user.uid);
                    // LiveMemberInviteMsg (base type 4, sub type 1): the invitee's device asks.
                    Push.send(invitee.uid, 4, 1, map("uid", call.user.uid, "nickName", call.user.nickName,
                            "avatarUrl", call.user.avatarUrl, "roomId", room.id, "pushTime", System.currentTimeMillis()));
                    return map();
                }
            }
        });

        // The invitee answers (status 1 accepts) the invitation of inviter.
        server.route("POST", "room/{roomId}/handleInvite", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Store.Room room = api.requireRoom(call.var("roomId"));
                    Long inviter = room.invites.get(call.user.uid);
                    if (inviter == null || inviter != call.paramLong("inviter", 0)) {
                        throw error("邀请不存在或已失效");
                    }
                    room.invites.remove(call.user.uid);
                    if (call.paramInt("status", 0) == 1) {
                        room.members.add(call.user.uid);
                    }
                    return map();
                }
            }
        });

        server.route("POST", "room/{roomId}/removeRoomMember", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Store.Room room = api.requireRoom(call.var("roomId"));
                    long other = call.paramLong("otherUid", 0);
                    if (room.uid != call.user.uid) {
                        throw error("只有房主才能移除成员");
                    }
                    if (other == room.uid || !room.members.remove(other)) {
                        throw error("对方不是房间成员");
                    }
                    return map();
                }
            }
        });

        server.route("POST", "room/{roomId}/quitRoomMember", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Store.Room room = api.requireRoom(call.var("roomId"));
                    if (room.uid == call.user.uid) {
                        throw error("房主不能退出自己的房间");
                    }
                    if (!room.members.remove(call.user.uid)) {
                        throw error("你不是房间成员");
                    }
                    return map();
                }
            }
        });
    }

    // ------------------------------------------------------------------ lists (HomeApi's routes)

    /**
     * room/livingRooms: the rooms with a live running, the newest live first, a page at a time;
     * type "favorite": the rooms the caller favourited, living or not.
     */
    Map<String, Object> livingRooms(ApiServer.Call call) throws ApiServer.ApiException {
        synchronized (store) {
            List<Store.Room> living = livingRooms();
            if ("favorite".equals(call.param("type"))) {
                living = new ArrayList<>();
                for (Store.Room r : store.rooms()) {
                    if (r.favoritedBy.contains(call.user.uid)) {
                        living.add(r);
                    }
                }
            }
            int size = Math.max(1, call.paramInt("size", HomeApi.DEFAULT_PAGE_SIZE));
            int from = Math.max(0, Math.min(call.paramInt("context", 0), living.size()));
            int to = Math.min(living.size(), from + size);
            List<Object> list = new ArrayList<>();
            long newest = 0;
            for (Store.Room r : living) {
                newest = Math.max(newest, r.recentLiveId);
            }
            for (Store.Room r : living.subList(from, to)) {
                list.add(room(r, call.user));
            }
            return map("list", list, "joinRoomActs", new ArrayList<Object>(), "hasMore", to < living.size(),
                    "newestLiveId", newest, "context", String.valueOf(to));
        }
    }

    /** room/refreshRooms: the rooms asked for (roomIds, comma separated) as they are now. */
    Map<String, Object> refreshRooms(ApiServer.Call call) throws ApiServer.ApiException {
        synchronized (store) {
            long newestLiveId = call.paramLong("newestLiveId", 0);
            List<Object> list = new ArrayList<>();
            for (String id : call.param("roomIds", "").split(",")) {
                Store.Room r = id.trim().isEmpty() ? null : store.room(parseId(id));
                if (r != null && !r.disbanded) {
                    list.add(room(r, call.user));
                }
            }
            boolean hasNew = false;
            for (Store.Room r : livingRooms()) {
                hasNew |= r.recentLiveId > newestLiveId;
            }
            return map("list", list, "hasNew", hasNew);
        }
    }

    /** room/relatedRooms: the caller's own rooms and those they are a member of. */
    Map<String, Object> relatedRooms(ApiServer.Call call) {
        synchronized (store) {
            List<Object> list = new ArrayList<>();
            for (Store.Room r : store.rooms()) {
                if (r.uid == call.user.uid || r.members.contains(call.user.uid)) {
                    list.add(room(r, call.user));
                }
            }
            return map("list", list);
        }
    }

    /** live/recentlyIngLive: the caller's own live still running, or none. */
    Map<String, Object> recentlyIngLive(ApiServer.Call call) {
        synchronized (store) {
            Store.Room room = store.roomOf(call.user.uid);
            Store.Live live = room == null ? null : store.livingIn(room);
            return live == null || live.uid != call.user.uid ? map() : liveResult(live, call.user);
        }
    }

    private List<Store.Room> livingRooms() {
        List<Store.Room> living = new ArrayList<>();
        for (Store.Room r : store.rooms()) {
            Store.Live live = store.livingIn(r);
            if (live != null) {
                living.add(r);
            }
        }
        Collections.sort(living, new Comparator<Store.Room>() {
            @Override
            public int compare(Store.Room x, Store.Room y) {
                return Long.compare(y.recentLiveId, x.recentLiveId);
            }
        });
        return living;
    }

    // ------------------------------------------------------------------ answers

    /** RoomEntity of a room, as the viewer sees it. */
    Map<String, Object> room(Store.Room r, Store.Account viewer) {
        synchronized (store) {
            Store.Account owner = store.account(r.uid);
            Store.Live recent = store.live(r.recentLiveId);
            List<Object> audiences = new ArrayList<>();
            for (long uid : r.audiences) {
                audiences.add(simpleUser(uid));
            }
            return map("id", r.id, "uid", r.uid, "avatarUrl", owner == null ? null : owner.avatarUrl,
                    "nickName", owner == null ? null : owner.nickName, "title", r.title,
                    "coverUrl", r.coverUrl != null ? r.coverUrl : recent == null ? null : recent.coverUrl,
                    "recentlyLive", recent == null ? null : live(recent),
                    "realAudienceCount", (long) r.audiences.size(), "realAudiences", audiences,
                    "createTime", r.createTime, "lastUpdateTime", r.lastUpdateTime, "baseRoomId", r.id,
                    "type", r.type, "status", r.disbanded ? 1 : 0, "notice", r.notice,
                    "favorite", viewer != null && r.favoritedBy.contains(viewer.uid),
                    "voiceNotice", r.voiceNotice, "voiceNoticeDuration", r.voiceNoticeDuration,
                    "voiceNoticePlayMode", r.voiceNoticePlayMode, "pubActAuth", viewer != null && viewer.uid == r.uid ? 1 : 0,
                    "cpInfos", new ArrayList<Object>());
        }
    }

    /** LiveEntity of a live. */
    Map<String, Object> live(Store.Live l) {
        synchronized (store) {
            Store.Account host = store.account(l.uid);
            Store.Room room = store.room(l.roomId);
            List<Object> deputies = new ArrayList<>();
            for (long uid : l.deputyHosts) {
                Store.Account a = store.account(uid);
                Integer mic = l.micStatus.get(uid);
                deputies.add(map("uid", uid, "nickName", a == null ? null : a.nickName,
                        "avatarUrl", a == null ? null : a.avatarUrl, "micStatus", mic == null ? 1 : mic));
            }
            List<Object> audiences = new ArrayList<>();
            for (long uid : l.audiences) {
                audiences.add(simpleUser(uid));
            }
            return map("id", l.id, "uid", l.uid, "roomId", l.roomId,
                    "avatarUrl", host == null ? null : host.avatarUrl, "nickName", host == null ? null : host.nickName,
                    "title", l.title, "coverUrl", l.coverUrl, "imgUrl", l.imgUrl, "createTime", l.createTime,
                    "creater", l.creater, "endTime", l.endTime, "encrypt", l.encrypt(),
                    "roomTitle", room == null ? null : room.title, "roomOwner", room == null ? 0L : room.uid,
                    "deputyHostList", deputies, "deputyHostLimitCount", DEPUTY_HOST_LIMIT,
                    "hostMicStatus", l.hostMicStatus, "audienceCount", (long) l.audiences.size(),
                    "income", l.income, "audiences", audiences);
        }
    }

    /** LiveResultEntity: the live and the room topic to subscribe to. */
    Map<String, Object> liveResult(Store.Live l, Store.Account viewer) {
        return map("live", live(l), "subConfig", subConfig(l.roomId), "relativeIdentity", 0L,
                "hostIncome", l.income);
    }

    /** UserSimpleInfoEntity of a user. */
    Map<String, Object> simpleUser(long uid) {
        Store.Account a = store.account(uid);
        return map("uid", uid, "nickName", a == null ? null : a.nickName, "avatarUrl", a == null ? null : a.avatarUrl,
                "sign", a == null ? null : a.sign);
    }

    /** The room's MQTT subConfig (MqConfigEntity); the app subscribes to topic/subTopic/. */
    Map<String, Object> subConfig(long roomId) {
        Map<String, Object> config = ApiServer.mqConfig("live_" + run, String.valueOf(roomId));
        config.put("groupId", "GID_landevex_" + run);
        return config;
    }

    // ------------------------------------------------------------------ rules

    Store.Room requireRoom(long roomId) throws ApiServer.ApiException {
        Store.Room room = store.room(roomId);
        if (room == null || room.disbanded) {
            throw error("房间不存在或已解散");
        }
        return room;
    }

    Store.Live requireLive(long liveId) throws ApiServer.ApiException {
        Store.Live live = store.live(liveId);
        if (live == null) {
            throw error("直播不存在");
        }
        return live;
    }

    Store.Live requireLiving(long liveId) throws ApiServer.ApiException {
        Store.Live live = requireLive(liveId);
        if (!live.living()) {
            throw error("直播已结束");
        }
        return live;
    }

    /** Ends a live: everyone leaves the mic, the room hears it closed. */
    void endLive(Store.Live live) {
        synchronized (store) {
            live.endTime = System.currentTimeMillis();
            live.deputyHosts.clear();
            live.applies.clear();
            publish(live.roomId, MSG_CLOSE, map("msgId", msgId(), "roomId", live.roomId, "liveId", live.id,
                    "pushTime", live.endTime, "live", live(live)));
        }
    }

    void publishNewAudience(Store.Room room, Store.Live live, Store.Account user) {
        publish(room.id, MSG_NEW_AUDIENCE, map("msgId", msgId(), "roomId", room.id,
                "liveId", live == null ? 0L : live.id, "uid", user.uid, "nickName", user.nickName,
                "avatarUrl", user.avatarUrl, "pushTime", System.currentTimeMillis(),
                "audienceCount", (long) (live == null ? room.audiences.size() : live.audiences.size()),
                "level", user.level(), "identity", 0L, "relativeIdentity", 0L));
    }

    /** LiveApplyDeputyHostMsg: status 0 applied, 1 on the mic, 2 off the mic. */
    void publishDeputy(Store.Live live, Store.Account deputy, int status) {
        publish(live.roomId, MSG_APPLY_DEPUTY_HOST, map("msgId", msgId(), "roomId", live.roomId, "liveId", live.id,
                "pushTime", System.currentTimeMillis(), "deputyHost", deputy.uid,
                "deputyHostNickName", deputy.nickName, "deputyHostAvatarUrl", deputy.avatarUrl,
                "deputyLevel", deputy.level(), "host", live.uid, "status", status));
    }

    /** LiveCommentEntity / LiveCommentMsg of a stored comment. */
    Map<String, Object> comment(Store.RoomComment c, Store.Room room) {
        Store.Account a = store.account(c.uid);
        Store.Live live = store.live(c.liveId);
        return map("msgId", "cmt" + c.id, "roomId", c.roomId, "liveId", c.liveId, "uid", c.uid,
                "nickName", a == null ? null : a.nickName, "avatarUrl", a == null ? null : a.avatarUrl,
                "level", a == null ? 0L : a.level(), "identity", 0L, "relativeIdentity", 0L,
                "content", c.content, "cmtType", c.cmtType, "fromSys", false,
                "isHost", live != null ? live.uid == c.uid : room.uid == c.uid,
                "resourceInfo", c.resourceJson == null ? null : JsonParser.parseString(c.resourceJson));
    }

    /** LiveUpdateMsg: the room and its live as they are now. */
    void publishUpdate(Store.Room room, Store.Live live) {
        publish(room.id, MSG_UPDATE, map("msgId", msgId(), "roomId", room.id, "liveId", live == null ? 0L : live.id,
                "pushTime", System.currentTimeMillis(), "room", room(room, null),
                "live", live == null ? map("id", 0L) : live(live)));
    }

    /**
     * A gift given in a live (gift/donation with bizType "live" and relatedId the live id): the
     * host's income in the live grows and the room sees it (LiveGiftDonateMsg). The coins move
     * where the donation is served; giftMsg is its GiftDonationEntity.
     */
    void giftInLive(long liveId, Store.Account sender, Store.Account receiver, Map<String, Object> giftMsg) {
        synchronized (store) {
            Store.Live live = store.live(liveId);
            if (live == null || !live.living()) {
                return;
            }
            long worth = ((Number) giftMsg.get("worth")).longValue();
            if (receiver.uid == live.uid) {
                live.income += worth;
            }
            publish(live.roomId, MSG_GIFT, map("msgId", msgId(), "roomId", live.roomId, "liveId", live.id,
                    "uid", sender.uid, "nickName", sender.nickName, "avatarUrl", sender.avatarUrl,
                    "receiverUid", receiver.uid, "receiverNickName", receiver.nickName,
                    "otherIncome", receiver.uid == live.uid ? worth : 0L, "giftId", String.valueOf(giftMsg.get("giftId")),
                    "giftName", giftMsg.get("giftName"), "giftImgUrl", giftMsg.get("giftImgUrl"),
                    "giftCount", ((Number) giftMsg.get("num")).longValue(), "pushTime", System.currentTimeMillis(),
                    "level", sender.level(), "identity", 0L, "relativeIdentity", 0L));
        }
    }

    /** A short silent MP3 (MPEG-1 layer III frames of zeros), what the default music plays. */
    static byte[] silence() {
        byte[] mp3 = new byte[417 * 20];
        for (int i = 0; i < mp3.length; i += 417) {
            mp3[i] = (byte) 0xFF;
            mp3[i + 1] = (byte) 0xFB;
            mp3[i + 2] = (byte) 0x90;
            mp3[i + 3] = (byte) 0x64;
        }
        return mp3;
    }

    String msgId() {
        return UUID.randomUUID().toString();
    }

    static long parseId(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ MQTT

    /**
     * Publishes one room event to the room's topic (what every member's app subscribes to). A
     * broker that cannot be reached loses the event, as a push would be lost; the request still
     * succeeds.
     */
    synchronized void publish(long roomId, int subType, Map<String, Object> msg) {
        String json = gson.toJson(Collections.singletonList(map("baseType", 1, "subType", subType, "msg", msg)));
        byte[] payload = Base64.getEncoder().encode(json.getBytes(UTF_8));
        String topic = "live_" + run + "/" + roomId + "/";
        try {
            if (publisher == null || !publisher.isConnected()) {
                if (publisher == null) {
                    publisher = new MqttClient("tcp://" + ApiServer.MQTT_HOST + ":" + ApiServer.mqttPort(),
                            "stub_" + run, new MemoryPersistence());
                }
                publisher.connect();
            }
            MqttMessage message = new MqttMessage(payload);
            message.setQos(1);
            publisher.publish(topic, message);
        } catch (MqttException e) {
            System.err.println("[stub live] could not publish to " + topic + ": " + e);
        }
    }

    synchronized void close() {
        if (publisher != null) {
            try {
                if (publisher.isConnected()) {
                    publisher.disconnect();
                }
                publisher.close();
            } catch (MqttException e) {
                // gone already
            }
            publisher = null;
        }
    }
}
