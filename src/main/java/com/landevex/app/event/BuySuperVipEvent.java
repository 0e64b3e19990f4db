package com.landevex.app.event;

/**
 * Posted when a super VIP has been bought; it carries nothing.
 */
public class BuySuperVipEvent {
}
