/*
 * Message envelope holding only the base type and subtype codes, with no payload.
 */
package com.landevex.app.message.entity;

public class BaseEmptyMsg {
    public int baseType; //消息基本类型
    public int subType; //消息分类型
}
