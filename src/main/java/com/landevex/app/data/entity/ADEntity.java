/*
 * Models an ad or banner item: a title, a picture, an optional insert position and a click action
 * made of a target type plus loosely typed parameters. fromJson builds it from a JSON object whose
 * ac_new child holds clickTo and clickParams. The typed getters read those parameters back through
 * their string form and return null when a key is absent or cannot be parsed.
 */
package com.landevex.app.data.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ADEntity {
    /**
     * Known values for clickTo.
     */
    public static final String CLICK_TO_TYPE_CHANNEL = "channelpage";
    public static final String CLICK_TO_TYPE_PERSONAL = "personalpage";
    public static final String CLICK_TO_TYPE_WEB = "webpage";

    public static final String CLICK_TO_TYPE_SUPERVIP = "svippage";
    public static final String CLICK_TO_TYPE_MATCHCODE = "matchcodepage";

    /**
     * Placement type names for ads.
     */
    public static final String AD_TYPE_LANDEVEX_SQUARE = "landevex_square";
    public static final String AD_TYPE_HOME = "home";
    public static final String AD_TYPE_SQUARE = "square";

    public String clickTo;
    public String pic;
    public String title;
    /**
     * -1 means no insert position was given; fromJson leaves it at -1 when insertIndex is absent.
     */
    public int insertIndex = -1;
    public Map<String,Object> clickParams = new HashMap<>();

    /**
     * Parses the value's string form, so both a JSON number 12 and the string "12" give 12L; a
     * non-numeric value such as "abc" prints the stack trace and returns null, just like a missing
     * key.
     */
    public Long getLongParam(String key){
        Object obj = clickParams.get(key);
        if(obj!=null){
            try {
                return Long.valueOf(obj.toString());
            }catch (NumberFormatException ex){
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Same conversion as getLongParam but to Integer, so a value beyond int range such as
     * 3000000000 also fails to parse and yields null.
     */
    public Integer getIntegerParam(String key){
        Object obj = clickParams.get(key);
        if(obj!=null){
            try {
                return Integer.valueOf(obj.toString());
            }catch (NumberFormatException ex){
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Returns the toString of whatever value is stored, so a number 5 comes back as "5"; null only
     * for a missing key.
     */
    public String getStringParam(String key){
        Object obj = clickParams.get(key);
        if(obj!=null){
            try {
                return obj.toString();
            }catch (NumberFormatException ex){
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * title, pic, ac_new, clickTo and clickParams are required and throw JSONException when
     * absent; only insertIndex is optional. Parameter values are stored exactly as the JSON
     * library returns them.
     */
    public static ADEntity fromJson(JSONObject jsonObject) throws JSONException{
        String title = jsonObject.getString("title");
        String pic = jsonObject.getString("pic");
        int insertIndex = -1;
        if(jsonObject.has("insertIndex")){
            insertIndex = jsonObject.getInt("insertIndex");
        }
        JSONObject ac_newObj = jsonObject.getJSONObject("ac_new");
        String clickTo = ac_newObj.getString("clickTo");
        JSONObject clickParamsObj = ac_newObj.getJSONObject("clickParams");
        Iterator<String> keys = clickParamsObj.keys();

        ADEntity adEntity = new ADEntity();
        adEntity.clickTo = clickTo;
        adEntity.pic = pic;
        adEntity.title = title;
        adEntity.insertIndex = insertIndex;
        adEntity.clickParams = new HashMap<>();
        while(keys.hasNext()){
            String key = keys.next();
            Object obj = clickParamsObj.get(key);
            adEntity.clickParams.put(key,obj);
        }

        return adEntity;
    }


}
