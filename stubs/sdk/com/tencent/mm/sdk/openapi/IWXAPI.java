/*
 * STAND-IN for the WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI (libammsdk, not served by any registry):
 * the app's link to the WeChat app on the device.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
