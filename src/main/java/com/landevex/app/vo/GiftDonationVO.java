/*
 * Display model of a gift donation, filled by fromMsg from a donate message and the receiving
 * account.
 */
package com.landevex.app.vo;

import com.landevex.app.data.db.po.Account;
import com.landevex.app.message.entity.GiftDonateMsg;

public class GiftDonationVO {
    public long donatorUid;

    public String donatorNickName;

    public String receiverNickName;

    public String giftImgUrl;

    public int giftExpendTime = 0;


    public String giftName;

    public int num;

    public long worth;
    public long worthDy;

    public long otherIncome;


    /**
     * Only the receiver's nickname comes from recAccount; every other field is copied from msg.
     * Both arguments must be non-null, since each is dereferenced.
     */
    public void fromMsg(Account recAccount, GiftDonateMsg msg){
        this.donatorUid = msg.uid;
        this.donatorNickName = msg.nickName;

        this.receiverNickName = recAccount.getNickName();

        this.giftImgUrl = msg.giftImgUrl;
        this.giftExpendTime = msg.giftExpendTime;
        this.giftName = msg.giftName;
        this.num = msg.num;
        this.worth = msg.worth;
        this.worthDy = msg.worthDy;
        this.otherIncome = msg.otherIncome;
    }
}
