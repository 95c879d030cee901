/*
 * Sets up process-wide services when the application starts: the xUtils framework, a crash
 * handler, the app type, the push SDK and the image loader. setAliasByPush registers a push alias
 * and tags from a PushInfoJson, and its callbacks save sequence numbers in instance fields.
 * deleteAliasByPush later passes those numbers back when it unbinds, so they stay 0 unless the
 * callbacks have fired. getQiNiuUpToken fetches an upload token asynchronously and stores it in
 * shared preferences under "up_token". Static fields hold the community name and the update flag
 * for the whole process.
 */
package com.norsarix.smartwyemployee.base;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.base.BaseApplication;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.json.PushInfoJson;
import com.norsarix.smartwylib.util.PhotoUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xutils.x;

/**
 * [简要描述]:全局APP
 * [详细描述]:
 *
 */
public class AppContext extends BaseApplication {

    public static final int IS_SMART_USER = 30;
    public static final int IS_YILIN = 20;
    /**
     * Starts with the same value as IS_YILIN but is not final, so other code can reassign it at
     * runtime.
     */
    public static int APP_TAG_LOCK = 20;

    public static final boolean IS_NEW_AFFAIR = true;  //true new
    /** 动态注册的广播只收本应用(同签名)发出的, 权限见 AndroidManifest.xml */
    public static final String RECEIVER_PERMISSION = "com.norsarix.smartwyemployee.permission.RECEIVER";
    private static Logger logger = LoggerFactory.getLogger(AppContext.class);
    /**
     * Starts as an empty string rather than null, so the getter returns "" until a name is set.
     */
    private static String communtityName = "";

    /**
     * 是否更新App
     */
    private static boolean isUpdateApp = true;

    /**
     * 是否更新App
     */
    public static boolean isUpdateApp() {
        return isUpdateApp;
    }

    public static void setUpdateApp(boolean isUpdateApp) {
        AppContext.isUpdateApp = isUpdateApp;
    }

    @Override
    public void onCreate() {
        /**
         * 初始化Xutils
         */
        x.Ext.init(this);
        // Installed before super.onCreate(), so exceptions thrown during the base class's
        // initialisation also reach restartHandler.
        Thread.setDefaultUncaughtExceptionHandler(restartHandler);
        // Assigned before super.onCreate() runs, so the employee type is already in place during
        // the base initialisation.
        Contants.AppType = Contants.APPTYPE_EMPLOYEE;
        super.onCreate();
        /**
         * 初始化JPush
         */
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        initImageLoader(this);
    }

    public static String getCommuntityName() {
        return communtityName;
    }

    public static void setCommuntityName(String communtityName) {
        AppContext.communtityName = communtityName;
    }

    /**
     * These hold the sequence numbers from the most recent alias and tag callbacks.
     * deleteAliasByPush reads them back.
     */
    private int sequence=0;
    private int sequenceTags=0;
    /**
     * [简要描述]:JPUSH设置推送目标<br/>
     */
    public void setAliasByPush(PushInfoJson pushInfoJson) {
        if (pushInfoJson != null) {
            logger.debug("setAliasByPush() - pushInfoJson:{}", pushInfoJson);

            // A blank alias is skipped on its own, and the group tags below are still applied.
            if (!StringUtils.isBlank(pushInfoJson.getAlias())) {
                JPushInterface.setAlias(this, pushInfoJson.getAlias(), new TagAliasCallback() {
                    @Override
                    public void gotResult(int seqs, String desc, Set<String> arg2) {
                        logger.debug("setAliasByPush() - gotResult() - desc:{}, seq:{}", desc, seqs);
                        sequence = seqs;
                    }
                });
            }

            // A null or empty group list sets no tags. Duplicate names collapse in the HashSet, so
            // ["a","b","a"] becomes the two tags {"a","b"}.
            if(pushInfoJson.getGroup() != null && pushInfoJson.getGroup().size() >0) {
                Set<String> strings = new HashSet<String>();
                for (int i = 0; i < pushInfoJson.getGroup().size(); i++) {
                    strings.add(pushInfoJson.getGroup().get(i));
                }
                logger.debug("setAliasByPush() - strings:{}", strings);

                JPushInterface.setTags(this, strings, new TagAliasCallback() {
                    @Override
                    public void gotResult(int seqs, String desc, Set<String> arg2) {
                        logger.debug("setAliasByPush() - setTags() - gotResult() - desc:{}, seq:{}", desc, seqs);
                        sequenceTags = seqs;
                    }
                });
            }
        } else
            logger.error("setAliasByPush() - PushInfoJson is null.");
    }

    /**
     * [简要描述]:安全退出时清除USH绑定关系并清除推送<br/>
     */
    public void deleteAliasByPush() {
        try {
            logger.debug("deleteAliasByPush() - ");
            // Uses the sequence saved by the matching callback, or 0 if no callback has arrived
            // yet.
            JPushInterface.deleteAlias(this, sequence);
            JPushInterface.cleanTags(this, sequenceTags);
            // Clears every notification shown by this app after the push binding is removed.
            NotificationManager notiManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            notiManager.cancelAll();

        } catch (Exception e) {
            // Failures are only logged, so logout continues even if unbinding throws.
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * 七牛云获取上传Token
     */
    public void getQiNiuUpToken() {
        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.getQiNiuUploadToken(new MallAgent.OnHttpResultListener() {
            @Override
            public void theResult(String result) {
                try{
                    // A blank response, a missing "up_token" key or a blank token leaves any
                    // previously stored token in place. Malformed JSON is caught below.
                    if(!StringUtils.isBlank(result)) {
                        com.alibaba.fastjson.JSONObject jb = com.alibaba.fastjson.JSONObject.parseObject(result);
                        String token = jb.getString("up_token");
                        logger.debug("getQiNiuUpToken() - token received");
                        if(!StringUtils.isBlank(token)){
                            SharedPreferences sp = getSharedPreferences(Contants.SP_FILE_NAME, Context.MODE_PRIVATE);//创建一个私有操作模式的文件
                            SharedPreferences.Editor edit = sp.edit();//获得编辑
                            edit.putString("up_token", token);
                            // commit() writes synchronously on the thread that delivers the HTTP
                            // result.
                            edit.commit();//存储
                        }
                    }
                } catch (Exception ee) {
                    logger.error(ee.getMessage(), ee);
                }
            }
        });
    }

    /**
     * 异常处理
     */
    private Thread.UncaughtExceptionHandler restartHandler = new Thread.UncaughtExceptionHandler() {

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            logger.error(ex.getMessage(), ex);
            // Activities are finished before the process exits, so no screen is left open after
            // the crash.
            BaseActivity.finishAll();
            //退出程序
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    };

    /**
     * 加载图片
     */
    public void initImageLoader(Context context) {
        // The cache folder is resolved by StorageUtils from the relative path
        // "SmartEmployee/Cache" and passed to PhotoUtils, which builds the loader configuration.
        File cacheFile = StorageUtils.getOwnCacheDirectory(context, "SmartEmployee/Cache");
        ImageLoaderConfiguration config = PhotoUtils.getImageLoaderConfig(context, cacheFile);
        ImageLoader.getInstance().init(config);
    }

}
