package com.landevex.app.event;

/**
 * Asks for the room's act templates to be reloaded; it carries nothing.
 */
public class RefreshRoomActTmplListEvent {
}
