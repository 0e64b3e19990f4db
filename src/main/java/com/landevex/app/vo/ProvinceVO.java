/*
 * Groups one province name with the list of its cities.
 */
package com.landevex.app.vo;

import java.util.List;

public class ProvinceVO {

    public String province;
    public List<String> cities;

}
