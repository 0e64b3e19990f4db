/*
 * Plays one video from a URL passed in the launching intent and lets the user delete the post it
 * belongs to. onCreate binds the views, attaches the media controller to the video view and starts
 * playback. onNewIntent reloads the extras and restarts playback in the same instance. The delete
 * icon sends a request through PostLogic and closes the screen once the post is deleted.
 */
package com.landevex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.PostLogic;
import com.landevex.app.ui.base.BaseActivity;
import com.landevex.app.util.StatusBarUtil;
import com.landevex.app.util.ToastUtils;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

public class VideoPlayActivity extends BaseActivity {

    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    @BindView(R.id.layout_video_container)
    FrameLayout layoutVideoContainer;

    @BindView(R.id.uvv_video)
    UniversalVideoView uvvVideo;

    @BindView(R.id.umc_video)
    UniversalMediaController umcVideo;

    private String mUrl;
    private long mFromUid;
    private long mPostId;
    /**
     * Post type sent with every delete request; nothing in this class changes it from 1.
     */
    private int mPostType = 1;

    private PostLogic mPostLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        StatusBarUtil.transparencyBar(this);
        // Binding must follow setContentView, since the views are looked up in the layout that was
        // just set.
        ButterKnife.bind(this);

        mUrl = getIntent().getStringExtra("extra_resource_url");
        mFromUid = getIntent().getLongExtra("extra_fromUid", 0);
        mPostId = getIntent().getLongExtra("extra_postId", 0);

        mPostLogic = LogicFactory.getPostLogic(this);

        uvvVideo.setMediaController(umcVideo);

        startPlayVideo();
    }

    @OnClick(R.id.iv_delete)
    public void doDelete() {
        // mPostId falls back to 0 when the intent has no extra_postId, so a screen opened without
        // a post id ignores delete taps.
        if (mPostId <= 0) {
            return;
        }

        mPostLogic.deletePost(mPostId, mPostType, new LogicCallback<Void>() {
            @Override
            public void onFinish(Void deleteResp) {
                finish();
            }

            // On failure the screen stays open and the message from the callback is shown.
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The URL, uid and post id are all refreshed from the new intent.
        mUrl = intent.getStringExtra("extra_resource_url");
        mFromUid = intent.getLongExtra("extra_fromUid", 0);
        mPostId = intent.getLongExtra("extra_postId", 0);
        startPlayVideo();
    }

    private void startPlayVideo() {
        if (StringUtils.isEmpty(mUrl)) {
            ToastUtils.showToast(R.string.tips_no_play_url);
            finish();
            return;
        }

        // Playback starts from a runnable queued on the container view, so setVideoPath and start
        // run later on the main thread, once the view is attached, rather than inside onCreate or
        // onNewIntent.
        layoutVideoContainer.post(new Runnable() {
            @Override
            public void run() {
                uvvVideo.setVideoPath(mUrl);
                uvvVideo.start();
            }
        });
    }

    @Override
    public boolean needChangeStatusBar() {
        return false;
    }
}
