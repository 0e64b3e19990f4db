/*
 * Wraps the list of default background music resources, each with a size, a name and a URL.
 */
package com.landevex.app.data.entity;

import java.util.List;

public class DefaultBgmListResultEntity {
    //{"size":10,"name":"通话中的 BGM1"},
    public List<DefaultBgmResultEntity> list;
}
