/*
 * One school with its name, cover image URL and a roomCount.
 */
package com.landevex.app.data.entity.live;

public class ActiveSchoolEntity {
    public String schoolName;
    public int roomCount;
    public String schoolCoverUrl;
}
