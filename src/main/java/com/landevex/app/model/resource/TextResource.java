/*
 * Text resource that adds a colour string and an integer size.
 */
package com.landevex.app.model.resource;

public class TextResource extends BaseResource {
    public String color;
    public int size;
}
