/*
 * Handles WeChat login and web-page sharing through the WeChat SDK's IWXAPI. A lazily created
 * single instance keeps the application context and a static IWXAPI registered under the release
 * or debug app id, and setDebugMode rebuilds and re-registers that client. auth stores the
 * listener and sends a SendAuth request. The result arrives when the caller passes the returned
 * intent to invokeCallback, and the SDK then dispatches to onResp. There, a successful SendAuth
 * response hands a one-element code array to the listener, and any other auth code reports
 * failure. The sharing methods build a WXWebpageObject message with a PNG thumbnail and send it to
 * the timeline or to a chat session.
 */
package com.landevex.app.util.thirdauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.landevex.app.util.AndroidUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WXAuth implements IThirdAuth, IWXAPIEventHandler {

    private final static String APP_ID = "YOUR_WECHAT_APP_ID";

    private final static String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    private final static String APP_ID_DEBUG = "YOUR_WECHAT_DEBUG_APP_ID";
    private final static String APP_SECRET_DEBUG = "YOUR_WECHAT_DEBUG_APP_SECRET";


    private final static String PACKAGE_WECHAT = "com.tencent.mm";

    /**
     * Set by auth and read in onResp. It stays set after a result, so any later auth response also
     * reaches this listener.
     */
    private IAuthListener mWechatAuthListener;

    private static WXAuth instance;

    private Context mContext;

    /**
     * Replaced by setDebugMode. Every send and intent dispatch uses whichever client was built
     * last.
     */
    private static IWXAPI mWXAPI;

    private boolean mIsDebug;

    /**
     * Not synchronized; the context from the first call is kept and contexts from later calls are
     * ignored.
     */
    public static WXAuth getInstance(Context ctx) {
        if (instance == null) {
            instance = new WXAuth(ctx);
        }
        return instance;
    }

    private WXAuth(Context ctx) {
        mContext = ctx.getApplicationContext();
        // mIsDebug is still false here, so registration uses the release id until setDebugMode
        // registers again with the id for the chosen mode.
        mWXAPI = WXAPIFactory.createWXAPI(mContext, getAppId(), true);
        mWXAPI.registerApp(getAppId());
    }

    @Override
    public boolean isThirdAppInstalled() {
        return AndroidUtil.isAppInstalled(mContext, PACKAGE_WECHAT);
    }

    /**
     * Call this before auth or sharing. Those requests go through the IWXAPI built here, so the
     * chosen app id only applies to requests sent afterwards.
     */
    public void setDebugMode(boolean isDebug) {
        mIsDebug = isDebug;
        mWXAPI = WXAPIFactory.createWXAPI(mContext, getAppId(), true);
        mWXAPI.registerApp(getAppId());
    }

    /**
     * Picks the debug or release id from mIsDebug, so the result only changes after setDebugMode.
     */
    private String getAppId() {
        return mIsDebug ? APP_ID_DEBUG : APP_ID;
    }

    private String getAppSecret() {
        return mIsDebug ? APP_SECRET_DEBUG : APP_SECRET;
    }

    @Override
    public void invokeCallback(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are ignored. The SDK reads the response from the intent and
        // calls onReq or onResp on this object.
        mWXAPI.handleIntent(data, this);
    }

    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            default:

                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // A null response is dropped without notifying the listener.
        if (resp == null) {
            return;
        }

        int errCode = resp.errCode;
        // Only SendAuth responses reach the auth listener. Share responses fall to the other
        // branches and are not reported to any caller.
        if (resp instanceof SendAuth.Resp) {
            final SendAuth.Resp authResp = (SendAuth.Resp) resp;
            if (errCode == BaseResp.ErrCode.ERR_OK) {
                String code = authResp.code;

                if (mWechatAuthListener != null) {
                    // The success array holds only the authorization code at index 0, unlike
                    // QQAuth's two-element array.
                    mWechatAuthListener.onAuthSuccess(new String[]{
                            code
                    });
                }
                return;
            } else {
                // Every non-OK auth code, including user cancel and denial, ends in the same
                // onAuthFailure call.
                handleAuthErrCode(errCode);
            }
        } else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            switch (resp.getType()) {
                default:
                    break;
            }
        } else {
            handleOtherErrCode(errCode);
        }
    }

    private void handleAuthErrCode(int errCode) {
        if (mWechatAuthListener != null) {
            mWechatAuthListener.onAuthFailure();
        }
    }

    private void handleOtherErrCode(int errCode) {
        switch (errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                break;
            case BaseResp.ErrCode.ERR_OK:
                break;
            case BaseResp.ErrCode.ERR_COMM:
            case BaseResp.ErrCode.ERR_UNSUPPORT:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            default:
                break;
        }
    }

    @Override
    public void auth(Activity context, final IAuthListener listener) {
        // Replaces any earlier listener, so only the latest caller of auth hears the response.
        mWechatAuthListener = listener;

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "doufan";
        mWXAPI.sendReq(req);
    }

    /**
     * Carries the title and description from the share methods into sendWebPageToWX.
     */
    private final class ShareContent {
        String title;
        String description;
    }

    /**
     * The decoded bitmap is scaled to a 150x150 px thumbnail. Passing true selects the timeline scene and
     * recycles the bitmap once it is compressed.
     */
    public void shareToTimeline(String title, String content, String destUrl, String imgPath) {
        // decodeFile returns null for a missing or undecodable file. That null is passed on, and
        // bmpToByteArray then yields null thumbData.
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        if (bitmap != null) {
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            // createScaledBitmap may return the source itself when it is already 150x150. The
            // original is recycled only when a new bitmap was made, so the thumbnail stays usable.
            if (thumb != bitmap) {
                bitmap.recycle();
            }
            bitmap = thumb;
        }

        ShareContent shareContent = new ShareContent();
        shareContent.title = title;
        shareContent.description = content;
        sendWebPageToWX(shareContent, true, destUrl, bitmap);
    }

    /**
     * Passing true selects the timeline scene and recycles the scaled copy once it is
     * compressed. The thumbnail is forced to 150x150 px whatever the source aspect ratio.
     */
    public void shareToTimeline(String title, String content, String destUrl, Bitmap bitmap) {
        final int thumb_size = 150;
        Bitmap localbitmap = Bitmap.createScaledBitmap(bitmap, thumb_size, thumb_size, true);
        // If the source is already 150x150, the same object comes back. Copying it keeps the
        // caller's bitmap from being recycled by sendWebPageToWX.
        if (localbitmap == bitmap) {
            localbitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        ShareContent shareContent = new ShareContent();
        shareContent.title = title;
        shareContent.description = content;
        sendWebPageToWX(shareContent, true, destUrl, localbitmap);
    }

    /**
     * The recycled flag does two things: true chooses the timeline and false a chat session, and
     * true also recycles the thumbnail after compression. A caller passing true must not reuse the
     * bitmap.
     */
    public void sendWebPageToWX(ShareContent shareContent, boolean recycled, String link, Bitmap bitmap) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = link;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareContent.title;
        msg.description = shareContent.description;
        byte[] thumb = bmpToByteArray(bitmap, recycled);
        msg.thumbData = thumb;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Produces the type followed by the current milliseconds; for example, "webpage" at 12345
        // ms gives "webpage12345".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = recycled ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mWXAPI.sendReq(req);
    }

    /**
     * 分享链接至指定微信好友
     */
    public void wechatShare(String title, String desc, String url, Bitmap bmp) {
        // bmp must be non-null and is compressed at full size. Unlike shareToTimeline, it is
        // neither scaled nor recycled, so the caller keeps ownership of it.
        WXWebpageObject localWXWebpageObject = new WXWebpageObject();
        // 设置链接
        localWXWebpageObject.webpageUrl = url;
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
        // 填写标题
        localWXMediaMessage.title = title;
        // 填写描述
        localWXMediaMessage.description = desc;
        // 设置缩略图
        localWXMediaMessage.thumbData = bmpToByteArray(bmp);
        SendMessageToWX.Req localReq = new SendMessageToWX.Req();
        // The transaction is just the current milliseconds, without the type prefix that
        // buildTransaction adds.
        localReq.transaction = String.valueOf(System.currentTimeMillis());
        localReq.message = localWXMediaMessage;
        // 分享到微信好友
        localReq.scene = SendMessageToWX.Req.WXSceneSession;
        mWXAPI.sendReq(localReq);
    }

    private static byte[] bmpToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        byte[] result = output.toByteArray();
        try {
            // toByteArray has already copied the bytes, and closing a ByteArrayOutputStream has no
            // effect on them.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String buildTransaction(String type) {
        long currentTimeMillis = System.currentTimeMillis();
        // A null type yields the bare millisecond count.
        return type == null ? String.valueOf(currentTimeMillis) : type + currentTimeMillis;
    }

    private static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens only after compress has written every byte, so the pixels are no
        // longer needed.
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
