package com.norsarix.smartwyemployee.ui.shop.utils;

import com.google.gson.Gson;

/**
 * JSON 转实体: Gson 按字段名(与服务端的大写键相同)填充, 只有 protected 构造器的实体也能填
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
