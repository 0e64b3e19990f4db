/*
 * Report form fields that toMap copies into a map. reasonStr and content are put even when they
 * are null.
 */
package com.landevex.app.data.net.req;

import com.landevex.app.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ReportParams {
    //被举报对象的id
    public Long relatedId;
    //	举报对象类型
    public int reportType;
    //	举报理由代号
    public int reason;
    //	举报理由文字
    public String reasonStr;
    //	用户投诉内容
    public String content;

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        // relatedId is converted with StringUtils.toString and sent under the key relatiedId.
        params.put("relatiedId", StringUtils.toString(this.relatedId));
        params.put("reportType", String.valueOf(this.reportType));
        params.put("reason", String.valueOf(this.reason));
        params.put("reasonStr", this.reasonStr);
        params.put("content", this.content);
        return params;
    }
}
