/*
 * Request parameters for fetching a number of messages. toMap puts the count as a decimal string,
 * so an unset count is sent as "0".
 */
package com.landevex.app.data.net.req;

import com.landevex.app.data.net.NetConstants;

import java.util.HashMap;
import java.util.Map;

public class RandomMessageParams {
    //消息条数
    public int count;

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put(NetConstants.KEY_COUNT, String.valueOf(this.count));
        return params;
    }
}
