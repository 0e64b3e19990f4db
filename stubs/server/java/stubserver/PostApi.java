/*
 * Stand-in for the app's API server: posts. Publish (photo, video, audio, text), the lists (a
 * user's page, the square feed, channels, a room's and a mission's related posts), detail, likes
 * and likers, comments and replies, deletion, shown counts, locked posts unlocked once from the
 * viewer's coins (the author's income is Store.Account.gem, what wealth/simpleInfo answers as
 * income), channel comments, topic tags, poster templates with their covers and resource packages.
 * Fixed catalogues (nothing a screen can create): UNLOCK_PRICES, TOPIC_TAGS, POSTER_TMPLS.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ApiServer.Access.SIGNED;
import static stubserver.ApiServer.Access.USER;
import static stubserver.ApiServer.error;
import static stubserver.ApiServer.map;

final class PostApi {

    /** Prices a publisher may set on a post (PostUnlockPricesResultEntity), in coins. */
    static final int[] UNLOCK_PRICES = {10, 20, 50, 100};
    static final String[] TOPIC_TAGS = {"日常", "音乐", "旅行", "美食", "交友"};
    /** Poster templates (PosterTmplEntity): id, title, resource id, background colour. */
    static final Object[][] POSTER_TMPLS = {{1L, "生日快乐", 9001L, 0xFFE57373}, {2L, "今日心情", 9002L, 0xFF64B5F6}};
    /** Version of the downloadable resources (the poster packages) that api/resources lists. */
    static final long RESOURCES_VERSION = 1;
    static final int RESOURCE_TYPE_POSTER = 4;
    /** Answered when the viewer's coins do not cover an unlock (UserPagePresenter checks it). */
    static final int STATUS_COIN_NOT_ENOUGH = -5003;
    static final int TYPE_VIDEO = 1;
    static final int TYPE_IMAGE = 2;
    static final int TYPE_VOICE = 3;
    static final int TYPE_TEXT = 5;
    static final int TYPE_PHOTOS = 6;
    static final int MAX_CONTENT = 1000;
    /** Coins a flower sent with a comment costs (PostCommentActivity shows count x 10). */
    static final long FLOWER_PRICE = 10;

    private PostApi() {
    }

    static void register(final ApiServer server) {
        final Store store = server.store;

        server.route("POST", "post/publish4Douhua", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Post p = new Store.Post();
                p.uid = call.user.uid;
                p.type = call.paramInt("type", 0);
                p.channelId = call.paramLong("channelId", 0);
                p.resourceType = call.paramInt("resourceType", 0);
                p.resourceUrl = call.param("resourceUrl", null);
                p.coverUrl = call.param("coverUrl", "");
                p.resourceDuration = call.paramLong("resourceDuration", 0);
                p.resourceInfo = call.param("resourceInfo", null);
                p.content = call.param("content", "").trim();
                p.price = Math.max(0, call.paramLong("price", 0));
                p.syncPost2RoomIds = call.param("syncPost2RoomIds", "");
                p.syncPost2PersonalPage = call.paramInt("syncPost2PersonalPage", 0);
                p.relatedMissionId = call.paramLong("relatedMissionId", 0);
                p.anonymous = call.paramInt("isAnonymous", 0) == 1;
                if (p.type != TYPE_VIDEO && p.type != TYPE_IMAGE && p.type != TYPE_VOICE
                        && p.type != TYPE_TEXT && p.type != TYPE_PHOTOS) {
                    throw error("动态类型错误");
                }
                if (p.type == TYPE_TEXT ? p.content.isEmpty() : p.resourceUrl == null) {
                    throw error(p.type == TYPE_TEXT ? "请输入内容" : "请先选择要发布的图片、视频或音频");
                }
                if (p.content.length() > MAX_CONTENT) {
                    throw error("内容不能超过" + MAX_CONTENT + "字");
                }
                if (p.price > 0 && !isUnlockPrice(p.price)) {
                    throw error("解锁价格错误");
                }
                store.addPost(p);
                return map("postId", p.postId, "channelId", p.channelId);
            }
        });

        // A user's page: size, otherUid, context ("null" on the first page) and postType
        // (0 all, 1 videos, 2 photos), posts shown on the personal page.
        server.route("POST", "post/landevex/list", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                long otherUid = call.paramLong("otherUid", call.user.uid);
                int postType = call.paramInt("postType", 0);
                List<Store.Post> all = new ArrayList<>();
                for (Store.Post p : store.posts()) {
                    if (p.uid == otherUid && p.syncPost2PersonalPage == 1 && (postType == 0 || p.type == postType
                            || (postType == TYPE_IMAGE && p.type == TYPE_PHOTOS))) {
                        all.add(p);
                    }
                }
                Map<String, Object> page = page(store, call, all);
                page.put("count", all.size());
                return page;
            }
        });

        // The square: every post, the newest first.
        server.route("POST", "feed/list", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                return page(store, call, store.posts());
            }
        });

        // A channel's posts: before postId (mode 0) or after it (mode 1), size at most.
        server.route("POST", "post/listV3", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                long channelId = call.paramLong("channelId", 0);
                long postId = call.paramLong("postId", 0);
                int mode = call.paramInt("mode", 0);
                int size = Math.max(1, call.paramInt("size", HomeApi.DEFAULT_PAGE_SIZE));
                List<Object> posts = new ArrayList<>();
                for (Store.Post p : store.posts()) {
                    if (posts.size() < size && (channelId <= 0 || p.channelId == channelId)
                            && (postId <= 0 || (mode == 1 ? p.postId > postId : p.postId < postId))) {
                        posts.add(post(store, p, call.user));
                    }
                }
                return map("isChannelMember", true, "isSubscribeChannel", false, "posts", posts,
                        "isFollowChannelOwner", false);
            }
        });

        // Channels are those the stored posts name, each with its last post.
        server.route("POST", "channel/list", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                Map<Long, Map<String, Object>> channels = new java.util.LinkedHashMap<>();
                for (Store.Post p : store.posts()) {
                    if (p.channelId > 0 && !channels.containsKey(p.channelId)) {
                        channels.put(p.channelId, map("id", p.channelId, "title", "频道" + p.channelId,
                                "owner", p.uid, "lastUpdateTime", p.createTime, "createTime", p.createTime,
                                "lastPost", post(store, p, call.user)));
                    }
                }
                return new ArrayList<>(channels.values());
            }
        });

        server.route("POST", "room/{roomId}/relatedPosts", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                String roomId = String.valueOf(call.var("roomId"));
                List<Store.Post> all = new ArrayList<>();
                for (Store.Post p : store.posts()) {
                    if (p.syncPost2RoomIds != null && java.util.Arrays.asList(p.syncPost2RoomIds.split(",")).contains(roomId)) {
                        all.add(p);
                    }
                }
                return page(store, call, all);
            }
        });

        server.route("GET", "post/{postId}/v2", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                return map("post", post(store, requirePost(store, call), call.user), "mStatus", 0);
            }
        });

        server.route("GET", "post/{postId}/likers", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Post p = requirePost(store, call);
                List<Object> likers = new ArrayList<>();
                synchronized (store) {
                    for (Map.Entry<Long, Integer> e : p.likes.entrySet()) {
                        Store.Account a = store.account(e.getKey());
                        likers.add(map("uid", e.getKey(), "avatarUrl", a == null ? null : a.avatarUrl, "count", e.getValue()));
                    }
                }
                return likers;
            }
        });

        // A like counts once per user; further taps only add to the liker's count.
        server.route("POST", "post/{postId}/like", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Post p = requirePost(store, call);
                synchronized (store) {
                    Integer taps = p.likes.get(call.user.uid);
                    p.likes.put(call.user.uid, taps == null ? 1 : taps + 1);
                }
                return null;
            }
        });

        // Top-level comments, the newest first, each with its replies in order.
        server.route("POST", "post/{postId}/comments", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Post p = requirePost(store, call);
                List<Store.Comment> all;
                synchronized (store) {
                    all = new ArrayList<>(p.comments);
                }
                java.util.Collections.reverse(all);
                int[] range = range(call, all.size());
                List<Object> list = new ArrayList<>();
                for (Store.Comment c : all.subList(range[0], range[1])) {
                    list.add(comment(store, c));
                }
                return map("list", list, "context", String.valueOf(range[1]), "hasMore", range[1] < all.size());
            }
        });

        server.route("POST", "post/{postId}/comment", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Post p = requirePost(store, call);
                Store.Comment c = store.newComment(call.user.uid, requireContent(call), Math.max(0, call.paramLong("giftCount", 0)));
                synchronized (store) {
                    // Flowers sent with a comment are paid from the writer's coins to the author.
                    long cost = c.giftCount * FLOWER_PRICE;
                    if (call.user.coin < cost) {
                        throw new ApiServer.ApiException(STATUS_COIN_NOT_ENOUGH, "金币不足，请先充值");
                    }
                    call.user.coin -= cost;
                    Store.Account author = store.account(p.uid);
                    if (author != null) {
                        author.gem += cost;
                    }
                    p.comments.add(c);
                    p.giftCount += c.giftCount;
                }
                return map("comment", comment(store, c));
            }
        });

        server.route("POST", "post/{postId}/comment/{cmtId}/reply", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Post p = requirePost(store, call);
                String content = requireContent(call);
                synchronized (store) {
                    Store.Comment target = find(p.comments, call.var("cmtId"));
                    if (target == null) {
                        throw error("评论不存在");
                    }
                    Store.Comment c = store.newComment(call.user.uid, content, 0);
                    target.replies.add(c);
                    return map("comment", comment(store, c));
                }
            }
        });

        // The comment's author or the post's author may delete it; a comment goes with its replies.
        server.route("POST", "post/{postId}/comment/{cmtId}/delete", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Post p = requirePost(store, call);
                synchronized (store) {
                    if (!deleteComment(p, call.var("cmtId"), call.user.uid)) {
                        throw error("评论不存在");
                    }
                }
                return null;
            }
        });

        server.route("POST", "post/{postId}/delete", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                deletePost(store, requirePost(store, call), call.user);
                return null;
            }
        });

        server.route("POST", "post", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Post p = store.post(call.paramLong("postId", 0));
                if (p == null) {
                    throw error("动态不存在");
                }
                deletePost(store, p, call.user);
                return null;
            }
        });

        server.route("POST", "post/batchIncrShowedCount", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                for (String id : call.param("postIds", "").split(",")) {
                    Store.Post p = id.trim().isEmpty() ? null : store.post(toId(id));
                    if (p != null) {
                        synchronized (store) {
                            p.showedCount++;
                        }
                    }
                }
                return null;
            }
        });

        server.route("GET", "post/unlockPrices", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                List<Integer> prices = new ArrayList<>();
                for (int price : UNLOCK_PRICES) {
                    prices.add(price);
                }
                return map("unlockPrices", prices);
            }
        });

        // Paid once from the viewer's coins to the author's income; later unlocks are free.
        server.route("POST", "post/{postId}/_unlock", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Post p = requirePost(store, call);
                synchronized (store) {
                    if (!unlocked(p, call.user)) {
                        if (call.user.coin < p.price) {
                            throw new ApiServer.ApiException(STATUS_COIN_NOT_ENOUGH, "金币不足，请先充值");
                        }
                        call.user.coin -= p.price;
                        Store.Account author = store.account(p.uid);
                        if (author != null) {
                            author.gem += p.price;
                        }
                        p.unlockedBy.add(call.user.uid);
                    }
                }
                return post(store, p, call.user);
            }
        });

        // Channel comments are top-level comments on the channel's posts.
        server.route("POST", "channelComment", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Store.Post p = store.post(call.paramLong("postId", 0));
                if (p == null) {
                    throw error("动态不存在");
                }
                Store.Comment c = store.newComment(call.user.uid, requireContent(call), 0);
                synchronized (store) {
                    p.comments.add(c);
                }
                return map("cmtId", c.cmtId, "createTime", c.createTime);
            }
        });

        server.route("POST", "channelComment/list", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                long channelId = call.paramLong("channelId", 0);
                List<Store.Comment> all = new ArrayList<>();
                synchronized (store) {
                    for (Store.Post p : store.posts()) {
                        if (p.channelId == channelId) {
                            for (int i = p.comments.size() - 1; i >= 0; i--) {
                                all.add(p.comments.get(i));
                            }
                        }
                    }
                }
                int[] range = range(call, all.size());
                List<Object> list = new ArrayList<>();
                for (Store.Comment c : all.subList(range[0], range[1])) {
                    list.add(comment(store, c));
                }
                return map("list", list, "context", String.valueOf(range[1]), "hasMore", range[1] < all.size());
            }
        });

        server.route("POST", "channelComment/{id}/del", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                long id = call.var("id");
                synchronized (store) {
                    for (Store.Post p : store.posts()) {
                        if (deleteComment(p, id, call.user.uid)) {
                            return null;
                        }
                    }
                }
                throw error("评论不存在");
            }
        });

        server.route("GET", "api/topicTags", SIGNED, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                return map("list", java.util.Arrays.asList(TOPIC_TAGS));
            }
        });

        server.route("GET", "api/posterTmpls", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                List<Object> list = new ArrayList<>();
                for (Object[] t : POSTER_TMPLS) {
                    list.add(map("id", t[0], "title", t[1], "coverUrl", call.baseUrl() + "posterRes/" + t[2] + "/cover.png",
                            "resId", t[2], "status", 1));
                }
                return map("list", list);
            }
        });

        // A poster package (ResourceManager unzips it): config.json (PosterResource) and its
        // background, a plain colour; and the template's cover, a plain picture in its colour.
        server.route("GET", "posterRes/{id}/{file}", ApiServer.Access.RAW, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                long id = call.var("id");
                String file = call.vars.get("file");
                for (Object[] t : POSTER_TMPLS) {
                    if (t[2].equals(id) && (file.equals("poster.zip") || file.equals("cover.png"))) {
                        boolean zip = file.equals("poster.zip");
                        byte[] body = zip ? posterZip((String) t[1], (Integer) t[3]) : png((Integer) t[3]);
                        return fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(fi.iki.elonen.NanoHTTPD.Response.Status.OK,
                                zip ? "application/zip" : "image/png", new java.io.ByteArrayInputStream(body), body.length);
                    }
                }
                return fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(fi.iki.elonen.NanoHTTPD.Response.Status.NOT_FOUND,
                        fi.iki.elonen.NanoHTTPD.MIME_PLAINTEXT, "not found");
            }
        });

        // The texts a poster is filled with: the caller's name and today's date.
        server.route("POST", "api/respPosterTmplSourceData", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                long tmplId = call.paramLong("posterTmplId", 0);
                for (Object[] t : POSTER_TMPLS) {
                    if (t[0].equals(tmplId)) {
                        HashMap<String, String> data = new HashMap<>();
                        data.put("nickName", call.user.nickName);
                        data.put("date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
                        return map("posterResId", t[2], "sourceData", data);
                    }
                }
                throw error("海报模板不存在");
            }
        });
    }

    // ------------------------------------------------------------------ answers

    /** A page of the posts made for a mission (WalletApi's mission detail and related posts). */
    static Map<String, Object> missionPosts(Store store, ApiServer.Call call, long missionId) throws ApiServer.ApiException {
        return page(store, call, postsOfMission(store, missionId));
    }

    /** The posts handed in for a mission, newest first. */
    static List<Store.Post> postsOfMission(Store store, long missionId) {
        List<Store.Post> all = new ArrayList<>();
        for (Store.Post p : store.posts()) {
            if (p.relatedMissionId == missionId) {
                all.add(p);
            }
        }
        return all;
    }

    /** The downloadable resources (ResourceEntity) for api/resources: the poster packages. */
    static List<Object> resources(String baseUrl) {
        List<Object> list = new ArrayList<>();
        for (Object[] t : POSTER_TMPLS) {
            list.add(map("id", t[2], "name", t[1], "type", RESOURCE_TYPE_POSTER, "version", RESOURCES_VERSION,
                    "resourceUrl", baseUrl + "posterRes/" + t[2] + "/poster.zip", "autoDownload", false));
        }
        return list;
    }

    /** A plain 72x96 PNG of one colour (a poster's background and its template's cover). */
    static byte[] png(int colour) {
        try {
            java.awt.image.BufferedImage bg = new java.awt.image.BufferedImage(72, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = bg.createGraphics();
            g.setColor(new java.awt.Color(colour));
            g.fillRect(0, 0, 72, 96);
            g.dispose();
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(bg, "png", png);
            return png.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] posterZip(String title, int colour) {
        try {
            Map<String, Object> config = map("width", 720, "height", 960, "imageBg", "bg.png",
                    "customTexts", java.util.Arrays.asList(
                            map("key", "title", "defaultText", title, "x", 60, "y", 80, "width", 600, "height", 120,
                                    "textColor", "#FFFFFF", "textAlignment", 1, "fontSize", 64, "isBold", true, "readonly", true),
                            map("key", "nickName", "defaultText", "我的名字", "x", 60, "y", 700, "width", 600, "height", 80,
                                    "textColor", "#FFFFFF", "textAlignment", 1, "fontSize", 40),
                            map("key", "date", "defaultText", "今天", "x", 60, "y", 800, "width", 600, "height", 80,
                                    "textColor", "#FFFFFF", "textAlignment", 1, "fontSize", 32)));
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
                zip.putNextEntry(new java.util.zip.ZipEntry("config.json"));
                zip.write(new com.google.gson.Gson().toJson(config).getBytes("UTF-8"));
                zip.putNextEntry(new java.util.zip.ZipEntry("bg.png"));
                zip.write(png(colour));
            }
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** PostEntity of p as the viewer sees it: a locked post hides its resource (as "", the way the app sends an empty URL). */
    static Map<String, Object> post(Store store, Store.Post p, Store.Account viewer) {
        synchronized (store) {
            Store.Account a = store.account(p.uid);
            boolean unlocked = unlocked(p, viewer);
            long cmtCount = 0;
            for (Store.Comment c : p.comments) {
                cmtCount += 1 + c.replies.size();
            }
            return map("postId", p.postId, "channelId", p.channelId, "type", p.type,
                    "resourceUrl", unlocked ? p.resourceUrl : "", "coverUrl", p.coverUrl,
                    "resourceDuration", p.resourceDuration, "resourceInfo", p.resourceInfo, "content", p.content,
                    "uid", p.uid, "nickName", p.anonymous ? "匿名用户" : (a == null ? null : a.nickName),
                    "avatarUrl", p.anonymous || a == null ? null : a.avatarUrl,
                    "likedCount", (long) p.likes.size(), "hasLiked", p.likes.containsKey(viewer.uid),
                    "isVoted", p.likes.containsKey(viewer.uid), "showedCount", p.showedCount,
                    "cmtCount", cmtCount, "giftCount", p.giftCount, "createTime", p.createTime, "status", 0,
                    "price", p.price, "unlocked", unlocked, "indexId", p.postId,
                    "syncPost2RoomIds", p.syncPost2RoomIds, "syncPost2PersonalPage", p.syncPost2PersonalPage,
                    "relatedMissionId", p.relatedMissionId, "anonymous", p.anonymous);
        }
    }

    /** CommentEntity with its replies. */
    static Map<String, Object> comment(Store store, Store.Comment c) {
        synchronized (store) {
            Store.Account a = store.account(c.uid);
            List<Object> replies = new ArrayList<>();
            for (Store.Comment r : c.replies) {
                replies.add(comment(store, r));
            }
            return map("cmtId", c.cmtId, "uid", c.uid, "content", c.content, "createTime", c.createTime,
                    "giftCount", (int) c.giftCount, "replyCount", c.replies.size(),
                    "avatarUrl", a == null ? null : a.avatarUrl, "nickName", a == null ? null : a.nickName,
                    "replies", replies);
        }
    }

    // ------------------------------------------------------------------ rules

    static boolean unlocked(Store.Post p, Store.Account viewer) {
        return p.price <= 0 || p.uid == viewer.uid || p.unlockedBy.contains(viewer.uid);
    }

    static boolean isUnlockPrice(long price) {
        for (int p : UNLOCK_PRICES) {
            if (p == price) {
                return true;
            }
        }
        return false;
    }

    static Store.Post requirePost(Store store, ApiServer.Call call) throws ApiServer.ApiException {
        Store.Post p = store.post(call.var("postId"));
        if (p == null) {
            throw error("动态不存在");
        }
        return p;
    }

    static String requireContent(ApiServer.Call call) throws ApiServer.ApiException {
        String content = call.param("content", "").trim();
        if (content.isEmpty()) {
            throw error("请输入评论内容");
        }
        if (content.length() > MAX_CONTENT) {
            throw error("评论不能超过" + MAX_CONTENT + "字");
        }
        return content;
    }

    static void deletePost(Store store, Store.Post p, Store.Account user) throws ApiServer.ApiException {
        if (p.uid != user.uid) {
            throw error("只能删除自己的动态");
        }
        store.removePost(p.postId);
    }

    static Store.Comment find(List<Store.Comment> comments, long cmtId) {
        for (Store.Comment c : comments) {
            if (c.cmtId == cmtId) {
                return c;
            }
        }
        return null;
    }

    /** Deletes a comment or reply of p that uid wrote or whose post uid wrote. */
    static boolean deleteComment(Store.Post p, long cmtId, long uid) throws ApiServer.ApiException {
        for (Store.Comment c : p.comments) {
            Store.Comment target = c.cmtId == cmtId ? c : find(c.replies, cmtId);
            if (target != null) {
                if (target.uid != uid && p.uid != uid) {
                    throw error("只能删除自己的评论");
                }
                if (target == c) {
                    p.comments.remove(c);
                } else {
                    c.replies.remove(target);
                }
                return true;
            }
        }
        return false;
    }

    /** One page of posts: "context" is the offset of the next page ("null" or empty: the first). */
    static Map<String, Object> page(Store store, ApiServer.Call call, List<Store.Post> all) throws ApiServer.ApiException {
        int[] range = range(call, all.size());
        List<Object> list = new ArrayList<>();
        for (Store.Post p : all.subList(range[0], range[1])) {
            list.add(post(store, p, call.user));
        }
        return map("list", list, "context", String.valueOf(range[1]), "hasMore", range[1] < all.size());
    }

    static int[] range(ApiServer.Call call, int total) throws ApiServer.ApiException {
        int size = Math.max(1, call.paramInt("size", HomeApi.DEFAULT_PAGE_SIZE));
        String context = call.param("context", "0");
        int from = "null".equals(context) ? 0 : (int) toId(context);
        from = Math.max(0, Math.min(from, total));
        return new int[]{from, Math.min(total, from + size)};
    }

    static long toId(String s) throws ApiServer.ApiException {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            throw error("参数错误: " + s);
        }
    }
}
