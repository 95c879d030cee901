package com.norsarix.smartwyemployee.ui.shop.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 请求服务器的地址等相关
 */

public class HttpURL {
    /**
     * Because the other constants are built from this one, they depend on static initialisation
     * running top to bottom; this line must stay above them.
     */
    public static final String BasicURL = "http://" + setting("SHOP_HOST");
    public static final String PicURL = "http://img.shop.example/goods/";

    public static final String AboutUsURL = BasicURL + "/appFunction/getContent?INFORMATION_ID=3"; //关于我们
    public static final String OrderListURL = BasicURL + "/appDelivery/userHome"; //订单列表
    public static final String YanZhenMaURL = BasicURL + "/appDelivery/verificationCode"; //验证码是否正确
    public static final String ConfirmPickURL = BasicURL + "/appDelivery/pickUp"; //确认取货
    public static final String OrderDetailURL = BasicURL + "/appDelivery/orderDetail"; //订单详情
    public static final String UserEvaluationURL = BasicURL + "/appDelivery/commentList"; //用户评价
    public static final String UerInfo = BasicURL + "/appDelivery/pslogin"; //用户信息
    public static final String ConfirmPrice = BasicURL + "/appDelivery/confirmPrice"; //确认价格
    public static final String DelDeliverOrder = BasicURL + "/appFunction/delDeliverOrder"; //删除订单
    public static final String CancelDeliverOrder = BasicURL + "/appDelivery/cancelDeliverOrder"; //取消配送
    public static final String DELOrder = BasicURL + "/appFunction/delUserOrder"; //订单删除

    /** /assets/sys.properties 中的设置 */
    static String setting(String name) {
        Properties pro = new Properties();
        // Reads the resource from the classpath on each call and closes the stream; an IOException
        // is printed and then the lookup runs on empty Properties, which yields null for the name.
        try (InputStream in = HttpURL.class.getResourceAsStream("/assets/sys.properties")) {
            pro.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pro.getProperty(name);
    }
}
