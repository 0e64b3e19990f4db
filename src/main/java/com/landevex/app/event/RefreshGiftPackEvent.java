package com.landevex.app.event;

/**
 * Asks for the gift packs to be reloaded; it carries nothing.
 */
public class RefreshGiftPackEvent {
}
