/*
 * Fields shared by every resource kind: numeric id, name, version and an int type, with five type
 * codes defined here.
 */
package com.landevex.app.model.resource;

public class BaseResource {
    public static final int RESOURCE_TYPE_IMG = 1;
    public static final int RESOURCE_TYPE_TEXT = 2;
    public static final int RESOURCE_TYPE_FRAME_ANIMATE = 3;
    public static final int RESOURCE_TYPE_POSTER = 4;
    public static final int RESOURCE_TYPE_FONT = 5;

    public long id;
    public String name;
    public int type;
    public long version;
}
