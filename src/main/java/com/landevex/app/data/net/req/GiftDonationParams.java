/*
 * Mutable gift donation fields that toMap turns into strings; bizType defaults to call.
 */
package com.landevex.app.data.net.req;

import java.util.HashMap;
import java.util.Map;

public class GiftDonationParams {
    public static final String BIZ_TYPE_CALL = "call";

    public long receiverUid;
    public long giftId;
    public int num;
    public long relatedId;
    public String bizType = BIZ_TYPE_CALL;

    /**
     * Every field is put even when it is left at its default, so an unset giftId is sent as 0.
     */
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put("receiverUid", String.valueOf(this.receiverUid));
        params.put("giftId", String.valueOf(this.giftId));
        params.put("num", String.valueOf(this.num));
        params.put("relatedId", String.valueOf(this.relatedId));
        params.put("bizType", this.bizType);
        return params;
    }
}
