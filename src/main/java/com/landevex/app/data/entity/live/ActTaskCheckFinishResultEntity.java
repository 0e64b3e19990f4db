/*
 * Result object holding a single flag, hasFinishAuth, for a task finish check.
 */
package com.landevex.app.data.entity.live;

public class ActTaskCheckFinishResultEntity {
    public boolean hasFinishAuth;
}
