package com.norsarix.smartwylib.pojo.json;

/**
 * 物业费欠费项（微信/支付宝缴费参数 arrears 的元素）
 */
public class PropertyFeeInfo {
}
