/*
 * Client settings the server sends; fromEntity copies the loaded entity in, and toString prints
 * every field.
 */
package com.landevex.app.config;

import com.landevex.app.data.entity.ClientConfigEntity;

import java.util.Arrays;

/**
 * 服务端下发的客户端配置, 由 ApiLogic 持有并在加载后通过 fromEntity 更新
 */
public class ClientConfig {

    /**
     * 视频聊天是否限时
     */
    public boolean applyVideoChatLimit = true;

    /**
     * 附近在线人数
     */
    public long nearbyUserCount;

    /**
     * 附近想约的人数
     */
    public long nearbyWantFuckedUserCount;

    /**
     * 邀约设置价格选项
     */
    public int[] cpActCoupleCountSels;

    /**
     * A null entity leaves the current values in place.
     */
    public void fromEntity(ClientConfigEntity entity) {
        if (entity == null) {
            return;
        }
        // Only the price options are taken from the entity, by reference and with no copy; the
        // other fields keep their defaults or earlier values.
        this.cpActCoupleCountSels = entity.cpActCoupleCountSels;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the options, or "null" when none were loaded.
        return "ClientConfig{" +
                "applyVideoChatLimit=" + applyVideoChatLimit +
                ", nearbyUserCount=" + nearbyUserCount +
                ", nearbyWantFuckedUserCount=" + nearbyWantFuckedUserCount +
                ", cpActCoupleCountSels=" + Arrays.toString(cpActCoupleCountSels) +
                '}';
    }
}
