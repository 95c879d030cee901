/*
 * Turns xUtils request outcomes into Handler messages and handles the blocking dialog around the
 * request. When isShow is true, the constructor shows the dialog right away, and onSuccess or
 * onError dismisses it after posting the message. Each message carries the request tag in arg1 and
 * HTTP_OK or HTTP_FALSE in what. The cancel and finish callbacks do nothing.
 */
package com.norsarix.smartwyemployee.ui.shop.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;

public class MycommonCallback implements Callback.CommonCallback<String> {
    /**
     * Same values as AppContext's codes; the handler switches on these via msg.what.
     */
    public static final int HTTP_OK = 1;
    public static final int HTTP_FALSE = 2;
    private Handler mHandler;
    private String hintString;
    private Context mContext;
    private boolean isShow;
    private int flag;
    private BlockDialog bldia;

    public MycommonCallback(Handler mHandler, String hintString, Context mContext,
                            boolean isShow, int... flag) {
        this.mHandler = mHandler;
        this.hintString = StringUtils.checkNull(hintString) ? hintString : "请等待";
        this.mContext = mContext;
        this.isShow = isShow;
        // Only the first vararg is used as the tag; with no tag passed it is 0, so such requests
        // cannot be told apart on a shared handler.
        this.flag = flag == null || flag.length <= 0 ? 0 : flag[0];
        if (isShow) {
            bldia = new BlockDialog(mContext, hintString);
            bldia.show();
        }
    }

    @Override
    public void onSuccess(String result) {
        // The raw response string goes in obj, so the handler parses the body itself.
        Message msg = mHandler.obtainMessage();
        msg.obj = result;
        msg.arg1 = flag;
        msg.what = HTTP_OK;
        System.out.println("request-----> " + msg.obj);
        JSONObject object = JSON.parseObject(result);
        boolean istures = object.getBoolean("SUCCESS");
        object.getString("MSG");
        // Both branches send the same message, so the handler gets the reply whether SUCCESS is
        // true or false and must check SUCCESS itself.
        if (istures) {
            mHandler.sendMessage(msg);

        } else {
            mHandler.sendMessage(msg);
        }
        // The dismiss happens after the message is posted; an exception from dismiss is logged and
        // does not reach the handler.
        if (isShow) {
            try {
                bldia.dismiss();
            } catch (Exception e) {
                Log.i("tag", "------------------------------>" + e);
            }
        }
        System.out.println("========成功===========");

    }

    /**
     * obj holds the Throwable instead of a response string, so handlers must check what before
     * casting obj.
     */
    @Override
    public void onError(Throwable throwable, boolean b) {
        Message msg = mHandler.obtainMessage();
        msg.obj = throwable;
        Log.i("Request", "request-----> " + msg.obj);
        msg.arg1 = flag;
        msg.what = HTTP_FALSE;
        mHandler.sendMessage(msg);
        if (isShow) {
            try {
                bldia.dismiss();
            } catch (Exception e) {
            }
        }
        Log.i("TT", "失败--->" + throwable.toString());
    }

    /**
     * Cancellation sends no message and leaves the dialog showing.
     */
    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
