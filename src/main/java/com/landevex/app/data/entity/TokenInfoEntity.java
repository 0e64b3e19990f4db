/*
 * Holds a token string and an expiry time; the expiry field carries @Deprecated, so any use of it
 * draws a compiler warning.
 */
package com.landevex.app.data.entity;

public class TokenInfoEntity {
    public String token;
    @Deprecated
    public long tokenExpireTime;
}
