/*
 * A poster template with id, title, cover, resId, status and an isSelected flag.
 */
package com.landevex.app.data.entity.live;

public class PosterTmplEntity {
    public long id;
    public String title;
    public String coverUrl;
    public long resId;
    public int status;

    public boolean isSelected;
}
