/*
 * Wraps a list of strings that can only be read, through getList.
 */
package com.landevex.app.data.entity.landevex;

import java.util.List;

/**
 * 广播文字列表
 */
public class BroadcastListEntity {
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
