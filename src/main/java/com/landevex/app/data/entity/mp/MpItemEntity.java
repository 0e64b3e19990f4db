/*
 * Item record with price, type, images, level limit and the caller's usage info, plus two status
 * checks.
 */
package com.landevex.app.data.entity.mp;

public class MpItemEntity {

    public long id;                //挂件id
    public double price;            //价格
    public String payType;        //支付类型
    public String type;          //挂件类型
    public String typeDesc;         //挂件类型描述
    public String title;           //挂件名称
    public String description;      //挂件描述
    public String pic;             //挂件静态图
    public String previewUrl;    //挂件预览链接
    public long relatedResourceId;        //关联资源id
    public int status;  //状态
    public MpUsingInfoEntity usingInfo;
    public int levelLimit;       //lv等级限制
    public String useTips;        //挂件使用提示
    public int orderNum;        //排序

    /**
     * Unused means there is no usingInfo, or its expireTime is above 0 and earlier than the
     * current epoch milliseconds; an expireTime of 0 counts as never expiring.
     */
    public boolean isNoUse() {
        return usingInfo == null || (usingInfo.expireTime > 0 && usingInfo.expireTime < System.currentTimeMillis());
    }

    /**
     * Always returns false, so every item is treated as on sale.
     */
    public boolean isNotForSell() {
        return false;
    }
}
