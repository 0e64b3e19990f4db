package com.tencent.bugly.beta;

/**
 * Stand-in for Bugly's upgrade module: holds the settings the app gives it; no upgrade is ever
 * offered, so a check finds none.
 */
public class Beta {
    public static boolean autoInit;
    public static boolean autoCheckUpgrade;
    public static long upgradeCheckPeriod;
    public static long initDelay;

    public static void checkUpgrade() {
    }
}
