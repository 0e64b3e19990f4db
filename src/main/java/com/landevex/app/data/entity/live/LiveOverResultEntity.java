/*
 * Wraps one LiveEntity under the field live.
 */
package com.landevex.app.data.entity.live;

public class LiveOverResultEntity {
    public LiveEntity live;
}
