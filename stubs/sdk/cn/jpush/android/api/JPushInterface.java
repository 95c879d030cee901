/*
 * STAND-IN for JPush's cn.jpush.android.api.JPushInterface (JPush SDK, not served by any registry), with the
 * calls the app makes: a local push service that keeps the alias and tags it is given and answers the callbacks
 * (0 = success; 6001 = not initialised, as JPush answers before init). Pushes reach the app through JPushStandIn,
 * as broadcasts with the actions and extras below.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JPushInterface {

    private static final Logger logger = LoggerFactory.getLogger(JPushInterface.class);

    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    private static boolean debugMode;
    private static boolean initialised;
    private static String alias;
    private static Set<String> tags = Collections.emptySet();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialised = true;
        if (debugMode) {
            logger.debug("init() - push service ready");
        }
    }

    /** Pushes are never stopped here, so there is nothing to resume. */
    public static void resumePush(Context context) {
        logger.debug("resumePush() - push service running:{}", initialised);
    }

    /** True when a push for that alias and tag (null: any) reaches this device. */
    static boolean accepts(String toAlias, String toTag) {
        return initialised && (toAlias == null || toAlias.equals(alias)) && (toTag == null || tags.contains(toTag));
    }

    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        if (initialised) {
            alias = newAlias;
        }
        callback.gotResult(initialised ? 0 : 6001, alias, tags);
    }

    public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
        if (initialised) {
            tags = new HashSet<String>(newTags);
        }
        callback.gotResult(initialised ? 0 : 6001, alias, tags);
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static void cleanTags(Context context, int sequence) {
        tags = Collections.emptySet();
    }
}
