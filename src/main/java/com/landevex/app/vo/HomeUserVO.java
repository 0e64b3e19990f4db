/*
 * Minimal user card data: uid, avatar, nickname and sign.
 */
package com.landevex.app.vo;

public class HomeUserVO {
    public long uid;
    public String avatarUrl;
    public String nickName;
    public String sign;
}
