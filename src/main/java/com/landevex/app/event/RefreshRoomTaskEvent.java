package com.landevex.app.event;

/**
 * Asks for the room's tasks to be reloaded; it carries nothing.
 */
public class RefreshRoomTaskEvent {
}
