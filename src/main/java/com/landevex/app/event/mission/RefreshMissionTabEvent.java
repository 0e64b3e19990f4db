/*
 * Field-less event; posting it is the whole signal.
 */
package com.landevex.app.event.mission;

public class RefreshMissionTabEvent {
}
