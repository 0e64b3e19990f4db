package com.landevex.app.event;

/**
 * Posted when the API mode is switched; it carries nothing.
 */
public class ApiChangedEvent {
}
