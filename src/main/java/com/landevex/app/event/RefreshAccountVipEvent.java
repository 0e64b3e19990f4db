package com.landevex.app.event;

/**
 * Asks for the account's VIP state to be reloaded; it carries nothing.
 */
public class RefreshAccountVipEvent {
}
