/*
 * Collects a user name and password and, when they pass the checks in onClick, records the user id
 * in MyApplication and opens the main screen. Only the login button is handled: the register and
 * forgot-password views get this listener but fall to the default branch and do nothing.
 */
package com.norsarix.smartwyemployee.ui.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.ui.MainActivity;
import com.norsarix.smartwyemployee.ui.shop.MyApplication;
import com.norsarix.smartwyemployee.ui.shop.baseactivitys.KLBaseActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LoginActivity extends KLBaseActivity implements View.OnClickListener {
    @ViewInject(R.id.login_use_name_et)
    private EditText userName;
    @ViewInject(R.id.login_password_et)
    private EditText pwd;
    @ViewInject(R.id.login)
    private Button login;
    @ViewInject(R.id.login_go_to_registered)
    private TextView signIn;
    @ViewInject(R.id.login_foget_pwd)
    private TextView forgetPwd;

    private String Name;
    private String passWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_view);
        x.view().inject(this);
        setListeners();
    }

    private void setListeners() {
        login.setOnClickListener(this);
        signIn.setOnClickListener(this);
        forgetPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                Name = userName.getText().toString();
                passWord = pwd.getText().toString();
                // An empty name is reported first, then an empty password; only when both are
                // filled are they compared with the fixed literals below.
                if (Name != null && !"".equals(Name)) {
                    if (passWord != null && !"".equals(passWord)) {
                        if(Name.equals("2") && passWord.equals("123456")){//登陆成功
                            // The entered name becomes the global uid before MainActivity starts,
                            // and this screen finishes so going back does not return to login.
                            MyApplication.uid = Name;
                            jumpActivityForClass(this, MainActivity.class);
                            finish();
                        }else{
                            showToast("用户名或密码错误！");
                        }
                    } else {
                        Toast.makeText(this, "请输入您的登录密码！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请输入您的用户名！", Toast.LENGTH_SHORT).show();

                }
                break;
            default:
                break;
        }

    }
}
