/*
 * Holds one tag with its type, text, color string and a selected flag.
 */
package com.landevex.app.data.entity;

/**
 * 个性标签
 */

public class SystemTagEntity {
    //1个性标签，2出片口味
    public int type;
    public String tag;
    public String color;
    public boolean isSelected;
}
