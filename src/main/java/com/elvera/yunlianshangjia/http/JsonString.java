/*
 * Converts between JSON text and the app's entity types with Gson. getMap builds the request
 * envelope, and the other methods parse either a given string or a value stored in Preferences
 * under "city", "location" or "wx_pay". Each call creates its own Gson, so the methods share no
 * state.
 */
package com.elvera.yunlianshangjia.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvera.yunlianshangjia.entity.CityEntity;
import com.elvera.yunlianshangjia.entity.CitySelectEntity;
import com.elvera.yunlianshangjia.entity.LocationEntity;
import com.elvera.yunlianshangjia.event.CitySelectEvent;
import com.elvera.yunlianshangjia.pay.PayKeyEntity;
import com.elvera.yunlianshangjia.utils.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * json使用
 */

public class JsonString {
    /**
     * 组装请求json：偶数个参数按键值对放入cipherText，奇数个参数只取第一个
     */
    public static String getMap(Object... objects) {
        Gson gson = new Gson();

        Map<Object, Object> httpMap = new HashMap<>();

        // Example: getMap("phone", "13", "type", 1) puts {"phone":"13","type":1} under cipherText.
        // A repeated key keeps its last value, and key order in the output follows HashMap rather
        // than argument order. getMap("a", 1, "b") has three arguments, so cipherText is just "a".
        if (objects.length != 0 && objects.length % 2 == 0) {
            Map<Object, Object> map = new HashMap<>();
            for (int i = 0; i < objects.length; i = i + 2) {
                map.put(objects[i], objects[i + 1]);
            }
            httpMap.put("cipherText", map);
        } else if (objects.length != 0 && objects.length % 2 != 0) {
            httpMap.put("cipherText", objects[0]);
        } else if (objects == null || objects.length == 0) {
            // With no arguments, cipherText is still present, holding an empty string.
            httpMap.put("cipherText", "");
        }

        // These two entries are added on every call, whatever the arguments.
        httpMap.put("appTag", "A");
        httpMap.put("key", "");

        String json = gson.toJson(httpMap);
        return json;
    }

    /**
     * 获取城市列表数据
     */
    public static List<CityEntity> getJsonArray(String json) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the element type that erasure removes from a
        // class literal. Without it, Gson would fill the list with generic maps instead of
        // CityEntity objects.
        List<CityEntity> list = gson.fromJson(json, new TypeToken<ArrayList<CityEntity>>() {
        }.getType());
        return list;
    }
    public static List<CitySelectEntity> getCityList(String json) {
        Gson gson = new Gson();
        List<CitySelectEntity> list = gson.fromJson(json, new TypeToken<ArrayList<CitySelectEntity>>() {
        }.getType());
        return list;
    }

    public static CitySelectEntity getCity(String json){

        Gson gson = new Gson();
        CitySelectEntity citySelectEntity = gson.fromJson(json,new TypeToken<CitySelectEntity>(){}.getType());
        return citySelectEntity;
    }

    public static CitySelectEvent getCitySelect(){
        String json = Preferences.getSharedPreferences("city", "").toString();
        // Returns null when the stored "city" value is empty, so callers must handle null.
        if (json != null && !json.isEmpty()) {
            Gson gson = new Gson();
            CitySelectEvent cityEntity = gson.fromJson(json, CitySelectEvent.class);
            return cityEntity;
        }
        return null;
    }
    /**
     * 获取定位位置信息
     */
    public static LocationEntity getLocation(){
        String json = Preferences.getSharedPreferences("location","").toString();
        Gson gson = new Gson();
        LocationEntity location = gson.fromJson(json, LocationEntity.class);
        return location;
    }

    public static PayKeyEntity getPayKey() {
        String json = Preferences.getSharedPreferences("wx_pay","").toString();
        Gson gson = new Gson();
        PayKeyEntity payKeyEntity = gson.fromJson(json,PayKeyEntity.class);
        return payKeyEntity;
    }
}
