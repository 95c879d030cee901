/*
 * STAND-IN for the WeChat app on the device, behind the WeChat SDK's IWXAPI (libammsdk, not served by any
 * registry). It is installed and supports sharing to the moments; it keeps every request it is sent (sent) and
 * answers each one the way WeChat does: it starts the app's <package>.wxapi.WXEntryActivity, the one its
 * manifest declares, with the outcome (answer: ERR_OK unless set otherwise), which handleIntent hands to onResp.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WeChatStandIn implements IWXAPI {

    private static final Logger logger = LoggerFactory.getLogger(WeChatStandIn.class);
    /** The API level of the WeChat app: one that shares to the moments. */
    public static final int SUPPORT_API = 0x21020001;
    private static final String ERRCODE = "_wxapi_baseresp_errcode";
    private static final String TRANSACTION = "_wxapi_baseresp_transaction";

    /** Every request sent to WeChat, oldest first. */
    public static final List<BaseReq> sent = new CopyOnWriteArrayList<>();
    /** The outcome WeChat answers with. */
    public static volatile int answer = BaseResp.ErrCode.ERR_OK;

    private final Context context;
    private String registered;

    WeChatStandIn(Context context, String appId) {
        this.context = context;
        this.registered = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        registered = appId;
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public int getWXAppSupportAPI() {
        return SUPPORT_API;
    }

    @Override
    public boolean sendReq(final BaseReq req) {
        if (registered == null) {
            return false;
        }
        sent.add(req);
        final String entry = entryActivity();
        logger.info("WeChat got {} for {}, answers {} to {}", req.getClass().getSimpleName(), registered, answer, entry);
        if (entry == null) {
            return true;
        }
        final int outcome = answer;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent().setClassName(context, entry)
                        .putExtra(ERRCODE, outcome).putExtra(TRANSACTION, req.transaction)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(ERRCODE)) {
            return false;
        }
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = intent.getIntExtra(ERRCODE, BaseResp.ErrCode.ERR_OK);
        resp.transaction = intent.getStringExtra(TRANSACTION);
        handler.onResp(resp);
        return true;
    }

    /** The app's WXEntryActivity as its manifest declares it (name ending in .wxapi.WXEntryActivity). */
    private String entryActivity() {
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo a : activities == null ? new ActivityInfo[0] : activities) {
                if (a.name.endsWith(".wxapi.WXEntryActivity")) {
                    return a.name;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            logger.error(e.getMessage(), e);
        }
        return null;
    }
}
