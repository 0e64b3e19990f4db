/*
 * Frame-animation resource that adds duration, frame count, image paths and text colour.
 */
package com.landevex.app.model.resource;

import java.util.List;

public class FrameAnimateResource extends BaseResource {
    public int duration;
    public int frameCount;
    public List<String> imagePaths;
    public String textColor;
}
