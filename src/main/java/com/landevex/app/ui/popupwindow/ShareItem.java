package com.landevex.app.ui.popupwindow;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * One target in the share popups: the platform it reports, its icon and its label.
 */
public class ShareItem {

    public SHARE_MEDIA shareMedia;
    public int resourceId;
    public String name;

    public ShareItem(SHARE_MEDIA shareMedia, int resourceId, String name) {
        this.shareMedia = shareMedia;
        this.resourceId = resourceId;
        this.name = name;
    }
}
