package com.landevex.app.event;

/**
 * Posted when the login screen opens; it carries nothing.
 */
public class EnterLoginEvent {
}
