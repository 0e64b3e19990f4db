/*
 * Generic message envelope that pairs the base type and subtype codes with a payload of type T.
 */
package com.landevex.app.message.entity;

public class BaseMsg<T> {
    public int baseType; //消息基本类型
    public int subType; //消息分类型
    public T msg;
}
