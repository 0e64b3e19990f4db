/*
 * Payload recording a gift sent from one user to another, with sender and receiver, gift id, name,
 * images and description, quantity, price, worth and income amounts, client type, IP and creation
 * time. PrivateChatMsg.fromGiftDonateMsg copies relatedId, the sender fields, the gift image, name
 * and count, and otherIncome into a chat message.
 */
package com.landevex.app.message.entity;

public class GiftDonateMsg {
    public long id;
    public long relatedId;
    public long uid;
    public long receiverUid;
    public String receiverNickName; // 赠送接收者昵称
    public String nickName;
    public String avatarUrl;
    public String giftId;
    public String giftName;
    public String giftImgUrl;
    public int num;
    /**
     * price is an int, while worth, worthDy and otherIncome are long.
     */
    public int price;
    public long worth;
    public long worthDy;
    /**
     * PrivateChatMsg.fromGiftDonateMsg forwards this value in the resource's resourceDuration
     * field.
     */
    public long otherIncome;
    public String ip;
    public int clientType;
    /**
     * PrivateChatMsg.fromGiftDonateMsg does not copy this timestamp and stamps the chat message
     * with the local clock.
     */
    public long createTime;
    public String giftImgGifUrl;
    public int giftExpendTime;
    public String giftDescription;
    public String bizType;

    @Override
    public String toString() {
        // The text form omits receiverNickName and prints price last rather than in declaration
        // order.
        return "GiftDonateMsg{" +
                "id=" + id +
                ", relatedId=" + relatedId +
                ", uid=" + uid +
                ", receiverUid=" + receiverUid +
                ", nickName='" + nickName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", giftId='" + giftId + '\'' +
                ", giftName='" + giftName + '\'' +
                ", giftImgUrl='" + giftImgUrl + '\'' +
                ", num=" + num +
                ", worth=" + worth +
                ", worthDy=" + worthDy +
                ", otherIncome=" + otherIncome +
                ", ip='" + ip + '\'' +
                ", clientType=" + clientType +
                ", createTime=" + createTime +
                ", giftImgGifUrl='" + giftImgGifUrl + '\'' +
                ", giftExpendTime=" + giftExpendTime +
                ", giftDescription='" + giftDescription + '\'' +
                ", bizType='" + bizType + '\'' +
                ", price=" + price +
                '}';
    }
}
