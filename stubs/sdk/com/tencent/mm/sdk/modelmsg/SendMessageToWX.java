/*
 * STAND-IN for the WeChat SDK's com.tencent.mm.sdk.modelmsg.SendMessageToWX (libammsdk, not served by any
 * registry): a message shared to a chat (WXSceneSession) or to the moments (WXSceneTimeline), and the answer.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendMessageToWX {

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }

    public static class Resp extends BaseResp {
    }
}
