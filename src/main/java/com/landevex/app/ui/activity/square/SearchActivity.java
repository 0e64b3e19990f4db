/*
 * Search screen for users and rooms. Each change in the keyword field goes through search(), which
 * either runs a query at once or, when typing is fast, defers it through a shared countdown timer.
 * searchData() either clears the results when the field is empty or asks the presenter for a fresh
 * page via loadData(). The success callback of loadData() refills the shared user list, updates
 * the header holder with the matched room and drives the adapter's load-more state. Scrolling to
 * the end calls loadData() without reload to append more users, and onDestroy releases the timer
 * subscription and the presenter.
 */
package com.landevex.app.ui.activity.square;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.UserInfoEntity;
import com.landevex.app.data.entity.UserInfoListEntity;
import com.landevex.app.data.entity.live.RoomEntity;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.SquareSearchPresenter;
import com.landevex.app.service.LiveService;
import com.landevex.app.ui.adapter.SquareSearchAdapter;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.image.ImageViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class SearchActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.list)
    RecyclerView mListView;
    @BindView(R.id.keyword)
    EditText mKeywordView;

    private SquareSearchPresenter mPresenter;
    /**
     * The adapter is built on this same list, so callbacks mutate it in place and then call
     * notifyDataSetChanged instead of handing the adapter a new list.
     */
    private List<UserInfoEntity> mList;
    private SquareSearchAdapter mAdapter;
    private HeadViewHolder headViewHolder;

    /**
     * Negative means idle: timer ticks do nothing until a fast keystroke sets it to 5.
     */
    private int mCountDown = -1;
    /**
     * Zero means no search since the screen opened or since the field was last emptied, so the
     * next keystroke searches immediately.
     */
    private long mLastSearhTime = 0L;
    /**
     * Created lazily on the first fast keystroke and kept running until onDestroy.
     */
    private Subscription mSearchTimer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        mPresenter = PresenterFactory.createSquareSearchPresenter(this);

        mList = new ArrayList<UserInfoEntity>();

        mListView.setLayoutManager(new LinearLayoutManager(this));

        // Inflated without a parent because the adapter later adds it as its header view.
        View head = getLayoutInflater().inflate(R.layout.layout_square_search_head, null, false);
        headViewHolder = new HeadViewHolder(this, head);
        // isPage true hides both the empty view and the result header until a search returns.
        headViewHolder.updateHead(null, true, true);

        headViewHolder.viewGroupRoomInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // roomEntity stays null until a reload returns a room, so taps on the room row
                // before then do nothing.
                if (headViewHolder.roomEntity != null) {
                    LiveService.getInstance().enterRoomNormally(SearchActivity.this, headViewHolder.roomEntity.id);
                }
            }
        });

        mAdapter = new SquareSearchAdapter(this, mList);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setHeaderView(head);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the current field text with isReload false, so the next page is appended to
                // mList.
                loadData(mKeywordView.getText().toString(), false);
            }
        },mListView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used as a direct index into mList.
                UserInfoEntity userInfo = mList.get(position);
                Navigator.getInstance().gotoUserPage(SearchActivity.this, userInfo.uid, userInfo.avatarUrl, userInfo.nickName);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_follow) {
                    UserInfoEntity userInfo = mList.get(position);
                    // Any relationship above zero counts as followed; the icon flips to the
                    // opposite state before the request, and the presenter receives the state from
                    // before the tap.
                    boolean isFollowed = userInfo.relationship > 0;
                    ((ImageView) view).setImageResource(!isFollowed ? R.drawable.search_followed : R.drawable.search_follow);
                    mPresenter.executeUpdateFollowStatus(userInfo.uid, isFollowed);
                    // Toggles locally: 0 becomes 1 and any other value becomes 0, e.g. a
                    // relationship of 2 reads as followed and is reset to 0.
                    if (userInfo.relationship == 0) {
                        userInfo.relationship = 1;
                    } else {
                        userInfo.relationship = 0;
                    }
                }
            }
        });

        mListView.setAdapter(mAdapter);
    }

    @OnTextChanged(R.id.keyword)
    void search() {
        // First keystroke after opening or clearing: record the time and search at once.
        if (mLastSearhTime <= 0) {
            mLastSearhTime = System.currentTimeMillis();
            searchData();
        } else {
            long diff = System.currentTimeMillis() - mLastSearhTime;
            mLastSearhTime = System.currentTimeMillis();
            // Example: keys typed 300 ms apart each reset mCountDown to 5; after the last key the
            // 200 ms ticks count 5 down to 0 in about one second and searchData runs once, then a
            // further tick drops it to -1 and later ticks return early.
            if (diff < 1000) {
                // Rapid typing: a 200 ms tick counts down and searches once the input has settled
                if (mSearchTimer == null) {
                    // Ticks are produced on the io scheduler but delivered on the main thread, so
                    // mCountDown and the views are only touched from the UI thread.
                    mSearchTimer = Observable.interval(200, TimeUnit.MILLISECONDS, Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    if (mCountDown < 0) {
                                        return;
                                    }
                                    mCountDown--;
                                    if (mCountDown == 0) {
                                        searchData();
                                    }
                                }
                            });
                }
                // Set on every fast keystroke, including the one that created the timer, so each
                // new key restarts the one-second wait.
                mCountDown = 5;
            } else {
                // A gap of one second or more searches immediately.
                searchData();
            }
        }
    }

    private void searchData() {
        String strKeyword = mKeywordView.getText().toString();
        if (StringUtils.isNotEmpty(strKeyword)) {
            loadData(strKeyword, true);
        } else {
            // Resetting the timestamp makes the first keystroke after clearing search without
            // delay.
            mLastSearhTime = 0;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            // Puts the header back into its initial hidden state.
            headViewHolder.updateHead(null, true, true);
        }
    }

    void loadData(String strKeyword, boolean isReload) {
        mPresenter.executeSearch(strKeyword, isReload,
                new Action1<UserInfoListEntity>() {
                    @Override
                    public void call(UserInfoListEntity userInfoListEntity) {
                        // loadMoreComplete runs on every result, and loadMoreEnd(true) then
                        // signals to the adapter that no further pages exist.
                        mAdapter.loadMoreComplete();
                        if (!userInfoListEntity.hasMore) {
                            mAdapter.loadMoreEnd(true);
                        }
                        // Only a reload replaces the list and refreshes the header; the header's
                        // empty state is judged from this first page's user count.
                        if (isReload) {
                            mList.clear();
                            headViewHolder.updateHead(userInfoListEntity.room, userInfoListEntity.users.size() == 0, false);
                        }
                        SearchActivity.this.mList.addAll(userInfoListEntity.users);
                        mAdapter.notifyDataSetChanged();
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure shows the error message and marks the pending load-more as
                        // failed.
                        ToastUtils.showToast(throwable.getMessage());
                        mAdapter.loadMoreFail();
                    }
                }
        );
    }

    @OnEditorAction(R.id.keyword)
    boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done triggers a search and returns false so the field's default Done handling still
        // runs; every other action returns true, marking it as consumed.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            search();
            return false;
        }
        return true;
    }

    @OnClick(R.id.cancel)
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is unsubscribed so no tick can call searchData after the screen is destroyed.
        mPresenter.stop();
        if (mSearchTimer != null) {
            mSearchTimer.unsubscribe();
        }
    }

    /**
     * Non-static inner class bound to the header view; it keeps the room last shown so the room
     * row's click listener can enter it.
     */
    public class HeadViewHolder {
        @BindView(R.id.ll_head)
        ViewGroup viewGroupHead;
        @BindView(R.id.ll_empty)
        ViewGroup viewGroupEmpty;
        @BindView(R.id.ll_room_result)
        ViewGroup viewGroupRoomResult;
        @BindView(R.id.ll_room_info)
        ViewGroup viewGroupRoomInfo;
        @BindView(R.id.ll_room_empty)
        ViewGroup viewGroupRoomEmpty;
        @BindView(R.id.iv_avatar)
        ImageView imageViewAvatar;
        @BindView(R.id.tv_title)
        TextView textViewTitle;
        @BindView(R.id.tv_room_info)
        TextView textViewRoomInfo;
        @BindView(R.id.tv_audience_count)
        TextView textViewAudienceCount;

        /**
         * Room shown in the header, read by the room row's click listener; it is replaced on every
         * updateHead call.
         */
        public RoomEntity roomEntity;

        private Context mContext;

        public HeadViewHolder(Context context, View headView) {
            this.mContext = context;
            ButterKnife.bind(this, headView);
        }

        /**
         * With isPage true, both the empty view and the header are hidden. Otherwise the empty
         * view shows only when the page has no users and no room, and the room section shows
         * either its placeholder or the room's details.
         */
        public void updateHead(RoomEntity userRoom, boolean isEmpty, boolean isPage) {
            roomEntity = userRoom;
            if (isPage) {
                viewGroupEmpty.setVisibility(View.GONE);
                viewGroupHead.setVisibility(View.GONE);
            } else {
                if (isEmpty && userRoom == null) {
                    viewGroupEmpty.setVisibility(View.VISIBLE);
                    viewGroupHead.setVisibility(View.GONE);
                } else {
                    viewGroupEmpty.setVisibility(View.GONE);
                    viewGroupHead.setVisibility(View.VISIBLE);
                }
                if (userRoom == null) {
                    viewGroupRoomEmpty.setVisibility(View.VISIBLE);
                    viewGroupRoomInfo.setVisibility(View.GONE);
                } else {
                    viewGroupRoomEmpty.setVisibility(View.GONE);
                    viewGroupRoomInfo.setVisibility(View.VISIBLE);
                    ImageViewUtils.displayAvatra80(userRoom.avatarUrl, imageViewAvatar);
                    textViewTitle.setText(userRoom.title);
                    textViewRoomInfo.setText(mContext.getString(R.string.live_search_room_info, userRoom.nickName, userRoom.id));
                    // A room counts as live when it has a recent broadcast whose endTime is still
                    // 0; otherwise a fixed not-live label replaces the audience count.
                    boolean isRoomLive = userRoom.recentlyLive != null && userRoom.recentlyLive.endTime == 0;
                    textViewAudienceCount.setText(isRoomLive ? mContext.getString(R.string.live_search_audience_count, userRoom.recentlyLive.audienceCount) : "未开播");
                }
            }
        }
    }
}
