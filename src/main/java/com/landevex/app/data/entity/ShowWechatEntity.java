/*
 * Holds a wechat string plus needDd and totalDd as boxed Longs that can be null.
 */
package com.landevex.app.data.entity;

public class ShowWechatEntity {
    public String wechat;
    public Long needDd;
    public Long totalDd;
}
