/*
 * Shows the signed-in user's promotion card with the user's avatar, nickname, number and reward
 * text. The card also holds a QR code built from an invite URL fetched for the user's uid. A
 * loading dialog covers the fetch, and a failed fetch closes the screen. The share row opens a
 * popup, and the chosen platform receives the whole card rendered to a bitmap through the Umeng
 * share SDK. Results from share apps come back through onActivityResult. The menu opens an
 * invite-history web page.
 */
package com.landevex.app.ui.activity.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.live.InviteInstallResultEntity;
import com.landevex.app.data.net.auth.AuthManager;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.InviteInstallLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.presentation.navigation.Navigator;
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

public class MySaleQrCodeActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.iv_avatar)
    ImageView imageViewAvatar;
    @BindView(R.id.iv_qrcode)
    ImageView imageViewQrcode;
    @BindView(R.id.tv_title)
    TextView textViewTitle;
    @BindView(R.id.ll_content)
    ViewGroup viewGroupContent;
    @BindView(R.id.tv_dno)
    TextView textViewDno;
    @BindView(R.id.sv_content)
    ScrollView scrollViewContent;
    @BindView(R.id.tv_reward)
    TextView textViewReward;

    private PopupShare mPopupShare;
    private Account account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sale_qrcode);
        // This class binds explicitly after setting the layout, so the fields are ready for the
        // code below.
        ButterKnife.bind(this);

        setTitle(R.string.my_sale_qrcode);
        UserLogic logic = new UserLogic(this);
        // The screen is built from the locally stored account; the uid it holds is what the invite
        // URL is requested for.
        account = logic.loadLocalAccount();
        textViewTitle.setText(account.getNickName());
        // The reward amount 50 is formatted into the string resource, and the result is parsed as
        // HTML so its markup renders in the TextView.
        textViewReward.setText(Html.fromHtml(getString(R.string.share_qrcode_install_reward, 50)));
        ImageViewUtils.displayAvatra150(account.getAvatarUrl(), imageViewAvatar);
        textViewDno.setText(String.valueOf(account.getDNo()));
        // A long press copies the shown number to the clipboard. Returning false leaves the long
        // click unconsumed.
        textViewDno.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setPrimaryClip(ClipData.newPlainText("Label", textViewDno.getText()));
                ToastUtils.showToast("已复制到剪贴板");
                return false;
            }
        });

        InviteInstallLogic inviteInstallLogic = new InviteInstallLogic(this);
        // Both callbacks below hide this dialog.
        showLoadingDialog();
        inviteInstallLogic.getInviteInstallUrl(account.getUid(), new LogicCallback<InviteInstallResultEntity>() {
            @Override
            public void onFinish(InviteInstallResultEntity result) {
                showQrCode(result);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // With no invite URL there is nothing to show, so the error is shown as a toast
                // and the screen closes.
                ToastUtils.showToast(errorMsg);
                hideLoadingDialog();
                finish();
            }

            public void showQrCode(InviteInstallResultEntity result) {
                // Encodes the invite URL into a 500 by 500 bitmap, then overlays the app logo
                // decoded from resources.
                Bitmap bitmap = ViewUtil.createQRCodeBitmap(result.url, 500, 500);
                bitmap = ViewUtil.addLogo(bitmap, BitmapFactory.decodeResource(getResources(), R.drawable.login_logo));
                imageViewQrcode.setImageBitmap(bitmap);

                hideLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result on lets the share SDK deliver the outcome from the target app to the
        // UMShareListener set in share().
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_invite_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_invite_history) {
            inviteHistory();
        }
        // Returns false even after opening the history page.
        return false;
    }

    @OnClick(R.id.rl_share)
    void share() {
        // The popup is built on the first tap and reused after that.
        if (mPopupShare == null) {
            mPopupShare = new PopupShare(this, PopupShare.getShareItemForSaleQrCode(),
                    new PopupShare.ActionListener() {
                        @Override
                        public void onShare(SHARE_MEDIA shareMedia) {
                            share(shareMedia);
                        }
                    });
        }
        // Anchored to the scroll view and shown at the bottom, centred horizontally.
        mPopupShare.showAtLocation(scrollViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void share(SHARE_MEDIA media) {
        // The card is captured at share time, so the image holds whatever the card shows then,
        // including the QR code once it has loaded.
        Bitmap bitmap = ViewUtil.convertViewToBitmap(viewGroupContent);

        ShareAction shareAction = new ShareAction(this);
        shareAction.setPlatform(media);
        UMImage image = new UMImage(this, bitmap);
        shareAction.withMedia(image);
        // The callbacks only log and show toasts. A successful share also reports two analytics
        // events.
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA shareMedia) {
                Logger.d2(LOG_TAG, "share onStart");
            }

            @Override
            public void onResult(SHARE_MEDIA shareMedia) {
                Logger.d2(LOG_TAG, "share onResult");
                ToastUtils.showToast("分享成功");
                ReportUtil.reportEvent(MySaleQrCodeActivity.this, "room_share_pic");
                ReportUtil.reportEventAndSrc(MySaleQrCodeActivity.this, "share", "signup_invite");
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                Logger.e(LOG_TAG, "share onError", throwable);
                ToastUtils.showToast("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia) {
                Logger.d2(LOG_TAG, "share onCancel");
                ToastUtils.showToast("分享取消");
            }
        });
        shareAction.share();

        // Reported when the share starts, whatever its outcome.
        ReportUtil.reportEvent(this, "invite_share");
    }

    /**
     * Renders the card to a bitmap and inserts it into the gallery. insertImage returns null when
     * the insert fails; otherwise a media-scan broadcast makes the gallery pick up the new image.
     */
    private void saveQrCode() {
        Bitmap bitmap = ViewUtil.convertViewToBitmap(viewGroupContent);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,
                "我的推广二维码", "麻花Talk");
        if (path == null) {
            ToastUtils.showToast("保存失败");
            return;
        }
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.parse(path);
        intent.setData(uri);
        sendBroadcast(intent);
        ToastUtils.showToast("保存成功");
    }

    private void inviteHistory() {
        // The history page receives the uid and the auth token in its query. env is "test" in
        // debug builds and empty otherwise.
        Navigator.getInstance().gotoWebPage(this, "邀请历史",
                String.format("https://static.invite.example/app/index.html#!/app/invite/datas?uid=%d&token=%s&env=%s",
                        account.getUid(), AuthManager.getToken(this),
                        LandevexApplication.getApplication().isDebug() ? "test" : ""));
    }
}
