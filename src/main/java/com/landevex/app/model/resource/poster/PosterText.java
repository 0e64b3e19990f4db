/*
 * Poster text slot: a box, a key, default text, styling fields (colour, alignment, size, spacing,
 * bold, font name and font resource id) and a readonly flag.
 */
package com.landevex.app.model.resource.poster;

public class PosterText {
    public int x;
    public int y;
    public int width;
    public int height;
    public String key;
    public String defaultText;
    public String textColor;
    public int textAlignment;
    public float fontSize;
    public float lineSpacing;
    public boolean isBold;
    public String fontName;
    public long fontResourceId;
    public boolean readonly;
}
