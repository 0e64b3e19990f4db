/*
 * Stand-in for the app's API server: messages. Private chat messages (text, image, video, audio)
 * stored and pushed to the receiver's device, as far as the receiver's choice of who may message
 * them and their blacklist allow, group messages to the sender's followers, locked
 * messages unlocked once for coins, system notices handed out by notification/sysList, broadcast
 * texts, call invites pushed to followers, and a group say-hi. Fixed catalogues (no screen makes
 * them): the unlock prices UNLOCK_PRICES, the default invite text DEFAULT_NOTICE_TEXT and the
 * say-hi greeting SAY_HI_TEXT.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.ApiServer.Access.USER;
import static stubserver.ApiServer.error;
import static stubserver.ApiServer.map;

final class MessageApi {

    static final int[] UNLOCK_PRICES = {10, 20, 50, 100};
    static final String DEFAULT_NOTICE_TEXT = "我在线，快来找我聊天吧";
    static final String SAY_HI_TEXT = "你好，很高兴认识你";
    /** How many users one say-hi greets (the hello dialog's grid). */
    static final int SAY_HI_COUNT = 9;
    /** Codes the app reacts to: coins short (recharge dialog), call invite already pushed today. */
    static final int STATUS_COIN_NOT_ENOUGH = -5003;
    static final int STATUS_ALREADY_PUSHED = -10004;
    /** The chat screen's code for a receiver who takes messages from angels only (the buy-VIP dialog). */
    static final int STATUS_ANGEL_ONLY = -10006;
    /** Push types CloudMessageHandler dispatches. */
    static final int BASE_SYS = 1;
    static final int SUB_SYS_RING = 1;
    static final int SUB_CALL_INVITE = 6;
    static final int BASE_PRIVATE_CHAT = 2;
    static final int TYPE_TEXT = 1;
    static final int TYPE_CP_RESULT = 5;
    static final long CALL_INVITE_TTL_MS = 30 * 60 * 1000L;

    private MessageApi() {
    }

    static void register(final ApiServer server) {
        final Store store = server.store;

        server.route("POST", "message", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Message m = readMessage(call);
                if (call.paramInt("isGroupMsg", 0) == 1) {
                    String groupMsgId = null;
                    for (long uid : store.followers(call.user.uid)) {
                        if (refusal(store, call.user, store.account(uid), "chatMsg") != null) {
                            continue;
                        }
                        Store.Message one = copy(m);
                        one.toUid = uid;
                        send(store, call.user, store.addMessage(one));
                        groupMsgId = groupMsgId == null ? one.msgId : groupMsgId;
                    }
                    return map("msgId", groupMsgId, "conversationId", -1L);
                }
                Store.Account to = AccountApi.requireAccount(store, call.paramLong("toUid", 0));
                if (to.uid == call.user.uid) {
                    throw error("不能给自己发消息");
                }
                String refusal = refusal(store, call.user, to, "chatMsg");
                if ("angel".equals(refusal)) {
                    throw new ApiServer.ApiException(STATUS_ANGEL_ONLY, "对方只接受守护天使的私信");
                } else if (refusal != null) {
                    throw error("none".equals(refusal) ? "对方已关闭私信" : "对方只接受关注的人的私信");
                }
                m.toUid = to.uid;
                send(store, call.user, store.addMessage(m));
                return map("msgId", m.msgId, "conversationId", m.conversationId);
            }
        });

        server.route("GET", "message/unlockPrices", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                List<Integer> prices = new ArrayList<>();
                for (int p : UNLOCK_PRICES) {
                    prices.add(p);
                }
                return map("unlockPrices", prices);
            }
        });

        // Unlock: the receiver pays the price once (coins to the sender's income); the sender,
        // a payer already or a message with no price gets the resource free.
        server.route("POST", "message/chatMsgUnlock", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Message m = store.message(call.param("msgId"));
                Store.Account payer = call.user;
                if (m == null || (m.toUid != payer.uid && m.fromUid != payer.uid)) {
                    throw error("消息不存在");
                }
                boolean charged = false;
                synchronized (store) {
                    if (m.unlockPrice > 0 && m.toUid == payer.uid && !m.paidBy.contains(payer.uid)) {
                        if (payer.coin < m.unlockPrice) {
                            throw new ApiServer.ApiException(STATUS_COIN_NOT_ENOUGH, "金币不足，请先充值");
                        }
                        payer.coin -= m.unlockPrice;
                        Store.Account sender = store.account(m.fromUid);
                        if (sender != null) {
                            sender.gem += m.unlockPrice;
                        }
                        charged = true;
                    }
                    m.paidBy.add(payer.uid);
                }
                if (charged) {
                    notice(store, m.fromUid, payer, "解锁了你的" + (m.chatMsgType == 3 ? "视频" : "图片")
                            + "，收入" + m.unlockPrice + "金币", "1", String.valueOf(payer.uid));
                }
                return map("msgId", m.msgId, "resourceInfo", resource(m, true));
            }
        });

        server.route("POST", "notification/sysList", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                return map("list", store.takeNotices(call.user.uid), "hasMore", false);
            }
        });

        server.route("GET", "api/broadcast", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                return map("list", store.broadcasts(call.paramInt("size", HomeApi.DEFAULT_PAGE_SIZE)));
            }
        });

        server.route("GET", "api/fetchPushNoticeText", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                return map("content", DEFAULT_NOTICE_TEXT);
            }
        });

        // A call invite to the followers, once a day; its text also goes on the broadcast list.
        server.route("POST", "user/pushNoticeToFollowers", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                String content = call.param("content", "").trim();
                if (content.isEmpty()) {
                    throw error("请输入邀约内容");
                }
                Store.Account a = call.user;
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                long now = System.currentTimeMillis();
                Map<String, Object> msg;
                synchronized (store) {
                    if (today.equals(store.callInviteDay.get(a.uid))) {
                        throw new ApiServer.ApiException(STATUS_ALREADY_PUSHED, "今天已经发布过邀约了");
                    }
                    store.callInviteDay.put(a.uid, today);
                    msg = map("uid", a.uid, "nickName", a.nickName, "avatarUrl", a.avatarUrl,
                            "content", content, "pushTime", now, "expireTime", now + CALL_INVITE_TTL_MS);
                }
                store.addBroadcast((a.nickName == null ? String.valueOf(a.dNo) : a.nickName) + "：" + content);
                for (long uid : store.followers(a.uid)) {
                    Push.send(uid, BASE_SYS, SUB_CALL_INVITE, msg);
                }
                return null;
            }
        });

        // Say hi: a greeting from the caller to the users the hello dialog shows.
        server.route("POST", "api/groupSayHi", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                List<Store.Account> users = HomeApi.recommendable(store, call.user);
                for (Store.Account to : users.subList(0, Math.min(SAY_HI_COUNT, users.size()))) {
                    Store.Message m = new Store.Message();
                    m.fromUid = call.user.uid;
                    m.toUid = to.uid;
                    m.chatMsgType = TYPE_TEXT;
                    m.content = SAY_HI_TEXT;
                    send(store, call.user, store.addMessage(m));
                }
                return null;
            }
        });
    }

    /**
     * The choice of to (settingType chatMsg, voiceCall or videoCall, as ChatSettingActivity stores
     * it: all, follower, angel or none) that refuses what from sends, or null when it is taken:
     * "follower" takes the users to follows, "angel" those with a single VIP toward to; a user on
     * to's blacklist is refused as by "none".
     */
    static String refusal(Store store, Store.Account from, Store.Account to, String settingType) {
        synchronized (store) {
            String choice = to.chatSettings.get(settingType);
            Long angelUntil = store.angels.get(from.uid + "#" + to.uid);
            if (store.isBlocked(to.uid, from.uid) || "none".equals(choice)) {
                return "none";
            }
            if ("follower".equals(choice) && !store.isFollowing(to.uid, from.uid)
                    || "angel".equals(choice) && (angelUntil == null || angelUntil < System.currentTimeMillis())) {
                return choice;
            }
            return null;
        }
    }

    /** A message from the form the app sends (MessageParams); refused when it carries nothing. */
    static Store.Message readMessage(ApiServer.Call call) throws ApiServer.ApiException {
        Store.Message m = new Store.Message();
        m.fromUid = call.user.uid;
        m.groupMsg = call.paramInt("isGroupMsg", 0) == 1;
        m.chatMsgType = call.paramInt("chatMsgType", TYPE_TEXT);
        m.content = call.param("content", "");
        m.unlockPrice = call.paramInt("unlockPrice", -1);
        if (m.chatMsgType < TYPE_TEXT || m.chatMsgType > TYPE_CP_RESULT || m.unlockPrice < -1) {
            throw error("参数错误");
        }
        String json = call.param("resourceJson", "");
        if (!json.isEmpty() && !"null".equals(json)) {
            try {
                JsonObject r = JsonParser.parseString(json).getAsJsonObject();
                m.resourceType = r.has("resourceType") ? r.get("resourceType").getAsInt() : 0;
                m.resourceUrl = r.has("resourceUrl") && !r.get("resourceUrl").isJsonNull() ? r.get("resourceUrl").getAsString() : null;
                m.coverUrl = r.has("coverUrl") && !r.get("coverUrl").isJsonNull() ? r.get("coverUrl").getAsString() : null;
                m.width = r.has("width") ? r.get("width").getAsInt() : 0;
                m.height = r.has("height") ? r.get("height").getAsInt() : 0;
                m.resourceDuration = r.has("resourceDuration") ? r.get("resourceDuration").getAsLong() : 0;
            } catch (RuntimeException e) {
                throw error("资源格式错误");
            }
        }
        if (m.chatMsgType == TYPE_TEXT) {
            if (m.content.trim().isEmpty()) {
                throw error("消息内容不能为空");
            }
            m.unlockPrice = -1;
        } else if (m.resourceUrl == null || m.resourceUrl.isEmpty()) {
            throw error("请选择要发送的文件");
        }
        return m;
    }

    private static Store.Message copy(Store.Message m) {
        Store.Message c = new Store.Message();
        c.fromUid = m.fromUid;
        c.groupMsg = false;
        c.chatMsgType = m.chatMsgType;
        c.content = m.content;
        c.unlockPrice = m.unlockPrice;
        c.resourceType = m.resourceType;
        c.resourceUrl = m.resourceUrl;
        c.coverUrl = m.coverUrl;
        c.width = m.width;
        c.height = m.height;
        c.resourceDuration = m.resourceDuration;
        return c;
    }

    /** Pushes a stored message to its receiver's device (PrivateChatMsg, subType = chat type). */
    static void send(Store store, Store.Account from, Store.Message m) {
        Map<String, Object> msg;
        synchronized (store) {
            msg = map("conversationId", m.conversationId, "msgId", m.msgId, "chatMsgType", m.chatMsgType,
                    "senderUid", from.uid, "senderNickname", from.nickName, "senderAvatarUrl", from.avatarUrl,
                    "content", m.content, "createTime", m.createTime, "unlockPrice", m.unlockPrice);
            if (m.chatMsgType != TYPE_TEXT) {
                msg.put("resourceInfo", resource(m, m.unlockPrice < 0));
            }
        }
        Push.send(m.toUid, BASE_PRIVATE_CHAT, m.chatMsgType, msg);
    }

    /** The resource of a message; a locked one shows no more than its size and cover. */
    static Map<String, Object> resource(Store.Message m, boolean unlocked) {
        return map("resourceType", m.resourceType, "resourceUrl", unlocked ? m.resourceUrl : null,
                "coverUrl", unlocked || m.chatMsgType == 3 ? m.coverUrl : null,
                "width", m.width, "height", m.height, "resourceDuration", m.resourceDuration);
    }

    /**
     * Stores a system notice for uid (handed out once by notification/sysList) and rings the
     * device (SysRingMsg) so the app fetches it. Other areas may use it for their notices.
     */
    static void notice(Store store, long uid, Store.Account from, String content, String clickTo, String clickParams) {
        Store.Notice n = new Store.Notice();
        synchronized (store) {
            n.fromUid = from.uid;
            n.fromNickName = from.nickName;
            n.fromAvatarUrl = from.avatarUrl;
            n.content = content;
            n.clickTo = clickTo;
            n.clickParams = clickParams;
            n.createTime = System.currentTimeMillis();
        }
        store.addNotice(uid, n);
        Push.send(uid, BASE_SYS, SUB_SYS_RING, map("total", 1, "like", 0, "follow", 0, "cmt", 0, "other", 1));
    }
}
