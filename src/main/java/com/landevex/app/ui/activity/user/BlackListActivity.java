/*
 * Shows the signed-in user's blacklist and lets them switch each entry between removed and
 * re-added without leaving the screen. onCreate builds the adapter over a shared list, asks
 * BlackLogic for the list and appends the result when it arrives. A removal doesn't drop the row.
 * A successful delete records the uid in blackRemovedSet, and the adapter reads that set to label
 * the row's button, so the same button then re-adds the user. Tapping a row opens that user's
 * page.
 */
package com.landevex.app.ui.activity.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.BlackListResultEntity;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.UserInfoEntity;
import com.landevex.app.logic.BlackLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.image.ImageViewUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BlackListActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.rv_black_list)
    RecyclerView recyclerView;

    private BlackLogic blackLogic;
    private BlackListAdapter adapter;

    /**
     * Backing list shared by reference with the adapter. It is filled only by appending the
     * fetched result, after which the adapter is notified.
     */
    private List<UserInfoEntity> data;

    /**
     * Uids unblocked during this visit. Membership decides both the button label and whether the
     * next tap deletes or adds.
     */
    private Set<Long> blackRemovedSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        ButterKnife.bind(this);

        setTitle("黑名单");

        blackLogic = new BlackLogic(this);

        // The current user's uid, captured by the listeners and calls below as the owner of the
        // blacklist.
        Long uid = new UserLogic(this).loadLocalAccount().getUid();

        data = new ArrayList<>();

        blackRemovedSet = new HashSet<>();

        adapter = new BlackListAdapter(R.layout.layout_balck_list_item, data);
        // Inflated without a parent so the adapter can attach it above the rows.
        View headView = getLayoutInflater().inflate(R.layout.layout_black_list_head, null, false);
        adapter.setHeaderView(headView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserInfoEntity item = data.get(position);
                switch (view.getId()) {
                case R.id.rl_delete_black:
                    //删除黑名单
                    if (blackRemovedSet.contains(item.uid)) {
                        addBlack(uid, item.uid);
                    } else {
                        deleteBlack(uid, item.uid);
                    }
                    break;
                default:
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserInfoEntity item = data.get(position);
                Navigator.getInstance().gotoUserPage(BlackListActivity.this, item.uid,
                        item.avatarUrl, item.nickName);
            }
        });

        blackLogic.getBlackList(uid, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                BlackListResultEntity resultEntity = (BlackListResultEntity) result;
                handleBlackList(resultEntity);
            }

            public void handleBlackList(BlackListResultEntity resultEntity) {
                // Appends rather than replaces. The fetch is issued once per onCreate, so the list
                // starts empty.
                data.addAll(resultEntity.list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                // A failed fetch only shows a toast, and the list stays as it was.
                ToastUtils.showToast(message);
            }
        });
    }

    private void deleteBlack(Long userUid, Long targetUid) {
        blackLogic.deleteBlack(userUid, targetUid, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                EmptyDataEntity dataEntity = (EmptyDataEntity) result;
                onBlackRemoved(dataEntity);
            }

            public void onBlackRemoved(EmptyDataEntity dataEntity) {
                // Recorded only after the server confirms. The row stays in the list and redraws
                // with the re-add label.
                blackRemovedSet.add(targetUid);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    private void addBlack(Long userUid, Long targetUid) {
        blackLogic.addBlack(userUid, targetUid, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                EmptyDataEntity dataEntity = (EmptyDataEntity) result;
                onBlackAdded(dataEntity);
            }

            public void onBlackAdded(EmptyDataEntity dataEntity) {
                // Dropping the uid from the set restores the delete label on the next redraw.
                blackRemovedSet.remove(targetUid);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    public class BlackListAdapter extends BaseQuickAdapter<UserInfoEntity, BaseViewHolder> {

        public BlackListAdapter(int layoutResId, List<UserInfoEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserInfoEntity item) {
            // The button label comes from blackRemovedSet, which is why each toggle calls
            // notifyDataSetChanged without touching the list. rl_delete_black is registered as a
            // child click so taps on it reach the item-child listener instead of opening the user
            // page.
            helper.setText(R.id.tv_nickname, StringUtils.ensureNotEmpty(item.nickName))
                    .addOnClickListener(R.id.rl_delete_black).setText(R.id.tv_delete_black,
                            blackRemovedSet.contains(item.uid) ? R.string.add_black :
                                    R.string.delete_black);

            ImageViewUtils.displayAvatra300(item.avatarUrl,(ImageView)helper.getView(R.id.iv_avatar));
        }
    }
}
