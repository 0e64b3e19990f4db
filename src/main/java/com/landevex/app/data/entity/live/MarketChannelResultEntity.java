/*
 * Holds one marketChannel string as the whole result.
 */
package com.landevex.app.data.entity.live;

public class MarketChannelResultEntity {
    public String marketChannel;
}
