/*
 * Field-less event class whose type alone is the posted message.
 */
package com.landevex.app.event;

public class TokenInvalidEvent {
}
