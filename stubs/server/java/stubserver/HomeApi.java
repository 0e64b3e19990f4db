/*
 * Stand-in for the app's API server: the client config, the resource and ad lists, the lists the
 * home screen loads first (recommended, nearby and random users from the accounts; the rooms with
 * a live running, from LiveApi; the lives of the users the caller follows), the random chat
 * messages (none) and the pre-install channel the login screen asks for.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static stubserver.ApiServer.Access.SIGNED;
import static stubserver.ApiServer.Access.USER;
import static stubserver.ApiServer.map;

final class HomeApi {

    /** Couple counts offered when a CP room act is set up (ClientConfigEntity). */
    static final int[] CP_ACT_COUPLE_COUNT_SELS = {1, 2, 3, 4, 5};
    static final int DEFAULT_PAGE_SIZE = 20;

    private HomeApi() {
    }

    static void register(final ApiServer server) {
        final Store store = server.store;

        server.route("GET", "api/clientConfig4Douhua", SIGNED, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                return map("cpActCoupleCountSels", CP_ACT_COUPLE_COUNT_SELS);
            }
        });

        // Downloadable resources (ResourceListResultEntity): the poster packages (PostApi).
        server.route("GET", "api/resources", SIGNED, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                return map("version", PostApi.RESOURCES_VERSION, "list", PostApi.resources(call.baseUrl()));
            }
        });

        // Ads: data is the JSON text of the ad array (ADPresenter parses it); none are published.
        server.route("GET", "api/squareAds", SIGNED, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                return "[]";
            }
        });

        server.route("POST", "square/recommendUsers", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Page page = page(call, recommendable(store, call.user));
                List<Object> list = new ArrayList<>();
                for (Store.Account a : page.items) {
                    list.add(AccountApi.userInfo(store, a, call.user));
                }
                return map("list", list, "context", page.context, "hasMore", page.hasMore);
            }
        });

        server.route("POST", "square/landevex/users", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                Page page = page(call, recommendable(store, call.user));
                List<Object> list = new ArrayList<>();
                for (Store.Account a : page.items) {
                    list.add(AccountApi.homeUser(store, a));
                }
                return map("list", list, "context", page.context, "hasMore", page.hasMore);
            }
        });

        server.route("POST", "user/randomRecommendUsers", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                int size = call.paramInt("size", DEFAULT_PAGE_SIZE);
                long otherUid = call.paramLong("otherUid", 0);
                List<Store.Account> all = recommendable(store, call.user);
                List<Object> users = new ArrayList<>();
                Collections.shuffle(all);
                for (Store.Account a : all) {
                    if (users.size() >= size) {
                        break;
                    }
                    if (a.uid != otherUid) {
                        users.add(AccountApi.homeUser(store, a));
                    }
                }
                return map("users", users);
            }
        });

        // Nearby: users of the caller's city (the server knows no coordinates, so no distance).
        server.route("GET", "api/nearbyRecommendUsers", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                return map("list", nearby(store, call.user, false));
            }
        });

        server.route("GET", "api/nearbyRecommendUsersWantFucked", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                return map("list", nearby(store, call.user, true));
            }
        });

        // Rooms and lives (LiveApi's store); room acts, missions and gift packs: none yet.
        server.route("POST", "room/livingRooms", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                return server.live.livingRooms(call);
            }
        });

        server.route("POST", "room/refreshRooms", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) throws ApiServer.ApiException {
                return server.live.refreshRooms(call);
            }
        });

        server.route("POST", "room/relatedRooms", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                return server.live.relatedRooms(call);
            }
        });

        server.route("POST", "live/recentlyIngLive", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                return server.live.recentlyIngLive(call);
            }
        });

        // The lives running now whose host the caller follows (FollowLivingEntity), in one page.
        server.route("POST", "live/followsLivings", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                List<Object> list = new ArrayList<>();
                synchronized (store) {
                    for (Store.Room r : store.rooms()) {
                        Store.Live live = store.livingIn(r);
                        Store.Account host = live == null ? null : store.account(live.uid);
                        if (host != null && store.isFollowing(call.user.uid, host.uid)) {
                            list.add(map("uid", host.uid, "avatarUrl", host.avatarUrl, "nickName", host.nickName,
                                    "roomId", r.id));
                        }
                    }
                }
                return map("list", list, "hasMore", false);
            }
        });

        // Random chat messages (polled from the home screen): none exist on this server.
        server.route("POST", "message/randomChatMessages", USER, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                return map("list", new ArrayList<Object>());
            }
        });

        // Pre-install lookup on the login screen (MarketChannelResultEntity): this server records
        // no pre-installs, so every device comes from the official channel.
        server.route("POST", "api/checkPreInstallFlag", SIGNED, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Call call) {
                return map("marketChannel", "official");
            }
        });
    }

    /** Users with a finished profile other than the caller, the most recently active first. */
    static List<Store.Account> recommendable(Store store, final Store.Account self) {
        List<Store.Account> list = new ArrayList<>();
        synchronized (store) {
            for (Store.Account a : store.accounts()) {
                if (a.uid != self.uid && a.status == AccountApi.STATUS_NORMAL) {
                    list.add(a);
                }
            }
            Collections.sort(list, new Comparator<Store.Account>() {
                @Override
                public int compare(Store.Account x, Store.Account y) {
                    return Long.compare(y.lastActiveTime, x.lastActiveTime);
                }
            });
        }
        return list;
    }

    static List<Object> nearby(Store store, Store.Account self, boolean otherSexOnly) {
        List<Object> list = new ArrayList<>();
        synchronized (store) {
            if (self.city == null || self.city.isEmpty()) {
                return list;
            }
            for (Store.Account a : recommendable(store, self)) {
                if (!self.city.equals(a.city)) {
                    continue;
                }
                if (otherSexOnly && (self.sex == AccountApi.SEX_UNKNOWN || a.sex == self.sex)) {
                    continue;
                }
                list.add(map("uid", a.uid, "nickName", a.nickName, "avatarUrl", a.avatarUrl, "distance", 0));
            }
        }
        return list;
    }

    /** One page of a list: "context" is the offset of the next page, as the app passes it back. */
    static final class Page {
        List<Store.Account> items;
        String context;
        boolean hasMore;
    }

    static Page page(ApiServer.Call call, List<Store.Account> all) throws ApiServer.ApiException {
        int size = Math.max(1, call.paramInt("size", DEFAULT_PAGE_SIZE));
        int from;
        try {
            from = Integer.parseInt(call.param("context", "0"));
        } catch (NumberFormatException e) {
            throw ApiServer.error("参数错误: context");
        }
        from = Math.max(0, Math.min(from, all.size()));
        int to = Math.min(all.size(), from + size);
        Page page = new Page();
        page.items = all.subList(from, to);
        page.hasMore = to < all.size();
        page.context = String.valueOf(to);
        return page;
    }
}
