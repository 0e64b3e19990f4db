/*
 * Stand-in for the app's API server: wallet. Gifts (list, donation: the sender's coins go to the
 * receiver's income, gem, and the receiver is told by push), props, recharge products and orders
 * (made unpaid: only the billing service's word, never given here, lets purchase/orderPaid grant
 * anything), super and single VIP, WeChat unlock, income exchange, income account and withdrawals,
 * the points store (mp), lottery acts (ranked by the mission posts handed in during each) and
 * missions (with the posts handed in for them).
 * Fixed catalogues (no screen creates them): GIFTS, PRODUCTS, GIFT_PACK, SVIPS, ANGEL_*, MP_ITEMS,
 * LOTTERY_ACTS.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ApiServer.Access.SIGNED;
import static stubserver.ApiServer.Access.USER;
import static stubserver.ApiServer.error;
import static stubserver.ApiServer.map;

final class WalletApi {

    /** NetConstants: coins short for a gift, no income account bound, coins short for a VIP. */
    static final int STATUS_WEALTH_NOT_ENOUGH = -5000;
    static final int STATUS_NOT_BIND_ACCOUNT = -5002;
    static final int STATUS_COIN_NOT_ENOUGH = -5003;
    static final int STATUS_BUOY_CARD_NOT_ENOUGH = -10017;
    /** Income (gem) to one yuan, as the withdraw screen divides it. */
    static final long WITHDRAW_RATE = 1000;
    static final long MIN_WITHDRAW = 1;
    static final int GIFT_PUSH_SUBTYPE = 3;
    static final int MP_DONATE_PUSH_SUBTYPE = 12;
    static final long DAY_MS = 24 * 3600 * 1000L;
    static final long WECHAT_UNLOCK_PRICE = 50;
    static final String PROP_VIP_TICKET = "vipTicket";
    static final long MP_DONATION_CARD = 1L;

    /** id, name, price (coins), description. */
    static final Object[][] GIFTS = {
            {1, "棒棒糖", 10, "甜甜的棒棒糖"},
            {2, "玫瑰花", 20, "浪漫的玫瑰花"},
            {3, "香水", 100, "迷人的香水"},
            {4, "跑车", 1000, "酷炫的跑车"},
    };
    /** productId, coins granted, price (fen), description, type. */
    static final Object[][] PRODUCTS = {
            {"coin_60", 60L, 600L, "60金币", "recharge"},
            {"coin_300", 300L, 3000L, "300金币", "recharge"},
            {"coin_1280", 1280L, 12800L, "1280金币", "recharge"},
    };
    /** type, title, days, price (coins), direct-buy productId, direct-buy price (yuan). */
    static final Object[][] SVIPS = {
            {"month", "超级会员 一个月", 30L, 300L, "svip_month", 30f},
            {"quarter", "超级会员 三个月", 90L, 800L, "svip_quarter", 80f},
    };
    /** The gift pack offered when a user leaves a recharge unpaid: productId, price (fen), coins, VIP tickets. */
    static final String GIFT_PACK_OPPORTUNITY = "giveupRecharge";
    static final Object[] GIFT_PACK = {"giftpack_1", 600L, 100L, 1};
    /** The pack's hour in milliseconds, as GiftPackVO and BaseDialogLimitTime read remainTime. */
    static final long GIFT_PACK_REMAIN_MS = 3600 * 1000L;
    static final long ANGEL_PRICE = 200;
    static final long ANGEL_DAYS = 30;
    static final String ANGEL_PRODUCT_ID = "angel_month";
    /**
     * id, type, title, price (mp), uses a exchange adds (0: an item used for MP_ITEM_DAYS, switched on
     * and off). The donation and buoy cards are not sold in the store (the app shows only the other
     * types); they are given to an account by the server.
     */
    static final Object[][] MP_ITEMS = {
            {1L, "mpDonationCard", "赠送卡", 10.0, 10L},
            {2L, "buoyCard", "浮标卡", 20.0, 3L},
            {3L, "popCard", "跳屏卡", 30.0, 3L},
            {4L, "mpSendImgInRoomCard", "房间发图卡", 20.0, 5L},
            {5L, "levelTag", "等级标签", 50.0, 0L},
            {6L, "pubScreenTextColor", "公屏彩色字", 40.0, 0L},
            {7L, "joinRoomAnimation", "进场特效", 60.0, 0L},
    };
    static final long MP_ITEM_DAYS = 30;
    static final int MISSION_PREVIEW_POSTS = 3;
    /** id, title, award, start and end (days from the server's start). */
    static final Object[][] LOTTERY_ACTS = {
            {2L, "本周抽奖", "蓝牙耳机", 0L, 7L},
            {1L, "上周抽奖", "保温杯", -7L, 0L},
    };

    private WalletApi() {
    }

    static void register(final ApiServer server) {
        final Store store = server.store;
        final long started = System.currentTimeMillis();

        // ------------------------------------------------------------ gifts

        server.route("POST", "gift/list", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                List<Object> list = new ArrayList<>();
                for (Object[] g : GIFTS) {
                    list.add(gift(g));
                }
                return map("list", list);
            }
        });

        server.route("POST", "gift/donation", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Object[] g = find(GIFTS, call.paramInt("giftId", 0));
                if (g == null) {
                    throw error("礼物不存在");
                }
                int num = call.paramInt("num", 1);
                if (num <= 0) {
                    throw error("礼物数量错误");
                }
                Store.Account receiver = AccountApi.requireAccount(store, call.paramLong("receiverUid", 0));
                Store.Account sender = call.user;
                if (receiver.uid == sender.uid) {
                    throw error("不能给自己送礼物");
                }
                long worth = (long) (Integer) g[2] * num;
                Map<String, Object> msg;
                synchronized (store) {
                    if (sender.coin < worth) {
                        throw new ApiServer.ApiException(STATUS_WEALTH_NOT_ENOUGH, "金币不足，请先充值");
                    }
                    sender.coin -= worth;
                    receiver.gem += worth;
                    msg = map("id", store.nextGiftMsgId++, "bizType", call.param("bizType", "call"),
                            "relatedId", call.paramLong("relatedId", 0), "uid", sender.uid,
                            "nickName", sender.nickName, "avatarUrl", sender.avatarUrl,
                            "receiverUid", receiver.uid, "receiverNickName", receiver.nickName,
                            "giftId", g[0], "num", num, "price", g[2], "giftName", g[1],
                            "giftDescription", g[3], "giftImgUrl", "", "giftGifImgUrl", "",
                            "giftImgGifUrl", "", "giftExpendTime", 0, "worth", worth, "worthDy", 0L,
                            "otherIncome", worth, "createTime", System.currentTimeMillis());
                }
                store.addIntimacy(sender.uid, receiver.uid, worth);
                if ("live".equals(call.param("bizType"))) {
                    call.server.live.giftInLive(call.paramLong("relatedId", 0), sender, receiver, msg);
                }
                Push.send(receiver.uid, Push.BASE_SYS, GIFT_PUSH_SUBTYPE, msg);
                return map("giftMsg", msg);
            }
        });

        server.route("POST", "user/propCount", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Integer n = store.props.get(call.user.uid + "#" + call.param("propId", ""));
                    return map("count", n == null ? 0 : n);
                }
            }
        });

        // A gift pack for an opportunity (GiftPackResultEntity), bought through the payment.
        server.route("GET", "giftPack/getGiftPackByOpportunity", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                if (!GIFT_PACK_OPPORTUNITY.equals(call.param("opportunity"))) {
                    return map();
                }
                List<Object> items = new ArrayList<>();
                items.add(map("type", "coin", "propImg", "", "totalWorth", GIFT_PACK[2], "propId", "",
                        "count", GIFT_PACK[2], "num", 1, "tips", GIFT_PACK[2] + "金币"));
                items.add(map("type", "prop", "propImg", "", "totalWorth", (int) ANGEL_PRICE, "propId", PROP_VIP_TICKET,
                        "count", GIFT_PACK[3], "num", GIFT_PACK[3], "tips", "单身会员体验券"));
                return map("giftPack", map("giftPackId", "pack_1", "giftPackTitle", "充值礼包",
                        "giftPackDesc", "限时优惠礼包", "giftPackDetailJson", server.gson.toJson(items),
                        "giftPackDetailJsonObj", items, "sourcePrice", 1200L, "directBuyPrice", GIFT_PACK[1],
                        "purchaseProductId", GIFT_PACK[0], "remainTime", GIFT_PACK_REMAIN_MS));
            }
        });

        // ------------------------------------------------------------ recharge and orders

        server.route("GET", "api/products4RechargePageShow", SIGNED, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                List<Object> list = new ArrayList<>();
                for (Object[] p : PRODUCTS) {
                    list.add(map("productId", p[0], "productType", p[4], "description", p[3],
                            "productDetailTips", p[3], "discountTips", "", "forNewer", false,
                            "totalFee", p[2], "imgUrl", ""));
                }
                return map("products", list);
            }
        });

        server.route("POST", "purchase/newOrder", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                String productId = call.param("productId", "");
                if (!isProduct(productId)) {
                    throw error("商品不存在");
                }
                synchronized (store) {
                    Store.Order o = new Store.Order();
                    o.orderId = "LX" + System.currentTimeMillis() + "-" + store.nextOrderId++;
                    o.uid = call.user.uid;
                    o.productId = productId;
                    o.extOtherUid = call.paramLong("extOtherUid", 0);
                    o.source = call.param("source", "");
                    o.createTime = System.currentTimeMillis();
                    store.orders.put(o.orderId, o);
                    return map("orderId", o.orderId);
                }
            }
        });

        // The app reports an order paid; only an order the billing service marked paid grants its
        // product, once.
        server.route("POST", "purchase/orderPaid", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Store.Order o = store.orders.get(call.param("orderId", ""));
                    if (o == null || o.uid != call.user.uid) {
                        throw error("订单不存在");
                    }
                    if (!o.paid) {
                        throw error("订单未支付");
                    }
                    if (!o.granted) {
                        o.granted = true;
                        grant(store, call.user, o);
                    }
                    return map("orderId", o.orderId);
                }
            }
        });

        // ------------------------------------------------------------ VIP and WeChat

        server.route("POST", "svip/center", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                List<Object> list = new ArrayList<>();
                for (Object[] s : SVIPS) {
                    list.add(map("title", s[1], "desc", s[2] + "天", "price", s[3], "sourcePrice", s[3],
                            "directBuyPirce", s[5], "directBuySourcePirce", s[5], "directBuyProductId", s[4]));
                }
                synchronized (store) {
                    return map("svips", list, "mySvip", superVip(store, call.user.uid), "coin", call.user.coin);
                }
            }
        });

        // Buys the super VIP of a type with coins.
        server.route("POST", "svip", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Object[] s = null;
                for (Object[] each : SVIPS) {
                    if (each[0].equals(call.param("type"))) {
                        s = each;
                    }
                }
                if (s == null) {
                    throw error("会员类型不存在");
                }
                synchronized (store) {
                    if (call.user.coin < (Long) s[3]) {
                        throw new ApiServer.ApiException(STATUS_COIN_NOT_ENOUGH, "金币不足，请先充值");
                    }
                    call.user.coin -= (Long) s[3];
                    extendSuperVip(store, call.user.uid, s);
                    return map("mySvip", superVip(store, call.user.uid));
                }
            }
        });

        server.route("POST", "user/angelInfo", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                long other = call.paramLong("otherUid", 0);
                synchronized (store) {
                    return map("angelInfo", angel(store, call.user.uid, other),
                            "sourceBuyPirce", ANGEL_PRICE, "buyPirce", ANGEL_PRICE,
                            "directBuySourcePirce", 20f, "directBuyPirce", 20f,
                            "directBuyProductId", ANGEL_PRODUCT_ID);
                }
            }
        });

        // Buys the single VIP toward another user: with a VIP ticket (isUseTicket=1), else coins.
        server.route("POST", "user/buyAngel", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Account other = AccountApi.requireAccount(store, call.paramLong("otherUid", 0));
                synchronized (store) {
                    if (call.paramInt("isUseTicket", 0) == 1) {
                        String key = call.user.uid + "#" + PROP_VIP_TICKET;
                        Integer n = store.props.get(key);
                        if (n == null || n <= 0) {
                            throw error("没有可用的会员体验券");
                        }
                        store.props.put(key, n - 1);
                    } else {
                        if (call.user.coin < ANGEL_PRICE) {
                            throw new ApiServer.ApiException(STATUS_COIN_NOT_ENOUGH, "金币不足，请先充值");
                        }
                        call.user.coin -= ANGEL_PRICE;
                    }
                    extendAngel(store, call.user.uid, other.uid);
                    return angel(store, call.user.uid, other.uid);
                }
            }
        });

        // Unlocks another user's WeChat for coins, charged once.
        server.route("POST", "user/wechat/unlock", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Account other = AccountApi.requireAccount(store, call.paramLong("toUid", 0));
                synchronized (store) {
                    if (other.wechat == null || other.wechat.isEmpty()) {
                        throw error("对方未设置微信");
                    }
                    String key = call.user.uid + "#" + other.uid;
                    if (!store.wechatUnlocks.contains(key)) {
                        if (call.user.coin < WECHAT_UNLOCK_PRICE) {
                            throw new ApiServer.ApiException(STATUS_COIN_NOT_ENOUGH, "金币不足，请先充值");
                        }
                        call.user.coin -= WECHAT_UNLOCK_PRICE;
                        other.gem += WECHAT_UNLOCK_PRICE;
                        store.wechatUnlocks.add(key);
                    }
                    return null;
                }
            }
        });

        server.route("GET", "user/{uid}/hasWechat", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Account other = AccountApi.requireAccount(store, call.var("uid"));
                synchronized (store) {
                    return map("hasWechat", other.wechat != null && !other.wechat.isEmpty());
                }
            }
        });

        // ------------------------------------------------------------ income and withdraw

        server.route("GET", "api/incomeExchangeToRMB", SIGNED, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                return map("rmb", call.paramLong("income", 0) / (double) WITHDRAW_RATE);
            }
        });

        server.route("GET", "wealth/withdrawalsDescr", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                return map("withdrawalsDescr", "收益可提现到绑定的支付宝账户，" + WITHDRAW_RATE + "收益兑换1元。",
                        "withdrawalsRate", WITHDRAW_RATE);
            }
        });

        server.route("POST", "wealth/bindIncomeAccount", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                String account = call.param("incomeAccount", "");
                String name = call.param("realName", "");
                if (account.isEmpty() || name.isEmpty()) {
                    throw error("请填写账户和姓名");
                }
                if (call.user.mobile == null
                        || !store.useSmsCode(call.user.mobile, AccountApi.SMS_TYPE_BIND_ALI, call.param("code"))) {
                    throw error("验证码错误");
                }
                synchronized (store) {
                    store.incomeAccounts.put(call.user.uid, new String[]{name, account, call.param("idNumber", "")});
                }
                return null;
            }
        });

        server.route("POST", "wealth/boundAlipayAccountInfo", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                synchronized (store) {
                    String[] a = store.incomeAccounts.get(call.user.uid);
                    return a == null ? map() : map("alipayName", a[0], "alipayAccount", a[1]);
                }
            }
        });

        server.route("POST", "wealth/makeWithdrawals", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                long amount = call.paramLong("txGem", 0);
                synchronized (store) {
                    if (!store.incomeAccounts.containsKey(call.user.uid)) {
                        throw new ApiServer.ApiException(STATUS_NOT_BIND_ACCOUNT, "请先绑定收款账户");
                    }
                    if (amount < MIN_WITHDRAW) {
                        throw error("提现金额错误");
                    }
                    if (amount > call.user.gem) {
                        throw error("提现金额超过可提现收益");
                    }
                    call.user.gem -= amount;
                    List<Long> done = store.withdrawals.get(call.user.uid);
                    if (done == null) {
                        done = new ArrayList<>();
                        store.withdrawals.put(call.user.uid, done);
                    }
                    done.add(amount);
                }
                return null;
            }
        });

        // ------------------------------------------------------------ points store (mp)

        server.route("POST", "mp/mpItemsV2", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                List<Object> list = new ArrayList<>();
                synchronized (store) {
                    for (Object[] item : MP_ITEMS) {
                        list.add(mpItem(store, call.user.uid, item));
                    }
                }
                return map("list", list, "context", "", "hasMore", false);
            }
        });

        server.route("POST", "mp/usingMpItems", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                List<Object> list = new ArrayList<>();
                synchronized (store) {
                    for (Object[] item : MP_ITEMS) {
                        long[] owned = owned(store, call.user.uid).get((Long) item[0]);
                        if (owned != null && owned[0] == 1) {
                            list.add(mpItem(store, call.user.uid, item));
                        }
                    }
                }
                return map("list", list, "context", "", "hasMore", false);
            }
        });

        server.route("POST", "mp/exchangeMpItem", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Object[] item = mpCatalogue(call.paramLong("mpItemId", 0));
                synchronized (store) {
                    if (call.user.mp < (Double) item[3]) {
                        throw error("积分不足");
                    }
                    call.user.mp -= (Double) item[3];
                    give(store, call.user.uid, item);
                }
                return null;
            }
        });

        server.route("POST", "mp/useMpItem", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                setUsing(store, call, true);
                return null;
            }
        });

        server.route("POST", "mp/cancelUseMpItem", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                setUsing(store, call, false);
                return null;
            }
        });

        server.route("POST", "mp/useBuoyCard", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                useCard(store, call.user, 2L, "浮标卡数量不足");
                return null;
            }
        });

        server.route("POST", "mp/usePopCard", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                useCard(store, call.user, 3L, "跳屏卡数量不足");
                return null;
            }
        });

        // Gives points to another user with one use of the donation card in use: they move from one
        // account to the other, and the other is told by push.
        server.route("POST", "mp/donation", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Account other = AccountApi.requireAccount(store, call.paramLong("otherUid", 0));
                double count;
                try {
                    count = Double.parseDouble(call.param("count", "0"));
                } catch (NumberFormatException e) {
                    throw error("参数错误: count");
                }
                Map<String, Object> msg;
                synchronized (store) {
                    if (count <= 0 || other.uid == call.user.uid) {
                        throw error("赠送失败");
                    }
                    if (call.user.mp < count) {
                        throw error("积分不足");
                    }
                    long[] card = owned(store, call.user.uid).get(MP_DONATION_CARD);
                    if (card == null || card[0] != 1 || card[1] <= 0) {
                        throw error("没有可用的赠送卡");
                    }
                    card[1]--;
                    call.user.mp -= count;
                    other.mp += count;
                    msg = map("uid", call.user.uid, "nickName", call.user.nickName, "avatarUrl", call.user.avatarUrl,
                            "relatedId", 0L, "bizType", "message", "count", count,
                            "createTime", System.currentTimeMillis());
                }
                Push.send(other.uid, Push.BASE_SYS, MP_DONATE_PUSH_SUBTYPE, msg);
                return null;
            }
        });

        // ------------------------------------------------------------ lottery

        server.route("POST", "lotteryAct/currLotteryAct", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                return map("lotteryAct", lotteryAct(LOTTERY_ACTS[0], started));
            }
        });

        server.route("POST", "lotteryAct/historyActs", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                List<Object> list = new ArrayList<>();
                for (int i = 1; i < LOTTERY_ACTS.length; i++) {
                    list.add(lotteryAct(LOTTERY_ACTS[i], started));
                }
                return map("list", list);
            }
        });

        server.route("POST", "lotteryAct/{lotteryActId}/detail", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                long id = call.var("lotteryActId");
                for (Object[] act : LOTTERY_ACTS) {
                    if ((Long) act[0] == id) {
                        return lotteryDetail(store, act, started, call.user);
                    }
                }
                throw error("活动不存在");
            }
        });

        // ------------------------------------------------------------ missions

        server.route("POST", "mission", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                String title = call.param("title", "").trim();
                int type = call.paramInt("missionType", 0);
                if (title.isEmpty()) {
                    throw error("请输入任务标题");
                }
                if (type < 1 || type > 5) {
                    throw error("任务类型错误");
                }
                synchronized (store) {
                    Store.Mission m = new Store.Mission();
                    m.id = store.nextMissionId++;
                    m.uid = call.user.uid;
                    m.missionType = type;
                    m.title = title;
                    m.description = call.param("description", "");
                    m.createTime = System.currentTimeMillis();
                    store.missions.put(m.id, m);
                    return map("mission", mission(store, m, call.user));
                }
            }
        });

        server.route("POST", "mission/list", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                List<Store.Mission> all;
                synchronized (store) {
                    all = new ArrayList<>(store.missions.values());
                }
                Collections.reverse(all);
                int size = Math.max(1, call.paramInt("size", HomeApi.DEFAULT_PAGE_SIZE));
                int from = Math.min(all.size(), Math.max(0, call.paramInt("context", 0)));
                int to = Math.min(all.size(), from + size);
                List<Object> list = new ArrayList<>();
                synchronized (store) {
                    for (Store.Mission m : all.subList(from, to)) {
                        list.add(mission(store, m, call.user));
                    }
                }
                return map("list", list, "context", String.valueOf(to), "hasMore", to < all.size());
            }
        });

        server.route("POST", "mission/{missionId}/detail", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Mission m = requireMission(store, call.var("missionId"));
                synchronized (store) {
                    // Finished once the caller has handed in a post for it.
                    List<Store.Post> handedIn = PostApi.postsOfMission(store, m.id);
                    boolean finished = false;
                    for (Store.Post p : handedIn) {
                        finished |= p.uid == call.user.uid;
                    }
                    return map("mission", mission(store, m, call.user), "finished", finished, "relatedPostsNode", PostApi.page(store, call, handedIn));
                }
            }
        });

        // Posts made for a mission (PostApi).
        server.route("POST", "mission/{missionId}/relatedPosts", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                return PostApi.missionPosts(store, call, requireMission(store, call.var("missionId")).id);
            }
        });

        server.route("POST", "mission/{missionId}/delete", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Mission m = requireMission(store, call.var("missionId"));
                synchronized (store) {
                    if (m.uid != call.user.uid) {
                        throw error("只能删除自己发布的任务");
                    }
                    store.missions.remove(m.id);
                }
                return null;
            }
        });

        server.route("POST", "mission/recommendUsers4Invite", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                List<Object> users = new ArrayList<>();
                for (Store.Account a : HomeApi.recommendable(store, call.user)) {
                    users.add(map("uid", a.uid, "nickName", a.nickName, "avatarUrl", a.avatarUrl,
                            "sign", a.sign, "hasDone", false));
                }
                return map("users", users);
            }
        });

        server.route("POST", "mission/{missionId}/inviteToFinishMission", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Mission m = requireMission(store, call.var("missionId"));
                List<Long> uids = new ArrayList<>();
                for (String s : call.param("targetUids", "").split(",")) {
                    if (!s.trim().isEmpty()) {
                        try {
                            uids.add(AccountApi.requireAccount(store, Long.parseLong(s.trim())).uid);
                        } catch (NumberFormatException e) {
                            throw error("参数错误: targetUids");
                        }
                    }
                }
                if (uids.isEmpty()) {
                    throw error("请选择要邀请的用户");
                }
                synchronized (store) {
                    for (Long uid : uids) {
                        if (!m.invitedUids.contains(uid)) {
                            m.invitedUids.add(uid);
                        }
                    }
                }
                return null;
            }
        });

        server.route("POST", "mission/batchIncrShowedCount", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                synchronized (store) {
                    for (String s : call.param("missionIds", "").split(",")) {
                        try {
                            Store.Mission m = store.missions.get(Long.parseLong(s.trim()));
                            if (m != null) {
                                m.showedCount++;
                            }
                        } catch (NumberFormatException e) {
                            // an id that is no number counts nothing
                        }
                    }
                }
                return null;
            }
        });
    }

    // ------------------------------------------------------------------ answers and rules

    static Map<String, Object> gift(Object[] g) {
        return map("id", g[0], "name", g[1], "type", 1, "subType", 0, "status", 1, "description", g[3],
                "price", g[2], "imgUrl", "", "imgGifUrl", "", "myCount", 0, "unit", 1, "giftExpendTime", 0);
    }

    static Object[] find(Object[][] catalogue, Object id) {
        for (Object[] each : catalogue) {
            if (each[0].equals(id)) {
                return each;
            }
        }
        return null;
    }

    static boolean isProduct(String productId) {
        if (find(PRODUCTS, productId) != null || ANGEL_PRODUCT_ID.equals(productId) || GIFT_PACK[0].equals(productId)) {
            return true;
        }
        for (Object[] s : SVIPS) {
            if (s[4].equals(productId)) {
                return true;
            }
        }
        return false;
    }

    /** What a paid order gives: coins, a gift pack, a super VIP, or a single VIP toward extOtherUid. */
    static void grant(Store store, Store.Account a, Store.Order o) {
        Object[] p = find(PRODUCTS, o.productId);
        if (p != null) {
            a.coin += (Long) p[1];
        } else if (ANGEL_PRODUCT_ID.equals(o.productId)) {
            extendAngel(store, a.uid, o.extOtherUid);
        } else if (GIFT_PACK[0].equals(o.productId)) {
            a.coin += (Long) GIFT_PACK[2];
            Integer n = store.props.get(a.uid + "#" + PROP_VIP_TICKET);
            store.props.put(a.uid + "#" + PROP_VIP_TICKET, (n == null ? 0 : n) + (Integer) GIFT_PACK[3]);
        } else {
            for (Object[] s : SVIPS) {
                if (s[4].equals(o.productId)) {
                    extendSuperVip(store, a.uid, s);
                }
            }
        }
    }

    static void extendSuperVip(Store store, long uid, Object[] svip) {
        Object[] mine = store.superVips.get(uid);
        long from = mine == null ? 0 : (Long) mine[1];
        long expire = Math.max(from, System.currentTimeMillis()) + (Long) svip[2] * DAY_MS;
        store.superVips.put(uid, new Object[]{svip[0], expire, svip[1]});
    }

    static Object superVip(Store store, long uid) {
        Object[] mine = store.superVips.get(uid);
        if (mine == null) {
            return null;
        }
        long expire = (Long) mine[1];
        long remain = Math.max(0, expire - System.currentTimeMillis());
        return map("uid", uid, "type", mine[0], "title", mine[2], "remainTime", remain,
                "expireTime", expire, "status", remain > 0 ? 1 : 0);
    }

    static void extendAngel(Store store, long uid, long other) {
        String key = uid + "#" + other;
        Long from = store.angels.get(key);
        store.angels.put(key, Math.max(from == null ? 0 : from, System.currentTimeMillis()) + ANGEL_DAYS * DAY_MS);
    }

    static Object angel(Store store, long uid, long other) {
        Long expire = store.angels.get(uid + "#" + other);
        if (expire == null) {
            return null;
        }
        long remain = Math.max(0, expire - System.currentTimeMillis());
        return map("expireTime", expire, "remainTime", (remain + DAY_MS - 1) / DAY_MS);
    }

    static Map<Long, long[]> owned(Store store, long uid) {
        Map<Long, long[]> owned = store.mpItems.get(uid);
        if (owned == null) {
            owned = new LinkedHashMap<>();
            store.mpItems.put(uid, owned);
        }
        return owned;
    }

    /** Adds an item to an account: uses to a card, MP_ITEM_DAYS more to an item switched on and off. */
    static void give(Store store, long uid, Object[] item) {
        Map<Long, long[]> owned = owned(store, uid);
        long[] o = owned.get((Long) item[0]);
        if (o == null) {
            o = new long[]{0, 0, 0};
            owned.put((Long) item[0], o);
        }
        if ((Long) item[4] > 0) {
            o[1] += (Long) item[4];
        } else {
            o[2] = Math.max(o[2], System.currentTimeMillis()) + MP_ITEM_DAYS * DAY_MS;
        }
    }

    static Object[] mpCatalogue(long id) throws ApiServer.ApiException {
        Object[] item = find(MP_ITEMS, id);
        if (item == null) {
            throw error("道具不存在");
        }
        return item;
    }

    static Map<String, Object> mpItem(Store store, long uid, Object[] item) {
        long[] o = owned(store, uid).get((Long) item[0]);
        return map("id", item[0], "price", item[3], "payType", "mp", "type", item[1], "typeDesc", item[2],
                "title", item[2], "description", (Long) item[4] > 0 ? "兑换得" + item[4] + "张" : "兑换后可使用" + MP_ITEM_DAYS + "天",
                "pic", "",
                "previewUrl", "", "relatedResourceId", 0L, "status", 1,
                "usingInfo", o == null ? null : map("using", o[0] == 1, "expireTime", o[2], "remainingNum", o[1]),
                "levelLimit", 0, "useTips", "兑换后可使用", "orderNum", item[0]);
    }

    static void setUsing(Store store, ApiServer.Call call, boolean using) throws ApiServer.ApiException {
        Object[] item = mpCatalogue(call.paramLong("mpItemId", 0));
        synchronized (store) {
            long[] o = owned(store, call.user.uid).get((Long) item[0]);
            if (o == null) {
                throw error("请先兑换该道具");
            }
            o[0] = using ? 1 : 0;
        }
    }

    static void useCard(Store store, Store.Account a, long itemId, String refusal) throws ApiServer.ApiException {
        synchronized (store) {
            long[] o = owned(store, a.uid).get(itemId);
            if (o == null || o[1] <= 0) {
                throw new ApiServer.ApiException(STATUS_BUOY_CARD_NOT_ENOUGH, refusal);
            }
            o[1]--;
        }
    }

    static Map<String, Object> lotteryAct(Object[] act, long started) {
        long start = started + (Long) act[3] * DAY_MS;
        long end = started + (Long) act[4] * DAY_MS;
        SimpleDateFormat f = new SimpleDateFormat("MM月dd日");
        return map("id", act[0], "startTime", start, "endTime", end, "title", act[1], "award", act[2],
                "awardUrl", "", "description", "发帖参与，积分越高中奖率越高，奖品：" + act[2],
                "winner", 0L, "timeRangeTips", f.format(new Date(start)) + " - " + f.format(new Date(end)));
    }

    /**
     * An act's ranking (LotteryActDetailResultEntity): each user's score from the mission posts
     * handed in during the act (a post scores 1 and each like on it 1 more), the highest first; the
     * rate to win is the score's share of all the scores.
     */
    static Map<String, Object> lotteryDetail(Store store, Object[] act, long started, Store.Account me) {
        Map<String, Object> info = lotteryAct(act, started);
        final Map<Long, Integer> scores = new LinkedHashMap<>();
        int total = 0;
        synchronized (store) {
            for (Store.Post p : store.posts()) {
                if (p.relatedMissionId > 0 && p.createTime >= (Long) info.get("startTime") && p.createTime < (Long) info.get("endTime")) {
                    int points = 1 + p.likes.size();
                    Integer score = scores.get(p.uid);
                    scores.put(p.uid, (score == null ? 0 : score) + points);
                    total += points;
                }
            }
        }
        List<Long> uids = new ArrayList<>(scores.keySet());
        uids.sort((x, y) -> scores.get(y) - scores.get(x));
        List<Object> ranking = new ArrayList<>();
        Map<String, Object> mine = postScore(me, 0, 0, total);
        for (Long uid : uids) {
            Map<String, Object> each = postScore(store.account(uid), scores.get(uid), ranking.size() + 1, total);
            ranking.add(each);
            mine = uid == me.uid ? each : mine;
        }
        return map("lotteryAct", info, "rankingList", ranking, "myPostScoreInfo", mine);
    }

    static Map<String, Object> postScore(Store.Account a, int score, int rank, int total) {
        return map("uid", a.uid, "nickName", a.nickName, "avatarUrl", a.avatarUrl, "score", score, "rank", rank,
                "winningProbabilityStr", (total == 0 ? 0 : Math.round(score * 100f / total)) + "%");
    }

    static Store.Mission requireMission(Store store, long id) throws ApiServer.ApiException {
        Store.Mission m = store.mission(id);
        if (m == null) {
            throw error("任务不存在");
        }
        return m;
    }

    /** MissionEntity: the posts handed in for it counted, the newest MISSION_PREVIEW_POSTS of them previewed. */
    static Map<String, Object> mission(Store store, Store.Mission m, Store.Account viewer) {
        List<Store.Post> handedIn = PostApi.postsOfMission(store, m.id);
        List<Object> preview = new ArrayList<>();
        for (Store.Post p : handedIn.subList(0, Math.min(MISSION_PREVIEW_POSTS, handedIn.size()))) {
            preview.add(PostApi.post(store, p, viewer));
        }
        return map("id", m.id, "uid", m.uid, "title", m.title, "description", m.description,
                "createTime", m.createTime, "showedCount", m.showedCount, "status", 1,
                "missionType", m.missionType, "postCount", (long) handedIn.size(), "previewPosts", preview);
    }
}
