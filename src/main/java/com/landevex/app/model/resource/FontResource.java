/*
 * Font resource that adds a file name and a font name.
 */
package com.landevex.app.model.resource;

public class FontResource extends BaseResource {
    public String fileName;
    public String fontName;
}
