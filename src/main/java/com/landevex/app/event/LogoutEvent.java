package com.landevex.app.event;

/**
 * Posted when the user logs out; it carries nothing.
 */
public class LogoutEvent {
}
