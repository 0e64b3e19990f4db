package com.landevex.app.event;

/**
 * Posted when a home tab page changes; it carries nothing.
 */
public class MainTabChangeEvent {
}
