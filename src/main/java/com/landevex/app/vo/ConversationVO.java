/*
 * Empty value type with no fields or methods.
 */
package com.landevex.app.vo;

public class ConversationVO{
}
