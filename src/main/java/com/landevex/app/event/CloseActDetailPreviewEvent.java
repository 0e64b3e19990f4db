package com.landevex.app.event;

/**
 * Asks the act detail preview to close; it carries nothing.
 */
public class CloseActDetailPreviewEvent {
}
