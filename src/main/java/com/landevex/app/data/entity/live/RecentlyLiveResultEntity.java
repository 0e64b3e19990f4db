/*
 * A LiveEntity with an isCanOpen code, stored as an int rather than a boolean.
 */
package com.landevex.app.data.entity.live;

public class RecentlyLiveResultEntity {
    public int isCanOpen;
    public LiveEntity live;
}
