package com.norsarix.appkits.update;

public class Constants {
    /**
     * SERVER_HOST,記得改成檢查用的伺服器
     */
	protected static final String SERVER_HOST = "192.168.1.126:8080";
    /**
     * APP_UPDATE_SERVER_URL,記得改為檢查用的網址
     */
    protected static final String APP_UPDATE_SERVER_URL = 
        "http://192.168.1.126:8080/SmartCommunityWeb/servlet/AppServlet?cmd=CHECK_VERSION";

    public final static String APK_VERSION_CODE = "versionCode";
    public final static String APK_UPDATE_CONTENT = "versionLog";
    public final static String APK_DOWNLOAD_URL = "downloadUrl";

}
