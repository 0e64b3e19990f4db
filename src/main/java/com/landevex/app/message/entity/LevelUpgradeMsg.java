package com.landevex.app.message.entity;

/**
 * Both levels are sent, so a receiver needs no earlier state to see the change.
 */
public class LevelUpgradeMsg {
    public long uid; // 升级的用户
    public long newLevel; // 新等级
    public long oldLevel; // 旧等级
    public long pushTime; // 消息发送时间
}
