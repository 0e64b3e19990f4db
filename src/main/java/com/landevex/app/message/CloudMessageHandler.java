/*
 * Handles push messages from the Alibaba Cloud push SDK. handleMessage Base64-decodes the message
 * content into a JSON array and passes each element to handleSingleMessage. handleSingleMessage
 * reads baseType, subType and msg from the element, converts msg with fastjson into the entity
 * class picked by that pair, and calls the matching onMessage overload on every registered
 * listener. One lazily created instance owns the listener list, so listeners must be registered
 * before a push arrives; otherwise the push is dropped.
 */
package com.landevex.app.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.common.util.ase.Base64;
import com.landevex.app.log.Logger;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 阿里云推送消息处理类 
 *
 */
public class CloudMessageHandler {

	private static final String LOG_TAG = "[CloudMessageHandler] ";
	/**
	 * Volatile so that double-checked locking in getInstance never hands another thread a
	 * reference to a partly built object.
	 */
	private static volatile CloudMessageHandler instance;
	/**
	 * Listeners are called in the order they were added. A listener added twice is called twice,
	 * and removeListener drops only its first occurrence.
	 */
	private List<CloudMessageListener> listeners = new ArrayList<>();
	private static final int MSG_TYPE_BASE_SYS = 1;			// 系统消息	
	private static final int MSG_TYPE_SUB_DANMU = 6;  		// 弹幕消息
	
	public static CloudMessageHandler getInstance(){
		// The first check skips locking once the instance exists. The second check, inside the
		// lock, stops two threads that both saw null from each building an instance.
		if(instance == null){
			synchronized(CloudMessageHandler.class){
				if(instance == null){
					instance = new CloudMessageHandler();
				}
			}
		}
		return instance;
	}
	
	
	private CloudMessageHandler() {
	}
	
	public void addListener(CloudMessageListener listener){
		this.listeners.add(listener);
	}
	
	public void removeListener(CloudMessageListener listener){
		this.listeners.remove(listener);
	}
	
	public void clearAllListeners(){
		this.listeners.clear();
	}
	
	/**
	 * 解码推送内容（base64 编码的 json 数组），逐条分发给监听者
	 * 
	 * @param message
	 */
	public void handleMessage(CPushMessage message){
		// With no listeners the push is discarded, not queued, so nothing registered later will
		// see it.
		if(listeners.size() == 0 || message == null || StringUtils.isEmpty(message.getContent())){
			Logger.d2(LOG_TAG, " No listener or empty message");
			return;
		}
		
		// 解码
		JSONArray dataArrary;
		try{
			// Any failure in decoding or in JSON parsing is caught below, and the whole push is
			// then logged and dropped.
			String base64StrMessage = Base64.decode(message.getContent());
			dataArrary = JSON.parseArray(base64StrMessage);
		}catch(Exception e){
			Logger.d2(LOG_TAG, "Fail to parse message to array!");
			e.printStackTrace();
			return ;
		}
		if(dataArrary.size() == 0){
			return;
		}
		
		// 可能有多个订阅消息，处理每一个，各自捕获异常，使得正常消息能继续处理下去
		for(int i = 0; i < dataArrary.size(); i++){
			JSONObject jsonObject = dataArrary.getJSONObject(i);
			// Each element gets its own try, so a failure in one element does not stop the rest.
			// With three elements where the second throws, the first and third are still
			// delivered. A listener that throws also skips the listeners after it, but only for
			// that element.
			try{
				handleSingleMessage(jsonObject);
			}catch(Exception e){
				Logger.d2(LOG_TAG, "Fail to handle single message : " + jsonObject.toString() );
				e.printStackTrace();
			}
		}
	}


	/**
	 * 按 baseType / subType 将消息内部 json 转成对应的 bean 并通知监听者
	 * 
	 * @param msgInfo
	 */
	private void handleSingleMessage(JSONObject msgInfo) {
		
		// These stay 0 if a key is missing, because unboxing a null Integer throws and is caught
		// below. 0 matches no branch, so the element is silently ignored.
		int baseType = 0;
		int subType = 0;
		
		JSONObject msg = null;
		try{
			baseType = msgInfo.getInteger(MessageConstant.KEY_BASETYPE); 
			subType = msgInfo.getInteger(MessageConstant.KEY_SUBTYPE);
			// If the types are present but msg is absent, msg stays null. The toJavaObject call
			// below then throws, and handleMessage logs the error.
			msg = msgInfo.getJSONObject(MessageConstant.KEY_MSG);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		/**
		 * 根据base_type字段判断消息类型
		 */
		if(baseType == 1){ 
			if(subType == 1){
				SysRingMsg sysMsg = msg.toJavaObject(SysRingMsg.class);
				for(CloudMessageListener listener : listeners){
					listener.onMessage(sysMsg);
				}
			}else if(subType == 3){
				GiftDonateMsg giftMsg = msg.toJavaObject(GiftDonateMsg.class);
				for(CloudMessageListener listener : listeners){
					listener.onMessage(giftMsg);
				}
			}else if(subType == 4){
				WealthChangeMsg wealthChangeMsg = msg.toJavaObject(WealthChangeMsg.class);
				for(CloudMessageListener listener : listeners){
					listener.onMessage(wealthChangeMsg);
				}
			}else if(subType == 5){
				NotifyRechargeMsg notifyRechargeMsg = msg.toJavaObject(NotifyRechargeMsg.class);
				for(CloudMessageListener listener : listeners){
					listener.onMessage(notifyRechargeMsg);
				}
			}else if(subType == 6){
				CallInviteMsg callInviteMsg = msg.toJavaObject(CallInviteMsg.class);
				for(CloudMessageListener listener : listeners){
					listener.onMessage(callInviteMsg);
				}
			}else if(subType == 9){
				MusicDownloadMsg musicDlMsg = msg.toJavaObject(MusicDownloadMsg.class);
				for(CloudMessageListener listener : listeners){
					listener.onMessage(musicDlMsg);
				}
			}else if(subType == 10){
				LogUploadMsg logUploadMsg = msg.toJavaObject(LogUploadMsg.class);
				for(CloudMessageListener listener : listeners){
					listener.onMessage(logUploadMsg);
				}
			}else if(subType == 11){
				LiveInviteDeputyMsg liveInviteMsg = msg.toJavaObject(LiveInviteDeputyMsg.class);
				for(CloudMessageListener listener : listeners){
					listener.onMessage(liveInviteMsg);
				}
			}else if(subType == 12){
				MpDonateMsg mpDonateMsg = msg.toJavaObject(MpDonateMsg.class);
				for(CloudMessageListener listener : listeners){
					listener.onMessage(mpDonateMsg);
				}
			}else if(subType == 13){
				LevelUpgradeMsg levelUpgradeMsg = msg.toJavaObject(LevelUpgradeMsg.class);
				for(CloudMessageListener listener : listeners){
					listener.onMessage(levelUpgradeMsg);
				}
			}else if(subType == 14){
				FeedNewMsg feedNewMsg = msg.toJavaObject(FeedNewMsg.class);
				for(CloudMessageListener listener : listeners){
					listener.onMessage(feedNewMsg);
				}
			}
		}else if(baseType == 2){		// 私聊消息
			if(subType == 1 || subType == 2 || subType == 3 || subType == 4 || subType == 5){
				PrivateChatMsg privateMsg = msg.toJavaObject(PrivateChatMsg.class);
				// All five private-chat subtypes share one class, so the subtype is copied into
				// contentType after conversion to let listeners tell them apart. For example,
				// subType 3 gives contentType 3.
				privateMsg.contentType = subType;
				for(CloudMessageListener listener : listeners){
					listener.onMessage(privateMsg);
				}
			}
		}else if(baseType == 3){		// 派对消息
			// Party messages are dispatched only for subtypes 1, 2, 3, 4, 7 and 9.
			if(subType == 1){
				InCallMsg inCallMsg = msg.toJavaObject(InCallMsg.class);
				for(CloudMessageListener listener : listeners){
					listener.onMessage(inCallMsg);
				}
			}else if(subType == 2){
				ChatJoinMsg chatJoinMsg = msg.toJavaObject(ChatJoinMsg.class);
				for(CloudMessageListener listener : listeners){
					listener.onMessage(chatJoinMsg);
				}
			}else if(subType == 3){
				ChatStatusMsg chatStatusMsg = msg.toJavaObject(ChatStatusMsg.class);
				for(CloudMessageListener listener : listeners){
					listener.onMessage(chatStatusMsg);
				}
			}else if(subType == 4){
				MatchRankMsg matchRankMsg = msg.toJavaObject(MatchRankMsg.class);
				for(CloudMessageListener listener : listeners){
					listener.onMessage(matchRankMsg);
				}
			}else if(subType == 7){
				ChatRobMsg chatRobMsg = msg.toJavaObject(ChatRobMsg.class);
				for(CloudMessageListener listener : listeners){
					listener.onMessage(chatRobMsg);
				}
			}else if(subType == 9){
				ChatInviteMsg chatInviteMsg = msg.toJavaObject(ChatInviteMsg.class);
				for(CloudMessageListener listener : listeners){
					listener.onMessage(chatInviteMsg);
				}
			}
		}else if(baseType == 4){		// 直播消息
			// Live messages are dispatched only for subtype 1.
			if(subType == 1){
				LiveMemberInviteMsg memberInviteMsg = msg.toJavaObject(LiveMemberInviteMsg.class);
				for(CloudMessageListener listener : listeners){
					listener.onMessage(memberInviteMsg);
				}
			}
		}
		
	}
}
