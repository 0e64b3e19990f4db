/*
 * Connection and topic settings carried as subConfig by LiveResultEntity and LiveQuitResultEntity.
 * The port is a String, not a number, and toString prints all five fields.
 */
package com.landevex.app.data.entity.live;

import java.io.Serializable;

public class MqConfigEntity implements Serializable{
    public String groupId;
    public String topic;
    public String subTopic;
    public String host;
    public String port;

    @Override
    public String toString() {
        return "MqConfigEntity{" +
                "groupId='" + groupId + '\'' +
                ", topic='" + topic + '\'' +
                ", subTopic='" + subTopic + '\'' +
                ", host='" + host + '\'' +
                ", port='" + port + '\'' +
                '}';
    }
}
