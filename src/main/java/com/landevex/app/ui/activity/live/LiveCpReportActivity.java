/*
 * Shows the CP report card for a voice room. onCreate reads the room id from the intent and asks
 * LiveLogic for the report behind a loading dialog. When the report arrives, showReport fills in
 * both avatars and nicknames, the description, a title image and three stats. The content group
 * vgContent is rendered to a bitmap for two uses: sharing through the Umeng share API, after a
 * platform is picked from a PopupShare shown over vgMain, and saving into the device image store.
 * onActivityResult forwards results to UMShareAPI so that share platforms which open another app
 * can report back to the listener set in share.
 */
package com.landevex.app.ui.activity.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.live.CpActReportEntity;
import com.landevex.app.data.entity.live.CpActReportResultEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LiveLogic;
import com.landevex.app.logic.LogicCallback;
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

public class LiveCpReportActivity extends BaseToolbarSwipBackActivity {

    private static final String LOG_TAG = "[LiveCpReportActivity] ";

    /**
     * This is the activity itself, kept so the anonymous callbacks below can reach it, because
     * inside them this means the callback.
     */
    private Activity mActivity;
    private LiveLogic mLiveLogic;

    @BindView(R.id.iv_avatar) ImageView ivAvatar;
    @BindView(R.id.tv_nickname) TextView tvNickname;
    @BindView(R.id.iv_other_avatar) ImageView ivOtherAvatar;
    @BindView(R.id.tv_other_nickname) TextView tvOtherNickname;
    @BindView(R.id.tv_desc) TextView tvDesc;
    @BindView(R.id.iv_title) ImageView ivTitle;
    @BindView(R.id.tv_time) TextView tvTime;
    @BindView(R.id.tv_cmt_count) TextView tvCmtCount;
    @BindView(R.id.tv_audience_count) TextView tvAudienceCount;
    @BindView(R.id.ll_content) ViewGroup vgContent;
    @BindView(R.id.main) ViewGroup vgMain;

    private PopupShare mPopupShare;

    /**
     * The room whose report is requested; it is 0 when the intent has no extra_room_id.
     */
    private long roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_cp_report);
        mActivity = this;
        setTitle(R.string.live_room_member_title);

        mLiveLogic = LogicFactory.getLiveLogic(mActivity);

        // A missing extra gives 0, and that value is passed unchanged to roomActCpReport.
        roomId = getIntent().getLongExtra("extra_room_id", 0L);

        // 请求获取CP成绩单
        showLoadingDialog();
        // Both the finish path and the error path hide the loading dialog shown above, so any
        // response dismisses it.
        mLiveLogic.roomActCpReport(roomId, new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                // A null data passes this cast and is handled as no-data below; a non-null object
                // of another type would throw here.
                handleReport((CpActReportResultEntity)data);
            }

            public void handleReport(CpActReportResultEntity cpActReportResultEntity) {
                hideLoadingDialog();
                // A null result and a result without cpActReport both show the no-data toast and
                // leave the report views unfilled.
                if (cpActReportResultEntity == null || cpActReportResultEntity.cpActReport == null) {
                    // 成绩单不存在
                    ToastUtils.showToast(mActivity, mActivity.getString(R.string.live_cp_report_tips_no_data));
                } else {
                    showReport(cpActReportResultEntity.cpActReport);
                }
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                hideLoadingDialog();
                // 展示错误信息
                ToastUtils.showToast(mActivity, errMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.tv_share)
    void onClickShare() {
        // The popup is built on the first tap only and reused on later taps, and its listener
        // always routes the chosen platform to share.
        if (mPopupShare == null) {
            mPopupShare = new PopupShare(this, PopupShare.getShareItemForSaleQrCode(), new PopupShare.ActionListener() {
                @Override
                public void onShare(SHARE_MEDIA plt) {
                    share(plt);
                }
            });
        }
        // The popup is anchored to vgMain at the bottom centre with no offset.
        mPopupShare.showAtLocation(vgMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @OnClick(R.id.tv_save)
    void onClickSave() {
        save();
    }

    private void share(final SHARE_MEDIA plt) {
        // The snapshot is taken at share time, so it captures whatever vgContent currently shows.
        Bitmap shareImg = ViewUtil.convertViewToBitmap(vgContent);
        new ShareAction(this).setPlatform(plt)
                .withMedia(new UMImage(this, shareImg))
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        Logger.d2(LOG_TAG, "share onStart");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Logger.d2(LOG_TAG, "share onResult");
                        ToastUtils.showToast("分享成功");
                        // The share event with source cp_report is reported only on success, not
                        // on error or cancel.
                        ReportUtil.reportEventAndSrc(mActivity, "share", "cp_report");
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
                }).share();
    }

    /**
     * insertImage returns the new image's URL, or null on failure; a null result shows the failure
     * toast and skips the scan broadcast.
     */
    private void save() {
        Bitmap saveImg = ViewUtil.convertViewToBitmap(vgContent);
        String url = MediaStore.Images.Media
                .insertImage(getContentResolver(), saveImg, "CP成绩展示", "麻花Talk");
        if (url == null) {
            ToastUtils.showToast("保存失败");
            return;
        }
        // The scanner broadcast carries the returned URI so that gallery apps notice the new
        // image.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.parse(url));
        sendBroadcast(intent);
        ToastUtils.showToast("保存成功");
    }

    void showReport(CpActReportEntity report) {
        // 头像
        ImageViewUtils.displayAvatra80(report.avatarUrl, ivAvatar);
        ImageViewUtils.displayAvatra80(report.otherAvatarUrl, ivOtherAvatar);

        // 昵称
        tvNickname.setText(StringUtils.ensureNotEmpty(report.nickName));
        tvOtherNickname.setText(StringUtils.ensureNotEmpty(report.otherNickName));

        // tips
        tvDesc.setText(StringUtils.ensureNotEmpty(report.cpIntimacyIncrDesc));

        // 图片
        int resId = getTitleResouceId(report.resultTipsType);
        ivTitle.setImageResource(resId);

        // 参数
        tvTime.setText(getTimeStr(report.totalVoiceTimeInRoom));
        // The comment and audience counts are formatted into string resources rather than
        // concatenated.
        tvCmtCount.setText(mActivity.getString(R.string.live_cp_report_tips_cmt_count, report.cpRoomCmtCount));
        tvAudienceCount.setText(mActivity.getString(R.string.live_cp_report_tips_audience_count, report.cpRoomAudienceCount));
    }

    /**
     * Treats time as milliseconds and drops any seconds. Negative input is clamped to 0. For
     * example, 5,400,000 gives hour 1 and min 30, so "1小时30分钟". 3,600,000 gives "1小时" with no
     * minute part. 59,999 leaves both parts zero and falls back to "0分钟".
     */
    String getTimeStr(long time) {
        StringBuilder builder = new StringBuilder();
        time = Math.max(0, time);

        int hour = (int) (time / (60 * 60 * 1000));
        if (hour > 0) {
            builder.append(hour+"小时");
        }

        // The remainder after whole hours gives the minutes, so this value always stays between 0
        // and 59.
        int min = (int) ((time % (60 * 60 * 1000)) / (60 * 1000));
        if (min > 0) {
            builder.append(min+"分钟");
        }

        if (builder.length() == 0) {
            return "0分钟";
        }

        return builder.toString();
    }

    /**
     * Any value of 4 or more uses title 4, while 3 and 2 map to their own images. Everything else,
     * including 1, 0 and negative values, falls through to title 1.
     */
    int getTitleResouceId(int resultTipsType) {
        if (resultTipsType >= 4) {
            return R.drawable.cp_report_title_4;
        } else if (resultTipsType == 3) {
            return R.drawable.cp_report_title_3;
        } else if (resultTipsType ==  2) {
            return R.drawable.cp_report_title_2;
        }
        return R.drawable.cp_report_title_1;
    }

}
