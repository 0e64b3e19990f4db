/*
 * Shows a web page inside the app, with the title, the url and an optional right menu taken from
 * intent extras. JavaScript is enabled. Every http link, including the first load, goes through
 * loadUrl and LandeVexClientApi.getFullUrl, while other schemes are passed to whichever app
 * handles ACTION_VIEW. A loading dialog stays up until progress reaches 100, and a
 * CloseActivityEvent naming this class finishes the activity.
 */
package com.landevex.app.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.landevex.app.R;
import com.landevex.app.clientapi.LandeVexClientApi;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.event.CloseActivityEvent;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.NetworkUtil;

public class WebPageActivity extends BaseToolbarSwipBackActivity {
    @BindView(R.id.content_webview)
    WebView mWebView;
    private int rightMenuType;

    public static final int WEB_PAGE_RIGHT_MENU_TYPE_INCOME_DESC = 1;
    public static final int WEB_PAGE_RIGHT_MENU_TYPE_MY_SALE_QRCODE = 2;

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_page_layout);

        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        // 0 means no right menu; the two constants below select the income-description menu or the
        // sale-QR-code menu.
        rightMenuType = getIntent().getIntExtra("web_page_right_menu_type", 0);

        setTitle(title);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            public void openExternalUrl(String url) {
                if (StringUtils.isEmpty(url)) {
                    return;
                }

                Uri uri = Uri.parse(url);
                Intent mediaIntent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(mediaIntent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this link; leave the current page as it is.
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (NetworkUtil.isHttpProtocol(url)) {
                    loadUrl(url);
                } else {
                    openExternalUrl(url);
                }

                return true;
            }
        });

        // Shown before the first load and hidden only when progress reaches 100.
        showLoadingDialog();
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    hideLoadingDialog();
                    setSupportProgressBarIndeterminateVisibility(false);
                }
                super.onProgressChanged(view, progress);
            }
        });

        loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (rightMenuType == WEB_PAGE_RIGHT_MENU_TYPE_INCOME_DESC) {
            getMenuInflater().inflate(R.menu.menu_income_desc, menu);
        } else if (rightMenuType == WEB_PAGE_RIGHT_MENU_TYPE_MY_SALE_QRCODE) {
            getMenuInflater().inflate(R.menu.menu_my_sale_qrcode, menu);
        }

        // Returning true shows the menu even when type 0 inflated nothing into it.
        return true;
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_income_desc) {
            // Opens the earnings-description page through Navigator, titled with the income_desc
            // string.
            Navigator.getInstance().gotoWebPage(this, getResources().getString(R.string.income_desc), "http://static.app.example/app/index.html#!/app/earnings-desc");
        } else if (id == R.id.action_my_sale_qrcode) {
            Navigator.getInstance().gotoMySaleQrCode(this);
        }

        // Returns false in every case, so the framework continues its own handling of the item.
        return false;
    }

    /**
     * Every load goes through LandeVexClientApi.getFullUrl, both at start and for in-page links.
     */
    private void loadUrl(String url) {
        String baseUrl = LandeVexClientApi.getFullUrl(this, url);
        mWebView.loadUrl(baseUrl);
    }

    /**
     * Every instance that receives the event finishes when the event's class is WebPageActivity;
     * events for other classes are ignored.
     */
    public void onEvent(final CloseActivityEvent event) {
        if (event.aClass.getName().equals(WebPageActivity.class.getName())) {
            this.finish();
        }
    }
}
