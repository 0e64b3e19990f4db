/*
 * Gift pack offer holding prices, a countdown and its items as JSON; the items are parsed on first
 * access and cached.
 */
package com.landevex.app.vo;

import com.alibaba.fastjson.JSON;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.landevex.GiftPackItemEntity;
import com.landevex.app.ui.view.custom.SquareGiftPackView;

import java.io.Serializable;
import java.util.List;

public class GiftPackVO implements Serializable{
    public final static int RMB_YUAN = 100;
    public String giftPackId;
    public Long id;
    public String giftPackTitle;
    public String giftPackDesc;
    public String opportunity;
    public String detailJson;
    public long remainTime;
    public long startTime = 0;
    public long uid;
    //剩余时间要减去客户端的时间
    public long getRealRemainTime(){
        long time = System.currentTimeMillis()-startTime;
        return Math.max(0,remainTime-time);
    }
    public List<GiftPackItemEntity> itemList = null;
    /**
     * Parses detailJson first and falls back to giftPackDetailJson. The result is cached, so later
     * edits to either string are ignored. If both are empty, this returns null and tries again on
     * the next call.
     */
    public List<GiftPackItemEntity> getItemList(){
        if(itemList==null){
            if(StringUtils.isNotEmpty(detailJson)){
                itemList = JSON.parseArray(detailJson,GiftPackItemEntity.class);
            }else if(StringUtils.isNotEmpty(giftPackDetailJson)){
                itemList = JSON.parseArray(giftPackDetailJson,GiftPackItemEntity.class);
            }
        }
        return itemList;
    }

    public long sourcePrice;
    public long directBuyPrice;
    public String giftPackDetailJson;
    public String purchaseProductId;


    //礼包的状态数据
    public int status = 0;
    //礼包界面ui
    public SquareGiftPackView.ItemViewHolder viewHolder;

}
