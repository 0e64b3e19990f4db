/*
 * Wraps one MqConfigEntity under the field subConfig.
 */
package com.landevex.app.data.entity.live;

public class LiveQuitResultEntity {
    public MqConfigEntity subConfig;
}
