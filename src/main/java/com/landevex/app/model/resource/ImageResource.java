/*
 * Image resource that adds only an image name to the base fields.
 */
package com.landevex.app.model.resource;

public class ImageResource extends BaseResource {
    public String imageName;
}
