/*
 * Wraps one SuperVipEntity, which stays null until assigned.
 */
package com.landevex.app.data.entity.landevex;

import com.landevex.app.data.entity.SuperVipEntity;

public class BuySuperVipEntity {
    public SuperVipEntity mySvip;
}
