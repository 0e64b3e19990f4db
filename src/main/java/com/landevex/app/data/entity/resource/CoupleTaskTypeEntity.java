/*
 * A task type code and name with a selection flag that starts false, since the constructor does
 * not set it.
 */
package com.landevex.app.data.entity.resource;

public class CoupleTaskTypeEntity {

    public int type;
    public String name;
    public boolean isSelected;

    public CoupleTaskTypeEntity(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
