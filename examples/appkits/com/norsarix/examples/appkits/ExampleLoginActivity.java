/*
 * Login screen built on the LoginBaseActivity template. The template calls startLogin with the
 * entered name and password. signIn sends a MallAgent login with the password's SHA hash, then
 * blocks for up to WAIT_MS on a queue that the result callback fills. A success code from the
 * parsed OperateResult returns true, and the name and password are then kept in PREFS, where
 * ExampleStartActivity reads them to sign in again.
 */
package com.norsarix.examples.appkits;

import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.R;
import com.norsarix.appkits.ui.LoginBaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.util.DecodeUtil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 示例: 调用方的登录页, 基于 appkits 的登录模板 LoginBaseActivity。在后台(MallAgent)登录, 成功后记住账号。
 */
public class ExampleLoginActivity extends LoginBaseActivity {

    /**
     * The preferences file is shared with ExampleStartActivity and the Android example, which both
     * read and clear the kept account.
     */
    static final String PREFS = "appkits_example";
    /** 等后台回答的最长时间 */
    static final long WAIT_MS = 12000;

    /** 在后台登录(阻塞, 在定时器线程上调用): 成功返回 true */
    static boolean signIn(String userName, String passWord) {
        // The queue hands the callback's answer to the thread that waits in poll below.
        final BlockingQueue<String> answer = new LinkedBlockingQueue<String>();
        MallAgent.getInstance().login(userName, DecodeUtil.shaEncrypt(passWord), Contants.APPTYPE_EMPLOYEE + "",
            new MallAgent.OnHttpResultListener() {
                @Override
                public void theResult(String json) {
                    // String.valueOf is used because LinkedBlockingQueue rejects null elements.
                    answer.add(String.valueOf(json));
                }
            });
        try {
            // If no answer comes within WAIT_MS, poll returns null and signIn returns false.
            String json = answer.poll(WAIT_MS, TimeUnit.MILLISECONDS);
            OperateResult result = json == null ? null : JSONObject.parseObject(json, OperateResult.class);
            // Calling equals on the constant makes a null code give false rather than throw.
            return result != null && OperateResult.RESULT_CODE_SUCCEED.equals(result.getCode());
        } catch (InterruptedException e) {
            return false;
        }
    }

    @Override
    protected void create() {
    }

    @Override
    protected void initParam() {
    }

    @Override
    protected Integer changeViewBg() {
        return null;
    }

    @Override
    protected boolean startLogin(String userName, String passWord) {
        boolean ok = signIn(userName, passWord);
        if (ok) {
            // The password is kept as typed, because checkIsLogins passes it back into signIn,
            // which hashes it.
            getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString("account", userName)
                .putString("password", passWord).apply();
        }
        return ok;
    }

    @Override
    protected void showVisitorActivity() {
        finish();
    }

    @Override
    protected void loginSuccess() {
        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void loginFailed() {
        ((EditText) findViewById(R.id.login_password)).setText("");
    }

    @Override
    protected void showNextActivity() {
        // The Android example reads RESULT_OK to report a successful login.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void destory() {
    }
}
