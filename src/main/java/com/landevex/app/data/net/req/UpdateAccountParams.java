/*
 * Wraps a JSON text of the account fields to change into a one-entry map. The text passes through
 * StringUtils.ensureNotEmpty, so the key is always present.
 */
package com.landevex.app.data.net.req;

import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.net.NetConstants;

import java.util.HashMap;
import java.util.Map;

public class UpdateAccountParams {
    //要修改的账户字段的json
    public String accountJson;

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put(NetConstants.KEY_ACCOUNTJSON, StringUtils.ensureNotEmpty(this.accountJson));
        return params;
    }
}
