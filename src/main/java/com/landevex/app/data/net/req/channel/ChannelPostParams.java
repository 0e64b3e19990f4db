/*
 * Collects the fields of a new channel post and flattens them into a string map for the publish
 * request. Only the post type is fixed at construction. The other fields are filled in through
 * setters, or written directly for the mission id and anonymity flag, in any order before toMap.
 * Every key is always put, so a field never set still appears in the map.
 */
package com.landevex.app.data.net.req.channel;

import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.net.NetConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 发布动态
 */
public class ChannelPostParams {
    //动态类型 1.视频; 2.图片;3.音频;4.回复5图文
    private final int type;
    /**
     * Fields whose setter is never called keep Java's defaults: 0 for numbers and null for text,
     * and they are sent that way after toMap's conversions.
     */
    private long channelId;
    private String resourceUrl;
    private String coverUrl;
    private String content;
    /**
     * Sent as the long's plain decimal text, with no unit conversion here.
     */
    private long price;
    //资源类型 1 图片 2语音 3视频
    private int resourceType;
    /**
     * Written as a decimal string unchanged; its unit is whatever the caller passes.
     */
    private long resourceDuration;
    private String resourceInfo;
    //需要分享到的房间ID列表, 逗号分隔
    private String syncPost2RoomIds;
    //是否需要分享到个人主页
    private int syncPost2PersonalPage;
    //关联任务ID
    public long relatedMissionId;
    //是否匿名 1是 0否
    public int isAnonymous;

    /**
     * type is the one value required up front, which is why it is final and set only here.
     */
    public ChannelPostParams(int type) {
        this.type = type;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setResourceDuration(long resourceDuration) {
        this.resourceDuration = resourceDuration;
    }

    public void setResourceInfo(String resourceInfo) {
        this.resourceInfo = resourceInfo;
    }

    public void setSyncPost2RoomIds(String syncPost2RoomIds) {
        this.syncPost2RoomIds = syncPost2RoomIds;
    }

    public void setSyncPost2PersonalPage(int syncPost2PersonalPage) {
        this.syncPost2PersonalPage = syncPost2PersonalPage;
    }

    /**
     * Numbers are always sent; text fields go through ensureNotEmpty.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put(NetConstants.KEY_TYPE, String.valueOf(type));
        map.put(NetConstants.KEY_CHANNEL_ID, String.valueOf(channelId));
        map.put(NetConstants.KEY_RESOURCE_URL, StringUtils.ensureNotEmpty(resourceUrl));
        map.put(NetConstants.KEY_COVER_URL, StringUtils.ensureNotEmpty(coverUrl));
        map.put(NetConstants.KEY_CONTENT, StringUtils.ensureNotEmpty(content));
        map.put(NetConstants.KEY_PRICE, String.valueOf(price));
        map.put(NetConstants.KEY_RESOURCE_TYPE, String.valueOf(resourceType));
        map.put(NetConstants.KEY_RESOURCE_DURATION, String.valueOf(resourceDuration));
        map.put(NetConstants.KEY_RESOURCE_INFO, StringUtils.ensureNotEmpty(resourceInfo));
        // These four keys are literal names rather than NetConstants entries; renaming them
        // changes what the request carries.
        map.put("syncPost2RoomIds", StringUtils.ensureNotEmpty(syncPost2RoomIds));
        map.put("syncPost2PersonalPage", String.valueOf(syncPost2PersonalPage));
        // relatedMissionId and isAnonymous are public fields that callers assign directly, not
        // through setters; both default to 0.
        map.put("relatedMissionId", String.valueOf(relatedMissionId));
        map.put("isAnonymous", String.valueOf(isAnonymous));
        return map;
    }
}
