package com.landevex.app.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.landevex.app.vo.ProvinceVO;
import com.landevex.app.vo.ProvinceVOListJson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Provinces and cities, read once from the asset city.json (a ProvinceVOListJson: "direct" lists the
 * directly governed cities, "all" every province with its cities).
 */
public class CityUtils {

    private static final String ASSET_NAME = "city.json";

    private static ProvinceVOListJson sCityData;

    private static synchronized ProvinceVOListJson getCityData(Context context) {
        if (sCityData == null) {
            InputStream in = null;
            try {
                in = context.getAssets().open(ASSET_NAME);
                sCityData = new Gson().fromJson(new InputStreamReader(in, "UTF-8"), ProvinceVOListJson.class);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            if (sCityData == null) {
                sCityData = new ProvinceVOListJson();
            }
            if (sCityData.direct == null) {
                sCityData.direct = new ArrayList<>();
            }
            if (sCityData.all == null) {
                sCityData.all = new ArrayList<>();
            }
        }
        return sCityData;
    }

    public static List<ProvinceVO> getProvinceAndCityList(Context context) {
        return getCityData(context).all;
    }

    public static List<String> getCitiesByProvince(Context context, String province) {
        for (ProvinceVO vo : getCityData(context).all) {
            if (vo.province != null && vo.province.equals(province)) {
                return vo.cities != null ? vo.cities : new ArrayList<String>();
            }
        }
        return new ArrayList<>();
    }

    /**
     * True for a directly governed city (北京, 上海, ...), which is its own province.
     */
    public static boolean isDirectlyCity(Context context, String name) {
        return name != null && getCityData(context).direct.contains(name);
    }

    /**
     * "省 市", or the city alone where it is a directly governed city or the same as the province.
     */
    public static String getLocationName(Context context, String province, String city) {
        if (TextUtils.isEmpty(province)) {
            return city == null ? "" : city;
        }
        if (TextUtils.isEmpty(city) || province.equals(city) || isDirectlyCity(context, province)) {
            return province;
        }
        return province + " " + city;
    }
}
