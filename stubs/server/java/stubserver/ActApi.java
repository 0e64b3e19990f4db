/*
 * Stand-in for the app's API server: room acts and couple tasks. A room's owner
 * publishes an act (a CP act, type 1, or a task act, type 2) with the tasks of a task template;
 * users join it (a CP act by seat, boys and girls apart, after answering its questions), the owner
 * pairs the CP act's boys and girls, and the joined or paired users finish the act's tasks day by
 * day, with a post or without. Finishing a CP task adds intimacy between the pair, which the
 * act's top (roomsV2), the CP report and the intimacy lists show. The act's status and result
 * reach the room's members over the room topic (LiveApi.publish: LiveActStatusMsg, subType 15;
 * LiveActResultMsg, subType 16).
 * Fixed catalogues (nothing a screen can create): ACT_TMPLS (the room act templates),
 * TASK_TMPLS (the couple-task templates) and TMPL_TASKS (the tasks each template brings).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.ApiServer.Access.USER;
import static stubserver.ApiServer.error;
import static stubserver.ApiServer.map;

/**
 * Rules: only the room's owner publishes, cancels, pairs, removes a joined user and edits tasks;
 * a room runs one act of a type at a time. A CP act takes joins while enrolling: one seat a user,
 * a seat per sex from 1 to coupleCount, after the act's questions are answered
 * ({@link #STATUS_NEED_ANSWER}); a taken seat answers {@link #STATUS_SEAT_TAKEN}. Pairing wants a
 * boy and a girl at least; mutual hoped-for matches pair first. A task is finished once a day by
 * a joined user (task act) or a paired user (CP act) on a day it is set for.
 */
final class ActApi {

    /** The join refusal that sends the user to the act's questions (CoupleApplyActivity). */
    static final int STATUS_NEED_ANSWER = -10013;
    /** The join refusal that reloads the seats (CoupleApplyActivity). */
    static final int STATUS_SEAT_TAKEN = -10014;
    static final int TYPE_CP = 1;
    // RoomActEntity statuses.
    static final int ENROLLING = 2;
    static final int ENROLLING_FINISH = 3;
    static final int PAIR_FINISH = 5;
    static final int FINISH = 6;
    static final int CANCEL = -1;
    static final int MSG_ACT_STATUS = 15;
    static final int MSG_ACT_RESULT = 16;
    static final long DAY_MS = 24 * 3600 * 1000L;
    /** Intimacy a finished CP task gives the partner. */
    static final long TASK_INTIMACY = 10;

    /** Room act templates (RoomActTmplEntity): id, type, title, description, dayCount, default task template. */
    static final Object[][] ACT_TMPLS = {
            {"1", TYPE_CP, "CP活动", "报名配对，和CP一起完成每天的任务", 7, 1L},
            {"2", 2, "打卡活动", "房间里的大家一起完成每天的任务", 3, 2L}};
    /** Couple-task templates (CoupleTaskTmplEntity): id, title, dayCount, type, act title, act description. */
    static final Object[][] TASK_TMPLS = {
            {1L, "七天CP", 7, TYPE_CP, "七天CP之旅", "七天里和CP一起完成任务，增进亲密度"},
            {2L, "三天打卡", 3, 2, "三天打卡", "连续三天完成打卡任务"}};
    /** The tasks of each template: template id, title, description, days, type (CoupleTaskEntity.TASK_TYPE_*). */
    static final Object[][] TMPL_TASKS = {
            {1L, "互道早安", "每天早上和CP互道早安", "1,2,3,4,5,6,7", 5},
            {1L, "合照一张", "和CP拍一张合照发出来", "1,4,7", 2},
            {1L, "一起唱歌", "和CP合唱一首歌", "2,5", 3},
            {2L, "早起打卡", "早上八点前起床", "1,2,3", 5},
            {2L, "分享照片", "分享一张今天的照片", "1,2,3", 2},
            {2L, "睡前总结", "睡前说一句今天的收获", "1,2,3", 5}};

    static final class Act {
        long id;
        long roomId;
        long uid;
        String tmplId;
        int type;
        int subType;
        int status = ENROLLING;
        String title;
        String description;
        int coupleCount;
        int dayCount;
        long taskTmplId;
        long createTime;
        long startTime;
        long finishTime;
        long lastUpdateTime;
        /** Joined users: uid to seat (CP acts; 0 for task acts), in join order. */
        final Map<Long, Integer> joins = new LinkedHashMap<>();
        /** Hoped-for matches: uid to the other's uid. */
        final Map<Long, Long> hopes = new LinkedHashMap<>();
        /** Pairs made: {boy, girl, percent}. */
        final List<long[]> pairs = new ArrayList<>();
        /** uid to the days they signed in (CP sign-in). */
        final Map<Long, Set<Integer>> signIns = new LinkedHashMap<>();
    }

    static final class Task {
        long id;
        long actId;
        long tmplId;
        String title;
        String description;
        List<Integer> days = new ArrayList<>();
        int notifyHours;
        int notifyMins;
        int taskType;
        /** uid to (day to post id, 0 for none). */
        final Map<Long, Map<Integer, Long>> finishes = new LinkedHashMap<>();
    }

    private final Store store;
    private final LiveApi live;
    private final Map<Long, Act> acts = new LinkedHashMap<>();
    private final Map<Long, Task> tasks = new LinkedHashMap<>();
    /** The last task template each room used (CoupleTaskTmplEntity.recentlyTmpl). */
    private final Map<Long, Long> recentTmpl = new LinkedHashMap<>();
    private long nextActId = 7001;
    private long nextTaskId = 1;

    private ActApi(ApiServer server) {
        this.store = server.store;
        this.live = server.live;
        for (Object[] t : TMPL_TASKS) {
            Task task = newTask(0, (Long) t[0]);
            task.title = (String) t[1];
            task.description = (String) t[2];
            task.days = days((String) t[3]);
            task.notifyHours = 20;
            task.taskType = (Integer) t[4];
        }
    }

    static ActApi register(final ApiServer server) {
        final ActApi api = new ActApi(server);
        final Store store = server.store;

        server.route("GET", "api/roomActTmpls", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                List<Object> list = new ArrayList<>();
                for (Object[] t : ACT_TMPLS) {
                    list.add(map("id", t[0], "type", t[1], "subType", 0, "title", t[2], "description", t[3],
                            "dayCount", t[4], "defaultTaskTmpl", t[5], "shareTitle", "一起来参加" + t[2], "createTime", 0L));
                }
                return map("list", list);
            }
        });

        // type, title, description, coupleCount, dayCount, taskTmplId, subType.
        server.route("POST", "room/{roomId}/pubAct", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Store.Room room = api.live.requireRoom(call.var("roomId"));
                    if (room.uid != call.user.uid) {
                        throw error("只有房主才能发布活动");
                    }
                    int type = call.paramInt("type", 0);
                    Object[] tmpl = null;
                    for (Object[] t : ACT_TMPLS) {
                        if (t[1].equals(type)) {
                            tmpl = t;
                        }
                    }
                    if (tmpl == null) {
                        throw error("活动类型错误");
                    }
                    if (api.runningAct(room.id, type) != null) {
                        throw error("房间里已有进行中的活动");
                    }
                    String title = call.param("title", "").trim();
                    if (title.isEmpty()) {
                        throw error("请输入活动标题");
                    }
                    Act act = new Act();
                    act.id = api.nextActId++;
                    act.roomId = room.id;
                    act.uid = call.user.uid;
                    act.tmplId = (String) tmpl[0];
                    act.type = type;
                    act.subType = call.paramInt("subType", 0);
                    act.title = title;
                    act.description = call.param("description", "").trim();
                    act.coupleCount = Math.max(1, call.paramInt("coupleCount", 1));
                    act.dayCount = Math.max(1, call.paramInt("dayCount", (Integer) tmpl[4]));
                    act.taskTmplId = call.paramLong("taskTmplId", (Long) tmpl[5]);
                    act.createTime = System.currentTimeMillis();
                    act.lastUpdateTime = act.createTime;
                    // A task act starts at once; a CP act when its pairs are made.
                    act.startTime = type == TYPE_CP ? 0 : act.createTime;
                    api.acts.put(act.id, act);
                    api.recentTmpl.put(room.id, act.taskTmplId);
                    for (Task t : api.tasksOf(0, act.taskTmplId)) {
                        Task copy = api.newTask(act.id, act.taskTmplId);
                        copy.title = t.title;
                        copy.description = t.description;
                        for (int d : t.days) {
                            if (d <= act.dayCount) {
                                copy.days.add(d);
                            }
                        }
                        copy.notifyHours = t.notifyHours;
                        copy.notifyMins = t.notifyMins;
                        copy.taskType = t.taskType;
                    }
                    api.publishStatus(act);
                    return map("roomAct", api.act(act));
                }
            }
        });

        server.route("GET", "room/{roomId}/ingActs", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    long roomId = call.var("roomId");
                    List<Object> list = new ArrayList<>();
                    for (Act a : api.acts.values()) {
                        if (a.roomId == roomId && api.running(a)) {
                            list.add(map("actId", a.id, "type", a.type, "subType", a.subType, "actTitle", a.title,
                                    "actTmplId", a.tmplId, "taskTmplId", a.taskTmplId, "startTime", a.startTime,
                                    "joinStatus", a.joins.containsKey(call.user.uid),
                                    "status", statusCode(a)));
                        }
                    }
                    return map("ingActs", list);
                }
            }
        });

        server.route("POST", "room/act/{actId}/detail", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Act act = api.requireAct(call);
                    List<String> tips = new ArrayList<>();
                    for (Map.Entry<Long, Long> e : act.hopes.entrySet()) {
                        tips.add(api.name(e.getKey()) + " 期待和 " + api.name(e.getValue()) + " 成为CP");
                    }
                    return map("roomAct", api.act(act), "hasRemoveJoinUserAuth", act.uid == call.user.uid,
                            "hasAnswerQuestion", store.questionAnswers(act.id, call.user.uid) != null,
                            "hopeMatchStatus", act.hopes.containsKey(call.user.uid), "hopeMatchTips", tips);
                }
            }
        });

        server.route("POST", "room/act/{actId}/join", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Act act = api.requireAct(call);
                    if (act.joins.containsKey(call.user.uid)) {
                        throw error("你已经报名了");
                    }
                    if (act.type != TYPE_CP) {
                        if (!api.running(act)) {
                            throw error("活动已结束");
                        }
                        act.joins.put(call.user.uid, 0);
                        return map();
                    }
                    if (act.status != ENROLLING) {
                        throw error("报名已结束");
                    }
                    int sex = call.user.sex;
                    if (sex != 0 && sex != 1) {
                        throw error("请先设置性别");
                    }
                    if (store.questionAnswers(act.id, call.user.uid) == null) {
                        throw new ApiServer.ApiException(STATUS_NEED_ANSWER, "报名前请先答题");
                    }
                    int position = call.paramInt("position", 0);
                    if (position < 1 || position > act.coupleCount) {
                        throw error("座位号错误");
                    }
                    for (Map.Entry<Long, Integer> e : act.joins.entrySet()) {
                        if (e.getValue() == position && api.sex(e.getKey()) == sex) {
                            throw new ApiServer.ApiException(STATUS_SEAT_TAKEN, "这个位置已经有人了");
                        }
                    }
                    act.joins.put(call.user.uid, position);
                    api.updateEnrolling(act);
                    return map();
                }
            }
        });

        server.route("POST", "room/act/{actId}/quit", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Act act = api.requireAct(call);
                    api.leave(act, call.user.uid);
                    return map();
                }
            }
        });

        server.route("POST", "room/act/{actId}/removeJoinUser", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Act act = api.requireOwnAct(call, "只有房主才能移除报名");
                    api.leave(act, call.paramLong("removeUid", 0));
                    return map();
                }
            }
        });

        server.route("POST", "room/act/{actId}/fillInHopeMatchUser", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Act act = api.requireAct(call);
                    long dNo = call.paramLong("hopeMatchDno", 0);
                    Store.Account other = null;
                    for (Store.Account a : store.accounts()) {
                        if (a.dNo == dNo) {
                            other = a;
                        }
                    }
                    if (other == null) {
                        throw error("没有这个用户");
                    }
                    if (other.uid == call.user.uid) {
                        throw error("不能填写自己");
                    }
                    if (act.status != ENROLLING && act.status != ENROLLING_FINISH) {
                        throw error("报名已结束");
                    }
                    act.hopes.put(call.user.uid, other.uid);
                    return map();
                }
            }
        });

        server.route("POST", "room/act/{actId}/cancel", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Act act = api.requireOwnAct(call, "只有房主才能取消活动");
                    if (!api.running(act)) {
                        throw error("活动已结束");
                    }
                    act.status = CANCEL;
                    act.finishTime = System.currentTimeMillis();
                    api.publishStatus(act);
                    return map();
                }
            }
        });

        server.route("POST", "room/act/{actId}/makePair", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Act act = api.requireOwnAct(call, "只有房主才能配对");
                    if (act.type != TYPE_CP || (act.status != ENROLLING && act.status != ENROLLING_FINISH)) {
                        throw error("现在不能配对");
                    }
                    List<Long> boys = api.joined(act, 1);
                    List<Long> girls = api.joined(act, 0);
                    if (boys.isEmpty() || girls.isEmpty()) {
                        throw error("报名人数不足，无法配对");
                    }
                    // Mutual hopes first, then one-way hopes, then by seat.
                    for (int round = 0; round < 3; round++) {
                        for (Long boy : new ArrayList<>(boys)) {
                            Long girl = round == 2 ? (girls.isEmpty() ? null : girls.get(0)) : act.hopes.get(boy);
                            if (round == 1 && girl == null) {
                                for (Long g : girls) {
                                    if (boy.equals(act.hopes.get(g))) {
                                        girl = g;
                                    }
                                }
                            }
                            if (girl == null || !girls.contains(girl)
                                    || (round == 0 && !boy.equals(act.hopes.get(girl)))) {
                                continue;
                            }
                            boys.remove(boy);
                            girls.remove(girl);
                            act.pairs.add(new long[]{boy, girl, api.percent(act.id, boy, girl)});
                        }
                    }
                    act.status = PAIR_FINISH;
                    act.startTime = System.currentTimeMillis();
                    act.lastUpdateTime = act.startTime;
                    List<Object> pairs = api.pairResult(act);
                    api.publishStatus(act);
                    api.live.publish(act.roomId, MSG_ACT_RESULT, map("msgId", api.live.msgId(), "roomId", act.roomId,
                            "actId", act.id, "actTitle", act.title, "actDescription", act.description,
                            "pushTime", act.startTime, "pairResult", pairs));
                    return map("pairResult", pairs);
                }
            }
        });

        // The act's room as a room list (LivingsResultEntity).
        server.route("POST", "room/act/{actId}/rooms", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Act act = api.requireAct(call);
                    Store.Room room = store.room(act.roomId);
                    List<Object> list = new ArrayList<>();
                    if (room != null && !room.disbanded) {
                        list.add(api.live.room(room, call.user));
                    }
                    return map("list", list, "joinRoomActs", new ArrayList<Object>(), "hasMore", false,
                            "newestLiveId", room == null ? 0L : room.recentLiveId, "context", "");
                }
            }
        });

        // The act's pairs, the most intimate first (CoupleTopEntity), a page at a time.
        server.route("POST", "room/act/{actId}/roomsV2", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    final Act act = api.requireAct(call);
                    Store.Room room = store.room(act.roomId);
                    List<long[]> pairs = new ArrayList<>(act.pairs);
                    Collections.sort(pairs, new Comparator<long[]>() {
                        @Override
                        public int compare(long[] x, long[] y) {
                            return Long.compare(api.pairIntimacy(act, y), api.pairIntimacy(act, x));
                        }
                    });
                    int from = Math.max(0, Math.min(call.paramInt("context", 0), pairs.size()));
                    int to = Math.min(pairs.size(), from + Math.max(1, call.paramInt("size", 20)));
                    List<Object> list = new ArrayList<>();
                    for (long[] p : pairs.subList(from, to)) {
                        Map<String, Object> e = api.pair(p);
                        e.put("incrIntimacy", api.pairIntimacy(act, p));
                        e.put("audienceCount", room == null ? 0L : (long) room.audiences.size());
                        e.put("relatedRoomId", act.roomId);
                        e.put("relatedRoomLiving", room != null && store.livingIn(room) != null);
                        list.add(e);
                    }
                    return map("list", list, "context", String.valueOf(to), "hasMore", to < pairs.size());
                }
            }
        });

        // The joined users and how much of the act's tasks due so far they finished, in percent.
        server.route("POST", "room/act/{actId}/taskFinishDetail", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    final Act act = api.requireAct(call);
                    int due = 0;
                    for (Task t : api.tasksOf(act.id, -1)) {
                        for (int d : t.days) {
                            due += d <= api.day(act) ? 1 : 0;
                        }
                    }
                    final Map<Long, Double> rate = new LinkedHashMap<>();
                    for (long uid : act.joins.keySet()) {
                        int done = 0;
                        for (Task t : api.tasksOf(act.id, -1)) {
                            Map<Integer, Long> f = t.finishes.get(uid);
                            done += f == null ? 0 : f.size();
                        }
                        rate.put(uid, due == 0 ? 0 : Math.min(100.0, done * 100.0 / due));
                    }
                    List<Long> uids = new ArrayList<>(rate.keySet());
                    Collections.sort(uids, new Comparator<Long>() {
                        @Override
                        public int compare(Long x, Long y) {
                            return Double.compare(rate.get(y), rate.get(x));
                        }
                    });
                    List<Object> list = new ArrayList<>();
                    for (long uid : uids) {
                        Map<String, Object> e = api.live.simpleUser(uid);
                        e.put("finishRate", rate.get(uid));
                        list.add(e);
                    }
                    return map("list", list, "context", "", "hasMore", false);
                }
            }
        });

        // The CP report of the caller's pair in a room (relatedId: the room).
        server.route("POST", "room/act/cpReport", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    long roomId = call.paramLong("relatedId", 0);
                    for (Act act : api.actsNewestFirst()) {
                        long[] p = api.pairOf(act, call.user.uid);
                        if (act.roomId != roomId || p == null) {
                            continue;
                        }
                        Map<String, Object> report = api.pair(p);
                        long cmts = 0;
                        for (Store.RoomComment c : store.recentRoomComments(roomId, Integer.MAX_VALUE)) {
                            cmts += c.createTime >= act.startTime && (c.uid == p[0] || c.uid == p[1]) ? 1 : 0;
                        }
                        Store.Room room = store.room(roomId);
                        long intimacy = api.pairIntimacy(act, p);
                        report.put("totalVoiceTimeInRoom", 0L);
                        report.put("cpRoomAudienceCount", room == null ? 0L : (long) room.audiences.size());
                        report.put("cpRoomCmtCount", cmts);
                        report.put("cpIntimacyIncrDesc", "亲密度 +" + intimacy);
                        report.put("resultTipsType", intimacy > 0 ? 1 : 0);
                        return map("cpActReport", report);
                    }
                    throw error("你在这个房间还没有CP");
                }
            }
        });

        server.route("POST", "room/{roomId}/needShowCpSignIn", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Act act = api.pairedAct(call.var("roomId"), call.user.uid);
                    Set<Integer> days = act == null ? null : act.signIns.get(call.user.uid);
                    return map("status", act != null && (days == null || !days.contains(api.day(act))));
                }
            }
        });

        server.route("POST", "room/{roomId}/cpSignIn", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Act act = api.pairedAct(call.var("roomId"), call.user.uid);
                    if (act == null) {
                        throw error("只有CP才能签到");
                    }
                    Set<Integer> days = act.signIns.get(call.user.uid);
                    if (days == null) {
                        days = new LinkedHashSet<>();
                        act.signIns.put(call.user.uid, days);
                    }
                    if (!days.add(api.day(act))) {
                        throw error("今天已经签到过了");
                    }
                    return map();
                }
            }
        });

        // The acts going on in every room, the newest first, with their rooms (SquareRoomActEntity).
        server.route("POST", "room/roomActs", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    List<Act> open = new ArrayList<>();
                    for (Act a : api.actsNewestFirst()) {
                        Store.Room room = store.room(a.roomId);
                        if (api.running(a) && room != null && !room.disbanded) {
                            open.add(a);
                        }
                    }
                    int from = Math.max(0, Math.min(call.paramInt("context", 0), open.size()));
                    int to = Math.min(open.size(), from + Math.max(1, call.paramInt("size", 20)));
                    List<Object> list = new ArrayList<>();
                    for (Act a : open.subList(from, to)) {
                        Map<String, Object> act = api.act(a);
                        act.put("joining", a.joins.containsKey(call.user.uid));
                        Map<String, Object> room = api.live.room(store.room(a.roomId), call.user);
                        // The square shows a cover for every act: the room's, else its owner's avatar.
                        if (room.get("coverUrl") == null) {
                            room.put("coverUrl", room.get("avatarUrl") == null ? "" : room.get("avatarUrl"));
                        }
                        list.add(map("room", room, "roomAct", act));
                    }
                    return map("list", list, "context", String.valueOf(to), "hasMore", to < open.size());
                }
            }
        });

        registerTasks(server, api);
        return api;
    }

    /** Couple tasks: templates, the act's tasks, editing them, finishing them and their posts. */
    private static void registerTasks(final ApiServer server, final ActApi api) {
        final Store store = server.store;

        server.route("POST", "cpTask/cpTaskTmpls", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Long recent = api.recentTmpl.get(call.paramLong("roomId", 0));
                List<Object> list = new ArrayList<>();
                for (Object[] t : TASK_TMPLS) {
                    list.add(map("id", t[0], "title", t[1], "dayCount", t[2], "type", t[3], "subType", 0,
                            "relatedActTitle", t[4], "relatedActDescription", t[5], "coverUrl", null,
                            "recentlyTmpl", t[0].equals(recent), "createTime", 0L));
                }
                return map("cpTaskTmpl", list);
            }
        });

        // A template's tasks (tmplId), or with roomId those of the room's running act made from it.
        server.route("POST", "cpTask/cpTasksByTmplId", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    long tmplId = call.paramLong("tmplId", 0);
                    long roomId = call.paramLong("roomId", 0);
                    Act act = null;
                    for (Act a : api.acts.values()) {
                        if (roomId > 0 && a.roomId == roomId && a.taskTmplId == tmplId && api.running(a)) {
                            act = a;
                        }
                    }
                    if (roomId > 0 && act == null) {
                        throw error("活动已结束");
                    }
                    return api.taskList(act, api.tasksOf(act == null ? 0 : act.id, tmplId), call.user);
                }
            }
        });

        server.route("POST", "cpTask/cpTasks", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Act act = api.requireAct(call.paramLong("actId", 0));
                    return api.taskList(act, api.tasksOf(act.id, -1), call.user);
                }
            }
        });

        // The tasks of a day of the room's running act.
        server.route("POST", "cpTask/cpTasksByDay", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    long roomId = call.paramLong("roomId", 0);
                    int day = call.paramInt("day", 0);
                    Act act = null;
                    for (Act a : api.acts.values()) {
                        if (a.roomId == roomId && api.running(a)) {
                            act = a;
                        }
                    }
                    List<Task> list = new ArrayList<>();
                    for (Task t : act == null ? new ArrayList<Task>() : api.tasksOf(act.id, -1)) {
                        if (t.days.contains(day)) {
                            list.add(t);
                        }
                    }
                    return api.taskList(act, list, call.user);
                }
            }
        });

        server.route("POST", "cpTask", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Act act = api.requireAct(call.paramLong("actId", 0));
                    Task task = api.editTask(call, act, null);
                    return map("taskId", task.id, "gemCost", 0L);
                }
            }
        });

        server.route("POST", "cpTask/{taskId}/update", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Task task = api.requireTask(call.var("taskId"));
                    api.editTask(call, api.requireAct(task.actId), task);
                    return map();
                }
            }
        });

        server.route("POST", "cpTask/{taskId}/delete", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Task task = api.requireTask(call.var("taskId"));
                    if (api.requireAct(task.actId).uid != call.user.uid) {
                        throw error("只有房主才能删除任务");
                    }
                    api.tasks.remove(task.id);
                    return map();
                }
            }
        });

        server.route("POST", "cpTask/{taskId}/checkFinishAuth", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Task task = api.requireTask(call.var("taskId"));
                    return map("hasFinishAuth", api.finishRefusal(task, call.user.uid) == null);
                }
            }
        });

        // roomId, relatedId: the post that shows it done (0: none).
        server.route("POST", "cpTask/{taskId}/finish", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Task task = api.requireTask(call.var("taskId"));
                    String refusal = api.finishRefusal(task, call.user.uid);
                    if (refusal != null) {
                        throw error(refusal);
                    }
                    long postId = call.paramLong("relatedId", 0);
                    Store.Post post = store.post(postId);
                    if (postId > 0 && (post == null || post.uid != call.user.uid)) {
                        throw error("动态不存在");
                    }
                    Act act = api.requireAct(task.actId);
                    Map<Integer, Long> f = task.finishes.get(call.user.uid);
                    if (f == null) {
                        f = new LinkedHashMap<>();
                        task.finishes.put(call.user.uid, f);
                    }
                    f.put(api.day(act), postId);
                    long[] p = api.pairOf(act, call.user.uid);
                    if (p != null) {
                        store.addIntimacy(call.user.uid, p[0] == call.user.uid ? p[1] : p[0], TASK_INTIMACY);
                    }
                    return map();
                }
            }
        });

        // The posts that finished a task on a day (curTaskDay), the newest first.
        server.route("POST", "cpTask/{taskId}/posts", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                synchronized (store) {
                    Task task = api.requireTask(call.var("taskId"));
                    int day = call.paramInt("curTaskDay", 0);
                    List<Store.Post> posts = new ArrayList<>();
                    long count = 0;
                    for (Map<Integer, Long> f : task.finishes.values()) {
                        Long postId = f.get(day);
                        count += postId == null ? 0 : 1;
                        Store.Post p = postId == null ? null : store.post(postId);
                        if (p != null) {
                            posts.add(0, p);
                        }
                    }
                    int from = Math.max(0, Math.min(call.paramInt("context", 0), posts.size()));
                    int to = Math.min(posts.size(), from + Math.max(1, call.paramInt("size", 20)));
                    List<Object> list = new ArrayList<>();
                    for (Store.Post p : posts.subList(from, to)) {
                        list.add(PostApi.post(store, p, call.user));
                    }
                    return map("list", list, "finishTaskCount", count, "hasMore", to < posts.size(),
                            "context", String.valueOf(to));
                }
            }
        });
    }

    // ------------------------------------------------------------------ rules

    Act requireAct(ApiServer.Call call) throws ApiServer.ApiException {
        return requireAct(call.var("actId"));
    }

    Act requireAct(long actId) throws ApiServer.ApiException {
        Act act = acts.get(actId);
        if (act == null) {
            throw error("活动不存在");
        }
        return act;
    }

    Act requireOwnAct(ApiServer.Call call, String refusal) throws ApiServer.ApiException {
        Act act = requireAct(call);
        if (act.uid != call.user.uid) {
            throw error(refusal);
        }
        return act;
    }

    Task requireTask(long taskId) throws ApiServer.ApiException {
        Task task = tasks.get(taskId);
        if (task == null || task.actId == 0) {
            throw error("任务不存在");
        }
        return task;
    }

    boolean running(Act a) {
        return a.status != CANCEL && a.status != FINISH
                && (a.startTime == 0 || day(a) <= a.dayCount);
    }

    Act runningAct(long roomId, int type) {
        for (Act a : acts.values()) {
            if (a.roomId == roomId && a.type == type && running(a)) {
                return a;
            }
        }
        return null;
    }

    /** The day of the act, 1 on its first day (0 before it starts). */
    int day(Act a) {
        return a.startTime == 0 ? 0 : (int) ((System.currentTimeMillis() - a.startTime) / DAY_MS) + 1;
    }

    /** Why uid may not finish the task today, or null. */
    String finishRefusal(Task task, long uid) throws ApiServer.ApiException {
        Act act = requireAct(task.actId);
        if (!running(act) || act.startTime == 0) {
            return "活动还没有开始或已结束";
        }
        if (act.type == TYPE_CP ? pairOf(act, uid) == null : !act.joins.containsKey(uid)) {
            return act.type == TYPE_CP ? "只有配对的CP才能完成任务" : "请先报名";
        }
        if (!task.days.contains(day(act))) {
            return "今天没有这个任务";
        }
        Map<Integer, Long> f = task.finishes.get(uid);
        return f != null && f.containsKey(day(act)) ? "你已经完成过任务了" : null;
    }

    /** Adds (task null) or changes a task of the act from the call's fields; the owner only. */
    Task editTask(ApiServer.Call call, Act act, Task task) throws ApiServer.ApiException {
        if (act.uid != call.user.uid) {
            throw error("只有房主才能编辑任务");
        }
        if (!running(act)) {
            throw error("活动已结束");
        }
        String title = call.param("title", "").trim();
        if (title.isEmpty()) {
            throw error("请输入任务标题");
        }
        List<Integer> days = days(call.param("days", ""));
        if (days.isEmpty()) {
            throw error("请选择任务日期");
        }
        for (int d : days) {
            if (d < 1 || d > act.dayCount) {
                throw error("任务日期错误");
            }
        }
        if (task == null) {
            task = newTask(act.id, act.taskTmplId);
        }
        task.title = title;
        task.description = call.param("description", "").trim();
        task.days = days;
        task.notifyHours = call.paramInt("notifyHours", 0);
        task.notifyMins = call.paramInt("notifyMins", 0);
        task.taskType = call.paramInt("taskType", 5);
        return task;
    }

    Task newTask(long actId, long tmplId) {
        Task t = new Task();
        t.id = nextTaskId++;
        t.actId = actId;
        t.tmplId = tmplId;
        tasks.put(t.id, t);
        return t;
    }

    /** The tasks of an act (0: a template's, tmplId), or of any template (tmplId -1). */
    List<Task> tasksOf(long actId, long tmplId) {
        List<Task> list = new ArrayList<>();
        for (Task t : tasks.values()) {
            if (t.actId == actId && (tmplId < 0 || t.tmplId == tmplId)) {
                list.add(t);
            }
        }
        return list;
    }

    static List<Integer> days(String text) {
        List<Integer> list = new ArrayList<>();
        for (String s : text.split(",")) {
            long d = LiveApi.parseId(s.replace("[", "").replace("]", ""));
            if (d > 0 && !list.contains((int) d)) {
                list.add((int) d);
            }
        }
        Collections.sort(list);
        return list;
    }

    /** Takes a user off the act (quit or removed) while it takes joins. */
    void leave(Act act, long uid) throws ApiServer.ApiException {
        if (!act.joins.containsKey(uid)) {
            throw error("对方没有报名");
        }
        if (act.type == TYPE_CP && act.status != ENROLLING && act.status != ENROLLING_FINISH) {
            throw error("报名已结束，不能退出");
        }
        act.joins.remove(uid);
        act.hopes.remove(uid);
        updateEnrolling(act);
    }

    /** A CP act whose seats are all taken stops enrolling, and takes joins again when one leaves. */
    void updateEnrolling(Act act) {
        boolean full = joined(act, 0).size() >= act.coupleCount && joined(act, 1).size() >= act.coupleCount;
        int status = full ? ENROLLING_FINISH : ENROLLING;
        if (act.type == TYPE_CP && status != act.status) {
            act.status = status;
            publishStatus(act);
        }
        act.lastUpdateTime = System.currentTimeMillis();
    }

    /** The joined users of a sex, by seat. */
    List<Long> joined(final Act act, int sex) {
        List<Long> list = new ArrayList<>();
        for (long uid : act.joins.keySet()) {
            if (sex(uid) == sex) {
                list.add(uid);
            }
        }
        Collections.sort(list, new Comparator<Long>() {
            @Override
            public int compare(Long x, Long y) {
                return Integer.compare(act.joins.get(x), act.joins.get(y));
            }
        });
        return list;
    }

    int sex(long uid) {
        Store.Account a = store.account(uid);
        return a == null ? -1 : a.sex;
    }

    String name(long uid) {
        Store.Account a = store.account(uid);
        return a == null || a.nickName == null ? String.valueOf(uid) : a.nickName;
    }

    /** How alike two users answered the act's questions, in percent. */
    long percent(long actId, long uid, long other) {
        String a = store.questionAnswers(actId, uid);
        String b = store.questionAnswers(actId, other);
        if (a == null || b == null) {
            return 60;
        }
        String[] x = a.split("\\},\\{");
        String[] y = b.split("\\},\\{");
        int same = 0;
        for (int i = 0; i < Math.min(x.length, y.length); i++) {
            same += x[i].equals(y[i]) ? 1 : 0;
        }
        return 60 + 40L * same / Math.max(x.length, y.length);
    }

    long[] pairOf(Act act, long uid) {
        for (long[] p : act.pairs) {
            if (p[0] == uid || p[1] == uid) {
                return p;
            }
        }
        return null;
    }

    /** The running act of a room where uid has a CP, or null. */
    Act pairedAct(long roomId, long uid) {
        for (Act a : acts.values()) {
            if (a.roomId == roomId && running(a) && pairOf(a, uid) != null) {
                return a;
            }
        }
        return null;
    }

    /** The intimacy the pair gave each other by the act's tasks. */
    long pairIntimacy(Act act, long[] p) {
        long sum = 0;
        for (Task t : tasksOf(act.id, -1)) {
            for (long uid : new long[]{p[0], p[1]}) {
                Map<Integer, Long> f = t.finishes.get(uid);
                sum += f == null ? 0 : f.size() * TASK_INTIMACY;
            }
        }
        return sum;
    }

    List<Act> actsNewestFirst() {
        List<Act> list = new ArrayList<>(acts.values());
        Collections.reverse(list);
        return list;
    }

    // ------------------------------------------------------------------ answers

    /** RoomActEntity. */
    Map<String, Object> act(Act a) {
        // A CP act lists its seats per sex, a free one as a user with no uid and no avatar.
        Map<String, List<Object>> joinUsers = new LinkedHashMap<>();
        for (int sex = 1; sex >= 0; sex--) {
            List<Object> users = new ArrayList<>();
            for (int seat = 1; a.type == TYPE_CP && seat <= a.coupleCount; seat++) {
                users.add(map("uid", 0L));
                for (long uid : joined(a, sex)) {
                    if (a.joins.get(uid) == seat) {
                        users.set(seat - 1, live.simpleUser(uid));
                    }
                }
            }
            for (long uid : a.type == TYPE_CP || sex == 0 ? new ArrayList<Long>() : a.joins.keySet()) {
                users.add(live.simpleUser(uid));
            }
            joinUsers.put(String.valueOf(sex), users);
        }
        Store.Room room = store.room(a.roomId);
        Object[] tmpl = ACT_TMPLS[a.type == TYPE_CP ? 0 : 1];
        return map("id", a.id, "tmplId", Long.parseLong(a.tmplId), "type", a.type, "subType", a.subType,
                "status", a.status, "joinUsers", joinUsers, "createTime", a.createTime, "startTime", a.startTime,
                "finishTime", a.finishTime, "lastUpdateTime", a.lastUpdateTime, "title", a.title,
                "description", a.description, "dayCount", a.dayCount, "coupleCount", a.coupleCount,
                "uid", a.uid, "roomId", a.roomId, "roomTitle", room == null ? null : room.title,
                "joinUsersCount", (long) a.joins.size(), "roomActTmplTitle", tmpl[2],
                "shareTitle", "一起来参加" + a.title);
    }

    /** CoupleTaskListResultEntity: the tasks with the viewer's finish marks, and the act. */
    Map<String, Object> taskList(Act act, List<Task> list, Store.Account viewer) {
        int day = act == null ? 0 : day(act);
        List<Object> out = new ArrayList<>();
        for (Task t : list) {
            Map<Integer, Long> f = t.finishes.get(viewer.uid);
            Map<Integer, Integer> marks = new LinkedHashMap<>();
            for (int d : f == null ? new LinkedHashSet<Integer>() : f.keySet()) {
                marks.put(d, 1);
            }
            out.add(map("id", t.id, "title", t.title, "description", t.description, "notifyHours", t.notifyHours,
                    "notifyMins", t.notifyMins, "dayArr", t.days, "actId", t.actId, "taskType", t.taskType,
                    "finishStatus", marks.containsKey(day) ? 1 : 0, "currActDay", day, "currTaskDay", day,
                    "isJoin", act != null && act.joins.containsKey(viewer.uid), "finishStatusMap", marks,
                    "relatedPosterTmplId", 0L));
        }
        return map("cpTasks", out, "roomAct", act == null ? null : act(act));
    }

    /** LiveCpPairEntity of a pair. */
    Map<String, Object> pair(long[] p) {
        Store.Account a = store.account(p[0]);
        Store.Account b = store.account(p[1]);
        return map("uid", p[0], "nickName", a == null ? null : a.nickName, "avatarUrl", a == null ? null : a.avatarUrl,
                "otherUid", p[1], "otherNickName", b == null ? null : b.nickName,
                "otherAvatarUrl", b == null ? null : b.avatarUrl, "pairPercent", p[2] + "%");
    }

    List<Object> pairResult(Act act) {
        List<Object> list = new ArrayList<>();
        for (long[] p : act.pairs) {
            list.add(pair(p));
        }
        return list;
    }

    /** The act's status as the room's act list reads it (RoomActStatusEntity counts a made pair as 4). */
    static int statusCode(Act a) {
        return a.status == PAIR_FINISH ? 4 : a.status;
    }

    /** LiveActStatusMsg to the room's members. */
    void publishStatus(Act act) {
        live.publish(act.roomId, MSG_ACT_STATUS, map("msgId", live.msgId(), "roomId", act.roomId, "actId", act.id,
                "actStatus", statusCode(act), "pushTime", System.currentTimeMillis()));
    }
}
