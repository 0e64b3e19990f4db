/*
 * Mutable defaults for beauty pre-processing: an on switch plus lightness and smoothness, each
 * from 0 to 1.
 */
package com.landevex.app.config;

/**
 * 声网视频前处理(美颜)设置
 */
public class AgoraConstant {

    /**
     * 是否启用前处理
     */
    public static boolean PRP_ENABLED = true;

    /**
     * 美白、磨皮程度, 0 到 1
     */
    public static float PRP_DEFAULT_LIGHTNESS = 0.65f;
    public static float PRP_DEFAULT_SMOOTHNESS = 1.0f;
}
