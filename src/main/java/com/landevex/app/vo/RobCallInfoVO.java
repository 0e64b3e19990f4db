/*
 * Bundles the other party's nickname, a price and whether the call uses video, all set at
 * construction.
 */
package com.landevex.app.vo;

public class RobCallInfoVO {

    public String otherNickName;
    public long price;
    public boolean isVideoChat;

    public RobCallInfoVO(String otherNickName, long price, boolean isVideoChat) {
        this.otherNickName = otherNickName;
        this.price = price;
        this.isVideoChat = isVideoChat;
    }

}
