/*
 * Runs the employee sign-in screen: it scales the views from a 750x1334 design to the device's
 * pixels, then logs in through MallAgent. A login starts either automatically in onCreate, from
 * the saved name and password, or from the login button after checkInput passes. Both paths go
 * through startDialog, which shows a progress dialog and calls startLogin. The network callback
 * handleLoginResult parses the reply, picks a community id, saves the user through convertUser and
 * SharedPreferences, and then posts a result code to handler. handler closes the dialog and either
 * opens StartActivity or shows an error, so the fields desc, isLoginResult, dialog and adialog are
 * shared between the callback and handler.
 */
package com.norsarix.smartwyemployee.ui.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.network.Network;
import com.norsarix.appkits.system.CommonUtil;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.appkits.ui.BufferDialog;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.base.AppContext;
import com.norsarix.smartwyemployee.ui.other.StartActivity;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.base.BaseFragmentActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.LockDeviceInfoDAO;
import com.norsarix.smartwylib.db.dao.MessageInfoDAO;
import com.norsarix.smartwylib.db.dao.UserAreaInfoDAO;
import com.norsarix.smartwylib.db.dao.UserChildrenInfoDAO;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.LockDeviceInfoDAOImpl;
import com.norsarix.smartwylib.db.dao.impl.MessageInfoDAOImpl;
import com.norsarix.smartwylib.db.dao.impl.UserAreaInfoDAOImpl;
import com.norsarix.smartwylib.db.dao.impl.UserChildrenInfoDAOImpl;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.net.RestApiHttpClient;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.json.AreaInfoJson;
import com.norsarix.smartwylib.pojo.json.UserChildrenJson;
import com.norsarix.smartwylib.pojo.json.UserChildrenOneJson;
import com.norsarix.smartwylib.pojo.json.UserChildrenTwoJson;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.util.DecodeUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 登录界面
 *
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    private static Logger logger = LoggerFactory.getLogger(LoginActivity.class);

    // 设计图宽高，作为常量
    public int designWidth = 750;
    /**
     * Reference size of the design in pixels. Every design value passed to setViewParams or
     * AdaptiveUtil is measured against these two numbers.
     */
    public int designHeight = 1334;

    // 下面dw/dh作为属性，根据分辨率大小变化
    public int dw = 0;
    /**
     * Real screen size in pixels, filled in onCreate before initView. While both stay 0, any
     * scaling done with them would be wrong, so layout work must come after they are set.
     */
    public int dh = 0;

    /**
     * Message codes sent to handler. LOGINFAILED_NOT_NETWORK is sent before any request is made,
     * when the device reports no network.
     */
    private static final int LOGINSUCCESS = 1;
    private static final int LOGINFAILED = 0;
    private static final int LOGINFAILED_NOT_NETWORK = 2;

    private EditText edt_logincount = null;
    private EditText edt_loginpsw = null;
    /**
     * Progress dialog shown while a login is pending. Every path that closes it also sets it to
     * null, so a second close attempt is skipped.
     */
    private BufferDialog dialog = null;
    /**
     * Non-null while an error alert is on screen. showFailedProblem ignores new messages until the
     * alert's OK button clears this field.
     */
    private AlertDialog.Builder adialog = null;

    // 是否登录成功
    private boolean isLoginResult = false;

    // 存储登录信息
    private UserInfoDAO userInfoDAO = null;

    /**
     * Error text for the current attempt. handleLoginResult writes it and handler reads it; it is
     * reset to empty when each reply arrives.
     */
    private String desc = "请检查网络";
    /**
     * Holds the user loaded from sqlite in onCreate, and is replaced by the freshly parsed user in
     * convertUser.
     */
    private UserInfoJson info = null;
    private SharedPreferences sp = null;
    /**
     * Push action extra taken from the launching intent and forwarded unchanged to StartActivity
     * after a successful login.
     */
    private String pushMainPara = "";

    public static final String LOGIN_TAG = "loginTag";
    public static final String MSG_TYPE = "msg_type";

    /**
     * Intent extra keys: LOGIN_TAG with value -1 marks an expired session, and LOGIN_INFO carries
     * the message to show for it.
     */
    public static final String LOGIN_INFO = "loginInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The translucent status bar needs API 19 or higher and is applied only when the shared
        // Contants flag is on.
        if (Contants.IS_SHOW_TRANSLUCENT_BARS && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // These must run before initView, because setViewParams and the font sizing there divide
        // by these screen dimensions.
        dw = AdaptiveUtil.getScreenWidthPixels(this);
        dh = AdaptiveUtil.getScreenHeightPixels(this);

        setContentView(R.layout.login_layout);


        initView();

        // 推送登陆：loginTag=-1 , loginInfo=消息的extra
        Intent intentN = getIntent();
        // A tag of 0 is the default when the extra is absent; only -1 triggers the expired-session
        // branch further down.
        int loginTag = intentN.getIntExtra(LOGIN_TAG, 0);
        // 如果是点推送进来
        pushMainPara = intentN.getStringExtra("PUSH_MAIN_ACTION");

        // 将activity都结束运行
        if (!StringUtils.isBlank(pushMainPara)) {
            // 结束所有的activity
            BaseActivity.finishAll();
            // When the screen is opened from a push notification, every tracked activity from both
            // base classes is finished, so login becomes the only screen left.
            BaseFragmentActivity.finishAll();
        }

        // 获取保存的账户和密码
        sp = getSharedPreferences(Contants.SP_FILE_NAME, Context.MODE_PRIVATE);
        String userNameOld = sp.getString(Contants.USER_NAME, null);
        String userPwdOld = sp.getString(Contants.USER_PWD, null);
        sp.getString(Contants.IS_FIRST_LAUNCH, null);

        // 首先从sqlite中load用户信息
        userInfoDAO = new UserInfoDAOImpl(this);
        // The stored user is loaded before any new login, so info is set even if the login later
        // fails.
        info = userInfoDAO.queryUserInfo();

        // 恢复推送
        JPushInterface.resumePush(getApplicationContext());

        //自动登录
        if (!StringUtils.isBlank(userNameOld) && !StringUtils.isBlank(userPwdOld)) {
            edt_logincount.setText(userNameOld);
            edt_logincount.setSelection(userNameOld.length());
            edt_loginpsw.setText(userPwdOld);
            edt_loginpsw.setSelection(userPwdOld.length());

            // With both a saved name and a saved password, the fields are filled and a login
            // starts at once. If either is missing, all cached user data is wiped so that no stale
            // user remains.
            startDialog(userNameOld, userPwdOld);
        } else {
            clearUserCacheData();
        }

        // 设置默认用户名
        if (!StringUtils.isBlank(userNameOld)) {
            // A saved name with no saved password still prefills the account field, even though
            // the cache was just cleared above.
            edt_logincount.setText(userNameOld);
            edt_logincount.setSelection(userNameOld.length());
        }

        // 登录信息失效
        if (loginTag == -1) {
            String info = intentN.getStringExtra(LOGIN_INFO);
            if (StringUtils.isBlank(info)) {
                info = "您的登陆信息已过期，请重新登陆";
            }
            showFailedProblem(info);

            // 清除别名，登录后重新获得并设置
            AppContext appContext = (AppContext) getApplicationContext();
            appContext.deleteAliasByPush();
        }
    }

    /**
     * 清除用户缓存数据
     */
    public void clearUserCacheData() {
        // Removes the cached user, area, lock-device and message rows, then drops the push alias
        // so that a later login can set a fresh one.
        logger.debug("clearUserCacheData() - 清除用户缓存数据");
        // 删除所有对象
        UserInfoDAO userInfoDAO = new UserInfoDAOImpl(this);
        userInfoDAO.delUserInfo();

        UserAreaInfoDAO userAreaInfoDAO = new UserAreaInfoDAOImpl(this);
        userAreaInfoDAO.deleteAreaInfoJson();

        LockDeviceInfoDAO lockDeviceInfoDAO = new LockDeviceInfoDAOImpl(this);
        lockDeviceInfoDAO.deleteAllLockDeviceInfo();

        MessageInfoDAO messageInfoDAO = new MessageInfoDAOImpl(this);
        messageInfoDAO.delAllMessageInfo();

        // 清除别名，登录后重新获得并设置
        AppContext appContext = (AppContext) getApplicationContext();
        appContext.deleteAliasByPush();
    }

    private boolean initIntent(Intent intent) {
        boolean result = false;

        if (intent == null) {
            logger.debug("initIntent() - intent is null.");
            return result;
        }

        return result;
    }

    /**
     * 初始化控件
     */
    private void initView() {

        // Every number below is in design pixels and is passed as (left, top, width, height); a
        // null leaves that property as the layout defines it.
        ImageView img_login_icon = (ImageView) findViewById(R.id.img_login_icon);
        setViewParams(img_login_icon, null, 180, 341, 149);

        ImageView img_login_top_bg = (ImageView) findViewById(R.id.img_login_top_bg);
        setViewParams(img_login_top_bg, null, 190, 190, 190);

        // INVISIBLE keeps the icon's space in the layout, while GONE removes the background
        // image's space entirely.
        if (AppContext.APP_TAG_LOCK == 20) {
            img_login_top_bg.setVisibility(View.VISIBLE);
            img_login_icon.setVisibility(View.INVISIBLE);
        } else {
            img_login_top_bg.setVisibility(View.GONE);
            img_login_icon.setVisibility(View.VISIBLE);
        }

        RelativeLayout lin_logincount = (RelativeLayout) findViewById(R.id.rel_logincount);
        setViewParams(lin_logincount, 50, 140, null, 110);

        edt_logincount = (EditText) findViewById(R.id.edt_logincount);
        // COMPLEX_UNIT_PX makes the scaled 28-design-pixel size a raw pixel value rather than sp,
        // so it tracks screen width and not the user's font setting.
        edt_logincount.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(edt_logincount, 30, null, null, 110);

        ImageView img_logincount = (ImageView) findViewById(R.id.img_logincount);
        setViewParams(img_logincount, 25, null, 29, 38);

        ImageView img_user_line = (ImageView) findViewById(R.id.img_user_line);
        setViewParams(img_user_line, null, 20, 585, null);

        RelativeLayout lin_loginpsw = (RelativeLayout) findViewById(R.id.rel_loginpsw);
        setViewParams(lin_loginpsw, 50, null, null, 110);

        ImageView img_loginpsw = (ImageView) findViewById(R.id.img_loginpsw);
        setViewParams(img_loginpsw, 25, null, 33, 36);

        ImageView img_psw_line = (ImageView) findViewById(R.id.img_psw_line);
        setViewParams(img_psw_line, null, 20, 585, null);

        edt_loginpsw = (EditText) findViewById(R.id.edt_loginpsw);
        edt_loginpsw.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(edt_loginpsw, 30, null, 500, 110);

        ImageView img_forgetpsw = (ImageView) findViewById(R.id.img_forgetpsw);
        setViewParams(img_forgetpsw, 600, null, 48, 48);
        img_forgetpsw.setOnClickListener(this);

        Button btn_login = (Button) findViewById(R.id.btn_login);
        setViewParams(btn_login, null, 200, 651, 111);
        btn_login.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(32, designWidth, dw));
        btn_login.setOnClickListener(this);

        //点击事件
        RelativeLayout rel_register = (RelativeLayout) findViewById(R.id.rel_register);
        setViewParams(rel_register, null, 200, null, null);
        rel_register.setOnClickListener(this);

        TextView txt_nocount = (TextView) findViewById(R.id.txt_nocount);
        txt_nocount.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));

        // 注册
        TextView txt_register = (TextView) findViewById(R.id.txt_register);
        txt_register.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));

        // 设置当前版本信息
        TextView txt_version = (TextView) findViewById(R.id.txt_version);
        txt_version.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(24, designWidth, dw));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) txt_version.getLayoutParams();
        // The version label sits 60 design pixels above the bottom, scaled by screen height rather
        // than width.
        lp.bottomMargin = AdaptiveUtil.getTranslateY(60, dh, designHeight);
        // 设置版本号
        try {
            // getPackageInfo can throw; the exception is only logged, and the label then keeps
            // whatever text the layout gives it.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            txt_version.setText("版本号: " + versionName);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    @Override
    public void onClick(View view) {
        // Opening register finishes this screen, while forgot-password leaves it on the back
        // stack. The login button starts a request only when checkInput accepts both fields.
        switch (view.getId()) {
            case R.id.rel_register://注册
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_login://点击登录
                String userName = edt_logincount.getText().toString();
                String passWord = edt_loginpsw.getText().toString();

                if (checkInput(userName, passWord)) {
                    startDialog(userName, passWord);
                }
                break;
            case R.id.img_forgetpsw:
                // 忘记密码

                Intent inte = new Intent(this, ForgetPwdPhoneActivity.class);
                startActivity(inte);

                break;
            default:
                break;
        }
    }

    /**
     * 员工登录记录
     * @param userId
     */
    private void appDistribution(String userId) {
        // Reports a STAFF_LOGIN event for the user id along with the employee app type. The reply
        // is only logged, so a failure here does not affect the login.
        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.appDistribution(userId, Contants.APPTYPE_EMPLOYEE + "", "STAFF_LOGIN", "", new MallAgent.OnHttpResultListener() {
            @Override
            public void theResult(String result) {
                logger.debug("appDistribution() - result:{}", result);
            }
        });
    }

    /**
     * 开始登陆
     *
     * @param userName
     * @param passWord
     */
    private void startLogin(final String userName, final String passWord) {
        try {
            // With no network, the dialog is closed right away and LOGINFAILED_NOT_NETWORK is
            // posted; no request is sent.
            if (!Network.isAvailable(this)) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog.cancel();
                    dialog = null;
                }
                if (handler != null) {
                    handler.sendEmptyMessage(LOGINFAILED_NOT_NETWORK);
                }
            } else {
                // The server receives the SHA-hashed password, while the plain text is passed on
                // to handleLoginResult, which stores it for the next automatic login.
                String shaEncryptPwd = DecodeUtil.shaEncrypt(passWord);

                MallAgent mallAgent = MallAgent.getInstance();
                mallAgent.login(userName, shaEncryptPwd, Contants.APPTYPE_EMPLOYEE + "", new MallAgent.OnHttpResultListener() {
                    @Override
                    public void theResult(String result) {
                        logger.debug("startLogin() - result:{}", result);
                        // 处理登录结果
                        handleLoginResult(userName, passWord, result);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception is only logged and no message is posted, so the progress dialog stays
            // until its timeout shows the error.
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * 处理登录结果
     * @param userName
     * @param passWord
     * @param result
     */
    private void handleLoginResult(String userName, String passWord, String result) {

        try {
            // Clearing desc first keeps a message from an earlier attempt from appearing for this
            // one.
            desc = "";

            if (CommonUtil.isNotEmptyString(result)) {

                OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
                logger.debug("startLogin() - operateResult:{}", operateResult);
                // The same reply text is parsed twice: as OperateResult to read the code, and as
                // UserInfoJson to read the user fields.
                if (operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())) {
                    AppContext appContext = (AppContext) getApplicationContext();
                    String areaId = null;
                    UserInfoJson user = JSONObject.parseObject(result, UserInfoJson.class);
                    user.setUserPwd(passWord);
                    user.setUser_type(Contants.APPTYPE_EMPLOYEE);

                    // 记录登录分发统计
                    appDistribution(user.getUser_id());

                    // 遍历找出社区id
                    String staffCommunity = sp.getString("staff_community", null);
                    logger.debug("startLogin() - staffCommunity:{}", staffCommunity);
                    try {
                        // The region tree has three levels: region, then a middle group, then
                        // leaves whose value is a community id. The first region's label becomes
                        // the user's label.
                        if (user.getRegion() != null && user.getRegion().size() > 0) {
                            UserChildrenOneJson userChildrenOne = user.getRegion().get(0);
                            user.setLable(userChildrenOne.getLabel());
                            for (int i = 0; i < user.getRegion().size(); i++) {
                                UserChildrenOneJson userChildrenOneJson = user.getRegion().get(i);
                                if (userChildrenOneJson.getChildren() != null && userChildrenOneJson.getChildren().size() > 0) {
                                    for (int j = 0; j < userChildrenOneJson.getChildren().size(); j++) {
                                        UserChildrenTwoJson userChildrenTwoJson = userChildrenOneJson.getChildren().get(j);
                                        if (userChildrenTwoJson.getChildren() != null && userChildrenTwoJson.getChildren().size() > 0) {
                                            List<UserChildrenJson> children = userChildrenTwoJson.getChildren();
                                            // A leaf whose value equals the saved id sets areaId
                                            // and the community name. Because of this, a later
                                            // group can still replace a fallback chosen from an
                                            // earlier group.
                                            if (!StringUtils.isBlank(staffCommunity)) {
                                                for (int k = 0; k < children.size(); k++) {
                                                    UserChildrenJson userChildrenJson = children.get(k);
                                                    String valueStr = userChildrenJson.getValue();
                                                    logger.debug("startLogin() - valueStr:{}, staffCommunity:{}", valueStr, staffCommunity);
                                                    if (valueStr.equals(staffCommunity)) {
                                                        areaId = userChildrenJson.getValue();
                                                        AppContext.setCommuntityName(userChildrenJson.getLabel());
                                                    }
                                                }
                                            }
                                            // If no leaf has matched yet, the first leaf of this
                                            // group becomes the fallback. Example: saved id B,
                                            // group one holds [A], group two holds [B]. Group one
                                            // sets A, then group two matches B, so areaId ends as
                                            // B.
                                            if (areaId == null) {
                                                UserChildrenJson userChildrenJson = userChildrenTwoJson.getChildren().get(0);
                                                logger.debug("startLogin() - userChildrenJson:{}", userChildrenJson);
                                                areaId = userChildrenJson.getValue();
                                                AppContext.setCommuntityName(userChildrenJson.getLabel());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A malformed tree, such as a leaf with a null value, stops the walk;
                        // areaId keeps whatever was found before the error.
                        logger.error(e.getMessage(), e);
                    }
                    logger.debug("startLogin() - areaId:{}", areaId);
                    // Without any community the login fails with a no-permission message, even
                    // though the server reported success.
                    if (StringUtils.isBlank(areaId)) {
                        desc = "您的帐号没有权限";
                        isLoginResult = false;
                    } else {
                        // The static AREA_ID is set before convertUser runs and is not reset if
                        // saving the user fails.
                        RestApiHttpClient.AREA_ID = areaId;
                        // 解析区域信息
                        JSONObject jsonObj = JSONObject.parseObject(result);
                        // area_info is read from the raw JSON instead of the UserInfoJson mapping
                        // and attached to the user, so convertUser can store it.
                        JSONArray jsonList = jsonObj.getJSONArray("area_info");
                        if (jsonList != null && jsonList.size() > 0) {
                            List<AreaInfoJson> areaInfoJsons = new ArrayList<>();
                            for (int i = 0; i < jsonList.size(); i++) {
                                AreaInfoJson areaInfoJson = jsonList.getObject(i, AreaInfoJson.class);
                                areaInfoJsons.add(areaInfoJson);
                                logger.debug("startLogin() - areaInfoJson:{}", areaInfoJson);
                            }
                            user.setAreaInfoJsons(areaInfoJsons);
                        }
                        logger.debug("startLogin() - user:{}", user);
                        // 用户信息存入数据库
                        if (convertUser(user, passWord)) {

                            // 将token设置到全局中
                            RestApiHttpClient.ACCESS_TOKEN = user.getAccess_token();
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString(Contants.USER_NAME, userName);
                            edit.putString(Contants.USER_PWD, passWord);
                            edit.putString("staff_community", areaId);
                            edit.commit();
                            isLoginResult = true;

                            logger.debug("登陆成功");

                            // 设置别名
                            appContext.setAliasByPush(user.getPush());
                            appContext.getQiNiuUpToken();
                        } else {
                            logger.debug("登陆失败");
                            // convertUser failed, so the server's error text is used, which may be
                            // blank on a success reply; handler then substitutes its default text.
                            desc = operateResult.getError_msg();
                            isLoginResult = false;
                        }
                    }
                }

                // 设置登录错误描述
                if (operateResult != null && StringUtils.isBlank(desc)) {
                    desc = operateResult.getError_msg();
                }

            } else {
                // An empty reply always counts as a failure, with desc left blank.
                logger.debug("登陆失败");

                isLoginResult = false;
            }

            // isLoginResult is a field, so a branch that never assigns it posts whatever value it
            // already holds.
            if (isLoginResult) {
                if (handler != null) {
                    handler.sendEmptyMessage(LOGINSUCCESS);
                }
            } else {
                if (handler != null) {
                    handler.sendEmptyMessage(LOGINFAILED);
                }
            }

        } catch (Exception e) {
            // Parsing errors are only logged; nothing is posted, so the dialog closes only through
            // its timeout callback.
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * 开启对话框
     *
     * @param userName
     * @param passWord
     */
    private void startDialog(final String userName, final String passWord) {
        // 6000 is passed to BufferDialog as its timeout value. When that fires, the timeout
        // listener shows a request-timeout error through showFailedProblem.
        try {
            dialog = BufferDialog.createProgressDialog(this, 6000, R.string.net_login, new BufferDialog.OnTimeOutListener() {

                @Override
                public void onTimeOut(ProgressDialog dialog) {
                    showFailedProblem("请求超时，登陆失败");
                }
            });

            // The dialog cannot be dismissed by tapping outside it, and it sits at the bottom of
            // the screen, offset by 100 pixels.
            dialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            params.y = 100;
            dialog.getWindow().setAttributes(params);

            dialog.show();
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        // The login starts outside the try block, so it still runs when building or showing the
        // dialog throws.
        startLogin(userName, passWord);
    }

    /**
     * 检查输入
     *
     * @param userName
     * @param passWord
     * @return
     */
    private boolean checkInput(String userName, String passWord) {
        // The name is checked first, so at most one toast appears. Only null or empty strings are
        // rejected; whitespace-only input passes.
        boolean z = false;
        if (null == userName || "".equals(userName)) {
            Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
        } else {
            if (null == passWord || "".equals(passWord)) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            } else {
                z = true;
            }
        }
        return z;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the event is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 显示错误信息
     *
     * @param msg
     */
    private void showFailedProblem(String msg) {
        logger.debug("showFailedProblem() - msg:{}", msg);

        // Only one alert shows at a time; any message that arrives while one is open is dropped.
        if (adialog == null) {
            try {
                adialog = createDialog(this);
                adialog.setMessage(msg);
                adialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        adialog = null;
                    }
                });
                adialog.show();

            } catch (Exception e) {
                logger.error(e.getMessage(), e);
            }
        }
    }

    /**
     * 创建对话框
     *
     * @param context
     * @return
     */
    @SuppressLint("NewApi")
    private AlertDialog.Builder createDialog(Context context) {
        // The device-default light theme constructor exists only from API 11, so older devices use
        // the plain builder.
        return android.os.Build.VERSION.SDK_INT >= 11 ?
                new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                : new AlertDialog.Builder(context);
    }

    /**
     * 显示下一个activity
     */
    private void showNextActivity() {
        // Forwards the push action so StartActivity can handle it, and finishes login so that Back
        // does not return here.
        Intent intent = new Intent(LoginActivity.this, StartActivity.class);
        intent.putExtra("PUSH_MAIN_ACTION", pushMainPara);
        startActivity(intent);
        finish();
    }

    /**
     * 保存用户信息到数据库
     *
     * @param user
     * @param pass
     */
    private boolean convertUser(UserInfoJson user, String pass) {
        // The first role supplies the department and duty. A null or empty role list throws before
        // the insert, so nothing is saved and false is returned.
        try {
            info = user;
            user.setUserPwd(pass);
            user.setDept_id(user.getRole_list().get(0).getDept_id());
            user.setDept_name(user.getRole_list().get(0).getDept_name());
            user.setDuty_name(user.getRole_list().get(0).getRole_name());

            // 存入sqlite中
            userInfoDAO.insertUserInfo(user);
            try {
                // 保存社区孩子信息
                UserChildrenInfoDAO childrenInfoDAO = new UserChildrenInfoDAOImpl(this);
                // The community table is cleared and then refilled with every leaf of the region
                // tree. Errors in this step are logged but do not fail the save.
                childrenInfoDAO.deleteUserChildrenInfos();
                if (user.getRegion() != null) {
                    for (int i = 0; i < user.getRegion().size(); i++) {
                        List<UserChildrenTwoJson> childrenTwo = user.getRegion().get(i).getChildren();
                        if (childrenTwo != null) {
                            for (int j = 0; j < childrenTwo.size(); j++) {
                                List<UserChildrenJson> children = childrenTwo.get(j).getChildren();
                                if (children != null && children.size() > 0) {
                                    for (int k = 0; k < children.size(); k++) {
                                        UserChildrenJson userChildrenJson = children.get(k);
                                        childrenInfoDAO.insertUserChildrenInfo(userChildrenJson);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
            }
            // 保存用户区域信息
            if (user.getAreaInfoJsons() != null && user.getAreaInfoJsons().size() > 0) {
                UserAreaInfoDAO userAreaInfoDAO = new UserAreaInfoDAOImpl(this);
                for (int i = 0; i < user.getAreaInfoJsons().size(); i++) {
                    userAreaInfoDAO.insertUserAreaInfo(user.getAreaInfoJsons().get(i));
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return false;
        }

        return true;
    }

    /**
     * 通过设计宽高，实现自适应屏幕大小
     * <p/>
     * 1、计算缩放比例 2、获取当前view的参数 3、设置属性
     *
     * @param view
     * @param left   可为NULL
     * @param top    可为NULL
     * @param width  可为NULL
     * @param height 可为NULL
     */
    public void setViewParams(View view, Integer left, Integer top, Integer width, Integer height) {
        // The cast requires the view's parent to be a RelativeLayout. When no params exist yet,
        // wrap_content params are created and then overwritten as needed.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        if (left != null) {
            lp.leftMargin = AdaptiveUtil.getTranslateX(left, dw, designWidth);
        }
        if (top != null) {
            lp.topMargin = AdaptiveUtil.getTranslateY(top, dh, designHeight);
        }
        // With both sizes given, the smaller of the two axis ratios is applied to both, keeping
        // the aspect ratio. Example: ratios of 1.44 and 1.40 turn 651x111 into 911x155.
        if (width != null && height != null) {
            // 取宽度缩放比例
            int wid = AdaptiveUtil.getScaleW(width, 1.0F, dw, designWidth);
            float d = wid / (float) width;

            // 取高度缩放比例
            int hei = AdaptiveUtil.getScaleH(height, 1.0F, dh, designHeight);
            float h = hei / (float) height;

            // 取较小的缩放比例，用于按比例缩放
            d = d < h ? d : h;

            // The int cast truncates, so scaled sizes round down.
            lp.width = (int) (width * d);
            lp.height = (int) (height * d);
        } else {
            // 只作宽度缩放处理的情况
            if (width != null) {
                int wid = AdaptiveUtil.getScaleW(width, 1.0F, dw, designWidth);
                lp.width = wid;
            }
            // 只作高度缩放处理的情况
            if (height != null) {
                int hei = AdaptiveUtil.getScaleH(height, 1.0F, dh, designHeight);
                lp.height = hei;
            }
        }

        view.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity itself, outside the views that consume it, hides the
        // soft keyboard.
        hideInput();

        return super.onTouchEvent(event);
    }

    public void hideInput() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus can return null when no view has focus; the resulting exception is
            // swallowed by the empty catch.
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {

        }
    }

    /**
     * The handler is created while the activity is constructed, so messages posted from the
     * network callback are handled on that thread's looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                // 返回失败信息
                case LOGINFAILED:
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog.cancel();
                            dialog = null;
                        }
                        // A blank description, for example from an empty reply, is replaced by a
                        // prompt to check the network.
                        if (StringUtils.isBlank(desc)) {
                            desc = "请检测网络";
                        }
                        showFailedProblem("登录失败　" + desc);
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;

                // 返回成功信息
                case LOGINSUCCESS:
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog.cancel();
                            dialog = null;
                        }
                        showNextActivity();
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
                // This case needs no dismiss because startLogin already closed the dialog before
                // posting it.
                case LOGINFAILED_NOT_NETWORK:
                    try {
                        showFailedProblem("登陆失败，网络无连接，请检查网络");
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
                default:
                    break;
            }


        }
    };
}
