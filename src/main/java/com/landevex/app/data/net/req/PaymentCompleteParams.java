/*
 * Turns an order id and a product id into a request map keyed by NetConstants names.
 */
package com.landevex.app.data.net.req;

import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.net.NetConstants;

import java.util.HashMap;
import java.util.Map;

public class PaymentCompleteParams {
    public String orderId;
    public String productId;

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        // Both keys are always put, each value after it passes through StringUtils.ensureNotEmpty.
        params.put(NetConstants.KEY_ORDERID, StringUtils.ensureNotEmpty(this.orderId));
        params.put(NetConstants.KEY_PRODUCTID, StringUtils.ensureNotEmpty(this.productId));
        return params;
    }
}
