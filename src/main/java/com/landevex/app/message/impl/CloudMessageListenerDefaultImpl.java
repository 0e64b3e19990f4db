/*
 * Gives CloudMessageListener a no-op implementation: every onMessage overload has an empty body,
 * so a message of any listed type is ignored unless a subclass overrides that overload. A subclass
 * then overrides only the handlers it needs and keeps silent handling for the rest. The class
 * holds no fields, so nothing carries over between calls.
 */
package com.landevex.app.message.impl;

import com.landevex.app.message.CloudMessageListener;
import com.landevex.app.message.entity.CallInviteMsg;
import com.landevex.app.message.entity.ChatInviteMsg;
import com.landevex.app.message.entity.ChatJoinMsg;
import com.landevex.app.message.entity.ChatRobMsg;
import com.landevex.app.message.entity.ChatStatusMsg;
import com.landevex.app.message.entity.FeedNewMsg;
import com.landevex.app.message.entity.GiftDonateMsg;
import com.landevex.app.message.entity.InCallMsg;
import com.landevex.app.message.entity.LevelUpgradeMsg;
import com.landevex.app.message.entity.LiveMemberInviteMsg;
import com.landevex.app.message.entity.LogUploadMsg;
import com.landevex.app.message.entity.MatchRankMsg;
import com.landevex.app.message.entity.MpDonateMsg;
import com.landevex.app.message.entity.MusicDownloadMsg;
import com.landevex.app.message.entity.NotifyRechargeMsg;
import com.landevex.app.message.entity.PrivateChatMsg;
import com.landevex.app.message.entity.SysRingMsg;
import com.landevex.app.message.entity.WealthChangeMsg;
import com.landevex.app.message.entity.live.LiveInviteDeputyMsg;

/**
 * CloudMessageListener的默认实现类
 * <p>
 * 需要处理消息的类，建议直接覆写该类的方法
 */
public class CloudMessageListenerDefaultImpl implements CloudMessageListener {

    /**
     * Java chooses among these onMessage overloads at compile time from the argument's declared
     * type, so a dispatcher must pass each message as its concrete class to reach the matching
     * handler.
     */
    @Override
    public void onMessage(CallInviteMsg msg) {

    }

    @Override
    public void onMessage(ChatInviteMsg msg) {

    }

    @Override
    public void onMessage(ChatJoinMsg msg) {

    }

    @Override
    public void onMessage(ChatRobMsg msg) {

    }

    @Override
    public void onMessage(ChatStatusMsg msg) {

    }

    @Override
    public void onMessage(FeedNewMsg msg) {

    }

    @Override
    public void onMessage(GiftDonateMsg msg) {

    }

    @Override
    public void onMessage(InCallMsg msg) {

    }

    @Override
    public void onMessage(LevelUpgradeMsg msg) {

    }

    @Override
    public void onMessage(LiveMemberInviteMsg msg) {

    }

    @Override
    public void onMessage(LogUploadMsg msg) {

    }

    @Override
    public void onMessage(MatchRankMsg msg) {

    }

    @Override
    public void onMessage(MpDonateMsg msg) {

    }

    @Override
    public void onMessage(MusicDownloadMsg msg) {

    }

    @Override
    public void onMessage(NotifyRechargeMsg msg) {

    }

    @Override
    public void onMessage(PrivateChatMsg msg) {

    }

    @Override
    public void onMessage(SysRingMsg msg) {

    }

    @Override
    public void onMessage(WealthChangeMsg msg) {

    }

    /**
     * LiveInviteDeputyMsg is the only class from the live entity package among these overloads;
     * the other live message types have no handler in this class.
     */
    @Override
    public void onMessage(LiveInviteDeputyMsg msg) {

    }

}
