/*
 * Runs CustomUpdateChecker against StandInServer's update endpoint, once for the test
 * application's own package and once for another package. For the own package, the checker shows a
 * dialog titled with the update-available string and showing the release's versionLog from the
 * server store. Accepting it starts DownloadService with the APK URL, and the test builds and
 * starts that service by hand. The download ends in a success notification and a file in the app's
 * Downloads directory equal byte for byte to the stored APK. For the other package, only the
 * no-update toast appears.
 */
package com.norsarix.appkits.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.norsarix.appkits.R;
import com.norsarix.appkits.service.DownloadService;
import com.norsarix.examples.appkits.AppkitsOnAndroid;
import com.norsarix.smartwyemployee.StaffSession;
import com.norsarix.stubs.server.StandInServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The update check against the update servlet's stand-in: a newer release asks, downloads; an older one does not. */
@RunWith(RobolectricTestRunner.class)
public class CustomUpdateCheckerTest {

    private StandInServer server;
    /**
     * The Robolectric application that holds the package name, strings, notifications and started
     * services used below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void newerReleaseIsOfferedAndDownloadedOlderIsNot() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        CustomUpdateChecker checker = new CustomUpdateChecker(screen);
        checker.setShow(true);
        checker.checkForDialog(null, null, AppkitsOnAndroid.updateUrl(), app.getPackageName());
        // The check answers on a background thread; until idles the main looper until the dialog
        // is built.
        StaffSession.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.newUpdateAvailable), shadowOf(dialog).getTitle().toString());
        // The expected message is the versionLog of the release record found by appName in the
        // server store, so it follows the store's data.
        assertEquals(server.store.find("appkits_releases", "appName", app.getPackageName()).getString("versionLog"),
            shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the click posted, so the service start is recorded.
        ShadowLooper.idleMainLooper();
        // Robolectric only records the service start; the service runs once the test builds it
        // from this intent.
        Intent download = shadowOf(app).getNextStartedService();
        // The URL in the intent extra must be the server's URL for the stored APK path.
        assertEquals(server.fileUrl("apk/smartwyemployee-1.1.apk"), download.getStringExtra(Constants.APK_DOWNLOAD_URL));
        // Creates the service with the recorded intent and calls onStartCommand with flags 0 and
        // start id 1.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until the first notification's title is the download-success string. Any other
        // title, or no notification at all, keeps the wait going.
        StaffSession.until(() -> !shadowOf(notices).getAllNotifications().isEmpty() && app.getString(R.string.download_success)
            .contentEquals(shadowOf(shadowOf(notices).getAllNotifications().get(0)).getContentTitle()));
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "smartwyemployee-1.1.apk");
        // The saved file is named by the last segment of the APK path and must equal the stored
        // bytes.
        assertArrayEquals(server.store.files.get("apk/smartwyemployee-1.1.apk"), Files.readAllBytes(apk.toPath()));

        // Clears the recorded dialogs, so the null check below shows the second check built none.
        ShadowAlertDialog.reset();
        // A package whose release on the server is older must produce only the no-update toast.
        checker.checkForDialog(null, null, AppkitsOnAndroid.updateUrl(), "com.norsarix.app.smartcommunity");
        StaffSession.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.app_no_new_update), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
