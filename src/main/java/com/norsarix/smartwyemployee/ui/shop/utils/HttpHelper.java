/*
 * Provides static network helpers for the shop screens: a blocking image download, connectivity
 * and Wi-Fi checks, a shortcut to the system network settings, and a set of order and user request
 * builders. Each request builder creates xUtils RequestParams for an endpoint constant from
 * HttpURL, passes them through getHead, adds form body fields, and hands them to sendHttpRequest.
 * sendHttpRequest posts only when checkNetWork reports a connected network; otherwise it shows a
 * toast and nothing is sent. Replies go to a MycommonCallback built with the caller's Handler,
 * Context and the fiy value.
 */
package com.norsarix.smartwyemployee.ui.shop.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import com.norsarix.smartwyemployee.ui.shop.MyApplication;
import com.avos.avoscloud.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpHelper {

    /**
     * Opens a connection and decodes the image on the calling thread, so Android requires this to
     * run off the main thread. The result is null when the URL or connection fails, when memory
     * runs out, or when BitmapFactory cannot decode the stream.
     */
    public static Bitmap getbitmap(String imageUri) {
        Bitmap bitmap = null;
        try {
            URL myFileUrl = new URL(imageUri);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (OutOfMemoryError e) {
            // An image too large to decode yields null instead of ending the process.
            e.printStackTrace();
            bitmap = null;
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Synchronized on the class, so concurrent callers check one at a time. getActiveNetworkInfo
     * returns null when there is no default network, which leaves the result false.
     */
    public static synchronized boolean checkNetWork(Context context) {
        // 得到网络连接信息
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean netIsOpen = false;
        if (info != null) {
            netIsOpen = info.isConnected();// 网络是否打开

        }
        return netIsOpen;
    }

    public static boolean isWifi(Context context) {
        boolean is = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Both the service and the active network are checked for null, so a device with no
        // connection reports false rather than throwing.
        if (cm != null && cm.getActiveNetworkInfo() != null) {
            // Only the Wi-Fi type counts; mobile or any other active network type returns false.
            if (cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
                is = true;
            }
        }

        return is;
    }

    /**
     * 打开网络设置界面
     */
    public static void openSetting(Activity activity) {

        Intent intent;
        // API level 11 and above opens the Wi-Fi settings screen by action. Older levels target
        // the settings app's wireless screen by explicit component.
        if (Build.VERSION.SDK_INT > 10) {
            intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        } else {
            intent = new Intent();
            ComponentName component = new ComponentName("com.android.settings",
                    "com.android.settings.WirelessSettings");
            intent.setComponent(component);
            intent.setAction("android.intent.action.VIEW");
        }
        activity.startActivity(intent);
    }

    /**
     * Every request builder calls this before adding body fields, so a header change here applies
     * to all endpoints.
     */
    private static void getHead(RequestParams params) {
        params.addHeader("", "");
    }

    /**
     * 订单列表
     *
     * @param handler
     * @param userId    登录人ID
     * @param orderType 订单类型
     */
    public static void getOrderList(Handler handler, String userId, int orderType, Context context, int fiy, int page) {
        RequestParams params = new RequestParams(HttpURL.OrderListURL);
        getHead(params);
        // String concatenation turns a null id into the text "null" instead of failing.
        params.addBodyParameter("DELIVERYMAN", "" + userId);
        params.addBodyParameter("TYPE", "" + orderType);
        // The page size is fixed at 20; the page number is sent as given, so page 2 becomes
        // PAGENUM "2".
        params.addBodyParameter("PAGESIZE", "20");
        params.addBodyParameter("PAGENUM", "" + page);
        sendHttpRequest(params, handler, fiy, context);
    }

    /**
     * 提交验证码
     *
     * @param handler
     */
    public static void makeSureVerificationCode(Handler handler, String ORDER_ID, String DELIVERY_ID, String VERIFICATIONCODE, Context context, int fiy) {
        RequestParams params = new RequestParams(HttpURL.YanZhenMaURL);
        getHead(params);
        params.addBodyParameter("ORDER_ID", "" + ORDER_ID);
        params.addBodyParameter("DELIVERY_ID", "" + DELIVERY_ID);
        // Unlike the two ids, the code is not concatenated with "", so a null reaches the library
        // as null rather than as the text "null".
        params.addBodyParameter("VERIFICATIONCODE", VERIFICATIONCODE);
        sendHttpRequest(params, handler, fiy, context);
    }


    /**
     * 确定取货
     *
     * @param handler
     */
    public static void confirmPickUp(Handler handler, String ORDER_ID, String DELIVERY_ID, Context context, int fiy) {
        RequestParams params = new RequestParams(HttpURL.ConfirmPickURL);
        getHead(params);
        params.addBodyParameter("ORDER_ID", "" + ORDER_ID);
        params.addBodyParameter("DELIVERY_ID", "" + DELIVERY_ID);
        sendHttpRequest(params, handler, fiy, context);
    }


    /**
     * 订单详情
     *
     * @param handler
     */
    public static void getOrderDetail(Handler handler, String ORDER_ID, Context context, int fiy) {
        RequestParams params = new RequestParams(HttpURL.OrderDetailURL);
        getHead(params);
        params.addBodyParameter("ORDER_ID", "" + ORDER_ID);
        sendHttpRequest(params, handler, fiy, context);
    }

    /**
     * 用户评价
     *
     * @param handler
     */
    public static void getUserEvaluation(Handler handler, Context context, int fiy, int PAGENUM) {
        RequestParams params = new RequestParams(HttpURL.UserEvaluationURL);
        getHead(params);
        // The delivery man id comes from the static MyApplication.uid, so it must be set before
        // this is called.
        params.addBodyParameter("DELIVERYMAN", "" + MyApplication.uid);
        params.addBodyParameter("PAGENUM", "" + PAGENUM);
        params.addBodyParameter("PAGESIZE", "20");
        sendHttpRequest(params, handler, fiy, context);
    }

    /**
     * 用户信息
     *
     * @param handler
     */
    public static void getUserInfo(Handler handler, Context context, int fiy) {
        // No body fields are added; the request carries only what getHead sets.
        RequestParams params = new RequestParams(HttpURL.UerInfo);
        getHead(params);
        sendHttpRequest(params, handler, fiy, context);
    }


    /**
     * 确认价格
     */
    public static void ConfirmPrice(Handler handler, String PRICE, String USER_ID, Context context, int fiy) {
        RequestParams params = new RequestParams(HttpURL.ConfirmPrice);
        getHead(params);
        params.addBodyParameter("USER_ID", USER_ID);
        params.addBodyParameter("PRICE", PRICE);
        // As in getUserEvaluation, the delivery man is read from MyApplication.uid rather than
        // passed in.
        params.addBodyParameter("DELIVERYMAN", MyApplication.uid);
        sendHttpRequest(params, handler, fiy, context);
    }

    /**
     * 删除订单
     */
    public static void DelDeliverOrder(Handler handler, Context context, String ORDER_ID, int fiy) {
        RequestParams params = new RequestParams(HttpURL.DelDeliverOrder);
        getHead(params);
        params.addBodyParameter("ORDER_ID", ORDER_ID);
        sendHttpRequest(params, handler, fiy, context);
    }

    /**
     * 取消配送
     */

    public static void CancelDeliverOrder(Handler handler, Context context, String DELIVERY_ID, String ORDER_ID, int fiy) {
        RequestParams params = new RequestParams(HttpURL.CancelDeliverOrder);
        getHead(params);
        params.addBodyParameter("DELIVERY_ID", DELIVERY_ID);
        params.addBodyParameter("ORDER_ID", ORDER_ID);
        sendHttpRequest(params, handler, fiy, context);
    }

    private static void sendHttpRequest(RequestParams params, Handler handler, int fiy, Context context) {
        // When offline no callback is created, so the caller's Handler receives nothing for this
        // fiy value.
        if (checkNetWork(context)) {
            LogUtil.log.i("fiy==" + fiy);
            // The post is asynchronous; this returns at once and the callback later receives the
            // reply along with the caller's Handler and fiy.
            x.http().post(params, new MycommonCallback(handler, "", context, true, fiy));
        } else {
            Toast.makeText(context, "请检查网络是否连接", Toast.LENGTH_LONG).show();
        }
    }
}
