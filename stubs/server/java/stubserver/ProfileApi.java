/*
 * Stand-in for the app's API server: the user's own profile around the account. Schools (search,
 * suggestion, the schools users study at), the inviter's number, user numbers, the invite link,
 * personal and system tags, voice sign, photo verify, sex incline answers, the blacklist and
 * reports.
 * Fixed catalogues (no screen creates them): SCHOOLS, the schools the search starts with (a
 * suggested school joins them), and SYS_TAGS, the system tags by type.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ApiServer.Access.SIGNED;
import static stubserver.ApiServer.Access.USER;
import static stubserver.ApiServer.error;
import static stubserver.ApiServer.map;

final class ProfileApi {

    static final List<String> SCHOOLS = Arrays.asList("北京大学", "清华大学", "复旦大学", "浙江大学",
            "浙江工业大学", "杭州师范大学", "上海交通大学", "南京大学");
    /** type, tag, color: the system tags a user may pick. */
    static final String[][] SYS_TAGS = {
            {"1", "运动", "#ff7f50"}, {"1", "音乐", "#6495ed"}, {"1", "旅行", "#3cb371"},
            {"2", "温柔", "#ff69b4"}, {"2", "幽默", "#ffa500"}, {"2", "安静", "#9370db"}};

    private ProfileApi() {
    }

    static void register(final ApiServer server) {
        final Store store = server.store;
        final List<String> schools = new ArrayList<>(SCHOOLS);
        final Map<Long, List<String[]>> tagsByUid = new HashMap<>();
        final Map<Long, String> realityAuthPhotoByUid = new HashMap<>();
        final Map<Long, JsonArray> sexInclineByUid = new HashMap<>();
        final List<Map<String, Object>> reports = new ArrayList<>();

        server.route("GET", "api/querySchool", SIGNED, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                String key = call.param("query", "").trim();
                List<String> exact = new ArrayList<>();
                List<String> other = new ArrayList<>();
                synchronized (schools) {
                    for (String s : schools) {
                        if (s.equals(key)) {
                            exact.add(s);
                        } else if (!key.isEmpty() && s.contains(key)) {
                            other.add(s);
                        }
                    }
                }
                return map("searchResult", exact, "otherOptions", other);
            }
        });

        server.route("POST", "api/supplySchool", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                String school = call.param("school", "").trim();
                if (school.isEmpty()) {
                    throw error("请输入学校名称");
                }
                synchronized (schools) {
                    if (schools.contains(school)) {
                        throw error("该学校已存在，请在列表中选择");
                    }
                    schools.add(school);
                }
                return map();
            }
        });

        // The schools users study at, most users first; context is the offset of the next page.
        server.route("POST", "api/activeSchools", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                final Map<String, Integer> counts = new LinkedHashMap<>();
                for (Store.Account a : store.accounts()) {
                    synchronized (store) {
                        if (a.school != null && !a.school.trim().isEmpty()) {
                            Integer n = counts.get(a.school);
                            counts.put(a.school, n == null ? 1 : n + 1);
                        }
                    }
                }
                List<String> names = new ArrayList<>(counts.keySet());
                names.sort((x, y) -> counts.get(y) - counts.get(x));
                int from = Math.min(call.paramInt("context", 0), names.size());
                int to = Math.min(from + Math.max(call.paramInt("size", 20), 1), names.size());
                List<Object> list = new ArrayList<>();
                for (String name : names.subList(from, to)) {
                    list.add(map("schoolName", name, "roomCount", 0, "schoolCoverUrl", null));
                }
                return map("list", list, "hasMore", to < names.size(), "context", String.valueOf(to));
            }
        });

        server.route("POST", "api/submit/inviterDNo", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Account inviter = accountByDNo(store, call.paramLong("inviterDNo", 0));
                if (inviter == null) {
                    throw error("邀请人号码不存在");
                }
                if (inviter.uid == call.user.uid) {
                    throw error("不能填写自己的号码");
                }
                synchronized (store) {
                    if (call.user.inviterUid != 0) {
                        throw error("已经填写过邀请人");
                    }
                    call.user.inviterUid = inviter.uid;
                }
                return map();
            }
        });

        server.route("GET", "user/getUidByDNo", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Account a = accountByDNo(store, call.paramLong("dNo", 0));
                if (a == null) {
                    throw error("用户不存在");
                }
                synchronized (store) {
                    return map("uid", a.uid, "nickName", a.nickName, "avatarUrl", a.avatarUrl, "sign", a.sign);
                }
            }
        });

        // The page a friend installs the app from, carrying the inviter's number.
        server.route("GET", "api/invite/install", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Account a = AccountApi.requireAccount(store, call.paramLong("uid", call.user.uid));
                return map("url", call.baseUrl() + "invite/install.htm?inviterDNo=" + a.dNo);
            }
        });

        // types and tags: comma-separated, one type for each tag (or one type for them all).
        server.route("POST", "account/savePersonalTag", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                String[] types = call.param("types", "").split(",");
                List<String[]> tags = new ArrayList<>();
                for (String tag : call.param("tags", "").split(",")) {
                    if (tag.trim().isEmpty()) {
                        continue;
                    }
                    String type = types[Math.min(tags.size(), types.length - 1)].trim();
                    if (!type.matches("\\d+")) {
                        throw error("标签类型错误");
                    }
                    tags.add(new String[]{type, tag.trim(), colorOf(tag.trim())});
                }
                synchronized (tagsByUid) {
                    tagsByUid.put(call.user.uid, tags);
                }
                return map();
            }
        });

        server.route("GET", "user/{otherUid}/tags", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Account a = AccountApi.requireAccount(store, call.var("otherUid"));
                List<Object> list = new ArrayList<>();
                synchronized (tagsByUid) {
                    List<String[]> tags = tagsByUid.get(a.uid);
                    for (String[] t : tags == null ? new ArrayList<String[]>() : tags) {
                        list.add(tag(t, true));
                    }
                }
                return list;
            }
        });

        server.route("GET", "api/getAllSysTags", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                long uid = call.paramLong("uid", call.user.uid);
                int type = call.paramInt("type", 0);
                List<String> own = new ArrayList<>();
                synchronized (tagsByUid) {
                    List<String[]> tags = tagsByUid.get(uid);
                    for (String[] t : tags == null ? new ArrayList<String[]>() : tags) {
                        own.add(t[1]);
                    }
                }
                List<Object> list = new ArrayList<>();
                for (String[] t : SYS_TAGS) {
                    if (type == 0 || type == Integer.parseInt(t[0])) {
                        list.add(tag(t, own.contains(t[1])));
                    }
                }
                return list;
            }
        });

        server.route("POST", "account/setVoiceSign", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                String url = call.param("voiceSignUrl", "");
                long duration = call.paramLong("voiceSignDuration", 0);
                if (url.isEmpty()) {
                    throw error("请先录制语音签名");
                }
                if (duration <= 0) {
                    throw error("语音时长错误");
                }
                synchronized (store) {
                    call.user.voiceSignUrl = url;
                    call.user.voiceSignDuration = duration;
                }
                return map();
            }
        });

        // Photo verify: the photo waits for a review that no one here makes.
        server.route("POST", "account/submitRealityAuth", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                String url = call.param("photoUrl", "");
                if (url.isEmpty()) {
                    throw error("请上传认证照片");
                }
                synchronized (realityAuthPhotoByUid) {
                    realityAuthPhotoByUid.put(call.user.uid, url);
                }
                return map();
            }
        });

        server.route("POST", "user/submitSexIncline", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                if (call.paramLong("uid", 0) != call.user.uid) {
                    throw error("参数错误: uid");
                }
                JsonElement answers;
                try {
                    answers = JsonParser.parseString(call.param("answers", "")).getAsJsonArray();
                } catch (RuntimeException e) {
                    throw error("答案格式错误");
                }
                if (answers.getAsJsonArray().size() == 0) {
                    throw error("请回答问题");
                }
                synchronized (sexInclineByUid) {
                    sexInclineByUid.put(call.user.uid, answers.getAsJsonArray());
                }
                return null;
            }
        });

        server.route("POST", "user/{uid}/blacklist/add", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                requireSelf(call);
                Store.Account other = AccountApi.requireAccount(store, call.paramLong("blockUid", 0));
                if (other.uid == call.user.uid) {
                    throw error("不能拉黑自己");
                }
                if (!store.addBlack(call.user.uid, other.uid)) {
                    throw error("对方已在黑名单中");
                }
                return map();
            }
        });

        server.route("POST", "user/{uid}/blacklist/del", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                requireSelf(call);
                if (!store.removeBlack(call.user.uid, call.paramLong("blockUid", 0))) {
                    throw error("对方不在黑名单中");
                }
                return map();
            }
        });

        server.route("POST", "user/{uid}/blacklist/list", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                requireSelf(call);
                List<Object> list = new ArrayList<>();
                for (long uid : store.blacklist(call.user.uid)) {
                    Store.Account a = store.account(uid);
                    if (a != null) {
                        list.add(AccountApi.userInfo(store, a, call.user));
                    }
                }
                return map("list", list, "hasMore", false, "context", null);
            }
        });

        server.route("POST", "user/blacklist/status", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                long from = call.paramLong("fromUid", 0);
                long to = call.paramLong("toUid", 0);
                return map("isFromInToBlackList", store.isBlocked(from, to),
                        "isToInFromBlackList", store.isBlocked(to, from));
            }
        });

        // ReportParams sends the reported object's id as "relatiedId".
        server.route("POST", "api/report", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                long relatedId = call.paramLong("relatiedId", 0);
                if (relatedId <= 0) {
                    throw error("举报对象为空");
                }
                synchronized (reports) {
                    reports.add(map("fromUid", call.user.uid, "relatedId", relatedId,
                            "reportType", call.paramInt("reportType", 0), "reason", call.paramInt("reason", 0),
                            "reasonStr", call.param("reasonStr"), "content", call.param("content"),
                            "createTime", System.currentTimeMillis()));
                }
                return Boolean.TRUE;
            }
        });
    }

    private static void requireSelf(ApiServer.Call call) throws ApiServer.ApiException {
        if (call.var("uid") != call.user.uid) {
            throw error("只能管理自己的黑名单");
        }
    }

    static Store.Account accountByDNo(Store store, long dNo) {
        for (Store.Account a : store.accounts()) {
            if (a.dNo == dNo) {
                return a;
            }
        }
        return null;
    }

    private static String colorOf(String tag) {
        for (String[] t : SYS_TAGS) {
            if (t[1].equals(tag)) {
                return t[2];
            }
        }
        return "#999999";
    }

    /** SystemTagEntity. */
    private static Map<String, Object> tag(String[] t, boolean selected) {
        return map("type", Integer.parseInt(t[0]), "tag", t[1], "color", t[2], "isSelected", selected);
    }
}
