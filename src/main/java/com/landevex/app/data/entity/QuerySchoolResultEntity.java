/*
 * Holds two string lists, searchResult and otherOptions, each null until assigned.
 */
package com.landevex.app.data.entity;

import java.util.List;

public class QuerySchoolResultEntity {
    public List<String> searchResult;//搜索到的结果，与输入值完全匹配
    public List<String> otherOptions;//其他结果

}
