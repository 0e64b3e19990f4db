/*
 * Handles the share menu of a live voice room. showShare lazily builds a PopupShare, shows it at
 * the bottom of vgMain and passes the chosen platform to share. MORE builds a screenshot with a QR
 * code of the room link, saves it to the gallery and shows it in PopupShareQRCode. DINGTALK
 * toggles the room's favourite flag. Any other platform gets a web link with title, cover
 * thumbnail and subtitle, sent through the UMeng ShareAction. init must supply the Activity before
 * showShare is called.
 */
package com.landevex.app.ui.activity.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;

import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.data.entity.live.LiveEntity;
import com.landevex.app.data.entity.live.RoomEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LiveLogic;
import com.landevex.app.presentation.presenter.LiveVoicePresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.popupwindow.PopupShare;
import com.landevex.app.ui.popupwindow.PopupShareQRCode;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.ViewUtil;
import com.landevex.app.util.image.ImageViewUtils;
import com.landevex.app.vo.LiveVoiceRoomInfoVO;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class LiveShareController {

    private final static String LOG_TAG = "LiveShareController";

    private Activity mActivity;
    private LiveVoiceViewHolder mViewHolder;
    private LiveVoicePresenter mPresenter;

    private PopupShare mPopupShare;
    private PopupShareQRCode mPopupShareQRCode;

    public LiveShareController(LiveVoiceViewHolder viewHolder, LiveVoicePresenter presenter) {
        mViewHolder = viewHolder;
        mPresenter = presenter;
    }

    /**
     * Must run before showShare, because every popup, string lookup and share action uses this
     * activity.
     */
    public void init(Activity activity) {
        mActivity = activity;
    }

    void showShare() {
        if(mPopupShare == null) {
            // The share items are picked from the favourite flag only when the popup is first
            // created. Later calls reuse the popup and just refresh the flag below.
            mPopupShare = new PopupShare(mActivity, PopupShare.getShareItemForRoom(mPresenter.getRoomOnlyInfo().favorite), new PopupShare.ActionListener() {
                @Override
                public void onShare(SHARE_MEDIA platform) {
                    share(platform);
                }
            });
        }
        mPopupShare.updateRoomFavoured(mPresenter.getRoomOnlyInfo().favorite);
        mPopupShare.showAtLocation(mViewHolder.vgMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void share(SHARE_MEDIA platform) {
        LiveVoiceRoomInfoVO infoVO = mPresenter.roomInfo;
        RoomEntity mRoom = infoVO.getRoom();

        boolean isLiving = false;
        long liveId = 0L;
        LiveEntity mLive = mRoom.recentlyLive;
        // A recent live with endTime 0 is treated as ongoing, and its id, title and cover are
        // used. Otherwise liveId stays 0 and the room's title and cover are used.
        if (mLive != null && mLive.endTime == 0) {
            isLiving = true;
            liveId = mLive.id;
        }

        final long mRoomId = mRoom.id;
        final String title = isLiving ? mLive.title : mRoom.title;
        final String mCoverUrl = isLiving ? mLive.coverUrl : mRoom.coverUrl;

        if(platform.equals(SHARE_MEDIA.MORE)) {
            showShareQRCode();
            return;
        }else if(platform.equals(SHARE_MEDIA.DINGTALK)) {
            // DINGTALK is handled as a favourite toggle. The flag is flipped locally and the popup
            // refreshed before favourRoom is called, without waiting for its result.
            mPresenter.getRoomOnlyInfo().favorite = !mPresenter.getRoomOnlyInfo().favorite;
            mPopupShare.updateRoomFavoured(mPresenter.getRoomOnlyInfo().favorite);
            LiveLogic liveLogic = new LiveLogic(mActivity);
            //房间收藏接口
            liveLogic.favourRoom(mPresenter.getRoomId());

            // The collect event is reported only when the toggle turned the favourite on.
            if(mPresenter.getRoomOnlyInfo().favorite){
                // 收藏房间点击量
                ReportUtil.reportEvent(mActivity, "collect_times");
            }
            return;
        }

        // Debug builds use the debug page template. Both templates take liveId first and roomId
        // second.
        String httpUrl = LandevexApplication.getApplication().isDebug() ? "http://static.app.example/weixin/debug/index.html?liveId=%d&roomId=%d"
            : "http://static.app.example/weixin/live/index.html?liveId=%d&roomId=%d";

        String sub_title = "";
        // Role 1 gets the for_host subtitle. Otherwise an ongoing live puts the room's nickName
        // into the subtitle, and anything else gets a fixed text.
        if (infoVO.role == 1) {
            sub_title = mActivity.getString(R.string.live_share_sub_title_for_host);
        } else if (isLiving) {
            sub_title = mActivity.getString(R.string.live_share_sub_title, mRoom.nickName);
        } else {
            sub_title = "我正在麻花Talk聊天，欢迎围观。";
        }

        // Example: with no ongoing live and room 42, the link ends in liveId=0&roomId=42.
        String str = String.format(httpUrl, liveId, mRoomId);
        UMWeb webSharePic = new UMWeb(str);
        webSharePic.setTitle(title);
        // The thumbnail is the cover URL passed through convertCdnImg with an 80 by 80 resize
        // parameter.
        webSharePic.setThumb(new UMImage(mActivity, ImageViewUtils.convertCdnImg(mCoverUrl, "?x-oss-process=image/resize,m_mfit,h_80,w_80")));
        webSharePic.setDescription(sub_title);

        ShareAction shareAction = new ShareAction(mActivity);
        shareAction.setPlatform(platform);
        shareAction.withMedia(webSharePic);
        // The callbacks only log and show a toast; on success they also report a share event.
        // Nothing else is updated.
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Logger.d2(LOG_TAG, "share onStart");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Logger.d2(LOG_TAG, "share onResult");
                ToastUtils.showToast("分享成功");
                ReportUtil.reportEventAndSrc(mActivity, "share", "room");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Logger.e(LOG_TAG, "share onError", throwable);
                ToastUtils.showToast("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Logger.d2(LOG_TAG, "share onCancel");
                ToastUtils.showToast("分享取消");
            }
        });
        shareAction.share();
    }

    /**
     * Builds the QR code from the same link as share. It returns the merged bitmap even when
     * saving to the gallery fails.
     */
    private Bitmap screenshot() {
        LiveVoiceRoomInfoVO infoVO = mPresenter.roomInfo;
        RoomEntity mRoom = infoVO.getRoom();

        long liveId = 0L;
        LiveEntity mLive = mRoom.recentlyLive;
        if (mLive != null && mLive.endTime == 0) {
            liveId = mLive.id;
        }

        final long mRoomId = mRoom.id;

        String httpUrl = LandevexApplication.getApplication().isDebug() ? "http://static.app.example/weixin/debug/index.html?liveId=%d&roomId=%d"
            : "http://static.app.example/weixin/live/index.html?liveId=%d&roomId=%d";
        String text = String.format(httpUrl, liveId, mRoomId);
        Bitmap screenshotBitmap = ViewUtil.convertViewToBitmap(mViewHolder.vgMain);
        Bitmap qrcodeBg = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.qrcode_bg);
        // Offsets scale with the screenshot width divided by 720. Example: a 1440x2560 screenshot
        // and a 400x500 background give ratioX 2, the background at (1040, 1700), QR size 400 and
        // the QR code at (1040, 1808).
        float ratioX = screenshotBitmap.getWidth()/720f;

        //这里的宽度需要根据二维码背景的实际宽度去设定
        int qrcodeW = (int)(0f*ratioX);
        int qrcodeSize = qrcodeBg.getWidth() - qrcodeW*2;
        // Aligns the background with the screenshot's right edge.
        int qrcodeBgOffsetX = screenshotBitmap.getWidth()-qrcodeBg.getWidth();
        int qrcodeBgOffsetY = screenshotBitmap.getHeight()-qrcodeBg.getHeight()-(int)(180f*ratioX);
        int qrcodeOffsetX = (qrcodeBg.getWidth() - qrcodeSize)/2 + qrcodeBgOffsetX;
        int qrcodeOffsetY = qrcodeBgOffsetY + (int)(54f*ratioX) + qrcodeW;
        Bitmap qrcode = ViewUtil.createQRCodeBitmap(text, qrcodeSize, qrcodeSize);
        Bitmap merge = ViewUtil.conbineImage(screenshotBitmap, qrcodeBg, qrcodeBgOffsetX, qrcodeBgOffsetY);
        merge = ViewUtil.conbineImage(merge, qrcode, qrcodeOffsetX, qrcodeOffsetY);

        String savePath = MediaStore.Images.Media.insertImage(mActivity.getContentResolver(),
            merge, "分享", "麻花Talk");
        // insertImage returns null when the save fails; in that case the scan broadcast and the
        // toast are skipped.
        if (savePath != null) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.parse(savePath);
            intent.setData(uri);
            mActivity.sendBroadcast(intent);
            ToastUtils.showToast("截图已保存到相册");
        }
        return merge;
    }

    void showShareQRCode() {
        // A new screenshot is taken and saved on every call, so each tap on MORE adds an image to
        // the gallery.
        Bitmap shotImage = screenshot();
        // The popup is created once; after that it is only given the new image.
        if(mPopupShareQRCode == null) {
            mPopupShareQRCode = new PopupShareQRCode(mActivity, shotImage, new PopupShareQRCode.ActionListener() {});
        } else {
            mPopupShareQRCode.updateScreenShot(shotImage);
        }
        mPopupShareQRCode.showAtLocation(mViewHolder.vgMain, Gravity.CENTER, 0, 0);
    }

}
