package com.landevex.app.data.entity;

public class DefaultBgmResultEntity {
    public long size;
    /**
     * Usually carries a file suffix, so it is not plain display text.
     */
    public String name;
    public String resourceUrl;

//    size: 1414029, // 资源大小
//    name: , // 上传的时候一般加了文件后缀
//    resourceUrl: // 资源地址
}
