/*
 * Lets the user share an invitation card: onCreate fills the card with a title from the intent,
 * the local account's nickname and avatar, and a download hint carrying the room id. Tapping share
 * opens a PopupShare of platforms; picking one snapshots the card container into a bitmap and
 * sends it through the Umeng ShareAction, which reports a successful share together with the
 * source extra. onActivityResult passes results on to UMShareAPI so the share SDK sees what the
 * platform app returned.
 */
package com.landevex.app.ui.activity.live.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.popupwindow.PopupShare;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.ViewUtil;
import com.landevex.app.util.image.ImageViewUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ActJoinSuccessShare extends BaseToolbarSwipBackActivity {

    @BindView(R.id.tv_title)
    TextView textViewTitle;

    @BindView(R.id.tv_nickname)
    TextView textViewNickName;

    @BindView(R.id.tv_download_tip)
    TextView textViewDownloadTip;

    @BindView(R.id.iv_avatar)
    ImageView imageViewAvatar;

    @BindView(R.id.fl_content)
    ViewGroup vgContent;

    @BindView(R.id.sv_content)
    ScrollView scrollViewContent;

    private long roomId;

    private Account localAccout;

    /**
     * Report source read from the intent; it is sent with the share event only when a share
     * succeeds.
     */
    private String source;

    /**
     * Created on the first tap and reused afterwards.
     */
    private PopupShare popupShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_join_success_share);
        ButterKnife.bind(this);
        String shareTitle = getIntent().getStringExtra("shareTitle");
        // The local account is read once here and must exist: its nickname and avatar are used
        // right below without a null check.
        localAccout = LogicFactory.getUserLogic(this).loadLocalAccount();
        roomId = getIntent().getLongExtra("extra_room_id", 0L);
        source = getIntent().getStringExtra("source");
        // The title extra is optional; when it is empty, the text the layout gives tv_title stays.
        // Literal two-character backslash-n sequences become real line breaks, so a title sent as
        // Join\nus shows on two lines.
        if (StringUtils.isNotEmpty(shareTitle)) {
            textViewTitle.setText(shareTitle.replace("\\n", "\n"));
        }
        textViewNickName.setText(localAccout.getNickName());
        ImageViewUtils.displayAvatra300(localAccout.getAvatarUrl(), imageViewAvatar);
        // roomId falls back to 0 when the extra is absent and is formatted into the download tip
        // as is.
        textViewDownloadTip.setText(getString(R.string.share_download_app_with_room_id, roomId));
        setTitle("邀请好友");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the share SDK so shares that come back through an activity result
        // can complete and reach the listener below.
        UMShareAPI.get(ActJoinSuccessShare.this).onActivityResult(requestCode, resultCode, data);

    }

    @OnClick(R.id.iv_share)
    void share() {
        if (popupShare == null) {
            popupShare = new PopupShare(this, PopupShare.getShareItemForSaleQrCode(), new PopupShare.ActionListener() {
                @Override
                public void onShare(SHARE_MEDIA shareMedia) {
                    share(shareMedia);
                }
            });
        }
        // Shown at the bottom center of the window, anchored on the scroll view.
        popupShare.showAtLocation(scrollViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void share(SHARE_MEDIA shareMedia) {
        // The card is captured at the moment a platform is chosen, so the bitmap matches the texts
        // and avatar as currently drawn.
        Bitmap bitmap = ViewUtil.convertViewToBitmap(vgContent);
        new ShareAction(this)
                .setPlatform(shareMedia)
                .withMedia(new UMImage(this, bitmap))
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        Logger.d2(LOG_TAG, "share onStart");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Logger.d2(LOG_TAG, "share onResult");
                        ToastUtils.showToast("分享成功");
                        ReportUtil.reportEventAndSrc(ActJoinSuccessShare.this, "share", source);
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Logger.e(LOG_TAG, "share onError", t);
                        ToastUtils.showToast("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Logger.d2(LOG_TAG, "share onCancel");
                        ToastUtils.showToast("分享取消");
                    }
                })
                .share();
    }
}
