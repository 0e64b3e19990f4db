/*
 * Shows the end-of-call screen: the other user's avatar, nickname, signature and call length, a
 * follow button, and for some users a grid of recommended users. Callers create the view and then
 * call setup, which supplies the callback and builds the grid's adapter. After that they push data
 * through the setter methods. Button taps, and item events from the adapter, go back through the
 * one ViewCallback.
 */
package com.landevex.app.ui.view.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.landevex.HomeUserEntity;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.adapter.ChatEndRecommendAdapter;
import com.landevex.app.ui.view.ScrollGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 视频结束界面UI
 */
public class ChatEndView extends FrameLayout {

    @BindView(R.id.btn_chat_end_close)
    Button btnChatEndClose;
    @BindView(R.id.tv_chat_time_length)
    TextView tvChatTimeLength;
    @BindView(R.id.rl_chat_user_container)
    RelativeLayout rlChatUserContainer;
    @BindView(R.id.iv_chat_end_avatar)
    CircularWebImageView ivChatEndAvatar;
    @BindView(R.id.tv_chat_end_nickname)
    TextView tvChatEndNickname;
    @BindView(R.id.tv_chat_end_sign)
    TextView tvChatEndSign;
    @BindView(R.id.btn_chat_end_follow)
    Button btnChatEndFollow;
    @BindView(R.id.tv_chat_end_tips)
    TextView tvChatEndTips;
    @BindView(R.id.gv_chat_end_user_list)
    ScrollGridView gvChatEndUserList;

    /**
     * The adapter is created only in setup, so refreshRecommendUsers relies on setup having run
     * first.
     */
    private ChatEndRecommendAdapter mUsersAdapter;
    private ViewCallback viewCallback;

    private boolean isVideoChat = true;
    private Drawable defaultAvatarDrawble;
    private Context mContext;

    private View contentView;

    public interface ViewCallback extends ChatEndRecommendAdapter.ItemViewCallback {

        void followUser();

        void closeChat();

    }

    public ChatEndView(Context context) {
        super(context);
        // The context is stored before initView, which reads it to load the default avatar.
        mContext = context;
        initView();
    }

    public ChatEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public ChatEndView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ChatEndView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    private void initView() {
        // Binding targets the inflated hierarchy, so all nine bound fields are resolved before any
        // setter can run.
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_chat_end, this));
        defaultAvatarDrawble = mContext.getResources().getDrawable(com.landevex.app.R.drawable.icon_avatar_large);
    }

    /**
     * The chat type is passed on to the new adapter. Calling setup again replaces both the adapter
     * and the callback.
     */
    public void setup(boolean isVideoChat, ViewCallback viewCallback) {
        this.viewCallback = viewCallback;
        this.isVideoChat = isVideoChat;
        mUsersAdapter = new ChatEndRecommendAdapter(mContext);
        mUsersAdapter.setItemViewCallback(this.viewCallback);
        mUsersAdapter.setIsVideoChat(this.isVideoChat);
        gvChatEndUserList.setAdapter(mUsersAdapter);
    }

    @OnClick(R.id.btn_chat_end_close)
    public void doClose() {
        if (viewCallback != null) viewCallback.closeChat();
    }

    @OnClick(R.id.btn_chat_end_follow)
    public void doFollow() {
        // The follow event is reported whether or not a callback is set.
        if (viewCallback != null) viewCallback.followUser();

        ReportUtil.reportEvent(mContext, "videocall_follow_end");
    }

    /**
     * An empty avatar URL leaves the current image untouched. Otherwise the default drawable is
     * shown as a placeholder until the loader replaces it.
     */
    public void setUserAvatar(String avatar) {
        if (!StringUtils.isEmpty(avatar)) {
            ivChatEndAvatar.setImageDrawable(defaultAvatarDrawble);
            // request an 80x80 resized copy of the avatar
            ImageLoader.getInstance().displayImage(avatar + "?x-oss-process=image/resize,m_mfit,h_80,w_80", ivChatEndAvatar);
        }
    }

    /**
     * Empty text is ignored, so the previous value stays on screen. The nickname and signature
     * setters follow the same rule.
     */
    public void setChatTimeLength(String text) {
        if (StringUtils.isNotEmpty(text)) {
            tvChatTimeLength.setText(text);
        }
    }

    public void setUserNickname(String nickname) {
        if (StringUtils.isNotEmpty(nickname)) {
            tvChatEndNickname.setText(nickname);
        }
    }

    /**
     * Only a non-null value equal to 1 shows the recommendation tips and grid. A null or any other
     * value hides both with GONE.
     */
    public void setUserSex(Integer userSex) {
        /**根据性别判断是否显示推荐关注列表
         */
        if (userSex != null && userSex == 1) {
            tvChatEndTips.setVisibility(View.VISIBLE);
            gvChatEndUserList.setVisibility(View.VISIBLE);
        } else {
            tvChatEndTips.setVisibility(View.GONE);
            gvChatEndUserList.setVisibility(View.GONE);
        }
    }

    public void setUserSign(String userSign) {
        if (StringUtils.isNotEmpty(userSign)) {
            tvChatEndSign.setText(userSign);
        }
    }

    /**
     * For a followed user the button becomes INVISIBLE rather than GONE, so it keeps its space in
     * the layout.
     */
    public void setUserFollow(boolean follow) {
        if (follow) {
            btnChatEndFollow.setVisibility(View.INVISIBLE);
        } else {
            btnChatEndFollow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the list straight to the adapter built in setup.
     */
    public void refreshRecommendUsers(List<HomeUserEntity> users) {
        mUsersAdapter.refreshAll(users);
    }

}
