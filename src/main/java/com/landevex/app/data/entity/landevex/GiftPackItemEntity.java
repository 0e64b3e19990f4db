/*
 * One item within a gift pack. It is Serializable with no explicit serialVersionUID, so the JVM
 * derives one from the class shape, and changing its fields changes that id.
 */
package com.landevex.app.data.entity.landevex;

import java.io.Serializable;

public class GiftPackItemEntity implements Serializable {

    public String type;
    public String propImg;
    public int totalWorth;
    public String propId;
    public int count;
    public int num;
    public String tips;
    public String svipType;
}
