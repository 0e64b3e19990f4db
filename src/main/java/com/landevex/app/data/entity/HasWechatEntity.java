/*
 * Boxed flag for whether a WeChat ID is set; it defaults to false.
 */
package com.landevex.app.data.entity;

public class HasWechatEntity {
    public Boolean hasWechat = false;   // 是否设置了微信，true，已设置，false，未设置
}
