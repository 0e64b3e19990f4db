/*
 * Field-less event whose class is the whole payload.
 */
package com.landevex.app.event.app;

public class AppToBackgroundEvent {
}
