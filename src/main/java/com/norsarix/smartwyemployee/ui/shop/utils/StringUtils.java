/*
 * Tells whether a string has content, rejecting null, blank text and the exact text "null".
 */
package com.norsarix.smartwyemployee.ui.shop.utils;

public class StringUtils {

    /** 可用的字符串: 非 null、非空白、不是 "null" */
    public static boolean checkNull(String s) {
        return s != null && s.trim().length() > 0 && !"null".equals(s);
    }
}
