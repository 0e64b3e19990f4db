package com.landevex.app.message.entity.live;

/**
 * 无法解析的消息
 */
public class LiveUnkowMsg extends LiveBaseMsg {

}
