/*
 * Reads fastjson values with a default that is used only when the key is absent.
 */
package com.lanlevik.core.util;

import com.alibaba.fastjson.JSONObject;

public class JSONUtil {

    public static String getString(JSONObject jsonObj, String key, String defaultVal) {
        if (jsonObj.containsKey(key)) {
            // A key that is present with a null value returns null, not defaultVal.
            return jsonObj.getString(key);
        } else {
            return defaultVal;
        }
    }

    public static int getInt(JSONObject jsonObj, String key, int defaultVal) {
        if (jsonObj.containsKey(key)) {
            Integer integer = jsonObj.getInteger(key);
            // A key that is present with a null value gives 0, not defaultVal.
            return integer != null ? integer : 0;
        } else {
            return defaultVal;
        }
    }
}
