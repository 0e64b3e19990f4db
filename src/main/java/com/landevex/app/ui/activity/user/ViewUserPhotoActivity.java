/*
 * Shows one user's posted photos in a swipeable viewer. The first page comes from the
 * PostListEntity passed in the intent, and later pages come from ViewUserPhotoPresenter. The
 * presenter answers through showListView and showDeleteSuccessView, which update mTotal and
 * mHasMore; the base viewer reads these back through getTotal and hasMorePhoto. Posts that are not
 * unlocked get a lock overlay linking to the single-VIP purchase page. Purchase events trigger a
 * reload so the pages reflect the new unlock state.
 */
package com.landevex.app.ui.activity.user;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.landevex.app.R;
import com.landevex.app.data.entity.PostListEntity;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.event.BuySingleVipEvent;
import com.landevex.app.event.BuySuperVipEvent;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.ViewUserPhotoPresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.activity.ViewPhotoActivity;
import com.landevex.app.view.IViewUserPhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看用户照片
 */
public class ViewUserPhotoActivity extends ViewPhotoActivity<PostEntity> implements View.OnClickListener, IViewUserPhotoView {

    private long mUid;

    private String mNickName;

    private List<Photo<PostEntity>> mDefaultList;

    private int mTotal;

    private boolean mHasMore;

    private ViewUserPhotoPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All fields are filled before super.onCreate, so any hook the base class calls during its
        // own setup already sees the uid, the initial list and the counts; the uid is 0 when the
        // extra is missing.
        mUid = getIntent().getLongExtra("extra_uid", 0);
        mNickName = getIntent().getStringExtra("extra_nick_name");
        // The intent must carry a PostListEntity under post_list_entity, otherwise postListEntity
        // is null and the next line throws a NullPointerException.
        PostListEntity postListEntity = (PostListEntity) getIntent().getSerializableExtra("post_list_entity");

        mDefaultList = getPhotoList(postListEntity.getList());
        mTotal = postListEntity.getCount();
        mHasMore = postListEntity.isHasMore();

        mPresenter = PresenterFactory.createViewUserPhotoPresenter(this);
        // The presenter gets the context that came with the initial list before any further page
        // is requested.
        mPresenter.setPhotoListContext(postListEntity.getContext());

        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean canDelete() {
        // Deleting is offered only when the viewed uid is the logged-in user's own.
        return LogicFactory.getUserLogic(this).isUserSelf(mUid);
    }

    @Override
    protected boolean isShowLockFlag(Photo<PostEntity> photo) {
        PostEntity entity = photo.getData();
        // Only a strictly positive price marks the photo as locked; a price of 0 shows no flag.
        return entity.price > 0;
    }

    /**
     * Wraps each post in a Photo whose url is the post's resourceUrl and whose data is the post
     * itself, keeping the order; an empty list gives an empty result.
     */
    private List<Photo<PostEntity>> getPhotoList(List<PostEntity> list) {
        List<Photo<PostEntity>> photos = new ArrayList<>();
        for (PostEntity entity : list) {
            Photo<PostEntity> photo = new Photo<>();
            photo.setUrl(entity.resourceUrl);
            photo.setData(entity);
            photos.add(photo);
        }
        return photos;
    }

    @Override
    protected int getTotal() {
        // This is the server's count, not the number of photos loaded so far.
        return mTotal;
    }

    @Override
    protected void onDeletePhoto(Photo<PostEntity> photo, int position) {
        showLoadingDialog(R.string.user_page_delete_loading);
        PostEntity postEntity = photo.getData();
        // The position is passed through so that showDeleteSuccessView can remove the matching
        // item; the loading dialog stays up until that callback.
        mPresenter.executeDeletePost(postEntity.postId, postEntity.type, position);
    }

    @Override
    public void showErrorView(String s) {

    }

    @Override
    public void showListView(PostListEntity entity, boolean newList) {
        List<Photo<PostEntity>> photos = getPhotoList(entity.getList());
        // Both mHasMore and mTotal are overwritten from each response, so paging and the counter
        // follow the latest server answer.
        addPhotos(photos, !newList);
        mHasMore = entity.isHasMore();
        // 重置photo总数量
        mTotal = entity.getCount();
    }

    @Override
    protected boolean hasMorePhoto() {
        return this.mHasMore;
    }

    @Override
    protected List<Photo<PostEntity>> onGetNextPage(boolean isFirstPage) {
        // The first page is returned at once from the intent data. Later pages come back empty
        // here, request 20 items, and arrive later through showListView.
        if (isFirstPage) {
            // 首次加载显示外部传递进来的数据
            return mDefaultList;
        }
        mPresenter.executeGetPhotoList(mUid, 20, false);
        return new ArrayList<>();
    }

    /**
     * Re-requests everything up to a little past the current photo. For example, viewing index 7
     * asks for 12 items with the reload flag set.
     */
    private void reload() {
        int position = getCurrentPosition();
        mPresenter.executeGetPhotoList(mUid, position + 5, true);
    }

    /**
     * Both purchase events reload the list so that newly unlocked photos are fetched again.
     */
    public void onEvent(BuySuperVipEvent event) {
        reload();
    }

    public void onEvent(BuySingleVipEvent event) {
        reload();
    }

    @Override
    protected void onPhotoClick(Photo<PostEntity> photo) {
        PostEntity entity = photo.getData();
        // Taps on unlocked photos do nothing; locked ones open the single-VIP page for this user
        // with source "homepic".
        if (!entity.unlocked) {
            Navigator.getInstance().gotoSingleVip(this, mUid, "homepic");
        }
    }

    @Override
    protected View getPhotoItemExtraView(Photo<PostEntity> photo) {
        PostEntity entity = photo.getData();
        if (!entity.unlocked) {
            // The overlay's join_vip button routes to this activity's onClick; unlocked photos get
            // no extra view (null).
            View v = getLayoutInflater().inflate(R.layout.view_user_photo_locked, null);
            v.findViewById(R.id.join_vip).setOnClickListener(this);
            return v;
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.join_vip) {
            Navigator.getInstance().gotoSingleVip(ViewUserPhotoActivity.this, mUid, "homepic");
            // vip点击量
            ReportUtil.reportEvent(ViewUserPhotoActivity.this, "vip_center_show_photo");
        }
    }

    @Override
    public void showDeleteSuccessView(int position) {
        hideLoadingDialog();
        removePhoto(position);

        // The counter drops by one per deletion, and the screen closes when it reaches zero (for
        // example, a total of 1 becomes 0 and finish runs).
        mTotal--;
        updateCounterIndicatorView();
        if (mTotal == 0) {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view_user_photo, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_change_list) {
            // Switches to the list view of the same user's photos and closes this viewer; the menu
            // event still goes to super.
            Navigator.getInstance().gotoPhoto(this, mUid, mNickName);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // 翻到下一张照片的计数
        ReportUtil.reportEvent(this, "photo_next");
        // 照片展示量
        ReportUtil.event(this, "pic_show");
    }
}
