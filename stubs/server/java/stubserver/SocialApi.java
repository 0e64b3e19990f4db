/*
 * Stand-in for the app's API server: follows, search, topics, intimacy and questions.
 * Follows, chosen topics, intimacy and answers are kept in the Store (its last section); users are
 * the store's accounts. Fixed catalogues, which no screen creates: the topics offered to choose
 * from (TOPICS, to which every topic a user has chosen is added), the room-act question cards
 * (QUESTIONS) and the intimacy level thresholds (INTIMACY_LEVELS).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import static stubserver.ApiServer.Access.USER;
import static stubserver.ApiServer.error;
import static stubserver.ApiServer.map;

final class SocialApi {

    static final String[] TOPICS = {"电影", "音乐", "旅行", "美食", "游戏", "健身", "读书", "摄影", "动漫", "宠物"};
    /** The question cards of a room act: id, question, then options as "option:desc". */
    static final String[][] QUESTIONS = {
            {"1", "周末你更想做什么？", "A:宅在家里", "B:出去玩", "C:看情况"},
            {"2", "你喜欢什么样的音乐？", "A:流行", "B:摇滚", "C:古典"},
            {"3", "你更看重对方的什么？", "A:性格", "B:外表", "C:才华"},
    };
    /** The intimacy an entry needs for levels 1 to 7 (UserUtils.getIntimacyLevelName). */
    static final long[] INTIMACY_LEVELS = {1, 100, 500, 2000, 5000, 20000, 50000};
    static final int MAX_TOPICS = 100;
    static final int INTIMACY_TOTAL = 1;
    static final int INTIMACY_GET = 2;
    static final int INTIMACY_GIVE = 3;

    private SocialApi() {
    }

    static void register(final ApiServer server) {
        final Store store = server.store;

        server.route("POST", "user/follow", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Account to = AccountApi.requireAccount(store, call.paramLong("toUid", 0));
                if (to.uid == call.user.uid) {
                    throw error("不能关注自己");
                }
                store.follow(call.user.uid, to.uid);
                return map();
            }
        });

        server.route("POST", "user/unfollow", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Account to = AccountApi.requireAccount(store, call.paramLong("toUid", 0));
                store.unfollow(call.user.uid, to.uid);
                return map();
            }
        });

        // Whether uid follows each of otherUids ("3,7,9"), in their order.
        server.route("POST", "user/{uid}/followStatus", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                long uid = call.var("uid");
                List<Boolean> list = new ArrayList<>();
                for (String s : call.param("otherUids", "").split(",")) {
                    if (!s.trim().isEmpty()) {
                        try {
                            list.add(store.isFollowing(uid, Long.parseLong(s.trim())));
                        } catch (NumberFormatException e) {
                            throw error("参数错误: otherUids");
                        }
                    }
                }
                return list;
            }
        });

        server.route("POST", "user/{otherUid}/follows", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Account other = AccountApi.requireAccount(store, call.var("otherUid"));
                return userPage(store, call, accounts(store, store.follows(other.uid)), "users");
            }
        });

        server.route("POST", "user/{otherUid}/followers", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Account other = AccountApi.requireAccount(store, call.var("otherUid"));
                return userPage(store, call, accounts(store, store.followers(other.uid)), "users");
            }
        });

        // Users whose nickname holds the query, or whose number (dNo) or uid is the query.
        server.route("POST", "search/all", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                String query = call.param("query", "").trim();
                if (query.isEmpty()) {
                    throw error("请输入搜索内容");
                }
                List<Store.Account> found = new ArrayList<>();
                synchronized (store) {
                    for (Store.Account a : store.accounts()) {
                        if (a.status == AccountApi.STATUS_NORMAL && (String.valueOf(a.dNo).equals(query)
                                || String.valueOf(a.uid).equals(query)
                                || (a.nickName != null && a.nickName.toLowerCase().contains(query.toLowerCase())))) {
                            found.add(a);
                        }
                    }
                }
                Map<String, Object> page = userPage(store, call, found, "users");
                page.put("room", null);
                return page;
            }
        });

        // Topics with the users who chose them, the most chosen first.
        server.route("POST", "square/recommendTopics", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                final List<Object> all = new ArrayList<>();
                synchronized (store) {
                    for (String topic : store.chosenTopics()) {
                        List<Object> users = new ArrayList<>();
                        for (Store.Account a : topicUsers(store, topic)) {
                            users.add(simpleUser(a));
                        }
                        all.add(map("topic", topic, "users", users, "userCount", (long) users.size()));
                    }
                }
                Collections.sort(all, new Comparator<Object>() {
                    @Override
                    public int compare(Object x, Object y) {
                        return Long.compare((Long) ((Map<?, ?>) y).get("userCount"), (Long) ((Map<?, ?>) x).get("userCount"));
                    }
                });
                return page(call, all, "list");
            }
        });

        server.route("POST", "square/recommendTopic/users", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                String topic = call.param("topic", "");
                if (topic.isEmpty()) {
                    throw error("主题不能为空");
                }
                List<Object> users = new ArrayList<>();
                synchronized (store) {
                    for (Store.Account a : topicUsers(store, topic)) {
                        users.add(simpleUser(a));
                    }
                }
                return page(call, users, "list");
            }
        });

        // The topics offered to choose from: the catalogue and every topic users chose.
        server.route("POST", "user/topics", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                LinkedHashSet<String> all = new LinkedHashSet<>();
                Collections.addAll(all, TOPICS);
                all.addAll(store.chosenTopics());
                return page(call, new ArrayList<Object>(all), "topics");
            }
        });

        server.route("POST", "user/{otherUid}/topics", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Account other = AccountApi.requireAccount(store, call.var("otherUid"));
                return map("topics", store.topics(other.uid), "context", null, "hasMore", false);
            }
        });

        server.route("POST", "user/{uid}/topics/put", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                if (call.var("uid") != call.user.uid) {
                    throw error("只能修改自己的主题");
                }
                LinkedHashSet<String> topics = new LinkedHashSet<>();
                for (JsonElement e : jsonArray(call.param("topics"), "topics")) {
                    String topic = e.isJsonNull() ? "" : e.getAsString().trim();
                    if (!topic.isEmpty()) {
                        topics.add(topic);
                    }
                }
                if (topics.size() > MAX_TOPICS) {
                    throw error("主题数量不能超过" + MAX_TOPICS + "个");
                }
                store.setTopics(call.user.uid, new ArrayList<>(topics));
                return map();
            }
        });

        server.route("POST", "question/list", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                List<Object> list = new ArrayList<>();
                for (String[] q : QUESTIONS) {
                    List<Object> options = new ArrayList<>();
                    for (int i = 2; i < q.length; i++) {
                        String[] od = q[i].split(":", 2);
                        options.add(map("option", od[0], "desc", od[1]));
                    }
                    list.add(map("id", Long.parseLong(q[0]), "question", q[1], "questionType", "single",
                            "type", call.paramInt("type", 1), "options", options));
                }
                String last = store.questionAnswers(call.paramLong("actId", 0), call.user.uid);
                JsonArray answers = last == null ? new JsonArray() : JsonParser.parseString(last).getAsJsonArray();
                return map("list", list, "answers", answers);
            }
        });

        server.route("POST", "question/submitAnswers", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                JsonArray answers = jsonArray(call.param("answers"), "answers");
                if (answers.size() == 0) {
                    throw error("请回答问题");
                }
                for (JsonElement e : answers) {
                    try {
                        if (!validAnswer(e.getAsJsonObject())) {
                            throw error("答案无效");
                        }
                    } catch (RuntimeException bad) {
                        throw error("答案无效");
                    }
                }
                store.setQuestionAnswers(call.paramLong("actId", 0), call.user.uid, answers.toString());
                return map();
            }
        });

        // The users to say hello to (ChatLogic.loadHelloUserList): the recommendable accounts.
        server.route("GET", "api/selfOperateUsers", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                List<Object> list = new ArrayList<>();
                for (Store.Account a : HomeApi.recommendable(store, call.user)) {
                    list.add(AccountApi.userInfo(store, a, call.user));
                }
                return map("list", list);
            }
        });

        // type 1: the caller's intimacy with each partner, both ways; 2: received; 3: given.
        server.route("POST", "user/intimacy/list", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                final int type = call.paramInt("type", INTIMACY_TOTAL);
                if (type < INTIMACY_TOTAL || type > INTIMACY_GIVE) {
                    throw error("参数错误: type");
                }
                final long self = call.user.uid;
                List<Object> list = new ArrayList<>();
                synchronized (store) {
                    List<Long> partners = store.intimacyPartners(self);
                    final Map<Long, Long> value = new java.util.HashMap<>();
                    for (Long o : partners) {
                        long v = type == INTIMACY_GET ? store.intimacy(o, self)
                                : type == INTIMACY_GIVE ? store.intimacy(self, o)
                                : store.intimacy(o, self) + store.intimacy(self, o);
                        if (v > 0) {
                            value.put(o, v);
                        }
                    }
                    List<Long> order = new ArrayList<>(value.keySet());
                    Collections.sort(order, new Comparator<Long>() {
                        @Override
                        public int compare(Long x, Long y) {
                            return Long.compare(value.get(y), value.get(x));
                        }
                    });
                    for (Long o : order) {
                        Store.Account other = store.account(o);
                        if (type == INTIMACY_TOTAL) {
                            list.add(map("selfPayIntimacyVO", intimacyEntity(call.user, store.intimacy(self, o)),
                                    "otherPayIntimacyVO", intimacyEntity(other, store.intimacy(o, self)),
                                    "totalIntimacyVO", intimacyEntity(other, value.get(o))));
                        } else {
                            list.add(map("totalIntimacyVO", intimacyEntity(other, value.get(o))));
                        }
                    }
                }
                return page(call, list, "list");
            }
        });

        // The caller's level with another user, and the caller's place on that user's list.
        server.route("GET", "user/{otherUid}/intimacyInfo", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                final Store.Account other = AccountApi.requireAccount(store, call.var("otherUid"));
                synchronized (store) {
                    long self = call.user.uid;
                    long mine = store.intimacy(self, other.uid) + store.intimacy(other.uid, self);
                    long rank = 0;
                    if (mine > 0) {
                        rank = 1;
                        for (Long o : store.intimacyPartners(other.uid)) {
                            if (o != self && store.intimacy(o, other.uid) + store.intimacy(other.uid, o) > mine) {
                                rank++;
                            }
                        }
                    }
                    return map("intimacyLevel", intimacyLevel(mine), "rank", rank);
                }
            }
        });
    }

    // ------------------------------------------------------------------ answers

    static List<Store.Account> accounts(Store store, List<Long> uids) {
        List<Store.Account> list = new ArrayList<>();
        for (Long uid : uids) {
            Store.Account a = store.account(uid);
            if (a != null) {
                list.add(a);
            }
        }
        return list;
    }

    /** A page of users as UserInfoEntity (relationship as the caller sees them), under key. */
    static Map<String, Object> userPage(Store store, ApiServer.Call call, List<Store.Account> all, String key)
            throws ApiServer.ApiException {
        HomeApi.Page page = HomeApi.page(call, all);
        List<Object> users = new ArrayList<>();
        for (Store.Account a : page.items) {
            users.add(AccountApi.userInfo(store, a, call.user));
        }
        return map(key, users, "context", page.context, "hasMore", page.hasMore);
    }

    /** A page of any list, "context" being the offset of the next page as HomeApi.page has it. */
    static Map<String, Object> page(ApiServer.Call call, List<Object> all, String key) throws ApiServer.ApiException {
        int size = Math.max(1, call.paramInt("size", HomeApi.DEFAULT_PAGE_SIZE));
        int from;
        try {
            from = Integer.parseInt(call.param("context", "0"));
        } catch (NumberFormatException e) {
            throw error("参数错误: context");
        }
        from = Math.max(0, Math.min(from, all.size()));
        int to = (int) Math.min(all.size(), (long) from + size);
        return map(key, new ArrayList<>(all.subList(from, to)), "context", String.valueOf(to), "hasMore", to < all.size());
    }

    static List<Store.Account> topicUsers(Store store, String topic) {
        List<Store.Account> list = new ArrayList<>();
        for (Store.Account a : store.accounts()) {
            if (a.status == AccountApi.STATUS_NORMAL && store.topics(a.uid).contains(topic)) {
                list.add(a);
            }
        }
        return list;
    }

    /** UserSimpleInfoEntity. */
    static Map<String, Object> simpleUser(Store.Account a) {
        return map("uid", a.uid, "nickName", a.nickName, "avatarUrl", a.avatarUrl, "sign", a.sign);
    }

    /** IntimacyEntity of a user with an amount; percent is the way to the next level. */
    static Map<String, Object> intimacyEntity(Store.Account a, long intimacy) {
        int level = intimacyLevel(intimacy);
        int percent = 100;
        if (level < INTIMACY_LEVELS.length) {
            long from = level == 0 ? 0 : INTIMACY_LEVELS[level - 1];
            percent = (int) ((intimacy - from) * 100 / (INTIMACY_LEVELS[level] - from));
        }
        return map("intimacy", intimacy, "intimacyLevel", level, "percent", percent,
                "uid", a.uid, "nickName", a.nickName, "avatarUrl", a.avatarUrl);
    }

    static int intimacyLevel(long intimacy) {
        int level = 0;
        while (level < INTIMACY_LEVELS.length && intimacy >= INTIMACY_LEVELS[level]) {
            level++;
        }
        return level;
    }

    static boolean validAnswer(JsonObject answer) {
        if (!answer.has("questionId") || !answer.has("answer")) {
            return false;
        }
        for (String[] q : QUESTIONS) {
            if (q[0].equals(answer.get("questionId").getAsString())) {
                for (int i = 2; i < q.length; i++) {
                    if (q[i].startsWith(answer.get("answer").getAsString() + ":")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    static JsonArray jsonArray(String text, String key) throws ApiServer.ApiException {
        try {
            return JsonParser.parseString(text == null ? "" : text).getAsJsonArray();
        } catch (RuntimeException e) {
            throw error("参数错误: " + key);
        }
    }
}
