package com.norsarix.smartwyemployee.ui.qrcode.sweep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.smartwyemployee.StaffSession;
import com.norsarix.smartwyemployee.ui.shop.MyApplication;
import com.norsarix.stubs.host.QrCamera;
import com.norsarix.stubs.server.StandInServer;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Scanning an owner's deduction code: the owner app's AES code shown to the camera, read by the screen's decoder. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    private StandInServer server;
    private ActivityController<CaptureActivity> screen;

    @Before
    public void open() throws Exception {
        server = StandInServer.start();
        // The id is stored before the activity is built on the next lines.
        MyApplication.uid = StaffSession.signIn("zhangsan", "123456").getUser_id();
        QrCamera.soundOn();
        screen = Robolectric.buildActivity(CaptureActivity.class).setup();
    }

    @After
    public void close() {
        // Runs the remaining lifecycle steps in order, so the screen is torn down before its
        // server goes away.
        screen.pause().stop().destroy();
        server.stop();
    }

    /** What the owner app shows: 宜邻生活-USER_ID-PRICE-millis, AES with the shared key, Base64. */
    private static String ownerCode(String user, String price, long millis) throws Exception {
        Properties sys = new Properties();
        // The key is read at run time from the assets file, so the test and the screen share one
        // source.
        try (InputStream in = CaptureActivityTest.class.getResourceAsStream("/assets/sys.properties")) {
            sys.load(in);
        }
        // ECB with PKCS5 padding pads the text to a multiple of 16 bytes; init throws unless the
        // key's UTF-8 bytes are 16, 24 or 32 long.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sys.getProperty("AES_KEY").getBytes(StandardCharsets.UTF_8), "AES"));
        // The four fields are joined with hyphens, and the timestamp is in milliseconds.
        byte[] code = cipher.doFinal(("宜邻生活-" + user + "-" + price + "-" + millis).getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(code);
    }

    @Test
    public void aFreshCodeIsDeductedFromTheOwner() throws Exception {
        assertTrue(QrCamera.scan(screen.get(), ownerCode("u1", "5", System.currentTimeMillis())));
        StaffSession.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("用户抵扣5元", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button confirms the deduction, and the success toast arrives
        // asynchronously.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StaffSession.until(() -> "抵扣成功".equals(ShadowToast.getTextOfLatestToast()));

        JSONObject deduction = server.store.list("shop_deductions").getJSONObject(0);
        assertEquals("u1 5 1001", deduction.getString("USER_ID") + " " + deduction.getString("PRICE") + " " + deduction.getString("DELIVERYMAN"));
        // With 5 taken off, the buyer's balance is expected to read 45.00.
        assertEquals("45.00", server.store.find("shop_buyers", "id", "u1").getString("balance"));
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void anExpiredCodeIsRefused() throws Exception {
        // Backdates the code by 200000 ms, which is 200 seconds, and the screen must treat that
        // age as expired.
        assertTrue(QrCamera.scan(screen.get(), ownerCode("u1", "5", System.currentTimeMillis() - 200000)));
        StaffSession.until(() -> "二维码已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.get().isFinishing());
        // An expired code records no deduction.
        assertTrue(server.store.list("shop_deductions").isEmpty());
    }
}
