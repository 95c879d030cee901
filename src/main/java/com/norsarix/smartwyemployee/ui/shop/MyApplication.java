package com.norsarix.smartwyemployee.ui.shop;

/**
 * 配送端的全局状态: 当前登录员工(配送员)的 ID, 由员工首页写入
 */
public class MyApplication {

    public static String uid;
    public static boolean uidflag;
}
