/*
 * Lets a signed-in employee change their phone number through an SMS code check. The user types a
 * phone number and asks for a code. The code button is then disabled and counts down for 60
 * seconds: a Timer on its own thread posts messages to the Handler, which updates the label on the
 * UI thread. Saving sends the number and the code to the server. On success, all local user data
 * and saved credentials are wiped and the login screen opens. The network callbacks and the timer
 * reach the UI only through Handler messages, and they share the timer, timeCount and dialog
 * state.
 */
package com.norsarix.smartwyemployee.ui.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.base.AppContext;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.base.BaseFragmentActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.MessageInfoDAO;
import com.norsarix.smartwylib.db.dao.UserAreaInfoDAO;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.MessageInfoDAOImpl;
import com.norsarix.smartwylib.db.dao.impl.UserAreaInfoDAOImpl;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.util.UiUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 修改用户手机号码
 */
public class UpdateUserPhoneActivity extends BaseActivity implements View.OnClickListener {
    private static Logger logger = LoggerFactory.getLogger(UpdateUserPhoneActivity.class);
    /**
     * 旧手机号码编辑框
     */
    private EditText edt_old_phone = null;
    /**
     * 验证码编辑框
     */
    private EditText edt_auth_code = null;
    /**
     * 获取验证码按钮
     */
    private Button btn_get_auth_code = null;
    /**
     * 定时器
     */
    private Timer timer = null;
    /**
     * 计数值
     */
    private int timeCount = 0;

    //Handler消息标识
    private final int COMMIT_SUCCESS = 0;
    private final int COMMIT_FAIL = 1;
    private final int REFRESH_TEXT = 2;
    private final int RESET_TEXT = 3;
    private final int SEND_SMS_SUCCESS = 5;
    private final int SEND_SMS_FAIL = 6;

    /**
     * Built with no Looper argument, so it binds to the thread that constructs the activity. The
     * timer task and the HTTP callbacks post message codes here instead of touching views
     * themselves.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COMMIT_SUCCESS://保存成功
                    // The dialog field comes from the base class and may be null. It is set to
                    // null after dismissal so a later message does not act on it again.
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog.cancel();
                        dialog = null;
                    }
                    Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                    // A successful change logs the user out completely, so they must sign in again
                    // with the new number.
                    clearUserCacheData();

                    break;
                case COMMIT_FAIL://保存失败
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog.cancel();
                            dialog = null;
                        }
                        // obj holds the server's error_msg, or null when the reply was empty or
                        // had no such field. A blank text falls back to the generic network
                        // message.
                        String desc = (String) msg.obj;
                        if (StringUtils.isBlank(desc)) {
                            desc = "网络不给力";
                        }
                        showFailedProblem(desc);
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
                case REFRESH_TEXT:
                    if (btn_get_auth_code != null) {
                        // The text counts down from timeCount. The first tick sets timeCount to 1
                        // and shows 59; the sixtieth tick briefly shows 0 before RESET_TEXT
                        // replaces it.
                        btn_get_auth_code.setText((60 - timeCount) + "秒后重发");
                    }
                    break;
                case RESET_TEXT:
                    // Only the timer task sends this, after its sixtieth tick. It makes the button
                    // usable again.
                    btn_get_auth_code.setText("获取验证码");
                    btn_get_auth_code.setClickable(true);
                    break;
                case SEND_SMS_SUCCESS:
                    Toast.makeText(UpdateUserPhoneActivity.this, "短信已发送", Toast.LENGTH_SHORT).show();
                    break;
                case SEND_SMS_FAIL:
                    // Null when the reply body was empty or carried no error_msg.
                    String desc = (String) msg.obj;
                    if (desc != null) {
                        Toast.makeText(UpdateUserPhoneActivity.this, "" + desc, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(UpdateUserPhoneActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
                    }

                    // A failed send stops the countdown so the user can retry at once. Nulling the
                    // timer lets the next getAuthCode see that no timer is running.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    btn_get_auth_code.setText("获取验证码");
                    btn_get_auth_code.setClickable(true);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initStutasBar and initView look up views by id.
        setContentView(R.layout.update_user_phone_layout);
        initStutasBar();
        initView();
    }

    private void initStutasBar() {
        try {
            // With translucent bars on, a spacer view is shown at the status bar's height so the
            // header sits below it. Any failure is logged and the screen still opens.
            if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
                RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
                rl_stutas_bar.setVisibility(View.VISIBLE);
                rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    private void initView() {
        RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        setViewParams(rl_head, null, null, null, 100);
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        setViewParams(rl_back, 10, null, 90, 90);
        rl_back.setOnClickListener(this);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        setViewParams(iv_back, null, null, 16, 32);
        TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        // The font size is computed by AdaptiveUtil from a design size together with designWidth
        // and dw, which the base class holds. COMPLEX_UNIT_PX applies the result as raw pixels,
        // with no further density scaling.
        tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));

        RelativeLayout rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        setViewParams(rl_content, null, 20, null, null);
        RelativeLayout rl_old_phone = (RelativeLayout) findViewById(R.id.rl_old_phone);
        setViewParams(rl_old_phone, null, 20, null, 110);
        edt_old_phone = (EditText) findViewById(R.id.edt_old_phone);
        edt_old_phone.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        RelativeLayout rl_auth_code = (RelativeLayout) findViewById(R.id.rl_auth_code);
        setViewParams(rl_auth_code, null, null, null, 110);
        edt_auth_code = (EditText) findViewById(R.id.edt_auth_code);
        edt_auth_code.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        btn_get_auth_code = (Button) findViewById(R.id.btn_get_auth_code);
        setViewParams(btn_get_auth_code, 540, null, 200, 67);
        btn_get_auth_code.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
        btn_get_auth_code.setOnClickListener(this);
        setOnClickStyle(btn_get_auth_code, btn_get_auth_code, 0.8f);

        Button btn_save = (Button) findViewById(R.id.btn_save);
        setViewParams(btn_save, null, 60, 670, 90);
        btn_save.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
        btn_save.setOnClickListener(this);
        setOnClickStyle(btn_save, btn_save, 0.8f);
    }

    @Override
    public void onClick(View view) {
        // This one listener serves the back area, the code button and the save button, told apart
        // by view id.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_get_auth_code://获取验证码
                try {
                    String oldPhone = edt_old_phone.getText().toString();

                    // Only blankness and an exact length of 11 characters are checked. For
                    // example, "1380013800" (10 characters) is rejected, while any 11 characters
                    // pass, digits or not.
                    if (StringUtils.isBlank(oldPhone)) {
                        Toast.makeText(getApplicationContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                    } else if (oldPhone.length() != 11) {
                        Toast.makeText(getApplicationContext(), "您输入的手机号码不正确", Toast.LENGTH_SHORT).show();
                    } else {
                        getAuthCode(oldPhone);
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                break;
            case R.id.btn_save://保存
                authPhone();
                break;
        }
    }

    /**
     * 获取验证码
     *
     * @param phone
     */
    private void getAuthCode(String phone) {
        logger.debug("getAuthCode() - phone:{}", phone);

        // Stops any earlier countdown so only one timer ever ticks and updates timeCount.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        btn_get_auth_code.setClickable(false);//设置不可点击
        // Reset before scheduling because the task increments it from this value.
        timeCount = 0;
        timer = new Timer();
        // The task starts with no delay and repeats every 1000 ms, so the label reads 59 right
        // away. It runs on the Timer's thread and therefore only posts messages.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                timeCount++;
                handler.sendEmptyMessage(REFRESH_TEXT);
                // The sixtieth tick comes about 59 seconds after the request. The task cancels its
                // own timer, which Timer allows from inside a running task.
                if (timeCount >= 60) {
                    timer.cancel();
                    timer = null;
                    handler.sendEmptyMessage(RESET_TEXT);
                }
            }
        }, 0, 1000);
        MallAgent mallAgent = MallAgent.getInstance();
        // The code request runs while the countdown is already under way. The app type constant is
        // passed as a string.
        mallAgent.getAuthCodeUpdate(phone, Contants.APPTYPE_EMPLOYEE + "", new MallAgent.OnHttpResultListener() {
            @Override
            public void theResult(String result) {
                logger.debug("getAuthCode() - result:{}", result);
                // An empty reply skips parsing and sends a failure with no text, which shows the
                // generic message.
                if (!StringUtils.isBlank(result)) {
                    boolean success = false;
                    try {
                        // getBoolean returns a Boolean. A missing "result" key yields null, the
                        // unboxing throws, the catch logs it and success stays false. So only an
                        // explicit true counts as success.
                        success = JSONObject.parseObject(result).getBoolean("result");
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    if (!success) {
                        OperateResult operateResult = null;
                        try {
                            // The same body is parsed a second time into OperateResult just to
                            // read error_msg for the failure toast.
                            operateResult = JSONObject.parseObject(result, OperateResult.class);
                            logger.debug("getAuthCode() - operateResult:{}", operateResult);
                        } catch (Exception e) {
                            logger.error(e.getMessage(), e);
                        }
                        Message message = new Message();
                        message.what = SEND_SMS_FAIL;
                        if (operateResult != null && operateResult.getError_msg() != null) {
                            message.obj = operateResult.getError_msg();
                        }
                        handler.sendMessage(message);
                    } else {
                        handler.sendEmptyMessage(SEND_SMS_SUCCESS);
                    }
                } else {
                    handler.sendEmptyMessage(SEND_SMS_FAIL);
                }
            }
        });
    }

    /**
     * 保存
     */
    private void authPhone() {
        // Unlike the code request, saving only checks for blank input, not for length.
        String oldPhone = edt_old_phone.getText().toString();
        if (StringUtils.isBlank(oldPhone)) {
            Toast.makeText(getApplicationContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else {
            String authCode = edt_auth_code.getText().toString();
            if (StringUtils.isBlank(authCode)) {
                Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
            } else {
                MallAgent mallAgent = MallAgent.getInstance();
                mallAgent.updateUserPhone(oldPhone, authCode, Contants.APPTYPE_EMPLOYEE + "",
                        new MallAgent.OnHttpResultListener() {
                            @Override
                            public void theResult(String result) {
                                // There is no separate empty-reply branch here. A null or
                                // unparseable body makes the first parse fail, so success stays
                                // false and COMMIT_FAIL goes out with no text. The outer try keeps
                                // any other error inside the callback.
                                try {
                                    logger.debug("updateUserPhone() - result:{}", result);
                                    boolean success = false;
                                    try {
                                        success = JSONObject.parseObject(result).getBoolean("result");
                                    } catch (Exception e) {
                                        logger.error(e.getMessage(), e);
                                    }
                                    if (!success) {
                                        OperateResult operateResult = null;
                                        try {
                                            operateResult = JSONObject.parseObject(result, OperateResult.class);
                                            logger.debug("updateUserPhone() - operateResult:{}", operateResult);
                                        } catch (Exception e) {
                                            logger.error(e.getMessage(), e);
                                        }
                                        Message message = new Message();
                                        message.what = COMMIT_FAIL;
                                        if (operateResult != null && operateResult.getError_msg() != null) {
                                            message.obj = operateResult.getError_msg();
                                        }
                                        handler.sendMessage(message);
                                    } else {
                                        handler.sendEmptyMessage(COMMIT_SUCCESS);
                                    }
                                } catch (Exception e) {
                                    logger.error(e.getMessage(), e);
                                }
                            }
                        });
            }
        }
    }

    /**
     * 清除用户的缓存数据
     */
    public void clearUserCacheData() {
        logger.debug("clearUserCacheData() - 清除用户缓存数据");
        //清除大图加载缓存、包括内存和磁盘
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        //删除别名
        AppContext appContext = (AppContext) getApplicationContext();
        // The cast requires the application object to be AppContext.
        appContext.deleteAliasByPush();
        //删除用户信息缓存
        UserInfoDAO userInfoDAO = new UserInfoDAOImpl(UpdateUserPhoneActivity.this);
        // User info, area info and messages are each removed through their own DAO, all bound to
        // this activity as context.
        userInfoDAO.delUserInfo();
        //删除区域信息缓存
        UserAreaInfoDAO userAreaInfoDAO = new UserAreaInfoDAOImpl(UpdateUserPhoneActivity.this);
        userAreaInfoDAO.deleteAreaInfoJson();
        //删除消息数据
        MessageInfoDAO messageInfoDAO = new MessageInfoDAOImpl(UpdateUserPhoneActivity.this);
        messageInfoDAO.delAllMessageInfo();
        //清除用户密码
        SharedPreferences sp = getSharedPreferences(Contants.SP_FILE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // The saved user name and password are overwritten with empty strings. commit writes them
        // before the login screen starts.
        edit.putString(Contants.USER_NAME, "");
        edit.putString(Contants.USER_PWD, "");
        edit.commit();
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The login screen is requested first. The base classes' static finishAll calls come last,
        // after it.
        startActivity(intent);
        BaseActivity.finishAll();
        BaseFragmentActivity.finishAll();
    }
}
