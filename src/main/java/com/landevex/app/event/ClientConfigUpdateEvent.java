package com.landevex.app.event;

/**
 * Posted when a new client config has been loaded; it carries nothing.
 */
public class ClientConfigUpdateEvent {
}
