/*
 * A poster resource id with a string-to-string map of source data.
 */
package com.landevex.app.data.entity.live;

import java.util.HashMap;

public class PosterSourceDataResultEntity {
    public long posterResId;
    public HashMap<String, String> sourceData;
}
