/*
 * Splash screen built on the StartBaseAcitvity template. checkIsLogins signs in again with the
 * account kept in ExampleLoginActivity.PREFS, blocking for up to that class's WAIT_MS. Callbacks
 * that touch the screen are posted with runOnUiThread: the app is entered with RESULT_OK, or the
 * login screen is opened. toLogin checks isFinishing, so a timeout followed by a later failed
 * sign-in opens the login screen only once.
 */
package com.norsarix.examples.appkits;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.norsarix.appkits.ui.StartBaseAcitvity;

/**
 * 示例: 调用方的启动页, 基于 appkits 的启动模板 StartBaseAcitvity。记住的账号在后台仍能登录则进入应用, 否则去登录页。
 */
public class ExampleStartActivity extends StartBaseAcitvity {

    @Override
    protected void create() {
    }

    @Override
    protected void initParam() {
    }

    @Override
    protected Integer getImagesResource() {
        return null;
    }

    @Override
    protected boolean checkIsLogins() {
        SharedPreferences prefs = getSharedPreferences(ExampleLoginActivity.PREFS, MODE_PRIVATE);
        String account = prefs.getString("account", null);
        // With no kept account, the result is false without any network request. A missing
        // password is passed on as the empty string.
        return account != null && ExampleLoginActivity.signIn(account, prefs.getString("password", ""));
    }

    @Override
    protected void timeOut() {
        // The toast and the screen change are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ExampleStartActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
                toLogin();
            }
        });
    }

    @Override
    protected void getAppConfigInfos() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 已登录: 进入应用
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void startLoginActivity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toLogin();
            }
        });
    }

    private void toLogin() {
        // After the first call finishes the screen, later calls do nothing.
        if (!isFinishing()) {
            startActivity(new Intent(this, ExampleLoginActivity.class));
            finish();
        }
    }

    @Override
    protected void destory() {
    }
}
