/*
 * Wraps the list of DeputyHostApplyEntity applications under the field list.
 */
package com.landevex.app.data.entity.live;

import java.util.List;

public class LiveDeputyHostApplyListEntity {
    public List<DeputyHostApplyEntity> list;
}
