/*
 * Holds a plain string list named direct and the full ProvinceVO list.
 */
package com.landevex.app.vo;

import java.util.List;

public class ProvinceVOListJson {

    public List<String> direct;
    public List<ProvinceVO> all;

}
