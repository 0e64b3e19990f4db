/*
 * Holds one url string as the whole invite-install result.
 */
package com.landevex.app.data.entity.live;

public class InviteInstallResultEntity {
    public String url;
}
