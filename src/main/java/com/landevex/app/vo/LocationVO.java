/*
 * Pairs a province with a city; the no-argument constructor leaves both null.
 */
package com.landevex.app.vo;

public class LocationVO {

    public String province;
    public String city;

    public LocationVO() {}

    public LocationVO(String province, String city) {
        this.province = province;
        this.city = city;
    }

}
