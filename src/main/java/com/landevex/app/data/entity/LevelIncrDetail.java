package com.landevex.app.data.entity;

public class LevelIncrDetail {
    // "incrExp": 16,
    // "type": "text",
    // "typeDesc": "一段美声",
    // "incrTips": "恭喜主播获得一级威望！"
    public long incrExp;
    public String type;
    public String typeDesc;
    /**
     * Ready-made text to show; typeDesc names the item that earned the experience.
     */
    public String incrTips;
}
