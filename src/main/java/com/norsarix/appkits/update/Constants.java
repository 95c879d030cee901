/*
 * Holds the update-check address and the JSON key names that the update code shares. The host is
 * read once, when the class initializes, from the UPDATE_HOST entry of a bundled properties
 * resource, and is then built into the check URL. SERVER_HOST must stay declared before the URL
 * field, because static fields initialize in textual order.
 */
package com.norsarix.appkits.update;

import java.io.IOException;
import java.util.Properties;

public class Constants {
    /**
     * SERVER_HOST,記得改成檢查用的伺服器
     */
	protected static final String SERVER_HOST = getUpdateHost();
    /**
     * APP_UPDATE_SERVER_URL,記得改為檢查用的網址
     */
    protected static final String APP_UPDATE_SERVER_URL = 
        "http://" + SERVER_HOST + "/SmartCommunityWeb/servlet/AppServlet?cmd=CHECK_VERSION";

    /**
     * These key names are looked up in the server's JSON reply by parseJson. APK_DOWNLOAD_URL is
     * also the Intent extra name that carries the download address to DownloadService.
     */
    public final static String APK_VERSION_CODE = "versionCode";
    public final static String APK_UPDATE_CONTENT = "versionLog";
    public final static String APK_DOWNLOAD_URL = "downloadUrl";

    /**
     * 更新伺服器 host:port, 取自 /assets/sys.properties 的 UPDATE_HOST
     */
    private static String getUpdateHost() {
        // The Properties object is created outside the try, so a failed load still leaves an empty
        // object to query.
        Properties pro = new Properties();
        try {
            // The path is resolved from the classpath root. On IOException the Properties stay
            // empty.
            pro.load(Constants.class.getResourceAsStream("/assets/sys.properties"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A missing key returns null, and string concatenation then puts the literal text null
        // into APP_UPDATE_SERVER_URL.
        return pro.getProperty("UPDATE_HOST");
    }

}
