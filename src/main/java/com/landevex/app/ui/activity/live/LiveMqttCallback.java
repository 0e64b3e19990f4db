/*
 * Receives MQTT messages for a live room. Each payload is decoded from Base64 into a JSON array,
 * and every element becomes a typed live message passed to handleLiveMessage, which subclasses
 * implement. Each element carries baseType, subType and a msg object; the pair picks the class
 * that msg is mapped to, and unrecognised pairs become LiveUnkowMsg. Exceptions are caught and
 * logged or ignored, so none reach the MQTT client from messageArrived.
 */
package com.landevex.app.ui.activity.live;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landevex.app.common.util.ase.Base64;
import com.landevex.app.log.Logger;
import com.landevex.app.message.entity.live.LiveActResultMsg;
import com.landevex.app.message.entity.live.LiveActStatusMsg;
import com.landevex.app.message.entity.live.LiveApplyDeputyHostMsg;
import com.landevex.app.message.entity.live.LiveBaseMsg;
import com.landevex.app.message.entity.live.LiveCloseMsg;
import com.landevex.app.message.entity.live.LiveCommentMsg;
import com.landevex.app.message.entity.live.LiveFollowHostMsg;
import com.landevex.app.message.entity.live.LiveGiftDonateMsg;
import com.landevex.app.message.entity.live.LiveInviteDeputyMsg;
import com.landevex.app.message.entity.live.LiveMicStatusMsg;
import com.landevex.app.message.entity.live.LiveNewAudienceMsg;
import com.landevex.app.message.entity.live.LiveRoomDisbandMsg;
import com.landevex.app.message.entity.live.LiveSetHostMsg;
import com.landevex.app.message.entity.live.LiveSetImageMsg;
import com.landevex.app.message.entity.live.LiveStartMsg;
import com.landevex.app.message.entity.live.LiveSystemMsg;
import com.landevex.app.message.entity.live.LiveUnkowMsg;
import com.landevex.app.message.entity.live.LiveUpdateMsg;
import com.landevex.app.mq.CommonMqttCallback;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * MQTT的统一回调入口
 */

public abstract class LiveMqttCallback extends CommonMqttCallback {

    private static final String LOG_TAG = "LiveMqttCallback";

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        // The topic is ignored; messages on any subscribed topic go through the same decoding.
        handleMessage(message);
    }

    private void handleMessage(MqttMessage message) {
        JSONArray jsonArray = null;
        try {
            // The payload bytes are turned into a String with the platform default charset before
            // Base64 decoding.
            String payload = new String(message.getPayload());
            payload = Base64.decode(payload);
            jsonArray = JSON.parseArray(payload);
        } catch (Exception e) {
            Logger.d2(LOG_TAG, "Fail to parse message to array!");
            e.printStackTrace();
            return;
        }

        try {
            if (jsonArray.size() == 0) {
                return;
            }
            for (int i = 0; i < jsonArray.size(); i++) {
                // The element is read outside the inner try. If reading it throws, the outer catch
                // ends the loop and the elements after it are skipped.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                try {
                    // An error in one element is logged with its JSON, and the loop goes on to the
                    // next element.
                    handleSingleMessage(jsonObject);
                } catch (Exception e) {
                    Logger.d2(LOG_TAG, "Fail to handle single message : " + jsonObject.toString());
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // 忽略
        }
    }

    private void handleSingleMessage(JSONObject jsonObject) {
        LiveBaseMsg liveBaseMsg = null;
        try {
            // getInteger returns an Integer, so a missing field fails on unboxing here and the
            // element is dropped in the catch below.
            int baseType = jsonObject.getInteger("baseType");
            int subType = jsonObject.getInteger("subType");

            // 实际的消息载体
            JSONObject jsonMsg = jsonObject.getJSONObject("msg");

            // Only baseType 1 has typed mappings. subTypes outside 1–13 and 15–17 fall to default.
            if (baseType == 1) {
                switch (subType) {
                    case 1:
                        liveBaseMsg = jsonMsg.toJavaObject(LiveApplyDeputyHostMsg.class);
                        break;
                    case 2:
                        liveBaseMsg = jsonMsg.toJavaObject(LiveSystemMsg.class);
                        break;
                    case 3:
                        liveBaseMsg = jsonMsg.toJavaObject(LiveCommentMsg.class);
                        break;
                    case 4:
                        liveBaseMsg = jsonMsg.toJavaObject(LiveGiftDonateMsg.class);
                        break;
                    case 5:
                        liveBaseMsg = jsonMsg.toJavaObject(LiveCloseMsg.class);
                        LiveCloseMsg liveCloseMsg = (LiveCloseMsg) liveBaseMsg;
                        // Copies the nested live's id into liveId. A message without live throws
                        // here and is dropped.
                        liveCloseMsg.liveId = liveCloseMsg.live.id;
                        break;
                    case 6:
                        liveBaseMsg = jsonMsg.toJavaObject(LiveNewAudienceMsg.class);
                        break;
                    case 7:
                        liveBaseMsg = jsonMsg.toJavaObject(LiveFollowHostMsg.class);
                        break;
                    case 8:
                        liveBaseMsg = jsonMsg.toJavaObject(LiveSetImageMsg.class);
                        break;
                    case 9:
                        // 邀请用户上麦
                        liveBaseMsg = jsonMsg.toJavaObject(LiveInviteDeputyMsg.class);
                        break;
                    case 10:
                        // 麦克风状态
                        liveBaseMsg = jsonMsg.toJavaObject(LiveMicStatusMsg.class);
                        break;
                    case 11:
                        // 主播换人
                        liveBaseMsg = jsonMsg.toJavaObject(LiveSetHostMsg.class);
                        break;
                    case 12:
                        // 推送直播信息更新
                        liveBaseMsg = jsonMsg.toJavaObject(LiveUpdateMsg.class);
                        LiveUpdateMsg liveUpdateMsg = (LiveUpdateMsg) liveBaseMsg;
                        // The nested live's id is copied into liveId the same way as for close
                        // messages.
                        liveUpdateMsg.liveId = liveUpdateMsg.live.id;
                        break;
                    case 13:
                        // 直播开始
                        liveBaseMsg = jsonMsg.toJavaObject(LiveStartMsg.class);
                        break;
                    case 15:
                        // 活动状态变更
                        liveBaseMsg = jsonMsg.toJavaObject(LiveActStatusMsg.class);
                        break;
                    case 16:
                        // 活动结果
                        liveBaseMsg = jsonMsg.toJavaObject(LiveActResultMsg.class);
                        break;
                    case 17:
                        // 直播解散
                        liveBaseMsg = jsonMsg.toJavaObject(LiveRoomDisbandMsg.class);
                        break;
                    default:
                        break;
                }
            }

            // Any baseType other than 1, or an unmapped subType, still yields a message, so
            // handleLiveMessage sees every element that parses. A missing msg object makes these
            // calls throw, and the element is dropped.
            if (liveBaseMsg == null) {
                liveBaseMsg = jsonMsg.toJavaObject(LiveUnkowMsg.class);
            }
            // The type codes are stamped on the result so handlers can dispatch on them. For
            // example, baseType 1 with subType 3 arrives as a LiveCommentMsg carrying 1 and 3.
            liveBaseMsg.baseType = baseType;
            liveBaseMsg.subType = subType;

            handleLiveMessage(liveBaseMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once per element that maps successfully, in array order, on the thread that delivered
     * the MQTT message.
     */
    public abstract void handleLiveMessage(LiveBaseMsg msg);

}
