/*
 * Collects the outcome of a call and turns itself into a JSON string through fastjson's
 * JSON.toJSONString.
 */
package com.landevex.app.data.entity;

import com.alibaba.fastjson.JSON;

public class ReportInfoEntity {
    /**
     * Every field is boxed, so any field left unset stays null rather than zero.
     */
    public Long callId;
    public Long joinedOfUid;
    public Integer result;//0-超时为接单；1-接单；2-中途断网；3-误匹配;4-接通前断网
    public Integer errorCode;//流程出错的错误码，0-接通；1-推流失败；2-拉流失败；3-未知错误
    public String reason;//错误原因，具体异常
    public String offlineReason;//对方接通前对方掉线:策略服务推送的callExit消息里的exitReason字段

    /**
     * Under fastjson's default settings, fields that are null are left out of the output string.
     */
    public String toJson() {
        return JSON.toJSONString(this);
    }
}
