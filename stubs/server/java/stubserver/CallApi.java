/*
 * Stand-in for the app's API server: one-to-one voice and video calls (call/*). A call is created
 * with its price when the callee's choice of who may call them (videoCall, voiceCall) and their
 * blacklist allow it, the callee's device gets it as a push (InCallMsg), the callee answers or refuses,
 * both sides are told to join (ChatJoinMsg), the call is charged per started minute while it runs
 * and ends with the result (ChatStatusMsg to the other side). Also call invites (published,
 * listed, robbed once), a call back of a missed call, the call services with their listen and
 * match controls, match codes and the WeChat number shown after calls.
 * <p>
 * Rules of this server (a user's own call prices have no screen, so every user starts with the
 * defaults below): the payer pays the price per started minute, in coins (Store.Account.coin); the
 * other side earns INCOME_PERCENT of it, in gems (Store.Account.gem, what the wealth answers read
 * as income). The first minute is charged when the call starts (ing); each keep-alive and the end
 * charge the minutes begun since; a payer who cannot pay the next minute ends the call ("balance").
 */
package stubserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ApiServer.Access.USER;
import static stubserver.ApiServer.error;
import static stubserver.ApiServer.map;

final class CallApi {

    static final long DEFAULT_VOICE_PRICE = 50;
    static final long DEFAULT_VIDEO_PRICE = 100;
    static final long INCOME_PERCENT = 80;
    /** The status VideoPersonalChatActivity and PublishCallInviteActivity check for too few coins. */
    static final int STATUS_COIN_NOT_ENOUGH = -5003;
    /** The codes the call screens show for a callee who takes no calls, or only from followed users or angels. */
    static final int STATUS_CALLS_CLOSED = -7000;
    static final int STATUS_FOLLOWED_ONLY = -7001;
    static final int STATUS_ANGELS_ONLY = -7002;
    /** An unanswered call ends after this long ("timeout"). */
    static final long ANSWER_MS = 60 * 1000L;
    /** An invite can be robbed this long after it is published. */
    static final long INVITE_TTL_MS = 30 * 60 * 1000L;
    /** Seconds a rob gives the robbed call before it switches (ChatRobMsg.switchDelayTime, ms). */
    static final long ROB_DELAY_MS = 10 * 1000L;
    /** Coins a user must have paid another in calls to see that user's WeChat number. */
    static final long WECHAT_NEED_COIN = 500;

    static final String CALLING = "calling";
    static final String JOINED = "joined";
    static final String ING = "ing";
    static final String OVER = "over";

    /** One call: payer pays price a minute, the other side earns income a minute. */
    static final class Call {
        long callId;
        long fromUid;
        long toUid;
        long payer;
        String mediaType;
        String callSubType = "1";
        String callTopic;
        boolean isCallback;
        long baseCallId;
        long price;
        long income;
        String status = CALLING;
        String otherOpType;
        String overReason;
        long createTime;
        long lastUpdateTime;
        long startTime;
        long minutes;

        long earner() {
            return payer == fromUid ? toUid : fromUid;
        }

        long other(long uid) {
            return uid == fromUid ? toUid : fromUid;
        }
    }

    static final class Invite {
        long id;
        long fromUid;
        String mediaType;
        long price;
        boolean fromPay;
        List<String> topics;
        String voiceUrl;
        long voiceDuration;
        long createTime;
        long robbedBy;
    }

    /** A user's call services and controls. */
    static final class Services {
        int listenControl = 1;
        long voice = DEFAULT_VOICE_PRICE;
        long video = DEFAULT_VIDEO_PRICE;
        int matchStatus;
        long matchTime;
    }

    static final class MatchCode {
        long uid;
        String code;
        long createTime;
        boolean used;
    }

    /** A push to send once the store is unlocked. */
    private static final class Out {
        final long uid;
        final int subType;
        final Object msg;

        Out(long uid, int subType, Object msg) {
            this.uid = uid;
            this.subType = subType;
            this.msg = msg;
        }
    }

    private static final int BASE_CALL = 3;
    private static final int SUB_IN_CALL = 1;
    private static final int SUB_JOIN = 2;
    private static final int SUB_STATUS = 3;
    private static final int SUB_ROB = 7;
    private static final int SUB_CHAT_INVITE = 9;

    private final Store store;
    private final Map<Long, Call> calls = new LinkedHashMap<>();
    private final Map<Long, Invite> invites = new LinkedHashMap<>();
    private final Map<Long, Services> services = new LinkedHashMap<>();
    private final List<MatchCode> matchCodes = new ArrayList<>();
    /** Call channels on the shared broker are named by call id: ids differ between servers. */
    private long nextCallId = System.currentTimeMillis();
    private long nextInviteId = 1;

    private CallApi(Store store) {
        this.store = store;
    }

    static void register(final ApiServer server) {
        final CallApi api = new CallApi(server.store);

        server.route("POST", "call", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                return api.create(call, false);
            }
        });

        // V2 answers a busy callee with the price of robbing the call instead of a refusal.
        server.route("POST", "call/createV2", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                return api.create(call, true);
            }
        });

        server.route("POST", "call/{callId}/callback", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                return api.callback(call.user, call.var("callId"), call.paramLong("toUid", 0));
            }
        });

        server.route("POST", "call/rob", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                return api.rob(call.user, call.paramLong("toUid", 0), call.param("mediaType"));
            }
        });

        server.route("POST", "call/{callId}/op", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                api.op(call.user, call.var("callId"), call.param("opType"));
                return map();
            }
        });

        server.route("POST", "call/{callId}/ing", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                api.start(call.user, call.var("callId"));
                return map();
            }
        });

        server.route("POST", "call/{callId}/keepalive", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                api.keepAlive(call.user, call.var("callId"));
                return map();
            }
        });

        server.route("POST", "call/{callId}/over", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                return api.over(call.user, call.var("callId"), call.param("reason", "cutoff"));
            }
        });

        server.route("POST", "call/getCallStatus", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                return api.status(call.user, call.paramLong("callId", 0));
            }
        });

        server.route("POST", "call/publishInvite", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                return api.publishInvite(call);
            }
        });

        server.route("POST", "call/invites", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                return api.invites(call.user, call.paramInt("size", 20), call.paramInt("context", 0));
            }
        });

        server.route("POST", "call/robInvite", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                return api.robInvite(call.user, call.paramLong("inviteId", 0));
            }
        });

        server.route("GET", "call/callServicesV2", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                long uid = call.paramLong("otherUid", call.user.uid);
                AccountApi.requireAccount(server.store, uid);
                synchronized (server.store) {
                    Services s = api.services(uid);
                    return map("listenControl", s.listenControl,
                            "callServices", map("voice", s.voice, "video", s.video));
                }
            }
        });

        server.route("POST", "call/setListenControl", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                int status = call.paramInt("status", -1);
                if (status != 0 && status != 1) {
                    throw error("参数错误: status");
                }
                synchronized (server.store) {
                    api.services(call.user.uid).listenControl = status;
                }
                return map();
            }
        });

        server.route("POST", "call/setMatchControl", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                int status = call.paramInt("status", -1);
                if (status != 0 && status != 1) {
                    throw error("参数错误: status");
                }
                String code = call.param("matchCode");
                synchronized (server.store) {
                    if (code != null && !code.isEmpty()) {
                        MatchCode m = api.matchCode(code);
                        if (m == null || m.used) {
                            throw error("匹配码无效");
                        }
                        m.used = true;
                    }
                    Services s = api.services(call.user.uid);
                    s.matchStatus = status;
                    s.matchTime = System.currentTimeMillis();
                    return api.matchStatus(call.user.uid);
                }
            }
        });

        server.route("POST", "call/getMatchStatus", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                synchronized (server.store) {
                    return api.matchStatus(call.user.uid);
                }
            }
        });

        server.route("POST", "call/getMatchInfo", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                return api.matchInfo(call.user);
            }
        });

        server.route("POST", "call/genMatchCode", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                synchronized (server.store) {
                    MatchCode m = new MatchCode();
                    m.uid = call.user.uid;
                    do {
                        m.code = String.format("%06d", (long) (Math.random() * 1000000));
                    } while (api.matchCode(m.code) != null);
                    m.createTime = System.currentTimeMillis();
                    api.matchCodes.add(m);
                    return map("code", m.code, "createTime", m.createTime);
                }
            }
        });

        server.route("GET", "call/checkMatchCode", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                synchronized (server.store) {
                    MatchCode m = api.matchCode(call.param("matchCode", ""));
                    return map("isValid", m != null && !m.used);
                }
            }
        });

        server.route("POST", "call/matchCodeGenHistory", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                int size = Math.max(1, call.paramInt("size", 20));
                int from = call.paramInt("context", 0);
                synchronized (server.store) {
                    List<Object> mine = new ArrayList<>();
                    for (int i = api.matchCodes.size() - 1; i >= 0; i--) {
                        MatchCode m = api.matchCodes.get(i);
                        if (m.uid == call.user.uid) {
                            mine.add(map("code", m.code, "createTime", m.createTime));
                        }
                    }
                    int to = Math.min(mine.size(), from + size);
                    return map("list", mine.subList(Math.min(from, to), to), "hasMore", to < mine.size(),
                            "context", String.valueOf(to));
                }
            }
        });

        // A purchase: payment answers unpaid.
        server.route("POST", "call/buyMatchVip", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                throw error("支付未完成");
            }
        });

        server.route("POST", "call/getWechat", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                return api.wechat(call.user, call.paramLong("callId", 0), call.paramLong("toUid", 0));
            }
        });
    }

    // ------------------------------------------------------------------ calls

    private Object create(ApiServer.Call request, boolean v2) throws ApiServer.ApiException {
        Store.Account me = request.user;
        long toUid = request.paramLong("toUid", 0);
        String mediaType = request.param("mediaType");
        long inviteId = request.paramLong("callInviteId", 0);
        Store.Account callee = requireOther(me, toUid);
        requireMediaType(mediaType);
        if (inviteId == 0) {
            requireAllowed(me, callee, mediaType);
        }
        Call c;
        synchronized (store) {
            Services s = services(toUid);
            if (s.listenControl == 0) {
                throw error("对方暂不接听");
            }
            Call busy = activeCall(toUid);
            if (busy != null && busy.fromUid == me.uid && CALLING.equals(busy.status)) {
                // The caller's screen asks again for the call it has just made (CallBridgeActivity).
                return map("call", callInfo(busy, callee), "robPrice", -1L);
            }
            if (busy != null) {
                if (v2) {
                    return map("call", null, "robPrice", price(s, mediaType) * 2);
                }
                throw error("对方正在通话中");
            }
            long payer = me.uid;
            long price = price(s, mediaType);
            if (inviteId > 0) {
                Invite invite = invites.get(inviteId);
                if (invite == null || invite.fromUid != toUid || invite.robbedBy < 0 || expired(invite)) {
                    throw error("邀约已失效");
                }
                if (invite.robbedBy != 0 && invite.robbedBy != me.uid) {
                    throw error("邀约已被抢走");
                }
                invite.robbedBy = me.uid;
                price = invite.price;
                payer = invite.fromPay ? invite.fromUid : me.uid;
            }
            requireCoins(store.account(payer), price);
            c = newCall(me.uid, toUid, payer, mediaType, price);
            c.callTopic = request.param("callTopic");
        }
        pushInCall(c, me);
        return map("call", callInfo(c, callee), "robPrice", -1L);
    }

    private Object callback(Store.Account me, long oldCallId, long toUid) throws ApiServer.ApiException {
        Call c;
        Store.Account other;
        synchronized (store) {
            Call old = requireCall(me, oldCallId);
            if (toUid == 0) {
                toUid = old.other(me.uid);
            }
            if (old.other(me.uid) != toUid) {
                throw error("参数错误: toUid");
            }
            if (!OVER.equals(old.status) || old.startTime > 0) {
                throw error("该通话无需回拨");
            }
            other = requireOther(me, toUid);
            if (activeCall(toUid) != null) {
                throw error("对方正在通话中");
            }
            // The one called back pays, as in the missed call.
            requireCoins(store.account(old.payer), old.price);
            c = newCall(me.uid, toUid, old.payer, old.mediaType, old.price);
            c.isCallback = true;
            c.callTopic = old.callTopic;
        }
        pushInCall(c, me);
        return map("call", callInfo(c, other), "robPrice", -1L);
    }

    /** Robs a busy user: a new call at the rob price; the busy call switches to it (ChatRobMsg). */
    private Object rob(Store.Account me, long toUid, String mediaType) throws ApiServer.ApiException {
        Store.Account callee = requireOther(me, toUid);
        requireMediaType(mediaType);
        requireAllowed(me, callee, mediaType);
        List<Out> out = new ArrayList<>();
        Call c;
        synchronized (store) {
            Call base = activeCall(toUid);
            if (base == null) {
                throw error("对方已空闲，请直接呼叫");
            }
            long price = price(services(toUid), mediaType) * 2;
            requireCoins(me, price);
            c = newCall(me.uid, toUid, me.uid, mediaType, price);
            c.callSubType = "2";
            c.baseCallId = base.callId;
            for (long uid : new long[]{base.fromUid, base.toUid}) {
                out.add(new Out(uid, SUB_ROB, map("fromUid", me.uid, "fromNickName", me.nickName,
                        "fromAvatarUrl", me.avatarUrl, "toUid", toUid, "switchCallId", c.callId,
                        "switchCallType", "call", "switchMediaType", mediaType, "switchDelayTime", ROB_DELAY_MS,
                        "baseCallId", base.callId, "robPrice", price, "pushTime", System.currentTimeMillis())));
            }
        }
        send(out);
        return map("call", callInfo(c, callee), "robPrice", c.price);
    }

    private void op(Store.Account me, long callId, String opType) throws ApiServer.ApiException {
        List<Out> out = new ArrayList<>();
        synchronized (store) {
            Call c = requireCall(me, callId);
            if (OVER.equals(c.status)) {
                throw error("通话已结束");
            }
            if ("answer".equals(opType)) {
                if (me.uid != c.toUid) {
                    throw error("只有被叫方可以接听");
                }
                if (CALLING.equals(c.status)) {
                    c.status = JOINED;
                    for (long uid : new long[]{c.fromUid, c.toUid}) {
                        Store.Account o = store.account(c.other(uid));
                        out.add(new Out(uid, SUB_JOIN, map("callId", c.callId, "callType", "call",
                                "otherUid", o.uid, "otherNickName", o.nickName, "otherAvatarUrl", o.avatarUrl,
                                "remainTime", remainSeconds(c))));
                    }
                }
            } else if (opType != null && !opType.isEmpty()) {
                c.otherOpType = opType;
            } else {
                throw error("参数错误: opType");
            }
            c.lastUpdateTime = System.currentTimeMillis();
        }
        send(out);
    }

    private void start(Store.Account me, long callId) throws ApiServer.ApiException {
        synchronized (store) {
            Call c = requireCall(me, callId);
            if (OVER.equals(c.status)) {
                throw error("通话已结束");
            }
            if (CALLING.equals(c.status)) {
                throw error("对方尚未接听");
            }
            if (c.startTime == 0) {
                c.status = ING;
                c.startTime = System.currentTimeMillis();
            }
            c.lastUpdateTime = System.currentTimeMillis();
        }
        charge(callId);
    }

    private void keepAlive(Store.Account me, long callId) throws ApiServer.ApiException {
        synchronized (store) {
            Call c = requireCall(me, callId);
            if (OVER.equals(c.status)) {
                throw error("通话已结束");
            }
            c.lastUpdateTime = System.currentTimeMillis();
        }
        charge(callId);
    }

    /** Charges the minutes begun since the start; a payer short of the next minute ends the call. */
    private void charge(long callId) {
        boolean broke = false;
        synchronized (store) {
            Call c = calls.get(callId);
            if (c.startTime == 0 || OVER.equals(c.status)) {
                return;
            }
            long due = (System.currentTimeMillis() - c.startTime) / 60000 + 1;
            Store.Account payer = store.account(c.payer);
            Store.Account earner = store.account(c.earner());
            while (c.minutes < due && !broke) {
                if (payer.coin < c.price) {
                    broke = true;
                } else {
                    payer.coin -= c.price;
                    earner.gem += c.income;
                    c.minutes++;
                }
            }
        }
        if (broke) {
            end(callId, 0, "balance");
        }
    }

    private Object over(Store.Account me, long callId, String reason) throws ApiServer.ApiException {
        synchronized (store) {
            requireCall(me, callId);
        }
        charge(callId);
        end(callId, me.uid, reason);
        synchronized (store) {
            Call c = calls.get(callId);
            long payout = c.payer == me.uid ? c.minutes * c.price : 0;
            long income = c.earner() == me.uid ? c.minutes * c.income : 0;
            return map("payout", payout, "income", income, "totalGiftIncome", 0L, "totalCallIncome", income,
                    "giftIncomeDetails", new ArrayList<Object>());
        }
    }

    /** Ends a call once and tells the side that did not end it (both when the server ends it). */
    private void end(long callId, long byUid, String reason) {
        List<Out> out = new ArrayList<>();
        synchronized (store) {
            Call c = calls.get(callId);
            if (OVER.equals(c.status)) {
                return;
            }
            c.status = OVER;
            c.overReason = reason;
            c.lastUpdateTime = System.currentTimeMillis();
            for (long uid : new long[]{c.fromUid, c.toUid}) {
                if (uid != byUid) {
                    out.add(new Out(uid, SUB_STATUS, map("callId", c.callId, "status", OVER, "reason", reason,
                            "remainTime", 0L, "lastUpdateTime", c.lastUpdateTime)));
                }
            }
        }
        send(out);
    }

    private Object status(Store.Account me, long callId) throws ApiServer.ApiException {
        synchronized (store) {
            Call c = requireCall(me, callId);
            return map("callId", c.callId, "otherOpType", c.otherOpType,
                    "callStatus", OVER.equals(c.status) ? "idle" : "paused".equals(c.otherOpType) ? "paused" : "busy",
                    "overReason", c.overReason, "remainTime", remainSeconds(c));
        }
    }

    // ------------------------------------------------------------------ invites

    private Object publishInvite(ApiServer.Call request) throws ApiServer.ApiException {
        Store.Account me = request.user;
        String mediaType = request.param("callMediaType");
        requireMediaType(mediaType);
        long price = request.paramLong("callPrice", 0);
        if (price <= 0) {
            throw error("请选择价格");
        }
        List<String> topics = new ArrayList<>();
        try {
            String[] parsed = new Gson().fromJson(request.param("selTopics", "[]"), String[].class);
            for (String t : parsed) {
                topics.add(t);
            }
        } catch (RuntimeException e) {
            throw error("参数错误: selTopics");
        }
        List<Out> out = new ArrayList<>();
        synchronized (store) {
            Invite invite = new Invite();
            invite.fromPay = "1".equals(request.param("isFromPay"));
            if (invite.fromPay) {
                requireCoins(me, price);
            }
            invite.id = nextInviteId++;
            invite.fromUid = me.uid;
            invite.mediaType = mediaType;
            invite.price = price;
            invite.topics = topics;
            invite.voiceUrl = request.param("voiceSignUrl");
            invite.voiceDuration = request.paramLong("voiceSignDuration", 0);
            invite.createTime = System.currentTimeMillis();
            // A new invite replaces the user's open ones.
            for (Invite old : invites.values()) {
                if (old.fromUid == me.uid && old.robbedBy == 0) {
                    old.robbedBy = -1;
                }
            }
            invites.put(invite.id, invite);
            for (Store.Account a : store.accounts()) {
                if (a.uid != me.uid && store.isOnline(a)) {
                    out.add(new Out(a.uid, SUB_CHAT_INVITE, map("fromUid", me.uid, "fromNickName", me.nickName,
                            "fromAvatarUrl", me.avatarUrl, "fromPay", invite.fromPay, "inviteId", invite.id,
                            "callPrice", price, "callIncome", price * INCOME_PERCENT / 100,
                            "callMediaType", mediaType, "voiceUrl", invite.voiceUrl,
                            "voiceDuration", invite.voiceDuration, "selTopics", topics,
                            "pushTime", invite.createTime)));
                }
            }
        }
        send(out);
        return map("receiveCount", (long) out.size());
    }

    private Object invites(Store.Account me, int size, int from) {
        size = Math.max(1, size);
        synchronized (store) {
            List<Object> open = new ArrayList<>();
            List<Invite> all = new ArrayList<>(invites.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                Invite v = all.get(i);
                if (v.robbedBy == 0 && v.fromUid != me.uid && !expired(v)) {
                    Store.Account a = store.account(v.fromUid);
                    open.add(map("selTopics", v.topics, "fromUid", v.fromUid, "fromAvatarUrl", a.avatarUrl,
                            "fromNickName", a.nickName, "callMediaType", v.mediaType, "callPrice", v.price,
                            "id", v.id, "fromPay", v.fromPay, "createTime", v.createTime));
                }
            }
            int to = Math.min(open.size(), from + size);
            return map("list", open.subList(Math.min(from, to), to), "hasMore", to < open.size(),
                    "context", String.valueOf(to));
        }
    }

    private Object robInvite(Store.Account me, long inviteId) throws ApiServer.ApiException {
        synchronized (store) {
            Invite v = invites.get(inviteId);
            if (v == null || v.robbedBy < 0 || expired(v)) {
                throw error("邀约已失效");
            }
            if (v.fromUid == me.uid) {
                throw error("不能抢自己的邀约");
            }
            if (v.robbedBy != 0 && v.robbedBy != me.uid) {
                throw error("邀约已被抢走");
            }
            v.robbedBy = me.uid;
            return map("callIncome", v.fromPay ? v.price * INCOME_PERCENT / 100 : 0L);
        }
    }

    // ------------------------------------------------------------------ match and WeChat

    private Map<String, Object> matchStatus(long uid) {
        Services mine = services(uid);
        long rank = 0;
        if (mine.matchStatus == 1) {
            rank = 1;
            for (Services s : services.values()) {
                if (s != mine && s.matchStatus == 1 && s.matchTime < mine.matchTime) {
                    rank++;
                }
            }
        }
        return map("showMode", "common", "rank", rank);
    }

    private Object matchInfo(Store.Account me) {
        synchronized (store) {
            Call c = activeCall(me.uid);
            if (c == null) {
                return map();
            }
            Store.Account o = store.account(c.other(me.uid));
            return map("joinedCallInfo", map("otherUid", o.uid, "otherNickName", o.nickName,
                    "otherAvatarUrl", o.avatarUrl, "remainTime", remainSeconds(c), "callId", c.callId,
                    "callType", "call"));
        }
    }

    private Object wechat(Store.Account me, long callId, long toUid) throws ApiServer.ApiException {
        synchronized (store) {
            if (toUid == 0 || toUid == me.uid) {
                toUid = requireCall(me, callId).other(me.uid);
            }
            Store.Account other = requireOther(me, toUid);
            long paid = 0;
            for (Call c : calls.values()) {
                if (c.payer == me.uid && c.earner() == toUid) {
                    paid += c.minutes * c.price;
                }
            }
            boolean shown = paid >= WECHAT_NEED_COIN && other.wechat != null;
            return map("wechat", shown ? other.wechat : null, "needDd", WECHAT_NEED_COIN, "totalDd", paid);
        }
    }

    // ------------------------------------------------------------------ helpers

    private Call newCall(long fromUid, long toUid, long payer, String mediaType, long price) {
        Call c = new Call();
        c.callId = nextCallId++;
        c.fromUid = fromUid;
        c.toUid = toUid;
        c.payer = payer;
        c.mediaType = mediaType;
        c.price = price;
        c.income = price * INCOME_PERCENT / 100;
        c.createTime = System.currentTimeMillis();
        c.lastUpdateTime = c.createTime;
        calls.put(c.callId, c);
        return c;
    }

    private void pushInCall(Call c, Store.Account from) {
        send(java.util.Collections.singletonList(new Out(c.toUid, SUB_IN_CALL, map("fromUid", from.uid,
                "fromNickName", from.nickName, "fromAvatarUrl", from.avatarUrl, "toUid", c.toUid,
                "callId", c.callId, "mediaType", c.mediaType, "mins", 1, "prePay", c.price,
                "prePayIncome", c.income, "isCallback", c.isCallback, "pushTime", c.createTime,
                "callSubType", c.callSubType, "callTopic", c.callTopic, "payerUid", c.payer,
                "forceAnswer", false))));
    }

    /** CallInfoEntity as the caller sees it: the other side shown. */
    private Map<String, Object> callInfo(Call c, Store.Account shown) {
        synchronized (store) {
            return map("fromUid", c.fromUid, "callSubType", c.callSubType, "callType", "call",
                    "mediaType", c.mediaType, "payer", c.payer, "price", c.price, "callId", c.callId,
                    "toUid", c.toUid, "createTime", c.createTime, "lastUpdateTime", c.lastUpdateTime,
                    "status", c.status, "showAvatarUrl", shown.avatarUrl, "showNickName", shown.nickName);
        }
    }

    /** The user's call that has not ended; an unanswered one past ANSWER_MS ends as "timeout". */
    private Call activeCall(long uid) {
        for (Call c : calls.values()) {
            if ((c.fromUid == uid || c.toUid == uid) && !OVER.equals(c.status)) {
                if (CALLING.equals(c.status) && System.currentTimeMillis() - c.createTime > ANSWER_MS) {
                    c.status = OVER;
                    c.overReason = "timeout";
                    continue;
                }
                return c;
            }
        }
        return null;
    }

    private Services services(long uid) {
        Services s = services.get(uid);
        if (s == null) {
            s = new Services();
            services.put(uid, s);
        }
        return s;
    }

    private MatchCode matchCode(String code) {
        for (MatchCode m : matchCodes) {
            if (m.code.equals(code)) {
                return m;
            }
        }
        return null;
    }

    private static long price(Services s, String mediaType) {
        return "voice".equals(mediaType) ? s.voice : s.video;
    }

    /** Whole minutes the payer's coins still buy, in seconds. */
    private long remainSeconds(Call c) {
        Store.Account payer = store.account(c.payer);
        return c.price <= 0 ? 0 : payer.coin / c.price * 60;
    }

    private static boolean expired(Invite v) {
        return System.currentTimeMillis() - v.createTime > INVITE_TTL_MS;
    }

    private Call requireCall(Store.Account me, long callId) throws ApiServer.ApiException {
        Call c = calls.get(callId);
        if (c == null || (c.fromUid != me.uid && c.toUid != me.uid)) {
            throw error("通话不存在");
        }
        return c;
    }

    private Store.Account requireOther(Store.Account me, long uid) throws ApiServer.ApiException {
        if (uid == me.uid) {
            throw error("不能呼叫自己");
        }
        return AccountApi.requireAccount(store, uid);
    }

    /** Refuses a call that the callee's choice (videoCall or voiceCall) or blacklist does not take. */
    private void requireAllowed(Store.Account me, Store.Account callee, String mediaType) throws ApiServer.ApiException {
        String refusal = MessageApi.refusal(store, me, callee, mediaType + "Call");
        if ("none".equals(refusal)) {
            throw new ApiServer.ApiException(STATUS_CALLS_CLOSED, "对方已关闭来电");
        } else if ("follower".equals(refusal)) {
            throw new ApiServer.ApiException(STATUS_FOLLOWED_ONLY, "对方只接受关注的人的来电");
        } else if (refusal != null) {
            throw new ApiServer.ApiException(STATUS_ANGELS_ONLY, "对方只接受守护天使的来电");
        }
    }

    private static void requireMediaType(String mediaType) throws ApiServer.ApiException {
        if (!"voice".equals(mediaType) && !"video".equals(mediaType)) {
            throw error("参数错误: mediaType");
        }
    }

    private static void requireCoins(Store.Account payer, long price) throws ApiServer.ApiException {
        if (payer.coin < price) {
            throw new ApiServer.ApiException(STATUS_COIN_NOT_ENOUGH, "金币不足，请先充值");
        }
    }

    private static void send(List<Out> out) {
        for (Out o : out) {
            Push.send(o.uid, BASE_CALL, o.subType, o.msg);
        }
    }
}
