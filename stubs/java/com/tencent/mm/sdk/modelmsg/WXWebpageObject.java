/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), sign-in and share that no registry
 * serves: no WeChat app is reached; every request comes back to the app's WXEntryActivity
 * answered as a user who cancels it (ERR_USER_CANCEL).
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
