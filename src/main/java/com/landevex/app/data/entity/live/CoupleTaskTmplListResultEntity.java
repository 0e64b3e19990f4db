/*
 * Wraps the list of CoupleTaskTmplEntity templates under the field cpTaskTmpl.
 */
package com.landevex.app.data.entity.live;

import java.util.List;

public class CoupleTaskTmplListResultEntity {
    public List<CoupleTaskTmplEntity> cpTaskTmpl;
}
