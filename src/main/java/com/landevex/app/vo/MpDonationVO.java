/*
 * Carries a sender uid, a content string and a local uid together.
 */
package com.landevex.app.vo;

public class MpDonationVO {

    public long senderUid;
    public String content;
    public long localUid;

}
