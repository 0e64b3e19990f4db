/*
 * Shows a pull-to-refresh, paged list of live rooms for a school and a type string, with ads and a
 * header mixed in. onCreateView wires the adapter, the empty view, a type-specific header and the
 * listeners, then loadData(true) asks SquareV2Presenter for the first page. Load-more appends
 * later pages, and refresh clears the list once new data arrives. loadGeneration drops stale
 * responses, and newestLiveId decides when the new-live tip appears. For the recommend type, each
 * refresh also fetches ads that are spliced into the same squareVOList the adapter renders.
 * refreshData updates rooms already listed in place.
 */
package com.landevex.app.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.ADEntity;
import com.landevex.app.data.entity.live.LivingsResultEntity;
import com.landevex.app.data.entity.live.RefreshLivingsResultEntity;
import com.landevex.app.data.entity.live.RoomActEntity;
import com.landevex.app.data.entity.live.RoomEntity;
import com.landevex.app.event.MainTabChangeEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.ADPresenter;
import com.landevex.app.presentation.presenter.SquareV2Presenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.service.LiveService;
import com.landevex.app.ui.adapter.live.LiveListAdapter;
import com.landevex.app.ui.base.MainTabFragment;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.IADView;
import com.landevex.app.vo.SquareVO;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SquareV2Fragment extends MainTabFragment {

    private static final String LOG_TAG = "[SquareV2Fragment]";

    /**
     * The type values choose the empty-view parts, the header, whether ads are fetched and whether
     * the new-live tip may show. type is also passed to the presenter on every load.
     */
    public static final String TYPE_SCHOOL = "school";
    public static final String TYPE_FAVOUR = "favorite";
    public static final String TYPE_RECOMMEND = "recommend";
    public static final String TYPE_SCHOOL_FM_RECOMMEND = "schoolFmRecommend";

    @BindView(R.id.rv_live_list)
    RecyclerView recyclerViewLive;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.ll_new_live)
    ViewGroup vgNewTip;

    private SquareV2Presenter mSquarePresenter;
    private FragmentActivity mContext;

    private LiveListAdapter liveListAdapter;

    /**
     * This is the only list the adapter renders. Page loads, ad inserts and in-place room updates
     * all mutate it directly and then notify the adapter.
     */
    private List<SquareVO> squareVOList;
    /**
     * Each refresh increments this counter. A response whose captured value no longer matches is
     * ignored, so an older request cannot clear or append to newer data.
     */
    private int loadGeneration = 0;

    /**
     * type is restored from saved state in onCreateView, but school is never saved.
     */
    public String school;
    public String type;
    /**
     * This holds the newest live id from the last successful load. It is compared with each later
     * response and sent with refreshData so the server can report newer rooms.
     */
    private long newestLiveId = 0;

    private ADPresenter adPresenter;

    private View headView;
    private JoiningActHeadViewHolder joiningActHeadViewHolder;

    /**
     * This records the first fully visible row each time scrolling stops. The shown code only
     * writes and logs it.
     */
    private int currentPos = 0;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_square_v2, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        mSquarePresenter = new SquareV2Presenter();

        // type must be restored before the empty view and the header are chosen from it below.
        if (savedInstanceState != null) {
            type = savedInstanceState.getString("type");
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerViewLive.setLayoutManager(layoutManager);

        squareVOList = new ArrayList<>();
        liveListAdapter = new LiveListAdapter(mContext, squareVOList);
        liveListAdapter.setEnableLoadMore(true);
        liveListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Logger.d2(LOG_TAG, "onLoadMoreRequested");
                // Load-more passes false, so it appends the next page and leaves the generation
                // unchanged.
                loadData(false);
            }
        }, recyclerViewLive);

        // The empty view depends on type. The start-live image shows only for recommend, the
        // recommend image for every type except favourite, and the favourite text only for
        // favourite.
        liveListAdapter.setEmptyView(R.layout.view_square_empty);
        liveListAdapter.getEmptyView().findViewById(R.id.iv_start_live).setVisibility(TYPE_RECOMMEND.equals(type) ? View.VISIBLE : View.GONE);
        liveListAdapter.getEmptyView().findViewById(R.id.iv_recommend_empty).setVisibility(!TYPE_FAVOUR.equals(type) ? View.VISIBLE : View.GONE);
        liveListAdapter.getEmptyView().findViewById(R.id.tv_fav_empty).setVisibility(TYPE_FAVOUR.equals(type) ? View.VISIBLE : View.GONE);

        LogicFactory.getUserLogic(mContext).loadLocalAccount();
        // For recommend, the activities header is inflated now but attached only when a load
        // returns a non-empty joinRoomActs. For the school-FM type, the search header is attached
        // at once and a tap opens the school list. Other types get no header.
        if (TYPE_RECOMMEND.equals(type)) {
            headView = mContext.getLayoutInflater().inflate(R.layout.layout_square_head_joining_act, null, false);
            joiningActHeadViewHolder = new JoiningActHeadViewHolder(headView);
        } else if (TYPE_SCHOOL_FM_RECOMMEND.equals(type)) {
            headView = mContext.getLayoutInflater().inflate(R.layout.layout_square_head_school_search, null, false);
            liveListAdapter.setHeaderView(headView);
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.getInstance().gotoSchoolList(mContext);
                }
            });
        }


        recyclerViewLive.setAdapter(liveListAdapter);

        recyclerViewLive.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                // The position is read only once scrolling settles. A value of -1 means no row is
                // fully visible and is ignored.
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    int pos = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (pos != -1 && pos != currentPos) {
                        Logger.d("scroll stop pos: " + pos);
                        currentPos = pos;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        liveListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SquareVO vo = ((LiveListAdapter) adapter).getItem(position);
                // type 2 is an ad item
                if (vo.type == 2) {
                    clickAd(vo.adEntity);
                } else {
                    // A room item opens its room by id. The report event switches to the school
                    // variant whenever school is non-empty.
                    LiveService.getInstance().enterRoomNormally(mContext, vo.roomEntity.id);
                    ReportUtil.reportEvent(mContext, StringUtils.isEmpty(school) ? "homepage_room" : "home_enter_from_school");
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        // Ad results from this presenter are mixed into squareVOList. The other three callbacks do
        // nothing.
        adPresenter = new ADPresenter(new IADView() {
            @Override
            public void onNeedChangeADView() {

            }

            @Override
            public void onShowADListView(List<ADEntity> list, String platform) {
                if (null == list) return;
                Random random = new Random();
                for (ADEntity adEntity : list) {
                    // Each ad goes to a random index in [0, size), or to 0 on an empty list. A
                    // non-negative insertIndex overrides this and is clamped to the size, so
                    // insertIndex 10 on a 4-item list lands at index 4, the end. The list grows as
                    // ads go in, so later ads see a larger size.
                    int nextInt = squareVOList.isEmpty() ? 0 : random.nextInt(squareVOList.size());
                    if (adEntity.insertIndex >= 0) {
                        nextInt = Math.min(adEntity.insertIndex, squareVOList.size());
                    }
                    // Ads whose pic matches one already listed are skipped, so a repeated fetch
                    // after several refreshes adds no duplicates.
                    if (!isADExist(adEntity)) {
                        squareVOList.add(nextInt, new SquareVO(adEntity));
                    }
                }
                // The adapter is notified whenever the ad list was non-empty, even if every ad was
                // skipped as a duplicate.
                if (null != list && list.size() > 0) {
                    liveListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNoAd() {

            }

            @Override
            public void onError(String msg) {

            }
        });

        // The first load is a refresh, so it raises loadGeneration from 0 to 1.
        loadData(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The favourite type always reloads from scratch. If the load started in onCreateView has
        // not answered by then, the generation check drops it. Other types refresh in place only
        // after something is listed.
        if (TYPE_FAVOUR.equals(type)) {
            loadData(true);
        } else {
            if (squareVOList.size() > 0) {
                refreshData();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The header's interval timer ticks on the main thread. It is stopped here so it no longer
        // moves a pager whose view is being torn down.
        if (null != joiningActHeadViewHolder && null != joiningActHeadViewHolder.subscription) {
            joiningActHeadViewHolder.subscription.unsubscribe();
            joiningActHeadViewHolder.subscription = null;
        }
        super.onDestroyView();
    }

    private void clickAd(ADEntity adEntity) {
        // Only webpage ads carrying a url parameter open in a web page. Any other target shows a
        // toast asking the user to update the app.
        if ("webpage".equals(adEntity.clickTo) && adEntity.clickParams.containsKey("url")) {
            Navigator.getInstance().gotoWebPage(getActivity(), adEntity.title, (String) adEntity.clickParams.get("url"));
        } else {
            ToastUtils.showToast("当前版本不支持, 请更新版本");
        }
    }

    private boolean isADExist(ADEntity adEntity) {
        // Ads are matched by pic alone. Room items, and ads with a null pic, never count as
        // existing.
        for (SquareVO vo : squareVOList) {
            if (null != vo.adEntity && null != vo.adEntity.pic
                    && vo.adEntity.pic.equals(adEntity.pic)) {
                return true;
            }
        }
        return false;
    }

    private void loadData(final boolean refresh) {
        Logger.d2(LOG_TAG, "start loadData");
        // Only a refresh advances the generation. A pending load-more is therefore dropped when a
        // refresh starts, but a later load-more never invalidates a pending refresh.
        if (refresh) {
            loadGeneration++;
        }
        final int generation = loadGeneration;
        mSquarePresenter.executeGetLivings(refresh, school, type, new Action1<LivingsResultEntity>() {
            @Override
            public void call(LivingsResultEntity livingsResultEntity) {
                if (generation != loadGeneration) {
                    return;
                }
                Logger.d2(LOG_TAG, "success loadData");
                if (refresh) {
                    // The clear happens inside the success callback, so the old rows stay visible
                    // until the new first page arrives.
                    squareVOList.clear();
                    liveListAdapter.setNewData(squareVOList);
                }
                swipeRefreshLayout.setRefreshing(false);
                if (null != livingsResultEntity.list && livingsResultEntity.list.size() > 0) {
                    for (RoomEntity roomEntity : livingsResultEntity.list) {
                        squareVOList.add(new SquareVO(roomEntity));
                    }
                }

                if (!livingsResultEntity.hasMore) {
                    liveListAdapter.loadMoreEnd(true);
                }

                liveListAdapter.notifyDataSetChanged();
                // For recommend, the ad fetch starts after the list is refilled, so its inserts
                // land among the new rows. hiddenNewTip runs because a refresh already shows the
                // newest rooms.
                if (refresh) {
                    if (TYPE_RECOMMEND.equals(type)) {
                        adPresenter.executeGetAds("home");
                    }
                    hiddenNewTip();
                }

                // The first load silently replaces 0. After that, a changed id shows the tip only
                // on load-more. For example, if a refresh set 100 and a later page reports 105,
                // the tip appears, though only for recommend.
                if (newestLiveId != livingsResultEntity.newestLiveId) {
                    newestLiveId = livingsResultEntity.newestLiveId;
                    if (!refresh) {
                        showNewTip();
                    }
                }

                // For recommend, a null or empty joinRoomActs removes all headers; otherwise
                // headView is set and filled.
                if (TYPE_RECOMMEND.equals(type)) {
                    if (livingsResultEntity.joinRoomActs == null || livingsResultEntity.joinRoomActs.isEmpty()) {
                        liveListAdapter.removeAllHeaderView();
                    } else {
                        liveListAdapter.setHeaderView(headView);
                        // update also resets the pager to its first page and restarts
                        // auto-advance.
                        joiningActHeadViewHolder.update(livingsResultEntity.joinRoomActs);
                    }
                }

                // This runs after every success, including refreshes, to end the load-more
                // spinner.
                liveListAdapter.loadMoreComplete();
                Logger.d2(LOG_TAG, "success loadMoreComplete");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failure stops both spinners and marks load-more as failed. The list is left
                // unchanged.
                Logger.d2(LOG_TAG, "fail loadData");
                ToastUtils.showToast(throwable.getMessage());
                liveListAdapter.loadMoreFail();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    public void refreshData() {
        // The current list and newestLiveId are sent. The reply can flag newer rooms and return
        // updated rooms, which are matched by id and applied in place, so ads and row order stay
        // as they are. Errors are ignored.
        mSquarePresenter.executeRefreshLivings(squareVOList, newestLiveId, new Action1<RefreshLivingsResultEntity>() {
            @Override
            public void call(RefreshLivingsResultEntity refreshLivingsResultEntity) {
                if (refreshLivingsResultEntity.hasNew) {
                    showNewTip();
                }
                if (null != refreshLivingsResultEntity.list && refreshLivingsResultEntity.list.size() > 0) {
                    // The map is keyed by room id. If an id appears twice, the later entity wins.
                    Map roomMap = new HashMap<>();
                    for (RoomEntity roomEntity : refreshLivingsResultEntity.list) {
                        roomMap.put(roomEntity.id, roomEntity);
                    }
                    for (SquareVO vo : squareVOList) {
                        // only room items (types 1 and 3) carry a room to update
                        if (vo.type == 1 || vo.type == 3) {
                            if (roomMap.containsKey(vo.roomEntity.id)) {
                                vo.updateRoom((RoomEntity) roomMap.get(vo.roomEntity.id));
                            }
                        }
                    }
                }
                liveListAdapter.notifyDataSetChanged();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * The tip can appear only for the recommend type, but hiding works for every type.
     */
    private void showNewTip() {
        if (TYPE_RECOMMEND.equals(type)) {
            vgNewTip.setVisibility(View.VISIBLE);
        }
    }

    private void hiddenNewTip() {
        vgNewTip.setVisibility(View.GONE);
    }

    @Override
    public void onShow() {
        EventBus.getDefault().post(new MainTabChangeEvent());
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // type is saved only when it is non-empty, which leaves it null after restore otherwise.
        if (StringUtils.isNotEmpty(type)) {
            outState.putString("type", type);
        }
    }

    @OnClick(R.id.ll_new_live)
    void clickNewLive() {
        // This reloads from the top and hides the tip straight away. The successful load hides it
        // again.
        loadData(true);
        hiddenNewTip();
    }

    @OnClick(R.id.rl_new_live_close)
    void closeNewLive() {
        hiddenNewTip();
    }

    /**
     * The pages are built over the holder's shared mJoinActList, so refilling that list changes
     * what they show. Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, which
     * is needed because the list's contents are replaced in place.
     */
    public class ItemViewPageAdapter extends PagerAdapter {

        private List<RoomActEntity> joinActList;
        private Context mContext;

        public ItemViewPageAdapter(Context context, List<RoomActEntity> joinActList) {
            this.joinActList = joinActList;
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return joinActList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated fresh and titled with a fixed prefix plus the activity title.
            // A tap enters that activity's room and reports the entry.
            View viewItem = LayoutInflater.from(mContext).inflate(R.layout.layout_joining_act_item, null, false);
            final RoomActEntity act = joinActList.get(position);
            TextView tvTitle = ((TextView) viewItem.findViewById(R.id.tv_title));
            tvTitle.setText("我参加了" + act.title);
            container.addView(viewItem);
            viewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveService.getInstance().enterRoomNormally(mContext, act.roomId);
                    ReportUtil.reportEvent(mContext, "roomact_enter_home");
                }
            });
            return viewItem;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Shows one indicator per activity, orange when its isSelected flag is set and gray otherwise.
     * It shares the pager's list, so the flags set on page change appear after a notify.
     */
    public class IndicatorAdapter extends BaseQuickAdapter<RoomActEntity, BaseViewHolder> {

        public IndicatorAdapter(@LayoutRes int layoutResId, @Nullable List<RoomActEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RoomActEntity item) {
            Resources resources = mContext.getResources();
            helper.setBackgroundColor(R.id.v_indicator, item.isSelected ? resources.getColor(R.color.orange) : resources.getColor(R.color.gray12));
        }
    }

    /**
     * Keeps a pager and a horizontal indicator row in step over one shared list. update refills
     * the list and restarts a timer that auto-advances the pages. The fragment cancels that timer
     * in onDestroyView.
     */
    public class JoiningActHeadViewHolder {
        @BindView(R.id.vp_items)
        ViewPager vpItems;

        @BindView(R.id.rv_indicators)
        RecyclerView rvIndicators;

        private Subscription subscription;
        private ItemViewPageAdapter itemViewPageAdapter;
        private View mView;

        private IndicatorAdapter indicatorAdapter;

        private List<RoomActEntity> mJoinActList;


        JoiningActHeadViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The list is created before both adapters because each keeps this same instance.
            // update must refill it rather than replace it.
            mJoinActList = new ArrayList<>();
            mView = view;
            itemViewPageAdapter = new ItemViewPageAdapter(getActivity(), mJoinActList);
            vpItems.setAdapter(itemViewPageAdapter);
            vpItems.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // All flags are cleared before the selected one is set, so exactly one
                    // indicator is highlighted.
                    for (RoomActEntity roomActEntity : mJoinActList) {
                        roomActEntity.isSelected = false;
                    }
                    mJoinActList.get(position).isSelected = true;
                    indicatorAdapter.notifyDataSetChanged();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            indicatorAdapter = new IndicatorAdapter(R.layout.layout_indicator_item_retangle, mJoinActList);
            rvIndicators.setAdapter(indicatorAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvIndicators.setLayoutManager(layoutManager);
        }

        public void update(List<RoomActEntity> joinActList) {
            // A null or empty input hides the header. Otherwise any earlier timer is cancelled
            // before a new one starts, so ticks never come from two timers at once.
            mJoinActList.clear();
            if (null != joinActList) {
                mJoinActList.addAll(joinActList);
            }
            if (mJoinActList.isEmpty()) {
                mView.setVisibility(View.GONE);
            } else {
                if (null != subscription) {
                    subscription.unsubscribe();
                    subscription = null;
                }
                mView.setVisibility(View.VISIBLE);
                itemViewPageAdapter.notifyDataSetChanged();
                indicatorAdapter.notifyDataSetChanged();
                // The pager returns to the first page before the timer starts, so the first
                // automatic move goes to page 1.
                vpItems.setCurrentItem(0);
                // advance the pager every 2.5 seconds, wrapping to the first page
                subscription = Observable.interval(2500, 2500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Object o) {
                                scrollToNextPage((Long) o);
                            }

                            public void scrollToNextPage(Long tick) {
                                // The index wraps at the end. With 3 pages and page 2 showing, the
                                // next index is 3, which is not below the count, so it becomes 0.
                                int currentItem = vpItems.getCurrentItem() + 1;
                                if (currentItem >= itemViewPageAdapter.getCount()) {
                                    currentItem = 0;
                                }
                                vpItems.setCurrentItem(currentItem);
                            }
                        });
            }
        }
    }

    /**
     * Both of these clicks remove every header from the list adapter. One also opens account
     * settings.
     */
    public class HeadViewHolder {

        private View mView;

        HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
            mView = view;
        }

        @OnClick(R.id.iv_close)
        public void closeSchoolTip() {
            // removeAllHeaderView removes every header on the adapter, not only this holder's
            // view.
            liveListAdapter.removeAllHeaderView();
        }

        @OnClick(R.id.ll_content)
        public void updateSchoolInfo() {
            Navigator.getInstance().gotoAccountSetting(mContext);
            liveListAdapter.removeAllHeaderView();
        }
    }


}
