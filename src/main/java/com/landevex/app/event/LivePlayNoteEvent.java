package com.landevex.app.event;

/**
 * Posted when a note is played in the live room; it carries nothing.
 */
public class LivePlayNoteEvent {
}
