/*
 * Bundles a LiveEntity with its MqConfigEntity subConfig, a relativeIdentity and a hostIncome.
 */
package com.landevex.app.data.entity.live;

public class LiveResultEntity {
    public LiveEntity live;
    public MqConfigEntity subConfig;
    public long relativeIdentity;
    public long hostIncome;
}
