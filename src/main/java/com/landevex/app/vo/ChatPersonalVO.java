/*
 * Holds one personal video or audio call as the local user sees it: who called whom, the other
 * party's profile, prices, prepaid amounts, invite and rob flags, and who pays. Each fromX method
 * fills it from a different source and sets only the fields that source carries. The other fields
 * keep their earlier values, so call reset() before refilling a reused instance. decideIsPayer
 * then compares payerUid with the local uid.
 */
package com.landevex.app.vo;

import com.landevex.app.data.entity.CallInfoEntity;
import com.landevex.app.data.entity.CallInviteEntity;
import com.landevex.app.message.entity.ChatInviteMsg;
import com.landevex.app.message.entity.ChatRobMsg;
import com.landevex.app.message.entity.InCallMsg;

import java.io.Serializable;

public class ChatPersonalVO implements Serializable {
    /**
     * Possible results of decideIsPayer.
     */
    public final static int CALL_UNKNOWN = 0;
    public final static int CALL_PAYER = 1;
    public final static int CALL_INCOMER = 2;

    //============视频会话相关参数============
    public long callId = 0;
    //呼入者UID
    public long fromUid;
    //接听者UID
    public long toUid;

    /**
     * Uid of the party on the other side in either direction; each fromX method picks fromUid or
     * toUid to fill it.
     */
    public long otherUid;
    public String otherNickName;
    public String otherAvatarUrl;
    public String otherSign;
    public long price;
    public long remainTime;
    //主播预入账的金额
    public long prePay;
    //主播预入帐收益
    public long prePayDy;

    //是否是回呼
    public boolean isCallback = false;

    //====================来电相关参数========================

    //归属用户状况（是否关注/是否Rob过）
    public boolean isFollow = false;
    public boolean isRob = false;

    //邀约的id
    public long callInviteId = 0L;

    public String callTopic = null;

    public long payerUid = 0L;

    /**
     * Boxed so that null can mean not given; only fromMsg(InCallMsg) and reset() assign it.
     */
    public Boolean forceAnswer = null;

    public String callType;

    public String callSubType;


    //区分视频和音频两种方式
    public String mediaType = "video";

    public ChatPersonalVO() {
    }

    /**
     * Equivalent to filling a new object with fromCall.
     */
    public ChatPersonalVO(CallInfoEntity callInfoEntity) {
        fromCall(callInfoEntity);
    }

    /**
     * Returns most fields to their declared defaults, and mediaType back to video.
     */
    public void reset() {
        callId = 0;
        fromUid = 0;
        toUid = 0;
        otherUid = 0;
        otherNickName = null;
        otherAvatarUrl = null;
        otherSign = null;
        price = 0;
        remainTime = 0;
        prePay = 0;
        prePayDy = 0;
        isCallback = false;
        isFollow = false;
        isRob = false;
        callInviteId = 0;
        callTopic = null;
        payerUid = 0;
        forceAnswer = null;
        mediaType = "video";
    }

    /**
     * Incoming call: the caller named in the message is the other party, so otherUid equals
     * fromUid, and prePayDy takes the message's prePayIncome.
     */
    public void fromMsg(InCallMsg inCallMsg) {
        this.callId = inCallMsg.callId;
        this.fromUid = inCallMsg.fromUid;
        this.toUid = inCallMsg.toUid;

        this.otherUid = inCallMsg.fromUid;
        this.otherNickName = inCallMsg.fromNickName;
        this.otherAvatarUrl = inCallMsg.fromAvatarUrl;

        this.prePay = inCallMsg.prePay;
        this.prePayDy = inCallMsg.prePayIncome;

        this.isCallback = inCallMsg.isCallback;
        this.mediaType = inCallMsg.mediaType;
        this.callSubType = inCallMsg.callSubType;
        this.callTopic = inCallMsg.callTopic;
        this.payerUid = inCallMsg.payerUid;
        this.forceAnswer = inCallMsg.forceAnswer;
    }


    /**
     * The local user calls the invite's sender, so fromUid is myUid and toUid is the sender. The
     * sender pays when fromPay is set, otherwise the local user does; e.g. myUid 7, sender 42 and
     * fromPay true give payerUid 42. callId keeps its earlier value.
     */
    public void fromMsg(long myUid, String topic, ChatInviteMsg msg) {
        this.fromUid = myUid;
        this.toUid = msg.fromUid;

        this.otherUid = msg.fromUid;
        this.otherNickName = msg.fromNickName;
        this.otherAvatarUrl = msg.fromAvatarUrl;

        this.mediaType = msg.callMediaType;

        this.callInviteId = msg.inviteId;
        this.callTopic = topic;
        this.prePay = msg.callPrice;
        this.prePayDy = msg.callIncome;

        if(msg.fromPay){
            this.payerUid = msg.fromUid;
        }else{
            this.payerUid = myUid;
        }
    }


    /**
     * Same direction and payer rule as the ChatInviteMsg overload. Here the entry's id becomes
     * callInviteId and the caller-supplied myIncomeDy becomes prePayDy.
     */
    public void fromCallInvite(long myUid, String topic, long myIncomeDy, CallInviteEntity callInviteEntity) {
        this.fromUid = myUid;
        this.toUid = callInviteEntity.fromUid;

        this.otherUid = callInviteEntity.fromUid;
        this.otherNickName = callInviteEntity.fromNickName;
        this.otherAvatarUrl = callInviteEntity.fromAvatarUrl;

        this.mediaType = callInviteEntity.callMediaType;

        this.callInviteId = callInviteEntity.id;
        this.callTopic = topic;
        this.prePay = callInviteEntity.callPrice;
        this.prePayDy = myIncomeDy;

        if(callInviteEntity.fromPay){
            this.payerUid = callInviteEntity.fromUid;
        }else{
            this.payerUid = myUid;
        }
    }

    /**
     * Rob: the message sender calls the local user under switchCallId, isRob is set, and the
     * sender always pays, so payerUid equals fromUid and prePay is robPrice.
     */
    public void fromMsg(ChatRobMsg chatRobMsg, long myUid) {
        this.callId = chatRobMsg.switchCallId;
        this.fromUid = chatRobMsg.fromUid;
        this.toUid = myUid;

        this.otherUid = chatRobMsg.fromUid;
        this.otherNickName = chatRobMsg.fromNickName;
        this.otherAvatarUrl = chatRobMsg.fromAvatarUrl;
        this.isRob = true;
        this.mediaType = chatRobMsg.switchMediaType;
        this.payerUid = this.fromUid;
        this.prePay = chatRobMsg.robPrice;
    }

    /**
     * Outgoing call record: the other party is toUid, shown with the record's showNickName and
     * showAvatarUrl, and payerUid comes from the record's payer.
     */
    public void fromCall(CallInfoEntity callInfoEntity) {
        this.callId = callInfoEntity.callId;
        this.fromUid = callInfoEntity.fromUid;
        this.toUid = callInfoEntity.toUid;

        this.otherUid = callInfoEntity.toUid;
        this.otherNickName = callInfoEntity.showNickName;
        this.otherAvatarUrl = callInfoEntity.showAvatarUrl;

        this.price = callInfoEntity.price;
        this.callType = callInfoEntity.callType;
        this.callSubType = callInfoEntity.callSubType;
        this.mediaType = callInfoEntity.mediaType;

        this.payerUid = callInfoEntity.payer;
    }


    /**
     * A zero or negative payerUid means the payer is unknown and returns 0, the value of
     * CALL_UNKNOWN. Otherwise payerUid 42 gives CALL_PAYER when myUid is 42 and CALL_INCOMER when
     * myUid is 7.
     */
    public int decideIsPayer(long myUid) {
        if (this.payerUid <= 0) {
            return 0;
        } else if (this.payerUid == myUid) {
            return CALL_PAYER;
        } else {
            return CALL_INCOMER;
        }
    }

    @Override
    public String toString() {
        return "ChatPersonalVO{" +
                "callId=" + callId +
                ", fromUid=" + fromUid +
                ", toUid=" + toUid +
                ", otherUid=" + otherUid +
                ", otherNickName='" + otherNickName + '\'' +
                ", otherAvatarUrl='" + otherAvatarUrl + '\'' +
                ", otherSign='" + otherSign + '\'' +
                ", price=" + price +
                ", remainTime=" + remainTime +
                ", prePayDy=" + prePayDy +
                ", isCallback=" + isCallback +
                ", callInviteId=" + callInviteId +
                ", callTopic=" + callTopic +
                '}';
    }
}
