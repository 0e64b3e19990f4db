/*
 * Compact user summary with identity, balance, online state, sex and age, topics, voice signature
 * and call prices, all as public fields.
 */
package com.landevex.app.data.entity;

import java.util.List;

public class AccountSimpleEntity {
    public long uid;
    public String avatarUrl;
    public String nickName;
    public long balance;
    public boolean online;
    public int sex;
    public int age;
    public String topic;
    public List<String> topics;
    public long voiceSignDuration; // 语音签名时长
    public String voiceSignUrl; // 语音签名地址
    /**
     * Voice and video prices for calling this user.
     */
    public CallServicesEntity callService;

    public String offlineTips;//"昨晚 22:00";
}
