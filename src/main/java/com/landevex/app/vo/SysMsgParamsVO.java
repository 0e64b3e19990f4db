/*
 * Holds a single postId value as a message parameter object.
 */
package com.landevex.app.vo;

public class SysMsgParamsVO {

    public long postId;

}
