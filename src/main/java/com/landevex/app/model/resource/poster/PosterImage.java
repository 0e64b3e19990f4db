/*
 * Poster image slot: a box at x and y with width and height, plus a default picture.
 */
package com.landevex.app.model.resource.poster;

public class PosterImage {
    public int x;
    public int y;
    public int width;
    public int height;
    public String defaultPic;
}
