/*
 * Stand-in for UMeng share (com.umeng.socialize), a share service that no registry serves: no
 * share app is reached; every share answers as a user who cancels it.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, DINGTALK, MORE
}
