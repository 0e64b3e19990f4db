/*
 * Shows the app's version and channel, lets the user check for an update through Bugly's Beta
 * module, and opens the system settings. Settings open from a debug entry, which is visible only
 * when the application reports debug mode, or after ten taps on the main content. Fields and click
 * methods are wired by the matching view binder, so their names and ids must stay in step with it.
 */
package com.landevex.app.ui.activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.data.utils.VersionUtils;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.ChannelUtil;
import com.tencent.bugly.beta.Beta;

public class AboutActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.build_version)
    TextView mViewBuildVersion;

    @BindView(R.id.debug)
    View mDebugView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_layout);

        String channel = ChannelUtil.getChannel(this);
        PackageInfo packageInfo = VersionUtils.getAppPackageInfo(this);
        String version = packageInfo.versionName;
        // Given version name 1.2, channel x and version code 5, the label reads "1.2  x-5".
        channel = "  " + channel + "-" + packageInfo.versionCode;
        mViewBuildVersion.setText(version + channel);

        // Casts the application context, so the application must be a LandevexApplication;
        // otherwise the debug view keeps its layout visibility.
        if (((LandevexApplication) getApplicationContext()).isDebug()) {
            mDebugView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.update_btn)
    void update() {
        Beta.checkUpgrade();
    }

    // ten taps on the page open the system settings
    @OnClick(R.id.main_content)
    void onDebug(View debugView) {
        // The tap count is kept in the view's tag and is null before the first tap.
        Integer count = (Integer) debugView.getTag();
        if (count == null) {
            count = 0;
        }
        count += 1;

        // On the tenth tap the count is reset to 0 before it is stored, so another ten taps are
        // needed to open settings again.
        if (count == 10) {
            count = 0;
            Navigator.getInstance().gotoSystemSetting(this);
        }
        debugView.setTag(count);
    }

    @OnClick(R.id.debug)
    void debug() {
        Navigator.getInstance().gotoSystemSetting(this);
    }
}
