package com.landevex.app.data.net.req;

/**
 * Plain holder with no map conversion. Unset fields stay 0 or null.
 */
public class MessageResourceParams {
    //资源类型
    public int resourceType;
    //资源高
    public int height;
    //资源宽
    public int width;
    //资源时长
    public long resourceDuration;
    //资源连接地址
    public String resourceUrl;
    //封面图片地址
    public String coverUrl;
}
