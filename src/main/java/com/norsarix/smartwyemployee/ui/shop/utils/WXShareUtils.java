/*
 * Shares a web link through the WeChat SDK. getInstance builds and registers one API object on the
 * application context, and shareAPP wraps the URL, title, description and optional thumbnail into
 * a send request.
 */
package com.norsarix.smartwyemployee.ui.shop.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信分享: 把应用的网页链接发给好友(scene 0)或朋友圈(scene 1); 结果由 wxapi.WXEntryActivity 接收
 */
public class WXShareUtils {

    private static final String APP_ID = "YOUR_WX_APP_ID";
    /** 支持分享到朋友圈的最低微信 API 版本 */
    private static final int TIMELINE_SUPPORTED_SDK_INT = 0x21020001;

    private static WXShareUtils instance;
    private final IWXAPI api;

    private WXShareUtils(Context context) {
        // The application context keeps the shared instance from holding on to an activity.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        api.registerApp(APP_ID);
    }

    public static synchronized WXShareUtils getInstance(Context context) {
        if (instance == null) {
            instance = new WXShareUtils(context);
        }
        return instance;
    }

    public boolean isWxInstall(Context context) {
        return api.isWXAppInstalled();
    }

    public boolean isSupportWX() {
        // Compares the installed WeChat API level with the timeline threshold.
        return api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_SDK_INT;
    }

    public void shareAPP(String url, int scene, String title, Bitmap thumb, String description) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp gives each request a distinct transaction.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // A scene of 1 sends to the timeline; any other value sends to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
