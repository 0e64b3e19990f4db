/*
 * Shows nearby users in a three-column grid, loaded once when the activity is created. onCreate
 * sets up the grid and adapter first, then creates the presenter with mViewCallback and asks it
 * for the list. Results come back only through mViewCallback. The showWantFuckedNearbyUserList
 * callback replaces the adapter's contents, and errors appear as a toast.
 */
package com.landevex.app.ui.activity.nearby;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;

import com.landevex.app.R;
import com.landevex.app.data.entity.NearbyRecommendUserInfoEntity;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.presenter.NearbyUserPresenter;
import com.landevex.app.ui.adapter.NearbyRecommendUserAdapter;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.INearbyUserView;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DatingUserListActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.rv_item_list) SuperRecyclerView rvItemList;
    private Activity mActivity;
    private NearbyRecommendUserAdapter mAdapter;
    private NearbyUserPresenter mNearbyUserPresenter;
    /**
     * This list is handed to the adapter in initViews. Later updates go through the adapter's
     * clear and appendItems, not through this field.
     */
    private List<NearbyRecommendUserInfoEntity> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dating_user_list);
        mActivity = this;
        setTitle(R.string.nearby_title_dating);
        initViews();
        // The presenter is created after initViews so that mAdapter already exists when a result
        // reaches mViewCallback. A callback arriving earlier would dereference a null adapter.
        mNearbyUserPresenter = PresenterFactory.createNearbyUserPresenter(mViewCallback);
        mNearbyUserPresenter.executeGetWantFuckedNearbyUsers();
    }

    private void initViews() {
        GridLayoutManager mLayoutManager = new GridLayoutManager(mActivity, 3);
        rvItemList.setLayoutManager(mLayoutManager);
        // Refresh and load-more are both off because the list is fetched only once, in onCreate,
        // with no paging.
        rvItemList.setRefreshEnabled(false);
        rvItemList.setLoadMoreEnabled(false);
        rvItemList.addItemDecoration(new NearbyRecommendUserAdapter.SpaceItemDecoration(4));
        mAdapter = new NearbyRecommendUserAdapter(mActivity, dataList);
        rvItemList.setAdapter(mAdapter);
    }

    /**
     * This is a field initializer, so the callback object exists before onCreate passes it to the
     * presenter.
     */
    INearbyUserView mViewCallback = new INearbyUserView() {

        @Override
        public void showError(long errorCode, String errorMessage) {
            ToastUtils.showToast(errorMessage);
        }

        // This screen ignores the plain nearby list and only displays the result of
        // executeGetWantFuckedNearbyUsers.
        @Override
        public void showNearbyUserList(List<NearbyRecommendUserInfoEntity> nearbyUserList) {
        }


        @Override
        public void showWantFuckedNearbyUserList(final List<NearbyRecommendUserInfoEntity> nearbyUserList) {
            // The adapter is cleared before appending, so a repeated result replaces the grid
            // instead of adding to it. notifyDataSetChanged then redraws every cell.
            mAdapter.clear();
            mAdapter.appendItems(nearbyUserList);
            mAdapter.notifyDataSetChanged();
        }
    };
}
