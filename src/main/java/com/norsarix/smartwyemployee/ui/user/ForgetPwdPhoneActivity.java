/*
 * Implements a password reset screen that sends a verification code by SMS to a phone number and
 * then submits that code with a new password. Button clicks in onClick lead to getAuthCode or
 * authPhone, and each makes an asynchronous MallAgent request. The callbacks, and a one-second
 * Timer for the resend countdown, never touch views directly; they post codes to the shared
 * handler, which updates the button, shows toasts, closes the dialog and navigates. The timer,
 * timeCount and btn_get_auth_code are the state shared between the countdown thread, the callbacks
 * and the handler.
 */
package com.norsarix.smartwyemployee.ui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.net.MallAgent.OnHttpResultListener;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.util.DecodeUtil;
import com.norsarix.smartwylib.util.UiUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ForgetPwdPhoneActivity extends BaseActivity implements OnClickListener{
	private static Logger logger = LoggerFactory.getLogger(ForgetPwdPhoneActivity.class);
	private EditText edt_old_phone = null;
	private EditText edt_auth_code = null;
	private EditText edt_new_pwd = null;
	
	private Button btn_get_auth_code = null;
	
	/**
	 * The Timer drives the resend countdown; timeCount counts elapsed seconds, from 0 up to 60,
	 * and is written on the timer thread and read by the handler.
	 */
	private Timer timer = null;
	private int timeCount = 0;
	
	/**
	 * Values for Message.what that the network callbacks and the timer post to handler; each one
	 * selects a case in handleMessage.
	 */
	private final int COMMIT_SUCCESS = 0;
	private final int COMMIT_FAIL = 1;
	private final int REFRESH_TEXT = 2;
	private final int RESET_TEXT = 3;
	
	private final int SEND_SMS_SUCCESS = 5;
	private final int SEND_SMS_FAIL = 6;
	
	/**
	 * The handler is created with the no-argument constructor while the activity is being
	 * constructed, so it is bound to that thread's looper and all view changes below run there.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case COMMIT_SUCCESS:
		          // The dialog is dismissed and cleared only if it is set, so a success that
		          // arrives when no dialog is showing passes through safely.
		          if (dialog != null) {
						dialog.dismiss();
						dialog.cancel();
						dialog = null;
					} 
				Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(ForgetPwdPhoneActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
				break;
			case COMMIT_FAIL:
				try {
					if (dialog != null) {
						dialog.dismiss();
						dialog.cancel();
						dialog = null;
					} 
					// msg.obj holds the server's error_msg, or null when none could be parsed; a
					// blank value falls back to a generic network message.
					String desc = (String)msg.obj;
					if(StringUtils.isBlank(desc)){
						desc = "网络不给力";
					}
					
					showFailedProblem(desc);
				} catch (Exception e) {
					logger.error(e.getMessage(),e);
				}
				
				break;
			case REFRESH_TEXT:
				if(btn_get_auth_code != null){
					// timeCount has already been incremented when this runs, so the first tick
					// shows 59 and the sixtieth tick shows 0, just before RESET_TEXT.
					btn_get_auth_code.setText((60 - timeCount) + "秒后重发");
				}
				break;
			case RESET_TEXT:
				// Sent once, after the sixtieth tick, to restore the label and let the user ask
				// for a new code.
				btn_get_auth_code.setText("获取验证码");
				btn_get_auth_code.setClickable(true);
				break;
			case SEND_SMS_SUCCESS:
				Toast.makeText(ForgetPwdPhoneActivity.this, "短信已发送", Toast.LENGTH_SHORT).show();
				break;
			case SEND_SMS_FAIL:
				String desc = (String) msg.obj;
				if(desc != null){
					Toast.makeText(ForgetPwdPhoneActivity.this, "" + desc, Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(ForgetPwdPhoneActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
				}
				
				// A failed send stops the countdown early and restores the button at once, so the
				// user can retry without waiting 60 seconds.
				if(timer != null){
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
		// The layout must be set before initStutasBar and initView, because both look up their
		// views with findViewById.
		setContentView(R.layout.update_user_phone_part_one_layout);
		initStutasBar();
		initView();
	}
	
	/**
	 * 初始化状态栏
	 */
	private void initStutasBar(){
		try {
			// The status bar spacer is shown and sized to the system status bar height only when
			// translucent bars are enabled; any failure is logged and the screen still opens.
			if(Contants.IS_SHOW_TRANSLUCENT_BARS){
				RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
			}
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
		
	}
	
	/**
	 * 初始化界面
	 */
	@SuppressWarnings("deprecation")
	private void initView(){
		RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		setViewParams(rl_head,null,null,null,100);
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		setViewParams(rl_back,10,null,90,90);
		rl_back.setOnClickListener(this);
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		setViewParams(iv_back,null,null,16,32);
		TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
		tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
		
		RelativeLayout rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		setViewParams(rl_content,null,20,null,null);
		
		RelativeLayout rl_old_phone = (RelativeLayout) findViewById(R.id.rl_old_phone);
		setViewParams(rl_old_phone,null,20,null,110);
		edt_old_phone = (EditText) findViewById(R.id.edt_old_phone);
		edt_old_phone.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		
		RelativeLayout rl_auth_code =  (RelativeLayout) findViewById(R.id.rl_auth_code);
		setViewParams(rl_auth_code,null,null,null,110);
		edt_auth_code = (EditText) findViewById(R.id.edt_auth_code);
		edt_auth_code.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		
		RelativeLayout rl_new_pwd =  (RelativeLayout) findViewById(R.id.rl_new_pwd);
		setViewParams(rl_new_pwd,null,null,null,110);
		edt_new_pwd = (EditText) findViewById(R.id.edt_new_pwd);
		edt_new_pwd.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		
		btn_get_auth_code = (Button)findViewById(R.id.btn_get_auth_code);
		setViewParams(btn_get_auth_code,540,null,200,67);
		btn_get_auth_code.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
		btn_get_auth_code.setOnClickListener(this);
		// The same view is passed as both arguments of setOnClickStyle, with the factor 0.8f.
		setOnClickStyle(btn_get_auth_code,btn_get_auth_code,0.8f);
		
		Button btn_save =  (Button) findViewById(R.id.btn_save);
		setViewParams(btn_save,null,60,670,90);
		btn_save.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
		btn_save.setOnClickListener(this);
		setOnClickStyle(btn_save,btn_save,0.8f);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.btn_get_auth_code:
			try {
				// Only the emptiness and the length of the input are checked: any 11-character
				// text is accepted, and the check does not look at digits.
				String oldPhone = edt_old_phone.getText().toString();
				if(StringUtils.isBlank(oldPhone)){
					Toast.makeText(getApplicationContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
					return;
				}else if(oldPhone.length() != 11){
					Toast.makeText(getApplicationContext(), "您输入的手机号码不正确", Toast.LENGTH_SHORT).show();
					return;
				}
				getAuthCode(oldPhone);
			} catch (Exception e) {
				logger.error(e.getMessage(),e);
			}
			break;
		case R.id.btn_save:
			authPhone();
			break;
		}
	}
	
	
	/**
	 * 获取验证码
	 * @param phone
	 */
	private void getAuthCode(String phone){
		logger.debug("getAuthCode() - phone:{}", phone);
		
		// Any earlier countdown is cancelled first, so two timers never decrement the same
		// timeCount.
		if(timer !=null){
			timer.cancel();
			timer = null;
		}
		
		// The button stays unclickable until RESET_TEXT or SEND_SMS_FAIL makes it clickable again.
		btn_get_auth_code.setClickable(false);
		
		timeCount = 0;
		timer = new Timer();
		// The countdown starts before the SMS request is sent, with no delay and a 1000 ms period,
		// so the label changes at once.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timeCount++;
				handler.sendEmptyMessage(REFRESH_TEXT);
				// On the sixtieth run the task cancels its own timer and clears the field, so no
				// further ticks are posted.
				if (timeCount >= 60) {
					timer.cancel();
					timer = null;
					handler.sendEmptyMessage(RESET_TEXT);
				}
			}
		}, 0, 1000);
		
		MallAgent mallAgent = MallAgent.getInstance();
		// The app type constant is turned into a string by concatenating it with an empty string.
		mallAgent.getAuthCode(phone, Contants.APPTYPE_EMPLOYEE+"", new OnHttpResultListener() {
			@Override
			public void theResult(String result) {
				logger.debug("getAuthCode() - result:{}", result);
				
				if(!StringUtils.isBlank(result)){
					
					// If parsing throws, the exception is caught and data_id stays false, so the
					// response takes the failure path.
					boolean data_id = false ;
					
					try {
						JSONObject jsonObj = JSONObject.parseObject(result);
						data_id = jsonObj.getBoolean("result");

					} catch (Exception e) {
						logger.error(e.getMessage(),e);
					}
					
					if(!data_id){
						OperateResult operateResult = null;
						try {
							operateResult= JSONObject.parseObject(result,OperateResult.class);
							
							logger.debug("getAuthCode() - operateResult:{}", operateResult);
						} catch (Exception e) {
							logger.error(e.getMessage(),e);
						}
						
						Message message = new Message();
						message.what = SEND_SMS_FAIL;
						// error_msg is attached only when it is present; otherwise the handler
						// shows its generic network text.
						if(operateResult != null && operateResult.getError_msg() != null){
							message.obj = operateResult.getError_msg();
						}
						handler.sendMessage(message);
						
					}else{
						handler.sendEmptyMessage(SEND_SMS_SUCCESS);
					}
				
				}else{
					// A blank response is treated as a failed send with no message.
					handler.sendEmptyMessage(SEND_SMS_FAIL);
				}
			
			}
		});
		
	}
	
	private void authPhone(){
		String oldPhone = edt_old_phone.getText().toString();
		// The phone is checked only for being blank here; the 11-character check is applied only
		// when a code is requested.
		if(StringUtils.isBlank(oldPhone)){
			Toast.makeText(getApplicationContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		String authCode = edt_auth_code.getText().toString();
		if(StringUtils.isBlank(authCode)){
			Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		String newPwd = edt_new_pwd.getText().toString();
		if(StringUtils.isBlank(newPwd)){
			Toast.makeText(getApplicationContext(), "请输入新密码", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The value sent to the server is the output of DecodeUtil.shaEncrypt, not the text the
		// user typed.
		newPwd = DecodeUtil.shaEncrypt(newPwd);
			
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.forgetUserPwd(oldPhone, authCode, newPwd,Contants.APPTYPE_EMPLOYEE+"", new OnHttpResultListener() {
			@Override
			public void theResult(String result) {

					// This outer catch logs any other exception from the callback; in that case
					// nothing is posted to the handler.
					try {
						logger.debug("updateUserPwd() - result:{}", result);
						
						boolean data_id = false ;
						
						// A response that fails to parse leaves data_id false, so it is reported
						// through COMMIT_FAIL.
						try {
							JSONObject jsonObj = JSONObject.parseObject(result);
							data_id = jsonObj.getBoolean("result");

						} catch (Exception e) {
							logger.error(e.getMessage(),e);
						}
						
						if(!data_id){
							OperateResult operateResult = null;
							try {
								operateResult= JSONObject.parseObject(result,OperateResult.class);
								
								logger.debug("updateUserPwd() - operateResult:{}", operateResult);
							} catch (Exception e) {
								logger.error(e.getMessage(),e);
							}
							
							Message message = new Message();
							message.what = COMMIT_FAIL;
							if(operateResult != null && operateResult.getError_msg() != null){
								message.obj = operateResult.getError_msg();
							}
							
							handler.sendMessage(message);
							
						}else{
							// On success the handler shows a toast, opens LoginActivity and
							// finishes this screen.
							handler.sendEmptyMessage(COMMIT_SUCCESS);
						}
					
					} catch (Exception e) {
						logger.error(e.getMessage(),e);
					}
			}
		});
	}

}
