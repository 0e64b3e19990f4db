/*
 * Callback contract for pushes decoded by CloudMessageHandler, with one onMessage overload per
 * entity class. The handler picks the overload from the static type of the converted object. Calls
 * run synchronously on the thread that called handleMessage, so slow work here delays later
 * elements and listeners. Implementers must provide all nineteen overloads.
 */
package com.landevex.app.message;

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

public interface CloudMessageListener {

	void onMessage(SysRingMsg msg);
	
	void onMessage(LevelUpgradeMsg msg);
	
	/**
	 * Comes from baseType 2, subtypes 1 to 5, with contentType already set to the subtype.
	 */
	void onMessage(PrivateChatMsg msg);
	
	void onMessage(CallInviteMsg msg);
	
	void onMessage(MpDonateMsg msg);
	
	void onMessage(NotifyRechargeMsg msg);
	
	
	void onMessage(ChatJoinMsg msg);
	
	void onMessage(ChatStatusMsg msg);
	
	void onMessage(InCallMsg msg);
	
	void onMessage(ChatInviteMsg msg);
	
	void onMessage(ChatRobMsg msg);
	
	void onMessage(MatchRankMsg msg);
	
	/**
	 * Comes from baseType 1, subtype 11.
	 */
	void onMessage(LiveInviteDeputyMsg msg);
	
	/**
	 * Comes from baseType 4, subtype 1.
	 */
	void onMessage(LiveMemberInviteMsg msg);
	
	void onMessage(FeedNewMsg msg);
	
	
	void onMessage(GiftDonateMsg msg);
	
	void onMessage(WealthChangeMsg msg);
	
	void onMessage(MusicDownloadMsg msg);
	
	void onMessage(LogUploadMsg msg);
	
}
