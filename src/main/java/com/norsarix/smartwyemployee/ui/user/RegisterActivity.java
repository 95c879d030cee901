/*
 * Registration screen that collects a phone number, password and SMS code, checks them locally,
 * and submits them through MallAgent with the password hashed by DecodeUtil.shaEncrypt. Requesting
 * a code starts a 60-second Timer that disables the code button and counts down on it while
 * MallAgent asks for the SMS. The network callbacks and the timer thread report only by posting
 * message codes to the shared handler, which is where views, toasts, the progress dialog and
 * navigation are changed. A successful registration, the back key and the back button each go to
 * LoginActivity and finish this activity.
 */
package com.norsarix.smartwyemployee.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.network.Network;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.util.DecodeUtil;
import com.norsarix.smartwylib.util.UiUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{
	private static Logger logger = LoggerFactory.getLogger(RegisterActivity.class);

	/**
	 * Message codes that handler.handleMessage switches on; the values must stay distinct because
	 * the handler dispatches on msg.what alone.
	 */
	private final int REFRESH_TEXT = 1;
	private final int RESET_TEXT = 2;
	private final int SEND_SMS_SUCCESS = 3;
	private final int SEND_SMS_FAIL = 4;
	private final int REGISTER_SUCCESS = 5;
	private final int REGISTER_FAIL = 6;
	private final int NOT_NETWORK = 7;

	/**
	 * Bound in initView, which onCreate runs before any click can arrive, so the click paths read
	 * these fields without null checks.
	 */
	private EditText edt_logincount = null;
	private EditText edt_loginpsw = null;
	private EditText edt_code = null;
	private Button iv_get_authcode = null;

	/**
	 * Created in onCreate after initView; convertUser is its only user here.
	 */
	private UserInfoDAO userInfoDAO = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.register_layout);
        
        initStutasBar();
        
        initView();
        userInfoDAO = new UserInfoDAOImpl(this);
	}

	/**
	 * When Contants.IS_SHOW_TRANSLUCENT_BARS is set, shows the placeholder bar and sets its height
	 * to the status bar height from UiUtil, so the content starts below a translucent bar; a
	 * failure is logged and onCreate carries on.
	 */
	private void initStutasBar() {
		try {
			if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
				RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);

				rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens LoginActivity explicitly, not through the back stack, and then
		// finishes this screen.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
		return false;
	}

	/**
	 * Looks up each view, sizes it through BaseActivity's setViewParams and scales text with
	 * AdaptiveUtil.getFontSize against designWidth and dw. It also keeps the three inputs and the
	 * code button in fields and makes this activity the click listener for the back, code and
	 * register controls.
	 */
	private void initView() {
		RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		setViewParams(rl_head, null, null, null, 100);

		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		setViewParams(rl_back, 10, null, 90, 90);
		rl_back.setOnClickListener(this);

		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		setViewParams(iv_back, null, null, 60, 60);

		TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
		tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));

        RelativeLayout lin_logincount = (RelativeLayout) findViewById(R.id.rel_logincount);
		setViewParams(lin_logincount, null, 55, null, 110);

		edt_logincount = (EditText) findViewById(R.id.edt_logincount);
        edt_logincount.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(edt_logincount, 30, null, null, 110);
		
		
		ImageView img_logincount = (ImageView) findViewById(R.id.img_logincount);
		setViewParams(img_logincount, 25, null, 60, 60);

        ImageView img_user_line = (ImageView) findViewById(R.id.img_user_line);
		setViewParams(img_user_line, null, 20, 585, null);

        RelativeLayout lin_loginpsw = (RelativeLayout) findViewById(R.id.rel_loginpsw);
		setViewParams(lin_loginpsw, null, null, null, 110);

        ImageView img_loginpsw = (ImageView) findViewById(R.id.img_loginpsw);
		setViewParams(img_loginpsw, 25, null, 60, 60);

        ImageView img_psw_line = (ImageView) findViewById(R.id.img_psw_line);
		setViewParams(img_psw_line, null, 20, 585, null);

		edt_loginpsw = (EditText) findViewById(R.id.edt_loginpsw);
        edt_loginpsw.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(edt_loginpsw, 30, null, null, 110);


		RelativeLayout rel_code = (RelativeLayout) findViewById(R.id.rel_code);
		setViewParams(rel_code, null, null, null, 110);

		ImageView img_code = (ImageView) findViewById(R.id.img_code);
		setViewParams(img_code, 25, null, 60, 60);

		edt_code = (EditText) findViewById(R.id.edt_code);
        edt_code.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(edt_code, 30, 10, 400, 110);

		iv_get_authcode = (Button) findViewById(R.id.iv_get_authcode);
        setViewParams(iv_get_authcode, 492, null, 170, 67);
        iv_get_authcode.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		iv_get_authcode.setOnClickListener(this);

		ImageView img_code_line = (ImageView) findViewById(R.id.img_code_line);
		setViewParams(img_code_line, null, 30, 585, null);

        Button btn_register = (Button) findViewById(R.id.btn_register);
		setViewParams(btn_register, null, 190, 651, 111);
        btn_register.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(32, designWidth, dw));
		btn_register.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register: {
			// Network availability is checked first; without it NOT_NETWORK is posted and no
			// validation or request runs.
			if (Network.isAvailable(this)) {
				String phone = edt_logincount.getText().toString();
				String pwd = edt_loginpsw.getText().toString();
				String authCode = edt_code.getText().toString();

				logger.debug("btn_register onClick() - phone:{}, authCode:{}", phone, authCode);

				if (checkInput(phone, pwd, authCode)) {
					// The dialog opens only after validation passes, and the handler's
					// REGISTER_SUCCESS or REGISTER_FAIL case closes it.
					startDialog("请求超时，注册失败");
					registerReq(phone, pwd, authCode);
				}
			} else {
				handler.sendEmptyMessage(NOT_NETWORK);
			}
			break;
		}
		case R.id.iv_get_authcode: {
			if (Network.isAvailable(this)) {
				String phoneStr = edt_logincount.getText().toString();
				logger.debug("authcode.click - phoneStr:{}", phoneStr);

				if (phoneStr == null || "".equals(phoneStr)) {
					Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
				} else {
					// Only the length is checked, so the phone must be exactly 11 characters; a
					// 10-character entry gets the wrong-number toast, and neither the request nor
					// the countdown starts.
					if (phoneStr.length() != 11) {
						Toast.makeText(this, "您输入的手机号码不正确", Toast.LENGTH_SHORT).show();
					} else {
						getAuthCode(phoneStr);
					}
				}
			} else {
				handler.sendEmptyMessage(NOT_NETWORK);
			}
			break;
		}

		case R.id.rl_back: {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Checks in a fixed order and toasts only the first problem: empty phone, empty password,
	 * password shorter than 6, a '&' in the password, empty code. It returns true only when every
	 * check passes. Unlike the code-request path, phone length is not checked here. Example:
	 * "abc&12" passes the length test with 6 characters and then stops at the '&' check.
	 */
	private boolean checkInput(String phone, String psw, String authCode) {
		try {
			boolean valid = false;
			if (phone == null || "".equals(phone)) {
				Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
			} else {
				if (psw == null || "".equals(psw)) {
					Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
				} else {
					if (psw.length() < 6) {
						Toast.makeText(this, "密码长度必须大于等于6位！", Toast.LENGTH_SHORT).show();
					} else {
						boolean isStr = true;
						String specilStr = "&";
						// Compares each character, as a one-character string, with specilStr; the
						// loop stops at the first '&' it finds.
						for (int i = 0; i < psw.length(); i++) {
							String charStr = psw.charAt(i) + "";
							if (specilStr.equals(charStr)) {
								isStr = false;
								break;
							}
						}
						if (!isStr) {
							Toast.makeText(this, "密码不能含特殊字符", Toast.LENGTH_SHORT).show();
						} else {
							if (authCode == null || "".equals(authCode)) {
								Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
							} else {
								valid = true;
							}
						}
					}
				}
			}
			return valid;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

		return true;
	}

	private void registerReq(String phone, String psw, String authCode) {
		// Only the SHA hash from DecodeUtil goes to the server, never the typed password.
		String newPwdStr = DecodeUtil.shaEncrypt(psw);

		MallAgent mallAgent = MallAgent.getInstance();
		// Sends phone, code, hashed password and the employee app type through
		// MallAgent.forgetUserPwd; its callback decides the outcome.
		mallAgent.forgetUserPwd(phone, authCode, newPwdStr, "" + Contants.APPTYPE_EMPLOYEE, new MallAgent.OnHttpResultListener() {
			@Override
			public void theResult(String result) {
				try {
					logger.debug("updateUserPwd() - result:{}", result);
					boolean success = false;
					try {
						// Success is the boolean "result" field of the JSON reply; any parse
						// failure leaves success false, so a malformed reply counts as failure.
						success = JSONObject.parseObject(result).getBoolean("result");
					} catch (Exception e) {
						logger.error(e.getMessage(), e);
					}
					if (!success) {
						OperateResult operateResult = null;
						try {
							operateResult = JSONObject.parseObject(result, OperateResult.class);
							logger.debug("updateUserPwd() - operateResult:{}", operateResult);
						} catch (Exception e) {
							logger.error(e.getMessage(), e);
						}
						Message message = new Message();
						message.what = REGISTER_FAIL;
						// When the body parses as OperateResult with an error_msg, that text
						// travels in message.obj; otherwise obj stays null and the handler shows a
						// generic failure toast.
						if(operateResult != null && operateResult.getError_msg() != null){
							message.obj = operateResult.getError_msg();
						}
						handler.sendMessage(message);
					} else {
						handler.sendEmptyMessage(REGISTER_SUCCESS);
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});

	}

	/**
	 * timer holds the running countdown; timeCount counts elapsed seconds, is written on the Timer
	 * thread and read by the handler.
	 */
	private Timer timer = null;
	private int timeCount = 0;

	/**
	 * Built during field initialization, so it is bound to the thread that creates the activity,
	 * its main thread. TimerTask.run runs on the Timer's own thread, so the countdown reaches the
	 * button only through messages posted here.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_TEXT:

				try {
					if (iv_get_authcode != null) {
						iv_get_authcode.setTextColor(Color.WHITE);
						// Shows the seconds left: after the first tick timeCount is 1, so the
						// button reads 59; the 60th tick shows 0 just before RESET_TEXT arrives.
						iv_get_authcode.setText((60 - timeCount) + "秒后重发");
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}

				break;
			case RESET_TEXT:
				try {
					if (iv_get_authcode != null) {
						iv_get_authcode.setText("获取验证码");
						// Restores the clickability and white text that getAuthCode took away.
						iv_get_authcode.setClickable(true);
						iv_get_authcode.setTextColor(getResources().getColorStateList(R.color.white));
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
			case SEND_SMS_SUCCESS:
				try {
					Toast.makeText(RegisterActivity.this, "短信已发送", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
			case SEND_SMS_FAIL:
				try {
					String desc = (String) msg.obj;
					if (desc != null) {
						Toast.makeText(RegisterActivity.this, "" + desc, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(RegisterActivity.this, "请求服务器异常，", Toast.LENGTH_SHORT).show();
					}

					// A failed SMS request ends the countdown early and re-enables the button at
					// once, so the user can retry without waiting 60 seconds.
					if (timer != null) {
						timer.cancel();
						timer = null;
					}

					iv_get_authcode.setText("获取验证码");
					iv_get_authcode.setClickable(true);
					iv_get_authcode.setTextColor(getResources().getColorStateList(R.color.white));
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;

			case REGISTER_SUCCESS:
				try{
					// Both register outcomes dismiss and null the dialog started in onClick; the
					// null check covers a dialog that is already gone.
					if (dialog != null) {
						dialog.dismiss();
						dialog.cancel();
						dialog = null;
					}
					Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
					// On success, goes to LoginActivity and finishes, as the back path does.
					Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
				}catch(Exception e){
					logger.error(e.getMessage(), e);
				}
				break;
			case REGISTER_FAIL:
				try{
					if (dialog != null) {
						dialog.dismiss();
						dialog.cancel();
						dialog = null;
					}
					String desc = (String) msg.obj;
					if (desc != null) {
						Toast.makeText(RegisterActivity.this, "" + desc, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
					}
				}catch(Exception e){
					logger.error(e.getMessage(), e);
				}
				break;
			case NOT_NETWORK:
				showFailedProblem("网络无连接，请检查网络");
				break;
			}

		}

	};

	/**
	 * 获取手机验证码
	 */
	private void getAuthCode(String phone) {
		logger.debug("getAuthCode() - phone:{}", phone);

		// Any earlier countdown is cancelled first, so two timers never count at once; then the
		// button is disabled and timeCount is reset to 0 before the new timer starts. The request
		// is sent after the countdown begins, so the button stays locked while the reply is
		// pending.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		iv_get_authcode.setClickable(false);
		iv_get_authcode.setTextColor(getResources().getColorStateList(R.color.color_text));

		timeCount = 0;
		timer = new Timer();
		// First run at delay 0, then every 1000 ms; on the 60th run the task posts its last
		// REFRESH_TEXT, cancels the timer and posts RESET_TEXT.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timeCount++;
				handler.sendEmptyMessage(REFRESH_TEXT);
				if (timeCount >= 60) {
					timer.cancel();
					timer = null;
					handler.sendEmptyMessage(RESET_TEXT);
				}
			}
		}, 0, 1000);

		MallAgent mallAgent = MallAgent.getInstance();
		// Asks for the code with APPTYPE_USER. A blank reply posts SEND_SMS_FAIL without obj,
		// which gives the generic toast; otherwise success comes from "result" as in registerReq,
		// and on failure error_msg is passed on.
		mallAgent.getAuthCode(phone, "" + Contants.APPTYPE_USER, new MallAgent.OnHttpResultListener() {
			@Override
			public void theResult(String result) {
				try {
					if (!StringUtils.isBlank(result)) {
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
								logger.debug("getAuthCode() - operateResult:{}", operateResult);
							} catch (Exception e) {
								logger.error(e.getMessage(), e);
							}
							Message message = new Message();
							message.what = SEND_SMS_FAIL;
							if(operateResult != null && operateResult.getError_msg() != null){
								message.obj = operateResult.getError_msg();
							}
							handler.sendMessage(message);
						} else {
							handler.sendEmptyMessage(SEND_SMS_SUCCESS);
						}
					} else {
						handler.sendEmptyMessage(SEND_SMS_FAIL);
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * Sets pass as the user's password on the given UserInfoJson, changing that object in place,
	 * and inserts it through userInfoDAO.
	 */
	private void convertUser(UserInfoJson user, String pass) {
		user.setUserPwd(pass);
		userInfoDAO.insertUserInfo(user);
	}
}
