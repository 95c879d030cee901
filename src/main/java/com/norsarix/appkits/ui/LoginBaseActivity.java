/*
 * Drives a login screen whose concrete steps are supplied by subclass hooks: onCreate runs create,
 * loads the layout, runs initParam, wires the views and builds a Handler. A submit click validates
 * both fields, shows a progress dialog anchored to the bottom of the window and hands a TimerTask
 * to NetQequestTimer. That task calls startLogin and posts LOGINSUCCESS or LOGINFAILED through the
 * handler, which then calls loginSuccess plus showNextActivity, or loginFailed plus
 * showFailedProblem. The dialog field is shared by the task and the dialog's timeout callback: the
 * callback clears it, and a login result that then finds it null is dropped.
 */
package com.norsarix.appkits.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norsarix.appkits.R;
import com.norsarix.appkits.network.NetQequestTimer;

import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 说明:登录页面
 * 
 * 
 */
public abstract class LoginBaseActivity extends Activity {

	private static Logger logger = LoggerFactory
			.getLogger(LoginBaseActivity.class);

	// 控件
	private EditText loginUserName = null;
	private EditText loginPassWord = null;
	private TextView loginForpas = null;
	private Button loginSubmit = null;
	private Button loginCancel = null;
	private TextView tvVisitor = null;
	private ImageView ivLoginBg = null;

	// 等待对话框
	private BufferDialog dialog = null;
	// 请求定时器
	private NetQequestTimer mTimer = null;

	// handle
	Handler handler = null;

	// 常量
	private static final int LOGINFAILED = 0x00;
	/**
	 * Message codes posted by the login task; the handler's switch maps each one to its pair of
	 * result hooks.
	 */
	private static final int LOGINSUCCESS = 0x01;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// 初始化
		create();

		// create() runs before the layout is set, so it cannot reach the views, while initParam
		// runs after it but before any view is looked up or changeViewBg is asked for a
		// background.
		setContentView(R.layout.login_base_activity);
		initParam();
		// 页面布局、事件
		findViewById();
		// handl消息处理
		handler = new Handler() {
			// The Handler is built on the thread running onCreate, so the result hooks run on that
			// thread whichever thread sent the message.
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 登录失败
				case LOGINFAILED:
					// An exception from a subclass hook is only logged, so a throwing loginFailed
					// also skips the failure alert.
					try {
						loginFailed();
						showFailedProblem();
					} catch (Exception e) {
						logger.error(e.getMessage(), e);
					}
					break;
				// 登录成功
				case LOGINSUCCESS:
					try {
						loginSuccess();
						showNextActivity();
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

	/**
	 * 初始化布局及事件
	 * 
	 */
	private void findViewById() {
		// 初始化控件
		tvVisitor = (TextView) findViewById(R.id.tv_visitor);
		loginForpas = (TextView) findViewById(R.id.login_forpas);
		loginForpas.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		loginUserName = (EditText) findViewById(R.id.login_username);
		loginPassWord = (EditText) findViewById(R.id.login_password);
		loginSubmit = (Button) findViewById(R.id.login_submit);
		loginCancel = (Button) findViewById(R.id.login_cancel);
		ivLoginBg = (ImageView) findViewById(R.id.iv_login_bg);
		// ..初始化事件...
		// 访客模式
		tvVisitor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showVisitorActivity();
			}
		});
		// 登录
		loginSubmit.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Fields are read as typed, with no trimming, so a username made only of spaces
				// passes checkInput.
				String userName = loginUserName.getText().toString();
				String passWord = loginPassWord.getText().toString();
				boolean result = checkInput(userName, passWord);
				if (result) {
					startDialog(userName, passWord);
				}
			}
		});
		// 退出
		loginCancel.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// A null from changeViewBg keeps the layout's own background image.
		Integer bgRid = changeViewBg();
		if (null != bgRid) {
			ivLoginBg.setImageResource(bgRid);
		}

	}

	/**
	 * 检查输入框
	 * 
	 * @param userName
	 *            用户名
	 * @param passWord
	 *            密码
	 */
	private boolean checkInput(String userName, String passWord) {
		// The username is checked first and stops the check, so with both fields empty only the
		// username toast shows; non-empty values in both fields return true.
		boolean result = false;
		// 检查输入
		if (userName == null || "".equals(userName)) {
			Toast.makeText(LoginBaseActivity.this, "请输入用户名",
					Toast.LENGTH_SHORT).show();
		} else if (passWord == null || "".equals(passWord)) {
			Toast.makeText(LoginBaseActivity.this, "请输入密码",
					Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 登录超时对话框
	 * 
	 * @param userName
	 *            用户名
	 * @param passWord
	 *            密码
	 */
	private void startDialog(final String userName, final String passWord) {
		try {
			// The dialog gets 5000 as its timeout value and R.string.net_login as its text.
			dialog = BufferDialog.createProgressDialog(this, 5000,
					R.string.net_login, new BufferDialog.OnTimeOutListener() {
						@Override
						public void onTimeOut(ProgressDialog paramDialog) {
							dialog = null; // 已超时: 之后到来的登录结果不再处理
							loginFailed();
							showFailedProblem();
						}
					});
			dialog.setCanceledOnTouchOutside(false);
			WindowManager.LayoutParams params = dialog.getWindow()
					.getAttributes();
			// Anchored to the bottom of the window and lifted by params.y = 100; setAttributes
			// pushes the changed params back to the window.
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			params.y = 100;
			dialog.getWindow().setAttributes(params);
			dialog.show();
		} catch (Exception e) {
			// If building or showing the dialog throws, the error is logged and the login task is
			// still created.
			logger.error(e.getMessage(), e);
		}
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				// 开始登录
				boolean loginResult = startLogin(userName, passWord);
				logger.debug("NetQequestTimer - run ================");
				// The timer is cancelled and cleared once the single login attempt has returned.
				if (null != mTimer) {
					mTimer.cancel();
					mTimer = null;
				}
				// A null dialog means the timeout callback already reported failure or onDestroy
				// ran, so the result is discarded and no message is sent.
				if (null != dialog) {
					dialog.dismiss();
					dialog.cancel();
					dialog = null;
				} else {
					return;
				}
				if (loginResult) {
					// handler is null after onDestroy, which keeps a late result from reaching a
					// destroyed activity.
					if (null != handler) {
						handler.sendEmptyMessage(LOGINSUCCESS);
					}
				} else {
					if (null != handler) {
						handler.sendEmptyMessage(LOGINFAILED);
					}
				}

			}
		};
		// Assigned after the dialog is shown; the task reads mTimer when startLogin returns.
		mTimer = new NetQequestTimer(timerTask);
	}

	/**
	 * 登录失败框
	 * 
	 */
	private void showFailedProblem() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The button listener is empty, so pressing it only closes the alert.
			builder.setMessage("登录失败！请重试或联系管理员!").setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			AlertDialog ad = builder.create();
			ad.show();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * 初始化
	 */
	protected abstract void create();

	/**
	 * 初始化参数
	 */
	protected abstract void initParam();

	/**
	 * 换肤,可自行设置登录页面背景
	 */
	protected abstract Integer changeViewBg();

	/**
	 * 开始登录
	 * 
	 * @param userName
	 * @param passWord
	 */
	protected abstract boolean startLogin(String userName, String passWord);

	/**
	 * 显示访客框
	 */
	protected abstract void showVisitorActivity();

	/**
	 * 登录成功
	 */
	protected abstract void loginSuccess();

	/**
	 * 登录失败
	 * 
	 */
	protected abstract void loginFailed();

	/**
	 * 跳到下一页面
	 */
	protected abstract void showNextActivity();

	/**
	 * 在Activity销毁时执行
	 */
	protected abstract void destory();

	@Override
	protected void onDestroy() {
		// 销毁界面
		destory();
		// The subclass hook runs first, while dialog, mTimer and handler are still set; clearing
		// them afterwards makes a login task that finishes later skip both the dialog and the
		// message.
		if (null != dialog) {
			dialog.cancel();
			dialog = null;
		}
		if (null != mTimer) {
			mTimer.cancel();
			mTimer = null;
		}
		if (null != handler) {
			handler = null;
		}
		super.onDestroy();

	}
}
