/*
 * Event with one public opportunity string, set at construction.
 */
package com.landevex.app.event;

public class TriggerGiftPackEvent {
    public String opportunity = "";

    public TriggerGiftPackEvent(String opportunity) {
        this.opportunity = opportunity;
    }
}
