/*
 * Holds chat settings as a map from String to String, null until assigned.
 */
package com.landevex.app.data.entity.landevex;

import java.util.Map;

public class ChatSettingEntity {
    public Map<String,String> settings;
}
