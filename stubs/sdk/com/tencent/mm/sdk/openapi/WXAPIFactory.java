/*
 * STAND-IN for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory (libammsdk, not served by any
 * registry): hands out the link to the stand-in WeChat app (WeChatStandIn).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WeChatStandIn(context, appId);
    }
}
