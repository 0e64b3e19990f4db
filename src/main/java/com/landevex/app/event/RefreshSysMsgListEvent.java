package com.landevex.app.event;

/**
 * Asks for the system message list to be reloaded; it carries nothing.
 */
public class RefreshSysMsgListEvent {
}
