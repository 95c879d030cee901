/*
 * Shows the locally stored user's profile (avatar, nickname, sex, birthday, address) and lets each
 * field be changed. Each time the screen resumes, it reads the profile from UserInfoDAO and draws
 * it. It then asks MallAgent for the server copy, merges that into the shared userInfo field,
 * writes it back through the DAOs and posts REFRESH_USER_INFO, so the handler redraws from the
 * database. Sex and birthday edits and the avatar all go through updateUserInfoStaff; the
 * callbacks post COMMIT_SUCCESS or COMMIT_FAIL, and success queries the server again. Avatar
 * images come from the camera or a picker, are downscaled by compressImage and uploaded by
 * PhotoUtils behind a loading dialog that a 5-second timer or the upload callback closes.
 */
package com.norsarix.smartwyemployee.ui.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.CommonUtil;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.ui.other.OpinionActivity;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.UserAreaInfoDAO;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.UserAreaInfoDAOImpl;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.net.MallAgent.OnHttpResultListener;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.json.AreaInfoJson;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.util.PathUtils;
import com.norsarix.smartwylib.util.PhotoUtils;
import com.norsarix.smartwylib.util.ProviderPathUtils;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.PhotoPicPopupWindow;
import com.norsarix.smartwylib.view.SexChoosePopupWindow;
import com.norsarix.smartwylib.view.SweetAlertDialog;
import com.norsarix.smartwylib.view.WheelPopupWindow;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用户信息界面
 *
 */
public class UserInfoActivity extends BaseActivity implements OnClickListener {
    private static Logger logger = LoggerFactory.getLogger(UserInfoActivity.class);
    /**
     * Shared profile object: replaced from the database in onCreate, onResume and on
     * REFRESH_USER_INFO, and changed in place by the query callback. Every update request reads
     * its user_id, so those requests need it non-null.
     */
    private UserInfoJson userInfo = null;
    /**
     * Created in onCreate; onResume and the handler read through it, which works because onCreate
     * always runs before onResume.
     */
    private UserInfoDAO userInfoDAO = null;
    private ImageView iv_user_icon;//头像
    private TextView tv_nick_name;//昵称
    private TextView tv_sex;//性别
    private TextView tv_birthday;//生日
    private TextView tv_address;//地址

    /**
     * Photo-source popup; it is non-null only while showing, since a click on it dismisses and
     * nulls it.
     */
    private PhotoPicPopupWindow menuWindowPhoto = null;
    private OnClickListener itemsOnClickPhoto = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dismissing and nulling before the switch means the checks inside each case find it
            // already null; the picker or camera then opens with no popup left on screen.
            if (menuWindowPhoto != null) {
                menuWindowPhoto.dismiss();
                menuWindowPhoto = null;
            }
            switch (v.getId()) {
                case R.id.rl_pick_photo:
                    if (menuWindowPhoto != null) {
                        menuWindowPhoto.dismiss();
                        menuWindowPhoto = null;
                    }
                    //从相册获取
                    selectImageFromLocal();
                    break;
                case R.id.rl_take_photo:
                    if (menuWindowPhoto != null) {
                        menuWindowPhoto.dismiss();
                        menuWindowPhoto = null;
                    }
                    //从相机获取
                    selectImageFromCamera();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Distinct request codes let onActivityResult tell the camera result from the two picker
     * paths; both picker codes share one branch there.
     */
    private static final int TAKE_CAMERA_REQUEST = 14;
    private static final int GALLERY_REQUEST = 100;
    private static final int GALLERY_KITKAT_REQUEST = 104;
    /**
     * Fixed once per activity instance: the camera writes its photo to this path and compressImage
     * reads it back from the same path.
     */
    private String localCameraPath = PathUtils.getTmpPath();
    /**
     * Sex popup; set while showing and nulled on any click.
     */
    private SexChoosePopupWindow menuWindowSex = null;
    private OnClickListener itemsOnClickSex = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (menuWindowSex != null) {
                menuWindowSex.dismiss();
                menuWindowSex = null;
            }
            switch (v.getId()) {
                // The sex popup reuses the photo popup's row ids: rl_pick_photo means woman,
                // rl_take_photo means man.
                case R.id.rl_pick_photo:
                    if (menuWindowSex != null) {
                        menuWindowSex.dismiss();
                        menuWindowSex = null;
                    }
                    //选择女
                    logger.debug("itemsOnClickSex() - 女");
                    updateUserSex(Contants.SEX_TYPE_WOMAN);
                    break;
                case R.id.rl_take_photo:
                    if (menuWindowSex != null) {
                        menuWindowSex.dismiss();
                        menuWindowSex = null;
                    }
                    //选择男
                    logger.debug("itemsOnClickSex() - 男");
                    updateUserSex(Contants.SEX_TYPE_MAN);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Birthday wheel popup; its listener clears it only on confirm.
     */
    private WheelPopupWindow menuWindowBirthDay = null;
    private OnClickListener itemsOnClickBirthDay = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the confirm row reacts; other clicks leave the wheel open.
            switch (v.getId()) {
                case R.id.rl_affirm:
                    // The date string is read from the wheel before the popup is dismissed and
                    // dropped, then sent as the new birthday.
                    String date = menuWindowBirthDay.getDateStr();
                    if (menuWindowBirthDay != null) {
                        menuWindowBirthDay.dismiss();
                        menuWindowBirthDay = null;
                    }
                    updateUserBirthday(date);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Single loading dialog: showLoadDialog does nothing while this is non-null, and
     * REQUEST_TIMEOUT clears it.
     */
    private SweetAlertDialog loadingDialog = null;
    /**
     * Closes the loading dialog after 5 seconds if the upload callback has not already done so.
     */
    private Timer timerDialog = null;

    /**
     * Message codes for the handler; each value must stay distinct, because handleMessage switches
     * on them.
     */
    private final int REFRESH_USER_INFO = 5;
    private final int COMMIT_SUCCESS = 0;
    private final int COMMIT_FAIL = 1;
    private final int REQUEST_TIMEOUT = 2;//超时
    private final int UPLOAD_SUCCESS = 3;
    private final int UPLOAD_FAIL = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_layout);

        // Status bar placeholder and view sizing run right after setContentView, because both look
        // up views in that layout.
        initStutasBar();
        initView();

        // The query result here is replaced by the one in onResume, which follows onCreate.
        userInfoDAO = new UserInfoDAOImpl(UserInfoActivity.this);
        userInfo = userInfoDAO.queryUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Reloading on every resume picks up anything written to the local database while
            // another screen was on top; the server query then refreshes the cache again.
            userInfo = userInfoDAO.queryUserInfo();
            logger.debug("onResume() - userInfo:{}", userInfo);
            if (userInfo != null) {
                updateUI();
                // Runs only with a cached user, because the server query is keyed by its user_id.
                queryUserInfo(userInfo.getUser_id());
            }
        } catch (Exception e) {
            try {
                logger.error(e.getMessage(), e);
            } catch (Exception e1) {
                logger.error(e1.getMessage(), e1);
            }
        }
    }

    /**
     * Reads only userInfo and writes the five profile views; with userInfo null nothing changes.
     */
    private void updateUI() {
        try {
            if (userInfo != null) {
                // The name falls back from nickname to user_name to an empty string, so a blank
                // nickname shows the user_name instead.
                String nickName = userInfo.getNickname();
                if (StringUtils.isBlank(nickName)) {
                    nickName = userInfo.getUser_name();
                }
                if (StringUtils.isBlank(nickName)) {
                    nickName = "";
                }
                tv_nick_name.setText(nickName);
                // With a blank avatar value, the image view keeps whatever it showed before.
                if (!StringUtils.isBlank(userInfo.getAvatar())) {
                    imageLoad(iv_user_icon, userInfo.getAvatar());
                }
                // Any sex value other than SEX_TYPE_WOMAN is displayed as man.
                if (userInfo.getSex() == (Contants.SEX_TYPE_WOMAN)) {
                    tv_sex.setText("女");
                } else {
                    tv_sex.setText("男");
                }
                if (!StringUtils.isBlank(userInfo.getBirthday())) {
                    tv_birthday.setText(userInfo.getBirthday());
                } else {
                    tv_birthday.setText("");
                }
                if (!StringUtils.isBlank(userInfo.getAddress())) {
                    tv_address.setText(userInfo.getAddress());
                } else {
                    tv_address.setText("");
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * 查询用户信息
     *
     * @param userId
     */
    private void queryUserInfo(final String userId) {
        // A blank id only logs: no request is made and REFRESH_USER_INFO is not sent.
        if (StringUtils.isBlank(userId)) {
            logger.error("queryUserInfo() - userId is null.");
        } else {
            MallAgent mallAgent = MallAgent.getInstance();
            mallAgent.queryUserInfoStaff(userId, new MallAgent.OnHttpResultListener() {

                @Override
                public void theResult(String result) {
                    logger.debug("queryUserInfoStaff() - result:{}", result);
                    // Success needs a non-empty body whose OperateResult code equals
                    // RESULT_CODE_SUCCEED; the same JSON is then parsed a second time as
                    // UserInfoJson.
                    if (CommonUtil.isNotEmptyString(result)) {
                        OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
                        if (operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())) {
                            UserInfoJson user = JSONObject.parseObject(result, UserInfoJson.class);
                            logger.debug("queryUserInfoStaff() - user:{}", user);
                            // Id, password and token come from the cached user rather than the
                            // response.
                            user.setUser_id(userInfo.getUser_id());
                            user.setUserPwd(userInfo.getUserPwd());
                            user.setAccess_token(userInfo.getAccess_token());
                            user.setUser_type(Contants.APPTYPE_EMPLOYEE);

                            // Only these profile fields of the cached object are overwritten; the
                            // id, password and token it already holds are kept.
                            userInfo.setAvatar(user.getAvatar());
                            userInfo.setUser_name(user.getUser_name());
                            userInfo.setNickname(user.getNickname());
                            userInfo.setSex(user.getSex());
                            userInfo.setBirthday(user.getBirthday());
                            userInfo.setAddress(user.getAddress());
                            // Copying the region label has its own try block, so a missing region
                            // list in the response only logs and the rest of the merge continues.
                            try {
                                if (userInfo.getRegion() != null && userInfo.getRegion().size() > 0) {
                                    userInfo.setLable(user.getRegion().get(0).getLabel());
                                }
                            } catch (Exception e) {
                                logger.error(e.getMessage(), e);
                            }

                            // area_info is read from the raw JSON, and each element is mapped to
                            // AreaInfoJson; an absent or empty array leaves the cached area list
                            // unchanged.
                            JSONArray jsonList = JSONObject.parseObject(result).getJSONArray("area_info");
                            if (jsonList != null && jsonList.size() > 0) {
                                List<AreaInfoJson> areaInfoJsons = new ArrayList<AreaInfoJson>();
                                AreaInfoJson areaInfoJson = null;
                                for (int i = 0; i < jsonList.size(); i++) {
                                    areaInfoJson = jsonList.getObject(i, AreaInfoJson.class);
                                    areaInfoJsons.add(areaInfoJson);
                                    logger.debug("queryUserInfoStaff() - areaInfoJson:{}", areaInfoJson);
                                }
                                userInfo.setAreaInfoJsons(areaInfoJsons);
                            }

                            logger.debug("queryUserInfoStaff() - user:{}", user);
                            // Saving must happen before REFRESH_USER_INFO is posted, because the
                            // handler redraws from the database, not from this object.
                            convertUser(userInfo, userInfo.getUserPwd());
                        }
                    }
                    // Sent for every callback, including failures and empty bodies, so the screen
                    // always re-reads the database after a query.
                    handler.sendEmptyMessage(REFRESH_USER_INFO);
                }
            });
        }
    }

    /**
     * 用户数据存入本地
     *
     * @param user
     * @param pass 密码
     * @return
     */
    private boolean convertUser(UserInfoJson user, String pass) {
        // Every exception is logged, and the method still returns true, so a caller cannot tell a
        // failed write from a good one.
        try {
            user.setUserPwd(pass);
            userInfoDAO.insertUserInfo(user);
            // Each area entry is inserted one at a time through a new UserAreaInfoDAOImpl; with no
            // entries, only the user row is written.
            if (user.getAreaInfoJsons() != null && user.getAreaInfoJsons().size() > 0) {
                UserAreaInfoDAO userAreaInfoDAO = new UserAreaInfoDAOImpl(UserInfoActivity.this);
                for (int i = 0; i < user.getAreaInfoJsons().size(); i++) {
                    userAreaInfoDAO.insertUserAreaInfo(user.getAreaInfoJsons().get(i));
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return true;
    }

    /**
     * 初始化状态栏
     */
    private void initStutasBar() {
        try {
            //状态栏透明时显示状态栏占位布局
            if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
                RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
                rl_stutas_bar.setVisibility(View.VISIBLE);
                rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * 初始化页面信息
     */
    private void initView() {
        //头部布局
        RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        // Each row is sized through setViewParams, and the tappable rows get this activity as
        // their listener; onClick dispatches on these row ids.
        setViewParams(rl_head, null, null, null, 100);
        //返回按钮
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        setViewParams(rl_back, 10, null, 90, 90);
        rl_back.setOnClickListener(this);
        //返回图标
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        setViewParams(iv_back, null, null, 45, 45);
        //标题
        TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
        //手机适配字体大小
        int textSize = AdaptiveUtil.getFontSize(30, designWidth, dw);
        //用户头像布局
        RelativeLayout rl_user_icon = (RelativeLayout) findViewById(R.id.rl_user_icon);
        setViewParams(rl_user_icon, null, null, null, 110);
        rl_user_icon.setOnClickListener(this);
        //用户头像图标
        ImageView iv_icon = (ImageView) findViewById(R.id.iv_icon);
        setViewParams(iv_icon, 50, null, 50, 50);
        //用户头像文字
        TextView tv_icon = (TextView) findViewById(R.id.tv_icon);
        tv_icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_icon, 20, null, null, null);
        //用户头像
        iv_user_icon = (ImageView) findViewById(R.id.iv_user_icon);
        setViewParams(iv_user_icon, 590, null, 80, 80);
        //用户头像右箭头
        ImageView iv_user_right_arrows = (ImageView) findViewById(R.id.iv_user_right_arrows);
        setViewParams(iv_user_right_arrows, 10, null, 50, 50);
        //用户头像下线
        ImageView iv_user_icon_line = (ImageView) findViewById(R.id.iv_user_icon_line);
        setViewParams(iv_user_icon_line, null, null, 700, null);
        //用户昵称布局
        RelativeLayout rl_nick_name = (RelativeLayout) findViewById(R.id.rl_nick_name);
        setViewParams(rl_nick_name, null, null, null, 110);
        rl_nick_name.setOnClickListener(this);
        //用户昵称图标
        ImageView iv_nick_name = (ImageView) findViewById(R.id.iv_nick_name);
        setViewParams(iv_nick_name, 50, null, 50, 50);
        //用户昵称文字
        TextView tv_nick_name_text = (TextView) findViewById(R.id.tv_nick_name_text);
        tv_nick_name_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_nick_name_text, 20, null, null, null);
        //用户昵称
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        tv_nick_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_nick_name, 375, null, 300, null);
        //用户昵称右箭头
        ImageView iv_nick_name_right_arrows = (ImageView) findViewById(R.id.iv_nick_name_right_arrows);
        setViewParams(iv_nick_name_right_arrows, null, null, 50, 50);
        //用户昵称下线
        ImageView iv_nick_name_line = (ImageView) findViewById(R.id.iv_nick_name_line);
        setViewParams(iv_nick_name_line, null, null, 700, null);
        //用户性别布局
        RelativeLayout rl_sex = (RelativeLayout) findViewById(R.id.rl_sex);
        setViewParams(rl_sex, null, null, null, 110);
        rl_sex.setOnClickListener(this);
        //用户性别图标
        ImageView iv_sex = (ImageView) findViewById(R.id.iv_sex);
        setViewParams(iv_sex, 50, null, 50, 50);
        //用户性别文字
        TextView tv_sex_text = (TextView) findViewById(R.id.tv_sex_text);
        tv_sex_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_sex_text, 20, null, null, null);
        //用户性别
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_sex.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_sex, 375, null, 300, null);
        //用户性别右箭头
        ImageView iv_sex_right_arrows = (ImageView) findViewById(R.id.iv_sex_right_arrows);
        setViewParams(iv_sex_right_arrows, null, null, 50, 50);
        //用户性别下线
        ImageView iv_sex_line = (ImageView) findViewById(R.id.iv_sex_line);
        setViewParams(iv_sex_line, null, null, 700, null);
        //用户生日布局
        RelativeLayout rl_birthday = (RelativeLayout) findViewById(R.id.rl_birthday);
        setViewParams(rl_birthday, null, null, null, 110);
        rl_birthday.setOnClickListener(this);
        //用户生日图标
        ImageView iv_birthday = (ImageView) findViewById(R.id.iv_birthday);
        setViewParams(iv_birthday, 50, null, 50, 50);
        //用户生日文字
        TextView tv_birthday_text = (TextView) findViewById(R.id.tv_birthday_text);
        tv_birthday_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_birthday_text, 20, null, null, null);
        //用户生日
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_birthday.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_birthday, 375, null, 300, null);
        //用户生日右箭头
        ImageView iv_birthday_right_arrows = (ImageView) findViewById(R.id.iv_birthday_right_arrows);
        setViewParams(iv_birthday_right_arrows, null, null, 50, 50);
        //用户生日下线
        ImageView iv_birthday_line = (ImageView) findViewById(R.id.iv_birthday_line);
        setViewParams(iv_birthday_line, null, null, 700, null);
        //用户地址布局
        RelativeLayout rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        setViewParams(rl_address, null, null, null, 110);
        rl_address.setOnClickListener(this);
        //用户地址图标
        ImageView iv_address = (ImageView) findViewById(R.id.iv_address);
        setViewParams(iv_address, 50, null, 50, 50);
        //用户地址文字
        TextView tv_address_text = (TextView) findViewById(R.id.tv_address_text);
        tv_address_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_address_text, 20, null, null, null);
        //用户地址
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_address.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_address, 375, null, 300, null);
        //用户地址右箭头
        ImageView iv_address_right_arrows = (ImageView) findViewById(R.id.iv_address_right_arrows);
        setViewParams(iv_address_right_arrows, null, null, 50, 50);
        //用户地址下线
        ImageView iv_address_line = (ImageView) findViewById(R.id.iv_address_line);
        setViewParams(iv_address_line, null, null, 700, null);
        //用户修改手机号布局
        RelativeLayout rl_update_phone = (RelativeLayout) findViewById(R.id.rl_update_phone);
        setViewParams(rl_update_phone, null, 20, null, 110);
        rl_update_phone.setOnClickListener(this);
        //用户修改手机号图标
        ImageView iv_update_phone = (ImageView) findViewById(R.id.iv_update_phone);
        setViewParams(iv_update_phone, 50, null, 50, 50);
        //用户修改手机号文字
        TextView tv_update_phone = (TextView) findViewById(R.id.tv_update_phone);
        tv_update_phone.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_update_phone, 20, null, null, null);
        //用户修改手机号右箭头
        ImageView iv_update_phone_right_arrows = (ImageView) findViewById(R.id.iv_update_phone_right_arrows);
        setViewParams(iv_update_phone_right_arrows, 670, null, 50, 50);
        //用户修改密码布局
        RelativeLayout rl_password = (RelativeLayout) findViewById(R.id.rl_password);
        setViewParams(rl_password, null, null, null, 110);
        rl_password.setOnClickListener(this);
        //用户修改密码图标
        ImageView iv_password = (ImageView) findViewById(R.id.iv_password);
        setViewParams(iv_password, 50, null, 50, 50);
        //用户修改密码文字
        TextView tv_password = (TextView) findViewById(R.id.tv_password);
        tv_password.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_password, 20, null, null, null);
        //用户修改密码右箭头
        ImageView iv_password_right_arrows = (ImageView) findViewById(R.id.iv_password_right_arrows);
        setViewParams(iv_password_right_arrows, 670, null, 50, 50);
        //用户消息布局
        RelativeLayout rl_message = (RelativeLayout) findViewById(R.id.rl_message);
        setViewParams(rl_message, null, null, null, 110);
        rl_message.setOnClickListener(this);
        //用户消息图标
        ImageView iv_message = (ImageView) findViewById(R.id.iv_message);
        setViewParams(iv_message, 50, null, 50, 50);
        //用户消息文字
        TextView tv_message = (TextView) findViewById(R.id.tv_message);
        tv_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_message, 20, null, null, null);
        //用户消息右箭头
        ImageView iv_message_right_arrows = (ImageView) findViewById(R.id.iv_message_right_arrows);
        setViewParams(iv_message_right_arrows, 670, null, 50, 50);
        //关于布局
        RelativeLayout rl_about = (RelativeLayout) findViewById(R.id.rl_about);
        setViewParams(rl_about, null, null, null, 110);
        rl_about.setOnClickListener(this);
        //关于图标
        ImageView iv_about = (ImageView) findViewById(R.id.iv_about);
        setViewParams(iv_about, 50, null, 50, 50);
        //关于文字
        TextView tv_about = (TextView) findViewById(R.id.tv_about);
        tv_about.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_about, 20, null, null, null);
        //关于右箭头
        ImageView iv_about_right_arrows = (ImageView) findViewById(R.id.iv_about_right_arrows);
        setViewParams(iv_about_right_arrows, 670, null, 50, 50);
    }

    @Override
    public void onClick(View view) {
        // Avatar, sex and birthday open popups on this screen; the other rows start activities,
        // and anything they leave in the local database shows up through the reload in onResume.
        switch (view.getId()) {
            case R.id.rl_user_icon:
                //弹出修改头像框
                createPhotoPop();
                break;
            case R.id.rl_nick_name:
                //跳转到修改昵称界面
                Intent nickNameIntent = new Intent(UserInfoActivity.this, UpdateNickNameActivity.class);
                // The nickname currently displayed is passed under the extra key nickName.
                nickNameIntent.putExtra("nickName", tv_nick_name.getText());
                startActivity(nickNameIntent);
                break;
            case R.id.rl_sex:
                //弹出修改性别框
                createSexPop();
                break;
            case R.id.rl_birthday:
                //弹出修改生日框
                createBirthDayPop();
                break;
            case R.id.rl_address:
                //跳转到修改地址页面
                Intent addressIntent = new Intent(UserInfoActivity.this, UpdateAddressActivity.class);
                // The address currently displayed is passed as a String under the extra key
                // address.
                addressIntent.putExtra("address", tv_address.getText().toString());
                startActivity(addressIntent);
                break;
            case R.id.rl_update_phone:
                //跳转到修改手机号页面
                Intent phoneIntent = new Intent(UserInfoActivity.this, UpdateUserPhoneActivity.class);
                startActivity(phoneIntent);
                break;
            case R.id.rl_password:
                //跳转到修改密码页面
                Intent passwordIntent = new Intent(UserInfoActivity.this, UpdateUserPasswordActivity.class);
                startActivity(passwordIntent);
                break;
            case R.id.rl_message:
                //跳转到意见页面
                Intent messageIntent = new Intent(UserInfoActivity.this, OpinionActivity.class);
                startActivity(messageIntent);
                break;
            case R.id.rl_about:
                //跳转到关于页面
                Intent aboutIntent = new Intent(UserInfoActivity.this, AboutActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.rl_back:
                UserInfoActivity.this.finish();
                break;
            default:
                break;
        }
    }

    //生成头像弹框
    private void createPhotoPop() {
        // The popup is anchored at the bottom of rl_main, and its row clicks go to
        // itemsOnClickPhoto.
        menuWindowPhoto = new PhotoPicPopupWindow(UserInfoActivity.this, "修改头像", dw, dh, itemsOnClickPhoto);
        // 显示窗口
        menuWindowPhoto.showAtLocation((View) UserInfoActivity.this.findViewById(R.id.rl_main), Gravity.BOTTOM | Gravity.CENTER, 0, 0);
    }

    /**
     * 使用系统相机拍照
     */
    public void selectImageFromCamera() {
        // EXTRA_OUTPUT asks the camera app to write the photo to localCameraPath, so the result
        // branch reads that file and not the returned intent.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri = Uri.fromFile(new File(localCameraPath));
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_CAMERA_REQUEST);
    }

    public void selectImageFromLocal() {

        // Below KitKat a chooser over GET_CONTENT is used; from KitKat on, OPEN_DOCUMENT is used,
        // and onActivityResult makes its document Uri permission persistable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();

            // Show only images, no videos or anything else
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "选择图片"), GALLERY_REQUEST);
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, GALLERY_KITKAT_REQUEST);
        }

    }

    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.debug("onActivityResult() - requestCode:{}, resultCode:{},data:{}", requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // 如果返回码是可以用的
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_CAMERA_REQUEST://相机调用

                    //压缩拍照得到的图片
                    logger.debug("onActivityResult() - localCameraPath:{}", localCameraPath);
                    // Camera and gallery results are both compressed into the same file under
                    // Contants.SDUrl, so each new avatar overwrites the previous one.
                    String path = compressImage(localCameraPath, Contants.SDUrl + "/a.png");
                    //上传图片
                    if (path != null) {
                        uploadPhoto(path);
                    }
                    break;
                // Both picker paths read the chosen Uri from data.getData().
                case GALLERY_REQUEST:
                case GALLERY_KITKAT_REQUEST:
                    Uri uri = null;
                    if (requestCode == GALLERY_REQUEST) {
                        uri = data.getData();
                    } else {
                        uri = data.getData();
                        // Only the read and write grant bits of the result flags are passed on;
                        // takePersistableUriPermission keeps access to this document Uri after the
                        // current grant ends.
                        int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        getContentResolver().takePersistableUriPermission(uri, takeFlags);
                    }

                    logger.error("onActivityResult() - uri:{}", uri);
                    // ProviderPathUtils turns the picked Uri into a file path, which is then
                    // compressed the same way as a camera photo.
                    String date = saveCropAvatar(data);
                    logger.error("onActivityResult() - path:{}", date);
                    //上传图片
                    if (date != null) {
                        uploadPhoto(date);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 压缩保存选择的头像图片，返回新路径
     *
     * @param picdata
     */
    private String saveCropAvatar(Intent picdata) {
        // A null return from compressImage means the image could not be decoded, and
        // onActivityResult then skips the upload.
        String localSelectPath = ProviderPathUtils.getPath(UserInfoActivity.this, picdata.getData());
        String path = compressImage(localSelectPath, Contants.SDUrl + "/a.png");
        logger.error("saveCropAvatar() - path:{}", path);
        return path;
    }

    /**
     * 压缩图片尺寸并以质量80保存
     *
     * @param path
     * @param newPath
     * @return
     */
    @SuppressLint("NewApi")
    public String compressImage(String path, String newPath) {
        logger.debug("compressImage() - path:{}, newPath:{}", path, newPath);
        //1.获取原图片尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        //true的时候，decode只解码得到bitmap的宽高，不加载图片
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile loads no pixels and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        int maxSize = 800;
        int maxHeiSize = 600;
        logger.debug("compressImage() - outWidth:{}, outHeight:{}", options.outWidth, options.outHeight);
        // For a 4000x3000 photo: widthScale = ceil(4000/800) = 5 and heightScale = ceil(3000/800)
        // = 4, so inSampleSize is 5. A 1000x500 image gives 2 and 1, so 2. An image within 800x600
        // keeps 1.
        if (options.outWidth > maxSize || options.outHeight > maxHeiSize) {
            int widthScale = (int) Math.ceil(options.outWidth * 1.0 / maxSize);
            int heightScale = (int) Math.ceil(options.outHeight * 1.0 / maxSize);
            inSampleSize = Math.max(widthScale, heightScale);
        }
        logger.debug("inSampleSize=" + inSampleSize);

        //2.加载缩放比例图片
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        // The decoder may round inSampleSize down to a power of two, so the bitmap can come out
        // larger than expected; the resize step below handles that. An unreadable or missing file
        // yields null, and the method returns null.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }

        //3.尺寸缩放
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        logger.debug("compressImage() - w:{}, h:{}", w, h);
        int newW = w;
        int newH = h;
        // The longer side is scaled to 800 with the aspect ratio kept. For example, a 1000x750
        // decode has w > h, so newW = 800 and newH = 750*800/1000 = 600. A bitmap within 800 on
        // both sides keeps its size.
        if (w > maxSize || h > maxSize) {
            //缩放比例因子
            if (w > h) {
                newW = maxSize;
                newH = (int) (h * 800 * 1.0 / w);
            } else {
                newH = maxSize;
                newW = (int) (w * 800 * 1.0 / h);
            }
        }
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, newW, newH, false);
        logger.debug("bitmap width=" + newBitmap.getWidth() + " h=" + newBitmap.getHeight());


        //4.质量压缩
        FileOutputStream fos = null;
        try {
            // The bitmap is encoded as JPEG at quality 80 whatever the file name's extension; an
            // output path that cannot be opened is only logged.
            fos = new FileOutputStream(newPath);
            newBitmap.compress(CompressFormat.JPEG, 80, fos);
        } catch (FileNotFoundException e) {
            logger.error(e.getMessage(), e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            }
        }

        // newPath is returned whenever decoding succeeded, including when the file could not be
        // opened for writing.
        return newPath;
    }


    /**
     * 上传图片文件
     *
     * @param fileName
     */
    private void uploadPhoto(final String fileName) {
        // 读取头像上传令牌
        showLoadDialog();
        // The loading dialog appears before the token is read; a missing up_token is passed on as
        // null.
        SharedPreferences sp = getSharedPreferences(Contants.SP_FILE_NAME,
                Context.MODE_PRIVATE);
        String token = sp.getString("up_token", null);

        PhotoUtils.UploadImage(fileName, token, new PhotoUtils.UploadImageListener() {
            @Override
            public void onUploadImageResult(int result, String filePath) {
                logger.debug("onUploadImageResult() - result:{}, filePath:{}", result, filePath);
                // Result 0 counts as success, and the filePath the callback returns is sent to the
                // server as the new avatar through updateUserIcon.
                if (result == 0) {
                    //修改用户头像
                    updateUserIcon(filePath);
                    handler.sendEmptyMessage(UPLOAD_SUCCESS);
                } else {
                    handler.sendEmptyMessage(UPLOAD_FAIL);
                }
                // Posted after either outcome, so the dialog and timer close as soon as the upload
                // finishes rather than waiting for the 5-second timer.
                handler.sendEmptyMessage(REQUEST_TIMEOUT);
            }
        });
    }

    /**
     * 修改用户头像请求
     *
     * @param filePath
     */
    private void updateUserIcon(String filePath) {
        MallAgent mallAgent = MallAgent.getInstance();
        // Only the second argument, the avatar, is non-null; the sex and birthday requests fill
        // other positions of the same call.
        mallAgent.updateUserInfoStaff(userInfo.getUser_id(), filePath, null, null
                , null, null, null, new OnHttpResultListener() {

                    @Override
                    public void theResult(String result) {
                        try {
                            logger.debug("updateUserIcon() - result:{}", result);
                            // succeed comes from the boolean result field. A missing field or
                            // unparsable body throws inside this try block, and succeed stays
                            // false.
                            boolean succeed = false;
                            try {
                                succeed = JSONObject.parseObject(result).getBoolean("result");
                            } catch (Exception e1) {
                                logger.error(e1.getMessage(), e1);
                            }

                            if (!succeed) {
                                OperateResult operateResult = null;
                                try {
                                    operateResult = JSONObject.parseObject(result, OperateResult.class);
                                    logger.debug("updateUserIcon() - operateResult:{}", operateResult);
                                } catch (Exception e) {
                                    logger.error(e.getMessage(), e);
                                }
                                // On failure the server's error_msg, if present, is carried in
                                // message.obj; when it is null, the handler shows its default
                                // text.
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


    //生成性别弹框
    private void createSexPop() {
        menuWindowSex = new SexChoosePopupWindow(UserInfoActivity.this, dw, dh, itemsOnClickSex);
        // 显示窗口
        menuWindowSex.showAtLocation((View) UserInfoActivity.this.findViewById(R.id.rl_main), Gravity.BOTTOM | Gravity.CENTER, 0, 0);
    }

    /**
     * 修改用户性别请求
     *
     * @param sex
     */
    private void updateUserSex(int sex) {
        MallAgent mallAgent = MallAgent.getInstance();
        // sex + "" sends the int as its decimal string in the fourth position.
        mallAgent.updateUserInfoStaff(userInfo.getUser_id(), null, null, sex + ""
                , null, null, null, new OnHttpResultListener() {

                    @Override
                    public void theResult(String result) {
                        try {
                            logger.debug("updateUserSex() - result:{}", result);
                            boolean succeed = false;
                            try {
                                succeed = JSONObject.parseObject(result).getBoolean("result");
                            } catch (Exception e1) {
                                logger.error(e1.getMessage(), e1);
                            }

                            if (!succeed) {
                                OperateResult operateResult = null;
                                try {
                                    operateResult = JSONObject.parseObject(result, OperateResult.class);
                                    logger.debug("updateUserSex() - operateResult:{}", operateResult);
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

    //生成生日弹框
    private void createBirthDayPop() {
        // The wheel popup is anchored at the bottom of rl_main, and its confirm click goes to
        // itemsOnClickBirthDay.
        menuWindowBirthDay = new WheelPopupWindow(UserInfoActivity.this, dw, dh, 0, 1, itemsOnClickBirthDay);
        // 显示窗口
        menuWindowBirthDay.showAtLocation((View) UserInfoActivity.this.findViewById(R.id.rl_main), Gravity.BOTTOM | Gravity.CENTER, 0, 0);
    }

    /**
     * 修改用户生日请求
     *
     * @param date
     */
    private void updateUserBirthday(String date) {
        MallAgent mallAgent = MallAgent.getInstance();
        // The date string from the wheel goes in the fifth position; the response is handled the
        // same way as in updateUserSex.
        mallAgent.updateUserInfoStaff(userInfo.getUser_id(), null, null, null
                , date, null, null, new OnHttpResultListener() {

                    @Override
                    public void theResult(String result) {
                        try {
                            logger.debug("updateUserSex() - result:{}", result);
                            boolean succeed = false;
                            try {
                                succeed = JSONObject.parseObject(result).getBoolean("result");
                            } catch (Exception e1) {
                                logger.error(e1.getMessage(), e1);
                            }

                            if (!succeed) {
                                OperateResult operateResult = null;
                                try {
                                    operateResult = JSONObject.parseObject(result, OperateResult.class);
                                    logger.debug("updateUserSex() - operateResult:{}", operateResult);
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

    public void showLoadDialog() {
        // Only one loading dialog exists at a time: a call while one is open returns without
        // restarting the timer.
        if (loadingDialog == null) {
            // 5: 进度条样式
            loadingDialog = new SweetAlertDialog(this, 5).setTitleText("Loading");
        } else {
            return;
        }
        // The user cannot cancel the dialog, so it closes only through REQUEST_TIMEOUT.
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));

        //超时时间
        if (timerDialog != null) {
            timerDialog.cancel();
            timerDialog = null;
        }
        timerDialog = new Timer();
        // The TimerTask runs on the Timer's own thread, so it only posts REQUEST_TIMEOUT and
        // leaves the dialog work to the handler.
        timerDialog.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(REQUEST_TIMEOUT);
            }
        }, 5000);
    }

    /**
     * Built with the no-argument constructor while the activity is being constructed, so it runs
     * on that thread's looper; network callbacks and the timer post here to change the UI.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_USER_INFO:
                    try {
                        // Redraws from the database copy that queryUserInfo has just written.
                        userInfo = userInfoDAO.queryUserInfo();
                        logger.debug("handler() - userInfo:{}", userInfo);
                        if (userInfo != null) {
                            updateUI();
                        }
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
                case COMMIT_SUCCESS:
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog.cancel();
                        dialog = null;
                    }
                    Toast.makeText(UserInfoActivity.this.getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                    // After a successful edit, the profile is fetched again so that the database
                    // and screen match the server.
                    queryUserInfo(userInfo.getUser_id());
                    break;
                case COMMIT_FAIL:
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog.cancel();
                            dialog = null;
                        }
                        // A missing or blank error message falls back to a generic network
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
                case REQUEST_TIMEOUT:
                    try {
                        // Both the dialog and the timer are cancelled and nulled so the next
                        // showLoadDialog builds new ones; the null checks make a second timeout
                        // harmless.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog.cancel();
                            loadingDialog = null;
                        }
                        if (timerDialog != null) {
                            timerDialog.cancel();
                            timerDialog = null;
                        }
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
                // Nothing happens here; the avatar refresh comes from COMMIT_SUCCESS of the
                // updateUserIcon request started in the same callback.
                case UPLOAD_SUCCESS:

                    break;
                case UPLOAD_FAIL:
                    try {
                        // A failed upload clears and hides the avatar view, then shows a
                        // network-failure toast.
                        if (iv_user_icon != null) {
                            iv_user_icon.setImageBitmap(null);
                            iv_user_icon.setVisibility(View.GONE);
                        }
                        Toast.makeText(UserInfoActivity.this.getApplicationContext(), "图片上传失败，网络不给力", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
            }
        }
    };

}
