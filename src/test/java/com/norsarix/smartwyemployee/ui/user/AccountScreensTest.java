/*
 * Drives the staff app's account screens under Robolectric against a server started for each test,
 * then checks both what the screens show and what the server's store holds. Each test signs in as
 * zhangsan in signIn, which also fetches that account's store record so assertions can read the
 * server's copy directly. The server is stopped after each test. Replies arrive asynchronously, so
 * results are awaited with StaffSession.until instead of being asserted at once. Helpers wait for
 * the next activity started on the application, read the n-th SMS code the server recorded, and
 * ask the server for the raw login error message.
 */
package com.norsarix.smartwyemployee.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.StaffSession;
import com.norsarix.smartwyemployee.base.AppContext;
import com.norsarix.smartwyemployee.ui.other.ChooseCommunityActivity;
import com.norsarix.smartwyemployee.ui.other.OpinionActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.impl.UserChildrenInfoDAOImpl;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.net.RestApiHttpClient;
import com.norsarix.smartwylib.pojo.json.UserChildrenJson;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.util.DecodeUtil;
import com.norsarix.smartwylib.util.PathUtils;
import com.norsarix.smartwylib.view.WheelPopupWindow;
import com.norsarix.stubs.host.MediaStoreStandIn;
import com.norsarix.stubs.server.StandInServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The account screens of the personal centre: profile fields, feedback, about, the community switch. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Started anew in signIn, so each test sees only the rows it causes, such as the first
     * suggestion or the first SMS.
     */
    private StandInServer server;
    /**
     * The store's record for zhangsan; the assertions expect the server's later writes (nickname,
     * sex, avatar, phone) to show up when this object is read.
     */
    private JSONObject account;
    /**
     * The sign-in answer; the community test walks its region tree to seed the local database.
     */
    private UserInfoJson user;

    @Before
    public void signIn() throws Exception {
        // The server must be up before StaffSession.signIn, which talks to it.
        server = StandInServer.start();
        user = StaffSession.signIn("zhangsan", "123456");
        account = server.store.find("accounts", "account", "zhangsan");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void nicknameAndAddressAreSavedOnTheServer() throws Exception {
        // The current nickname travels as the "nickName" extra, and the screen prefills its edit
        // text from it, as the next assertion checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateNickNameActivity.class).putExtra("nickName", "老张");
        UpdateNickNameActivity nick = Robolectric.buildActivity(UpdateNickNameActivity.class, intent).setup().get();
        assertEquals("老张", ((TextView) nick.findViewById(R.id.edt_text)).getText().toString());

        // an empty nickname is refused before any call
        ((TextView) nick.findViewById(R.id.edt_text)).setText(" ");
        nick.findViewById(R.id.rl_button).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // The record still holds its seeded nickname, so the blank entry changed nothing on the
        // server.
        assertEquals("老张", account.getString("nickname"));

        ((TextView) nick.findViewById(R.id.edt_text)).setText("张师傅");
        nick.findViewById(R.id.rl_button).performClick();
        // Waiting for the screen to finish itself puts the toast and store checks after the
        // server's reply rather than racing it.
        StaffSession.until(nick::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张师傅", account.getString("nickname"));

        // Unlike the nickname screen, this one is started with no extras.
        UpdateAddressActivity address = Robolectric.buildActivity(UpdateAddressActivity.class).setup().get();
        ((TextView) address.findViewById(R.id.edt_text)).setText("阳光花园2栋物业办公室");
        address.findViewById(R.id.rl_button).performClick();
        StaffSession.until(address::isFinishing);
        assertEquals("阳光花园2栋物业办公室", account.getString("address"));
    }

    @Test
    public void feedbackIsKeptWithItsAuthor() throws Exception {
        OpinionActivity opinion = Robolectric.buildActivity(OpinionActivity.class).setup().get();
        ((TextView) opinion.findViewById(R.id.edt_text)).setText("希望工单能按楼栋筛选");
        opinion.findViewById(R.id.rl_button).performClick();
        StaffSession.until(opinion::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Index 0 is this submission, because the server was started anew for this test and
        // nothing else adds suggestions.
        JSONObject kept = server.store.list("start_suggestions").getJSONObject(0);
        // The store files the text under the signed-in account's user_id, which the test expects
        // to be 1001.
        assertEquals("1001", kept.getString("user_id"));
        assertEquals("希望工单能按楼栋筛选", kept.getString("suggestion"));
    }

    /**
     * Polls until some activity has been started on the application and returns its intent;
     * getNextStartedActivity takes the intent off Robolectric's queue, so a second call waits for
     * a newer start. The one-element array lets the lambda hand the intent out, since a lambda can
     * only capture effectively final locals.
     */
    private Intent startedOnTheApp() throws InterruptedException {
        final Intent[] next = new Intent[1];
        StaffSession.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The code of the n-th SMS (from 1) that the stand-in server sent, once it is sent. */
    private String sms(int n) throws InterruptedException {
        // Waits until at least n messages exist, so sms(2) blocks until the second code is sent,
        // then reads row n-1 because n counts from 1.
        StaffSession.until(() -> server.store.list("start_sms").size() >= n);
        return server.store.list("start_sms").getJSONObject(n - 1).getString("code");
    }

    /**
     * Calls the login endpoint directly, bypassing every screen, with the password passed through
     * DecodeUtil.shaEncrypt and the employee app type as a string. The callback's answer goes into
     * a queue that is polled for up to 10 seconds. The tests read an empty error_msg as a
     * successful login.
     */
    private static String loginAnswer(String account, String password) throws InterruptedException {
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        MallAgent.getInstance().login(account, DecodeUtil.shaEncrypt(password), Contants.APPTYPE_EMPLOYEE + "", answers::add);
        return JSONObject.parseObject(answers.poll(10, TimeUnit.SECONDS)).getString("error_msg");
    }

    @Test
    public void theProfileShowsTheServersAndChangesSexAndBirthday() throws Exception {
        // Changing the record before the screen opens means seeing 张工 proves the profile was
        // loaded from the server.
        account.put("nickname", "张工");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        StaffSession.until(() -> "张工".equals(((TextView) info.findViewById(R.id.tv_nick_name)).getText().toString()));
        // The sex, birthday and address come from the seeded record and are checked together in
        // one string.
        assertEquals("男 1985-06-01 阳光花园物业服务中心", ((TextView) info.findViewById(R.id.tv_sex)).getText() + " "
                + ((TextView) info.findViewById(R.id.tv_birthday)).getText() + " " + ((TextView) info.findViewById(R.id.tv_address)).getText());
        // The profile the screen fetched is also written to the local user table, which this reads
        // back.
        assertEquals("张工", new UserInfoDAOImpl(info).queryUserInfo().getNickname());

        info.findViewById(R.id.rl_sex).performClick();
        // In the sex popup, the row with id rl_pick_photo is the choice that the test expects to
        // set SEX_TYPE_WOMAN.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_pick_photo).performClick();
        // The server's record changes first; the label is then awaited separately.
        StaffSession.until(() -> account.getIntValue("sex") == Contants.SEX_TYPE_WOMAN);
        StaffSession.until(() -> "女".equals(((TextView) info.findViewById(R.id.tv_sex)).getText().toString()));

        info.findViewById(R.id.rl_birthday).performClick();
        WheelPopupWindow wheel = (WheelPopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirms the wheel's current date without scrolling, so whatever getDateStr returns is
        // what must reach the server.
        wheel.getContentView().findViewById(R.id.rl_affirm).performClick();
        StaffSession.until(() -> wheel.getDateStr().equals(account.getString("birthday")));
    }

    @Test
    public void aPhotoFromTheCameraBecomesTheAvatar() throws Exception {
        MediaStoreStandIn.install();
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        // Requests an upload token; the test waits for it to be stored under up_token before it
        // opens the screen that uploads.
        app.getQiNiuUpToken();
        StaffSession.until(() -> app.getSharedPreferences(Contants.SP_FILE_NAME, Context.MODE_PRIVATE).contains("up_token"));
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.rl_user_icon).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rl_take_photo).performClick();
        // Robolectric records the camera request instead of launching a camera, so the test
        // answers it itself.
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Puts a fixture image at PathUtils.getTmpPath(), the file the screen reads once the
        // capture succeeds.
        Files.copy(Paths.get("stubs/server/files/repairs/leak.png"), Paths.get(PathUtils.getTmpPath()), StandardCopyOption.REPLACE_EXISTING);
        // RESULT_OK with an empty intent; the picture is taken from the temporary path, not from
        // the result data.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // The avatar field starts empty and becomes the key of the uploaded file, which must exist
        // in the store's files.
        StaffSession.until(() -> !account.getString("avatar").isEmpty());
        assertTrue(server.store.files.containsKey(account.getString("avatar")));
        // Locally the avatar is kept as the server's full file URL for that key, not as the bare
        // key.
        StaffSession.until(() -> server.fileUrl(account.getString("avatar")).equals(new UserInfoDAOImpl(info).queryUserInfo().getAvatar()));
        StaffSession.until(() -> ((ImageView) info.findViewById(R.id.iv_user_icon)).getDrawable() != null);
    }

    @Test
    public void aNewPhoneNeedsTheCodeSentToIt() throws Exception {
        UpdateUserPhoneActivity phone = Robolectric.buildActivity(UpdateUserPhoneActivity.class).setup().get();
        ((TextView) phone.findViewById(R.id.edt_old_phone)).setText("13800000099");
        phone.findViewById(R.id.btn_get_auth_code).performClick();
        StaffSession.until(() -> "短信已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) phone.findViewById(R.id.edt_auth_code)).setText(sms(1));
        phone.findViewById(R.id.btn_save).performClick();
        // A successful change sends the user to the login screen, with the server holding the new
        // phone and the saved user name cleared to an empty string.
        assertEquals(LoginActivity.class.getName(), startedOnTheApp().getComponent().getClassName());
        assertEquals("13800000099", account.getString("phone"));
        assertEquals("", phone.getSharedPreferences(Contants.SP_FILE_NAME, Context.MODE_PRIVATE).getString(Contants.USER_NAME, null));
    }

    @Test
    public void thePasswordChangesOnlyAgainstTheOldOne() throws Exception {
        UpdateUserPasswordActivity password = Robolectric.buildActivity(UpdateUserPasswordActivity.class).setup().get();
        ((TextView) password.findViewById(R.id.edt_old_phone)).setText("111111");
        ((TextView) password.findViewById(R.id.edt_auth_code)).setText("abcdef");
        ((TextView) password.findViewById(R.id.edt_new_pwd)).setText("abcdef");
        password.findViewById(R.id.btn_save).performClick();
        // A wrong old password is answered with an alert dialog rather than a toast, so the
        // dialog's message is polled.
        StaffSession.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "原密码错误".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

        ((TextView) password.findViewById(R.id.edt_old_phone)).setText("123456");
        password.findViewById(R.id.btn_save).performClick();
        assertEquals(LoginActivity.class.getName(), startedOnTheApp().getComponent().getClassName());
        // After the change the old password fails and only the new one logs in.
        assertEquals("用户名或密码错误", loginAnswer("zhangsan", "123456"));
        assertEquals("", loginAnswer("zhangsan", "abcdef"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeAndRegisteringDoesTheSame() throws Exception {
        ForgetPwdPhoneActivity forgot = Robolectric.buildActivity(ForgetPwdPhoneActivity.class).setup().get();
        ((TextView) forgot.findViewById(R.id.edt_old_phone)).setText("13800000001");
        forgot.findViewById(R.id.btn_get_auth_code).performClick();
        ((TextView) forgot.findViewById(R.id.edt_auth_code)).setText(sms(1));
        ((TextView) forgot.findViewById(R.id.edt_new_pwd)).setText("newpass");
        forgot.findViewById(R.id.btn_save).performClick();
        StaffSession.until(forgot::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", loginAnswer("zhangsan", "newpass"));

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((TextView) register.findViewById(R.id.edt_logincount)).setText("13800000001");
        ((TextView) register.findViewById(R.id.edt_loginpsw)).setText("again1");
        register.findViewById(R.id.iv_get_authcode).performClick();
        ((TextView) register.findViewById(R.id.edt_code)).setText(sms(2));
        register.findViewById(R.id.btn_register).performClick();
        StaffSession.until(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Registering an already known phone resets that account's password, so zhangsan now logs
        // in with again1.
        assertEquals("", loginAnswer("zhangsan", "again1"));
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The label is expected to combine its prefix with the app's version name, 1.0.
        assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void communitiesAreListedByPinyinAndTheChosenOneIsKept() throws Exception {
        // the communities of the sign-in, as the login screen keeps them
        for (UserChildrenJson community : user.getRegion().get(0).getChildren().get(0).getChildren()) {
            // The communities are inserted into the local table, which the chooser screen lists.
            new UserChildrenInfoDAOImpl(RuntimeEnvironment.getApplication()).insertUserChildrenInfo(community);
        }
        ChooseCommunityActivity choose = Robolectric.buildActivity(ChooseCommunityActivity.class).setup().get();
        ListView list = choose.findViewById(R.id.xlv_data);
        // 翠湖苑 (cui) before 阳光花园 (yang), each under its letter
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("翠湖苑", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("c", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_cag)).getText().toString());
        assertEquals("y", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_cag)).getText().toString());

        // Position 0 is 翠湖苑, as the rows above establish.
        list.performItemClick(null, 0, 0);
        assertTrue(choose.isFinishing());
        // Choosing a community sets the static AREA_ID used for requests, the app's community
        // name, and the staff_community preference, so the choice survives a restart.
        assertEquals("102", RestApiHttpClient.AREA_ID);
        assertEquals("翠湖苑", AppContext.getCommuntityName());
        assertEquals("102", choose.getSharedPreferences(Contants.SP_FILE_NAME, Context.MODE_PRIVATE).getString("staff_community", null));
    }
}
