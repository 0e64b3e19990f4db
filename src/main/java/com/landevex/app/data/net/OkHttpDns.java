/*
 * Resolves host names for OkHttp by first asking the HttpDns service for an IP and using the
 * system resolver when it returns none. A single shared instance is built on the first getInstance
 * call and keeps the service obtained from that first context.
 */
package com.landevex.app.data.net;

import android.content.Context;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * @desc 阿里云域名服务, 防劫持
 */
public class OkHttpDns implements Dns {
    private static OkHttpDns instance;
    HttpDnsService httpdns;
    private static final Dns SYSTEM = Dns.SYSTEM;

    private OkHttpDns(Context context) {
        httpdns = HttpDns.getService(context, "YOUR_HTTPDNS_ACCOUNT_ID");
    }

    public static OkHttpDns getInstance(Context context) {
        if (instance == null) {
            instance = new OkHttpDns(context);
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        //通过HttpDns获取IP
        String ip = httpdns.getIpByHostAsync(hostname);
        // A null IP means HttpDns had no answer. Any non-null IP is parsed by
        // InetAddress.getAllByName, which does no further DNS query for an IP literal and gives a
        // one-element list.
        if (ip != null) {
            //通过返回的IP构造InetAddress

            //因为一个域名可能对应多个ip地址，所以返回时使用List
            return Arrays.asList(InetAddress.getAllByName(ip));
        } else {
            //没有获取到IP时使用系统默认服务
            return SYSTEM.lookup(hostname);
        }
    }
}
