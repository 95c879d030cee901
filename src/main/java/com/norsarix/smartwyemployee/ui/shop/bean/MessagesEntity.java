package com.norsarix.smartwyemployee.ui.shop.bean;

/**
 * 消息实体类
 * 
 */
public class MessagesEntity {

}
