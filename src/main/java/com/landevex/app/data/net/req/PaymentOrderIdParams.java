/*
 * Turns a product id, a related uid and a source page into a request map for placing an order.
 */
package com.landevex.app.data.net.req;

import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.net.NetConstants;

import java.util.HashMap;
import java.util.Map;

public class PaymentOrderIdParams {
    public String productId;
    //购买时关联的对方uid
    public long extOtherUid;
    //下单来源页面
    public String source;

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put(NetConstants.KEY_PRODUCTID, StringUtils.ensureNotEmpty(this.productId));
        // extOtherUid is a primitive long, so it is always sent, as "0" when it was never set.
        params.put(NetConstants.KEY_EXT_OTHER_UID, String.valueOf(this.extOtherUid));
        params.put(NetConstants.KEY_ORDER_SOURCE, StringUtils.ensureNotEmpty(this.source));
        return params;
    }
}
