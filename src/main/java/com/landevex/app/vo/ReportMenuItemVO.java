/*
 * Pairs an integer type code with a name for one menu item.
 */
package com.landevex.app.vo;

public class ReportMenuItemVO {

    public int type;
    public String name;

    public ReportMenuItemVO(int type, String name) {
        this.type = type;
        this.name = name;
    }

}
