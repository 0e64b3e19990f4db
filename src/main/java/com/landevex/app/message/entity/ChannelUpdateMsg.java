/*
 * Empty payload class, so the message carries no fields of its own.
 */
package com.landevex.app.message.entity;

public class ChannelUpdateMsg {
}
