/*
 * Holds one string, upUrl, as the whole result object.
 */
package com.landevex.app.data.entity.live;

public class BuildUpMusicUrlResultEntity {
    public String upUrl;
}
