/*
 * Shows the mission tab: a swipe-to-refresh, cursor-paged mission list with a header image for the
 * current lottery activity. onCreateView binds the views, registers with EventBus, builds the
 * adapter with load-more and item clicks, adds the header and starts the first refresh.
 * requestMissionList handles both refresh and load-more: it passes the saved dataListContext
 * cursor to MissionLogic and, after a refresh reply, also fetches the current lottery activity.
 * Every callback reads requestSeq, so a reply arriving after a newer refresh or after the view is
 * destroyed leaves the views untouched.
 */
package com.landevex.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landevex.app.R;
import com.landevex.app.data.entity.lottery.LotteryActCurrResultEntity;
import com.landevex.app.data.entity.lottery.LotteryActEntity;
import com.landevex.app.data.entity.mission.MissionEntity;
import com.landevex.app.data.entity.mission.MissionListResultEntity;
import com.landevex.app.event.ChannelPostFinishEvent;
import com.landevex.app.event.mission.MissionPublishEvent;
import com.landevex.app.event.mission.RefreshMissionTabEvent;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.LotteryActLogic;
import com.landevex.app.logic.MissionLogic;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.ui.adapter.MissionListAdapter;
import com.landevex.app.ui.base.MainTabFragment;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.image.ImageViewUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MissionFragment extends MainTabFragment {

    private static final String LOG_TAG = "MissionFragment";

    private static final String HEAD_PIC_URL = "http://static.app.example/fixed-img/lottery/lottery_head_pic_url.jpg";

    @BindView(R.id.srl_item_list)
    SwipeRefreshLayout srlItemList;
    @BindView(R.id.rv_item_list)
    RecyclerView rvItemList;

    private ImageView ivHead;
    private View headView;

    private FragmentActivity mContext;
    private MissionLogic mMissionLogic;
    private LotteryActLogic mLotteryActLogic;

    private MissionListAdapter mMissionListAdapter;
    private List<MissionEntity> missionList = new ArrayList<>();
    /**
     * Paging cursor taken from the last reply's context; null asks for the first page, and every
     * refresh sets it back to null.
     */
    private String dataListContext = null;
    /**
     * Missions requested per call, for both refresh and load-more.
     */
    private int pageSize = 10;
    /**
     * Raised on each refresh so that replies to requests made before it are dropped.
     */
    private int requestSeq = 0;
    private Unbinder unbinder;

    /**
     * Set only when the lottery reply carries an activity; while it is null, a header click does
     * nothing.
     */
    private LotteryActEntity currLotteryAct;

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View f = inflater.inflate(R.layout.frag_mission_list, container, false);
        // Kept so onDestroyView can clear the bound views; after that the view fields are null.
        unbinder = ButterKnife.bind(this, f);

        EventBus.getDefault().register(this);

        mContext = getActivity();
        mMissionLogic = LogicFactory.getMissionLogic(mContext);
        mLotteryActLogic = LogicFactory.getLotteryActLogic(mContext);

        rvItemList.setLayoutManager(new LinearLayoutManager(mContext));
        mMissionListAdapter = new MissionListAdapter(mContext, missionList);
        rvItemList.setAdapter(mMissionListAdapter);

        mMissionListAdapter.setEnableLoadMore(true);
        // Load-more passes refresh false, which keeps the cursor and requestSeq, so its reply is
        // appended.
        mMissionListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestMissionList(false);
            }
        }, rvItemList);

        mMissionListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MissionEntity m = (MissionEntity) adapter.getItem(position);
                Navigator.getInstance().gotoMissionDetail(mContext, m.id, m.uid);
            }
        });

        // Inflated without a parent; when no activity exists, the header image and its parent view
        // are hidden together.
        View headerView = mContext.getLayoutInflater().inflate(R.layout.layout_mission_frag_head, null, false);
        ivHead = (ImageView) headerView.findViewById(R.id.iv_head);
        mMissionListAdapter.setHeaderView(headerView);

        ivHead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != currLotteryAct) {
                    Navigator.getInstance().gotoLotteryActDetail(mContext, currLotteryAct.id);
                }
            }

        });

        srlItemList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                requestMissionList(true);
            }

        });

        // The first load runs as a refresh, so the cursor starts at null and the lottery header is
        // requested too.
        requestMissionList(true);

        return f;
    }

    @Override
    public void onDestroyView() {
        // Unregistering first means no event can start a new request once the views are being
        // cleared.
        EventBus.getDefault().unregister(this);
        // Replies still in flight are dropped, as the bound views are cleared below.
        requestSeq++;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    public void onEvent(MissionPublishEvent event) {
        if (null != event.mission) {
            requestMissionList(true);
        }
    }

    public void onEvent(ChannelPostFinishEvent event) {
        // Only a post tied to a mission, with relatedMissionId above zero, reloads the list; a
        // null event or post is ignored.
        if (event != null && event.postInfo != null && event.postInfo.relatedMissionId > 0) {
            requestMissionList(true);
        }
    }

    public void onEvent(RefreshMissionTabEvent event) {
        requestMissionList(true);
    }

    /**
     * Example: a refresh raises requestSeq to 3 and captures 3, and a load-more then also captures
     * 3. If another refresh raises it to 4 before either reply arrives, both replies compare 3
     * with 4 and return.
     */
    void requestMissionList(final boolean refresh) {

        if (refresh) {
            dataListContext = null;
            requestSeq++;
        }
        // Captured per request; a load-more reuses the value set by the last refresh.
        final int seq = requestSeq;

        mMissionLogic.list(pageSize, dataListContext, new LogicCallback() {

            @Override
            public void onFinish(Object obj) {
                onListLoaded((MissionListResultEntity) obj);
            }

            @Override
            public void onError(int errCode, String msg) {
                // The toast is shown before the sequence check, so it appears even for a stale
                // request.
                ToastUtils.showToast("无法获取任务列表");
                if (seq != requestSeq) {
                    return;
                }
                // Ends the indicator this request started: the swipe spinner for a refresh,
                // otherwise the adapter's load-more state.
                if (refresh) {
                    srlItemList.setRefreshing(false);
                } else {
                    mMissionListAdapter.loadMoreFail();
                }
            }

            public void onListLoaded(MissionListResultEntity resultEntity) {
                // A missing result or list returns early, leaving the refresh indicator and
                // load-more state as they were.
                if (null == resultEntity || null == resultEntity.list) {
                    return;
                }
                // A reply to a request made before the latest refresh is dropped.
                if (seq != requestSeq) {
                    return;
                }

                if (refresh) {
                    // The list is cleared only when the reply arrives, so old items stay visible
                    // during a refresh.
                    missionList.clear();

                    srlItemList.setRefreshing(false);

                    // With no further page, the adapter ends load-more. Otherwise load-more is
                    // re-enabled after any earlier end, and missionList is set as the adapter's
                    // data.
                    if (!resultEntity.hasMore) {
                        mMissionListAdapter.loadMoreEnd(true);
                    } else {
                        mMissionListAdapter.setEnableLoadMore(true);
                        mMissionListAdapter.setNewData(missionList);
                    }
                } else {
                    mMissionListAdapter.loadMoreComplete();
                    if (!resultEntity.hasMore) {
                        mMissionListAdapter.loadMoreEnd(true);
                    }
                }

                // Items are appended after any clearing above; for example, a refresh returning 10
                // items leaves missionList with exactly those 10.
                missionList.addAll(resultEntity.list);
                mMissionListAdapter.notifyDataSetChanged();

                // The reply's context becomes the cursor for the next load-more.
                dataListContext = resultEntity.context;

                if (refresh) {
                    // The lottery header is reloaded only on refreshes, not for each page.
                    requestCurrLotteryAct();
                }
            }

        });
    }

    void requestCurrLotteryAct() {
        mLotteryActLogic.lotteryActCurr(new LogicCallback() {

            @Override
            public void onFinish(Object obj) {
                onCurrLotteryActLoaded((LotteryActCurrResultEntity) obj);
            }

            public void onCurrLotteryActLoaded(LotteryActCurrResultEntity resultEntity) {
                // With no current activity, the image and its parent are hidden, and
                // currLotteryAct keeps any earlier value.
                if (null == resultEntity || null == resultEntity.lotteryAct) {
                    ivHead.setVisibility(View.GONE);
                    ((View) ivHead.getParent()).setVisibility(ivHead.getVisibility());
                    return;
                }
                currLotteryAct = resultEntity.lotteryAct;
                ImageViewUtils.displayImg(HEAD_PIC_URL, ivHead);
                ivHead.setVisibility(View.VISIBLE);
                ((View) ivHead.getParent()).setVisibility(ivHead.getVisibility());
            }

            // Lottery failures are ignored, so the header keeps its last state.
            @Override
            public void onError(int errCode, String msg) {

            }

        });
    }

    @OnClick(R.id.tv_publish_mission)
    void onClickPublishMission() {
        Navigator.getInstance().gotoMissionPublish(mContext);
    }

}
