/*
 * Stand-in for Alibaba Cloud HTTPDNS (com.alibaba.sdk.android.httpdns), a name service that no
 * registry serves: it knows no address, so every lookup answers null and the caller falls back on
 * the system resolver.
 */
package com.alibaba.sdk.android.httpdns;

import java.util.ArrayList;

public class HttpDnsService {

    HttpDnsService() {
    }

    /**
     * No address is known: always null.
     */
    public String getIpByHostAsync(String host) {
        return null;
    }

    public void setPreResolveHosts(ArrayList<String> hosts) {
    }
}
