/*
 * Wraps a list of PosterTmplEntity templates under the field list.
 */
package com.landevex.app.data.entity.live;

import java.util.List;

public class PosterTmplListResultEntity {
    public List<PosterTmplEntity> list;
}
