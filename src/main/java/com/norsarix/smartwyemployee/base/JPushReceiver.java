/*
 * Turns JPush broadcasts into app actions in two branches, chosen by the intent action. A received
 * notification with a known notification_type is saved locally through MessageInfoDAOImpl and
 * announced with an in-app broadcast. An opened notification passes the raw extra string either to
 * the running main screen or to a freshly started LoginActivity. Other actions fall through
 * untouched, and any exception is logged and swallowed.
 */
package com.norsarix.smartwyemployee.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.smartwyemployee.ui.MainActivity;
import com.norsarix.smartwyemployee.ui.user.LoginActivity;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.db.dao.MessageInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.MessageInfoDAOImpl;
import com.norsarix.smartwylib.pojo.MessageInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JPush推送接收：告警（notification_type ALARM）、缴费（FEE）消息存入本地消息表并通知首页显示红点；
 * 点击通知时，首页在运行则交给首页处理，否则从登录页启动并带上推送参数
 */
public class JPushReceiver extends BroadcastReceiver {

    private static Logger logger = LoggerFactory.getLogger(JPushReceiver.class);

    /** 本地消息类型：1 缴费通知，2 告警消息 */
    public static final int MSG_TYPE_FEE = 1;
    /**
     * 0 is not a stored type; it marks an unknown notification_type, and such notifications are
     * dropped.
     */
    public static final int MSG_TYPE_ALARM = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Read once before branching so the log and both branches see the same raw string,
            // which may be null.
            String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            logger.debug("onReceive() - action:{}, extra:{}", intent.getAction(), extra);
            if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                // A blank extra becomes an empty object, so getString yields null instead of a
                // parse error; non-JSON text throws and lands in the outer catch.
                JSONObject json = StringUtils.isBlank(extra) ? new JSONObject() : JSONObject.parseObject(extra);
                String type = json.getString("notification_type");
                // For example, ALARM gives 2 and FEE gives 1; any other value, or a missing key,
                // gives 0 and nothing is stored.
                int msgType = "ALARM".equals(type) ? MSG_TYPE_ALARM : "FEE".equals(type) ? MSG_TYPE_FEE : 0;
                if (msgType != 0) {
                    // Receive time is the device's local clock in yyyy-MM-dd HH:mm:ss; para is
                    // null when the extra lacks it.
                    MessageInfo messageInfo = new MessageInfo(intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE),
                            intent.getStringExtra(JPushInterface.EXTRA_ALERT),
                            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                            intent.getStringExtra(JPushInterface.EXTRA_MSG_ID), msgType, 0, json.getString("para"));
                    MessageInfoDAO messageInfoDAO = new MessageInfoDAOImpl(context);
                    messageInfoDAO.insertMessageInfo(messageInfo);
                    // setPackage limits the broadcast to receivers in this app.
                    context.sendBroadcast(new Intent("HAVE_NEWS_MESSAGE_STAFF").setPackage(context.getPackageName()));
                }
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                if (BaseActivity.isMainActivityActive(MainActivity.class)) {
                    Intent click = new Intent("NOTICE_CLICK_ACTION_STAFF").setPackage(context.getPackageName());
                    click.putExtra("NOTICE_CLICK_PARAMETER_STAFF", extra);
                    context.sendBroadcast(click);
                } else {
                    Intent start = new Intent(context, LoginActivity.class);
                    start.putExtra(MainActivity.PUSH_MAIN_ACTION, extra);
                    // Needed because the receiver's Context is not an Activity.
                    start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(start);
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }
}
