/*
 * Runs on the IntentService worker thread and resolves the API domain through DnsManager with the
 * device's default resolver. The first returned IP is stored in preferences as a base URL. The
 * lookup is skipped when no network is available.
 */
package com.landevex.app.provider.dns;

import android.app.IntentService;
import android.content.Intent;

import com.landevex.app.common.Constants;
import com.landevex.app.preference.PreferenceUtils;
import com.landevex.app.util.NetworkUtil;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.local.AndroidDnsServer;

/**
 * Decription: <br/>
 * - 1.通过七牛DNS解析API域名
 * - 2.缓存查询到的IP
 */
public class ConnectionChangeService extends IntentService {

    public ConnectionChangeService() {
        super("ConnectionChangeService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (!NetworkUtil.isNetWorkAvalible(this)) {
            return;
        }

        try {
            // Any exception from the lookup or the store is caught and ignored, and the service
            // simply ends.
            String[] ips = new DnsManager(NetworkInfo.normal, new IResolver[]{AndroidDnsServer.defaultResolver()}).query(Constants.REMOTE_API_DOMAIN);

            if (ips.length > 0) {
                PreferenceUtils.put("api_doufan_tv", "http://" + ips[0] + "/");
            }

        } catch (Exception e) {
        }
    }
}
