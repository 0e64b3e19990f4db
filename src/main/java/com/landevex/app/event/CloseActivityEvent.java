package com.landevex.app.event;

/**
 * Names the activity class that should close.
 */
public class CloseActivityEvent {
    public Class aClass;

    public CloseActivityEvent(Class aClass) {
        this.aClass = aClass;
    }
}
