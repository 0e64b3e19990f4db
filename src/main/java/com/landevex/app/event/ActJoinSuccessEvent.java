package com.landevex.app.event;

/**
 * Posted once the user has joined an act; it carries nothing.
 */
public class ActJoinSuccessEvent {
}
