/*
 * Event carrying a finished task's id, type and related id as public mutable longs; its string
 * form prints id and type.
 */
package com.landevex.app.event;

public class TaskFinishEvent {
    public long id = 0;
    public long type = 0;
    public long relatedId = 0;

    public TaskFinishEvent(long id, long type, long relatedId) {
        this.id = id;
        this.type = type;
        this.relatedId = relatedId;
    }

    @Override
    public String toString() {
        return "TaskFinishEvent{" +
                "id=" + id +
                ", type=" + type +
                '}';
    }
}
