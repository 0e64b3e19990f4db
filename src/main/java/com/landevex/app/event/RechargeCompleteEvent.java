package com.landevex.app.event;

/**
 * Posted when a recharge has completed; it carries nothing.
 */
public class RechargeCompleteEvent {
}
