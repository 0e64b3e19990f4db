/*
 * Poster resource: a width and height, a background image, and lists of mask images, custom texts
 * and custom images, each placed by its own box.
 */
package com.landevex.app.model.resource;

import com.landevex.app.model.resource.poster.PosterImage;
import com.landevex.app.model.resource.poster.PosterText;

import java.util.List;

public class PosterResource extends BaseResource {

    public int width;
    public int height;
    public String imageBg;
    public List<PosterImage> maskImages;
    public List<PosterText> customTexts;
    public List<PosterImage> customImages;
}
