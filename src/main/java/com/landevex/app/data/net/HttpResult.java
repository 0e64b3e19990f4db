/*
 * Generic envelope of a server reply: a status code, a message and a typed payload.
 */
package com.landevex.app.data.net;

/**
 * 服务器返回的原始数据格式
 */
public class HttpResult<T> {

    public int status;
    public String message;
    public T data;

}
