/*
 * Template for a couple task set: title, day count, cover, type codes, related activity text and
 * creation time.
 */
package com.landevex.app.data.entity.live;

import java.io.Serializable;

public class CoupleTaskTmplEntity implements Serializable {
    public long id;
    public String title;
    public int dayCount;
    public String coverUrl;

    public boolean recentlyTmpl;

    public int type;
    public int subType;

    public String relatedActTitle;
    public String relatedActDescription;

    public long createTime;
}
