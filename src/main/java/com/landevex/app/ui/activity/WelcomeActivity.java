/*
 * Shows a welcome screen that walks the user through granting runtime permissions before going on
 * to login. On Android M and later, each click on the settings button requests the permissions in
 * PERMISSIONS and marks each granted one by changing its row's background. Once the camera, audio
 * and storage flags are all true, the button becomes a login button. On older versions the button
 * opens the app's system details page, and returning from that page finishes the activity.
 */
package com.landevex.app.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.landevex.app.R;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.ui.base.RxBaseActivity;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class WelcomeActivity extends RxBaseActivity {
    @BindView(R.id.activity_movies_toolbar)
    Toolbar activityMoviesToolbar;
    @BindView(R.id.toobar_home_title)
    TextView toobarHomeTitle;
    @BindView(R.id.layout_permission_notify)
    FrameLayout layoutPermissionNotify;
    @BindView(R.id.layout_permission_audio)
    FrameLayout layoutPermissionAudio;
    @BindView(R.id.layout_permission_camera)
    FrameLayout layoutPermissionCamera;
    @BindView(R.id.btn_go_setting)
    Button btnGoSetting;

    /**
     * Request code for the settings page; onActivityResult finishes on any result without checking
     * it.
     */
    private static final int REQ_CODE_PERMISSION = 12;
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
    };

    /**
     * Kept so the anonymous click handler in setFinishAction can pass the activity, since this
     * inside that handler refers to the handler.
     */
    private Activity mActivity;
    /**
     * Set only by determineSinglePermission; all three flags must be true before the login action
     * is installed.
     */
    private boolean mCameraPermission = false;
    private boolean mMicroPermission = false;
    private boolean mLocationPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Must follow setContentView so the ids looked up by the binder exist in the layout.
        ButterKnife.bind(this);
        mActivity = this;

        if (activityMoviesToolbar != null) {
            setSupportActionBar(activityMoviesToolbar);
            // Blanks the default title; the visible title is the separate TextView set below.
            getSupportActionBar().setTitle("");
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            toobarHomeTitle.setText(getString(R.string.title_welcome));
        }

        initView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the first click in each 500 ms window passes, and bindToLifecycle ends the
            // stream with the activity. ensureEach turns each click that passes into one
            // permission request, which emits a result for each name in PERMISSIONS.
            RxView.clicks(btnGoSetting).throttleFirst(500, TimeUnit.MILLISECONDS, rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .compose(RxPermissions.getInstance(this).ensureEach(PERMISSIONS))
                    .doOnNext(new Action1<com.tbruyelle.rxpermissions.Permission>() {
                        @Override
                        public void call(com.tbruyelle.rxpermissions.Permission permission) {
                            determineSinglePermission(permission);
                        }
                    })
                    .subscribe(new Action1<com.tbruyelle.rxpermissions.Permission>() {
                        @Override
                        public void call(com.tbruyelle.rxpermissions.Permission permission) {
                            // Runs after every emitted result, so once the three flags are true,
                            // each later result in the same batch calls setFinishAction again.
                            if (mCameraPermission && mMicroPermission && mLocationPermission) {
                                setFinishAction();
                            }
                        }
                    });
        } else {
            btnGoSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoAppDetail();
                }
            });
        }
    }

    /**
     * Relabels the button and adds a second click subscription that opens login and finishes. The
     * permission subscription from initView stays active alongside it.
     */
    private void setFinishAction() {
        btnGoSetting.setText(R.string.welcome_go_login);
        RxView.clicks(btnGoSetting).throttleFirst(500, TimeUnit.MILLISECONDS, rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                Navigator.getInstance().gotoLogin(mActivity);
                finish();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void determineSinglePermission(com.tbruyelle.rxpermissions.Permission permission) {
        // Only these three names change state; any other result, such as the one for
        // SYSTEM_ALERT_WINDOW, is ignored. A denial clears the flag but leaves the row's
        // background as it was.
        if (permission.name.equals(Manifest.permission.CAMERA)) {
            mCameraPermission = permission.granted;
            if (permission.granted) {
                layoutPermissionCamera.setBackgroundResource(R.drawable.permission_background_enable);
            }
        } else if (permission.name.equals(Manifest.permission.RECORD_AUDIO)) {
            mMicroPermission = permission.granted;
            if (permission.granted) {
                layoutPermissionAudio.setBackgroundResource(R.drawable.permission_background_enable);
            }
        } else if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            mLocationPermission = permission.granted;
            if (permission.granted) {
                layoutPermissionNotify.setBackgroundResource(R.drawable.permission_background_enable);
            }
        }
    }

    private void gotoAppDetail() {
        Intent intent = new Intent();
        // API 9 and later use the application details settings action with a package URI. Older
        // versions open the settings app's details activity by class name and pass the package as
        // an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivityForResult(intent, REQ_CODE_PERMISSION);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
