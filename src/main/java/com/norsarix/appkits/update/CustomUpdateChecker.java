/*
 * Checks a server for a newer app version and tells the user with a dialog or a status-bar
 * notification. checkForDialog records the notice mode and the listeners, then starts a worker
 * thread. If the network is available, the worker POSTs a form to the given URL, reads the reply
 * and passes it to parseJson. parseJson compares the reply's versionCode with the installed one
 * and posts a Message to handler. handler runs on the thread that constructed the checker and
 * shows the dialog, the notification, or a toast when isShow is set. The notification and
 * goToDownload both start DownloadService with the download URL as an extra.
 */
package com.norsarix.appkits.update;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.norsarix.appkits.R;
import com.norsarix.appkits.network.HttpConnection;
import com.norsarix.appkits.network.Network;
import com.norsarix.appkits.service.DownloadService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 建立更新檢查的類別結構
 *
 */
public class CustomUpdateChecker {

    private static final String TAG = "UpdateChecker";
    private static final String NOTICE_TYPE_KEY = "type"; // 通知種類
    /**
     * Values stored in mTypeOfNotice. parseJson chooses the kind of message to send from them.
     */
    private static final int NOTICE_DIALOG = 1; // 以對話視窗的模式通知
    private static final int NOTICE_NOTIFICATION = 2; // 以狀態列的模式通知

    private static Logger logger = LoggerFactory.getLogger(CustomUpdateChecker.class);
    private Context mContext;
    /**
     * Written by checkForDialog before the worker starts, and read on the worker inside parseJson.
     */
    private int mTypeOfNotice;
    /**
     * Replaced on every checkForUpdates call. parseJson interrupts whichever thread this field
     * holds at that moment.
     */
    private Thread mThread;
    /**
     * Keeps the last dialog built by showDialog, so a later call can dismiss it first and the
     * listener setters can update it.
     */
    private CustomDialog customDialog = null; // 對話方塊
    private INegativeListener negativeListener;
    private IPositiveListener positiveListener;

    /**
     * Values for Message.what sent to handler. parseJson sends SHOWDIALOG, SHOWNOTIFICATION or
     * NOT_UPDATE.
     */
    private final int SHOWDIALOG = 1;
    private final int SHOWNOTIFICATION = 2;
    private final int NOT_NETWORK = 3;
    private final int NOT_UPDATE = 4;
    /**
     * When true, the handler shows a toast for the no-update result. It is changed through
     * setShow.
     */
    private boolean isShow = false;

    /**
     * A Handler built with no arguments binds to the Looper of the thread running this field
     * initializer, which is the thread that constructs the checker. UI work therefore runs there
     * rather than on the worker thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // The cast runs before the switch, so obj must be a ShowContentAndApkUrl or null.
            // NOT_UPDATE is sent empty, which gives null, and that branch never reads info.
            ShowContentAndApkUrl info = (ShowContentAndApkUrl) msg.obj;
            switch (msg.what) {
                case SHOWDIALOG:
                    // Always passes true, so the dialog can be cancelled and receives the negative
                    // listener.
                    showDialog(info.content, info.apkUrl, true);
                    break;
                case SHOWNOTIFICATION:
                    showNotification(info.content, info.apkUrl);
                    break;
                case NOT_NETWORK:
                    if (isShow) {
                    }
                    break;
                case NOT_UPDATE:
                    if (isShow) {
                        try {
                            // Wrapped in try so that a failure while building or showing the toast
                            // is only logged.
                            Toast.makeText(mContext, mContext.getString(R.string.app_no_new_update), Toast.LENGTH_SHORT)
                                .show();
                        } catch (Exception e) {
                            logger.error(e.getMessage(), e);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Only stores the context. The handler field is initialized during this construction, and no
     * check runs until checkForDialog is called.
     */
    public CustomUpdateChecker(Context context) {
        mContext = context;
    }

    /**
     * 將 apk 更新的訊息通知內容顯示到對話視窗
     *
     * @param positiveListener
     *            <br>
     *            (Dialog) 按下確認鍵進行更新
     * @param negativeListener
     *            <br>
     *            (Dialog) 按下取消鍵取消更新
     * @param serverUrl
     * @param packageName
     * @see {@link CustomUpdateChecker#showNotification(String, String)}
     */
    public void checkForDialog(IPositiveListener positiveListener, INegativeListener negativeListener,
                               String serverUrl, String packageName) {
        // Mode and listeners are set before the thread starts, so both the worker and the later
        // dialog see them.
        mTypeOfNotice = NOTICE_DIALOG;
        this.negativeListener = negativeListener;
        this.positiveListener = positiveListener;
        checkForUpdates(serverUrl, packageName);
    }

    /**
     * 開始在後台執行 apk 更新服務，執行結果會在 Handler 內被處理
     */
    private void checkForUpdates(final String url, final String packageName) {
        // A new thread is created on each call. If two checks overlap, the first one's parseJson
        // interrupts the second thread, because mThread already points there.
        mThread = new Thread() {
            @Override
            public void run() {
                // Without a connection the check ends with only a debug log, and nothing is sent
                // to the handler.
                if (Network.isAvailable(mContext)) {
                    logger.debug("CustomUpdateChecker - checkForUpdates() Network.isAvailable");
                    String jsonString = sendPostByHttpClient(url, packageName);
                    // A null result means the POST threw an exception or the server answered with
                    // a status other than 200.
                    if (jsonString != null) {
                        parseJson(jsonString);
                    } else {
                        Log.e(TAG, "can't get app update json");
                    }
                } else {
                    logger.debug("CustomUpdateChecker - checkForUpdates() Network not isAvailable");
                }
            }
        };
        mThread.start();
    }

    /**
     * 向伺服器送出更新查詢的請求
     *
     * @return 傳回伺服器回應的結果
     */
    protected String sendPost() {
        // Posts fixed parameters to Constants.APP_UPDATE_SERVER_URL through HttpConnection. It
        // returns the whole body, or null if anything throws.
        String result = null;
        BufferedReader reader = null;
        InputStream is = null;
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("cmd", "CHECK_VERSION");
            params.put("appName", "com.norsarix.app.smartcommunity");
            params.put("os", "ANDROID");

            is = HttpConnection.post(Constants.APP_UPDATE_SERVER_URL, params);
            reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder strBuilder = new StringBuilder();
            String line = null;
            // readLine strips line terminators, so a body spread over several lines is joined with
            // no separator. In JSON those line breaks are only whitespace between tokens.
            while ((line = reader.readLine()) != null) {
                strBuilder.append(line);
            }
            result = strBuilder.toString();
            logger.debug("sendPost() - result: {}", result);
        } catch (Exception e) {
            logger.error(TAG, "http post error", e);
        } finally {
            // Closing the reader also closes the stream it wraps. The separate close of is covers
            // the case where the reader was never created.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    logger.error(e.getMessage(), e);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    logger.error(e.getMessage(), e);
                }
            }
        }
        return result;
    }


    /**
     * Sends appName (the given package name) and os=ANDROID as a url-encoded form body to url
     * using DefaultHttpClient. It returns the joined body only for HTTP 200. Any other status, or
     * any exception, gives null.
     */
    public String sendPostByHttpClient(String url, String packageName) {
        logger.debug("CustomUpdateChecker - url:{}, packageName:{}", url, packageName);
        String result = null;
        BufferedReader reader = null;
        InputStream is = null;
        try {
            // The order of the form fields follows HashMap iteration order, not the order of the
            // put calls.
            Map<String, String> params = new HashMap<>();
            params.put("appName", packageName);
            params.put("os", "ANDROID");

            List<NameValuePair> nameValuePairs = new ArrayList<>();
            if (params != null) {
                for (String key : params.keySet()) {
                    nameValuePairs.add(new BasicNameValuePair(key, String.valueOf(params.get(key))));
                }
            }

            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            // The Host header is set to the configured SERVER_HOST whatever host url names. If
            // UPDATE_HOST was missing, the header becomes null.
            httpPost.setHeader("Host", Constants.SERVER_HOST);
            httpPost.setHeader("Connection", "Keep-Alive");
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            URI uri = httpPost.getURI();
            logger.debug("CustomUpdateChecker - URL:{},packageName:{}", httpPost.getURI(), packageName);

            HttpResponse response = httpClient.execute(httpPost);
            // Only 200 counts. For example, a 500 or a 304 leaves result null, and checkForUpdates
            // then logs that no JSON was received.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                is = response.getEntity().getContent();
                reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder strBuilder = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    strBuilder.append(line);
                }
                result = strBuilder.toString();
                logger.debug("sendPostByHttpClient() - result: {}", result);
            }
        } catch (Exception e) {
            logger.error(TAG, "http post error", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    logger.error(e.getMessage(), e);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    logger.error(e.getMessage(), e);
                }
            }
        }

        return result;
    }

    /**
     * 解析從伺服器取回的資料
     *
     * @param jsonString
     *            伺服器回應的 json 結構字串
     */
    private void parseJson(String jsonString) {
        logger.debug(" start parseJson json:{}", jsonString);
        // parseJson runs on mThread itself, so this only sets the current thread's interrupt flag.
        mThread.interrupt(); // 中斷目前的執行緒
        // Each check runs on a fresh thread, so prepare never finds an existing Looper and does
        // not throw. It does not change where handler's messages run, which is fixed by the Looper
        // the handler was created with.
        Looper.prepare(); // 在這個執行緒中加入訊息循環的處理能力
        try {
            // getString and getInt throw JSONException when a key is missing or has the wrong
            // type. The exception is caught below and logged, and no message reaches the handler.
            JSONObject jsonObject = new JSONObject(jsonString);
            // 從 json 資料抓取相關資訊
            String updateMessage = jsonObject.getString(Constants.APK_UPDATE_CONTENT);
            String apkUrl = jsonObject.getString(Constants.APK_DOWNLOAD_URL);
            int apkCode = jsonObject.getInt(Constants.APK_VERSION_CODE);

            // 與AndroidMenifest.xml現版本編號versionCode比較是否需要更新
            int versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;

            logger.debug("parseJson updateMessage:{},apkUrl:{},apkCode:{},versionCode:{}",
                updateMessage, apkUrl, apkCode, versionCode);
            // Example: a reply versionCode of 12 against an installed 11 gives 12 > 11, so an
            // update message is sent. A reply of 11 against 11 falls through to NOT_UPDATE.
            if (apkCode > versionCode) {
                ShowContentAndApkUrl contentAndUrl = new ShowContentAndApkUrl(updateMessage, apkUrl);
                logger.debug("parseJson - mTypeOfNotice:{}", mTypeOfNotice);
                Message message = new Message();
                // After checkForDialog the mode is NOTICE_DIALOG. Any mode other than the two
                // tested here sends no message at all.
                if (mTypeOfNotice == NOTICE_NOTIFICATION) {
                    message.what = SHOWNOTIFICATION;
                    message.obj = contentAndUrl;
                    handler.sendMessage(message);
                } else if (mTypeOfNotice == NOTICE_DIALOG) {
                    message.what = SHOWDIALOG;
                    message.obj = contentAndUrl;
                    handler.sendMessage(message);
                }
            } else {
                logger.debug("parseJson() - 没有发现新版本");
                handler.sendEmptyMessage(NOT_UPDATE);
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (JSONException e) {
            // TAG is passed as the slf4j message, so "http post error" is treated as a format
            // argument.
            logger.error(TAG, "parse json error", e);
        }
    }

    /**
     * 以對話視窗的方式通知
     *
     * @param updateMessage
     *            : 更新話的資訊內容
     * @param apkUrl
     *            : 新版 APK 的下載網址
     * @param flag
     *            : 是否可以取消
     */
    public void showDialog(String updateMessage, String apkUrl, boolean flag) {
        logger.debug("showDialog - content:{}, isCancel:{}, apkUrl:{}", updateMessage, flag, apkUrl);
        // Dismisses any earlier dialog, so at most one dialog made by this checker stays open.
        if (customDialog != null) {
            customDialog.dismissDialog();
            customDialog = null;
        }
        customDialog = new CustomDialog();
        // The negative listener is attached only when the dialog may be cancelled. The positive
        // listener is always attached.
        if (flag) {
            customDialog.setNegativeListener(negativeListener);
        }
        customDialog.setPositiveListener(positiveListener);
        AlertDialog dialog = customDialog.CreateBuilder(mContext, updateMessage,
            mContext.getString(R.string.newUpdateAvailable), apkUrl, flag);
        dialog.show();
    }

    /**
     * 前往 apk 下載與更新
     *
     * @param url
     *            新版 APK 的下載網址
     */
    public void goToDownload(String url) {
        // Starts DownloadService directly, using the same extra key that the notification's
        // PendingIntent uses.
        Intent it = new Intent(mContext, DownloadService.class);
        it.putExtra(Constants.APK_DOWNLOAD_URL, url);
        mContext.startService(it);
    }

    /**
     * 以狀態列的方式通知，負責連上狀態列的處理
     *
     * @param content
     *            : 更新話的資訊內容
     * @param apkUrl
     *            : 新版 APK 的下載網址
     */
    public void showNotification(String content, String apkUrl) {
        logger.debug("showNotification - content:{}, apkUrl:{}", content, apkUrl);

        Intent notifyIntent = new Intent(mContext, DownloadService.class);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notifyIntent.putExtra(Constants.APK_DOWNLOAD_URL, apkUrl);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so a tap starts DownloadService with the newest URL.
        PendingIntent appIntent = PendingIntent.getService(mContext, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        /** Notification 圖示改使用應用程式的 icon */
        int icon = mContext.getApplicationInfo().icon;

        Notification noti = new NotificationCompat.Builder(mContext)
            .setTicker(mContext.getResources().getString(R.string.newUpdateAvailable))
            .setContentTitle(mContext.getResources().getString(R.string.newUpdateAvailable))
            .setContentText(content)
            .setSmallIcon(icon)
            .setContentIntent(appIntent)
            .build();
        // Assignment replaces any flags the builder set, leaving only auto-cancel.
        noti.flags = Notification.FLAG_AUTO_CANCEL; // 按下通知列可以被去除噢！
        // Posting under the fixed id 0 replaces an earlier notification from this code instead of
        // adding a second one.
        NotificationManager notificationManager = // 取得系統的通知服務
            (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // 開始執行狀態列通知
        notificationManager.notify(0, noti);
    }

    /**
     * Carries the update text and the download URL from the worker thread to the handler inside
     * Message.obj.
     */
    class ShowContentAndApkUrl {
        String content;
        String apkUrl;

        public ShowContentAndApkUrl(String content, String apkUrl) {
            this.content = content;
            this.apkUrl = apkUrl;
        }
    }

    /**
     * Also updates an already built dialog, so a listener set after showDialog still takes effect.
     * Errors from the dialog are only logged.
     */
    public void setNegativeListener(INegativeListener negativeListener) {
        this.negativeListener = negativeListener;
        try {
            if (customDialog != null) {
                customDialog.setNegativeListener(negativeListener);
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * Mirrors setNegativeListener for the confirm action, updating both the field and any existing
     * dialog.
     */
    public void setPositiveListener(IPositiveListener positiveListener) {
        this.positiveListener = positiveListener;
        try {
            if (customDialog != null) {
                customDialog.setPositiveListener(positiveListener);
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Affects only NOT_UPDATE messages handled after the change. When false, the no-update result
     * shows no toast.
     */
    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }
}
