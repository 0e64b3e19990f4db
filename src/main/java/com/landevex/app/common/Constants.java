package com.landevex.app.common;

/**
 * 全局常量。API 地址在运行时由 ApiLogic 按测试/正式环境改写。
 */
public class Constants {

    /**
     * Base URL of the API; Retrofit needs the trailing slash.
     */
    public static String REMOTE_API_HOST = "https://prod.api-host.example/";

    public static String REMOTE_API_DOMAIN = "prod.api-host.example";

    /**
     * Last address httpdns gave for REMOTE_API_DOMAIN; null until one arrives.
     */
    public static String REMOTE_API_IP = null;

    /**
     * Base URL of the event report service (ReportRestClient).
     */
    public static String REPORT_HOST = "https://report.api-host.example/";
}
