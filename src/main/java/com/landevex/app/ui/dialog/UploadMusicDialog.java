/*
 * Shows a full-screen popup for uploading music to the phone, in one of two modes toggled by
 * doSwitch. One mode runs an embedded HttpServer on the phone and displays its Wi-Fi address; the
 * other (isInternet) fetches an upload URL through MusicPresenter. show opens the popup, starts
 * the server when the network type is 1, then renders the status through updateWifiStatus. hide,
 * reached directly or through the confirm dialog, notifies the ActionListener, stops the server
 * and dismisses the popup.
 */
package com.landevex.app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.landevex.app.R;
import com.landevex.app.data.db.po.Music;
import com.landevex.app.data.entity.live.BuildUpMusicUrlResultEntity;
import com.landevex.app.presentation.presenter.MusicPresenter;
import com.landevex.app.service.HttpServer;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.NetworkUtil;
import com.landevex.app.util.ToastUtils;

import java.io.IOException;

import rx.functions.Action1;

public class UploadMusicDialog {

    @BindView(R.id.tv_ip)
    TextView textViewIp;

    @BindView(R.id.tv_download_success)
    TextView textViewDownloadSuccess;

    @BindView(R.id.tv_wifi_status)
    TextView textViewWifiStatus;

    @BindView(R.id.iv_wifi)
    ImageView imageViewWifi;

    @BindView(R.id.tv_ip_tip)
    TextView textViewIpTip;

    @BindView(R.id.rl_tip_not_close)
    ViewGroup viewGroupTipNotClose;

    @BindView(R.id.tv_switch)
    TextView textViewSwitch;

    @BindView(R.id.tv_tip_not_close)
    TextView textViewTipNotClose;

    private View mContentView;
    private PopupWindow popupWindow;
    private LayoutInflater mInflater;
    private ActionListener actionListener;

    /**
     * isInternet starts false, so the popup first shows the local server mode until doSwitch flips
     * it.
     */
    private boolean isInternet;

    private MusicPresenter mMusicPresenter;

    private Activity mActivity;

    /**
     * Built lazily on the first close while a server exists, and reused afterwards.
     */
    private MaterialDialog mStopConfirmDialog = null;

    private HttpServer httpServer;
    /**
     * Set only by a successful request and never cleared, so later switches into Internet mode
     * reuse it without another request.
     */
    private String musicUpUrl;

    public UploadMusicDialog(Activity activity, ActionListener actionListener) {
        super();

        this.mActivity = activity;
        this.actionListener = actionListener;
        mInflater = LayoutInflater.from(mActivity);
        mContentView = mInflater.inflate(R.layout.view_upload_music, null);
        ButterKnife.bind(this, mContentView);

        popupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void show() {
        popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.NO_GRAVITY, 0, 0);
        // When the type is not 1, httpServer is left untouched, which after construction or hide
        // means null, so local mode shows the no Wi-Fi state.
        if (NetworkUtil.getNetWorkType(mActivity) == 1) {
            startHttpServer();
        }
        updateWifiStatus();
    }

    public void startHttpServer() {
        // Stopping a live server first frees its port before the loop tries the candidate ports
        // again.
        if (httpServer != null && httpServer.isAlive()) {
            httpServer.stop();
        }
        // Ports are tried in the listed order and the first whose start succeeds is kept; for
        // example, if port 80 throws IOException, port 2000 is tried next.
        for (String localPort : "80,2000,3000,8088,1233".split(",")) {
            int port = Integer.valueOf(localPort);
            try {
                httpServer = new HttpServer(mActivity, port);
                httpServer.start();
                break;
            } catch (IOException e) {
                // port not available, try the next one
            }
        }
    }

    private void updateWifiStatus() {
        // In Internet mode the address line shows the fetched upload URL, or stays hidden until
        // doSwitch's request returns one.
        if (isInternet) {
            textViewWifiStatus.setText("WiFi已连接");
            imageViewWifi.setImageResource(R.drawable.live_wifi_red);
            textViewSwitch.setText("返回");
            textViewTipNotClose.setText("中途请勿退出！");
            if (musicUpUrl != null) {
                textViewIp.setVisibility(View.VISIBLE);
                textViewIp.setText(musicUpUrl);
            } else {
                textViewIp.setVisibility(View.GONE);
            }
        } else {
            textViewSwitch.setText("与电脑网络不一样？");
            textViewTipNotClose.setText("保持手机与电脑连接同一个WiFi，中途请勿退出！");

            // In local mode a null httpServer is shown as no Wi-Fi connection.
            if (httpServer == null) {
                textViewIpTip.setVisibility(View.GONE);
                textViewIp.setVisibility(View.GONE);
                textViewWifiStatus.setText("没有连接WiFi");
                imageViewWifi.setImageResource(R.drawable.live_wifi_gray);
            } else {
                textViewIpTip.setVisibility(View.VISIBLE);
                textViewIp.setVisibility(View.VISIBLE);
                textViewWifiStatus.setText("WiFi已连接");
                imageViewWifi.setImageResource(R.drawable.live_wifi_red);

                WifiManager wifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                String ip = Formatter.formatIpAddress(ipAddress);

                if (httpServer.getListeningPort() == 80) {
                    textViewIp.setText("http://" + ip);
                } else {
                    textViewIp.setText("http://" + ip + ":" + httpServer.getListeningPort());
                }
            }
        }
    }

    @OnClick(R.id.rl_close)
    void hideConfirm() {

        // 不需要确认弹框
        if (httpServer == null) {
            hide();
            return;
        }

        // With a server running, closing asks for confirmation first; only the positive button
        // calls hide, and the negative one just dismisses the prompt.
        if (mStopConfirmDialog == null) {
            mStopConfirmDialog = new MaterialDialog.Builder(mActivity)
                    .theme(Theme.LIGHT)
                    .content(mActivity.getString(R.string.live_tips_stop_wifi_upload))
                    .positiveText(R.string.action_ok)
                    .negativeText(R.string.action_cancel)
                    .callback(new MaterialDialog.ButtonCallback() {

                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            hide();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    }).build();
        }

        mStopConfirmDialog.show();

    }

    @OnClick(R.id.rl_switch)
    void doSwitch() {

        // The flag is flipped before updateWifiStatus so the labels reflect the new mode at once.
        isInternet = !isInternet;

        updateWifiStatus();
        if (isInternet) {
            if (mMusicPresenter == null) {
                mMusicPresenter = new MusicPresenter();
            }
            // A request starts only when switching into Internet mode with no cached URL. On
            // success the callback stores and shows the URL; on failure it shows the error message
            // as a toast.
            if (musicUpUrl == null) {
                mMusicPresenter.executeGetUpMusicUrl(new Action1<BuildUpMusicUrlResultEntity>() {

                    @Override
                    public void call(BuildUpMusicUrlResultEntity buildResult) {
                        musicUpUrl = buildResult.upUrl;
                        textViewIp.setText(musicUpUrl);
                        textViewIp.setVisibility(View.VISIBLE);
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                });
            }
        }
    }

    public void hide() {
        if (actionListener != null) {
            actionListener.doHide();
        }
        // Stopping and nulling the server lets the next show start fresh, and makes a later
        // hideConfirm close without the prompt.
        if (httpServer != null) {
            httpServer.stop();
            httpServer = null;
        }
        popupWindow.dismiss();
    }

    /**
     * Each status method overwrites the same text view, so only the latest event stays visible.
     */
    public void downloadSuccess(Music music) {
        textViewDownloadSuccess.setText("完成下载：" + music.getName());
    }

    public void downloading(Music music) {
        textViewDownloadSuccess.setText("正在下载：" + music.getName());
    }

    public void deleteSuccess(Music music) {
        textViewDownloadSuccess.setText("删除成功：" + music.getName());
    }

    public interface ActionListener {

        void doHide();
    }
}
