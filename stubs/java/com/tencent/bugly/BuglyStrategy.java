package com.tencent.bugly;

/**
 * Stand-in for Bugly's report settings (the served Bugly AAR's old bytecode does not load on the
 * JVM under Robolectric): holds what the app sets.
 */
public class BuglyStrategy {
    private String appChannel;
    private String appVersion;
    private long appReportDelay;

    public BuglyStrategy setAppChannel(String appChannel) {
        this.appChannel = appChannel;
        return this;
    }

    public BuglyStrategy setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public BuglyStrategy setAppReportDelay(long appReportDelay) {
        this.appReportDelay = appReportDelay;
        return this;
    }
}
