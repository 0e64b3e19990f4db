/*
 * Base screen listing one user's posts of a single kind, which the subclass picks through
 * getPostType. onCreate reads the user id, nickname and follow state from the intent and checks
 * whether the uid is the signed-in user. It then inflates the layout, turns on refresh and
 * load-more with this activity as listener, and sets the title. Refresh and load-more are empty
 * here, so loading comes from subclasses.
 */
package com.landevex.app.ui.activity.user;

import android.os.Bundle;

import butterknife.BindView;

import com.landevex.app.R;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.event.FollowEvent;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.ui.adapter.BaseRecyclerAdapter;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public abstract class BaseUserStoryActivity extends BaseToolbarSwipBackActivity implements
        BaseRecyclerAdapter.OnRecyclerItemClickListener<PostEntity>,
        SuperRecyclerView.LoadingListener {

    @BindView(R.id.list)
    SuperRecyclerView mListView;
    protected String mNickName;
    protected boolean mIsUserSelf;
    protected boolean mIsFollowedUser;
    /**
     * Becomes 0 when the intent carries no "extra_uid".
     */
    protected Long mUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUid = getIntent().getLongExtra("extra_uid", 0L);
        mNickName = getIntent().getStringExtra("extra_nick_name");
        mIsUserSelf = LogicFactory.getUserLogic(this).isUserSelf(mUid);
        mIsFollowedUser = getIntent().getBooleanExtra("is_followed_user", false);

        // Inflated before initListView and setTitle, which both use views from this layout.
        setContentView(R.layout.activity_user_story);

        initListView();
        setTitle();
    }

    protected void initListView (){
        mListView.setRefreshEnabled(true);
        mListView.setLoadMoreEnabled(true);
        mListView.setRefreshProgressStyle(22);
        mListView.setLoadingMoreProgressStyle(2);
        mListView.setLoadingListener(this);
    }

    @Override
    public void onRefresh() {}

    @Override
    public void onLoadMore() {}

    private void setTitle (){
        // On the signed-in user's own page, the "me" string replaces the nickname.
        String name = (LogicFactory.getUserLogic(this).isUserSelf(mUid) ?
                getString(R.string.user_profile_me) : mNickName);
        // 1: video posts, 2: photo posts
        switch (getPostType()) {
            case 1:
                setTitle(getString(R.string.user_page_user_video_title, name));
                break;
            case 2:
                setTitle(getString(R.string.user_page_user_photo_title, name));
                break;
            // Any other post type leaves the title as it was.
            default:
                break;
        }
    }

    /**
     * Keeps mIsFollowedUser in step when a follow change for this page's user arrives; events for
     * other uids are ignored.
     */
    public final void onEvent(FollowEvent event) {
        if (event.getFollowedUserUid() == mUid) {
            mIsFollowedUser = event.isFollowedUser();
        }
    }

    /**
     * Read once by setTitle during onCreate; only 1 and 2 yield a title.
     */
    protected abstract int getPostType();
}
