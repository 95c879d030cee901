/*
 * Lets a signed-in employee change their password and then forces a fresh login. The save button
 * triggers authPhone, which checks the three input fields in order. It then SHA-hashes the current
 * and new values and sends them with the stored user id through MallAgent.updateUserPwd. The
 * network callback parses the JSON reply and posts COMMIT_SUCCESS or COMMIT_FAIL to the handler,
 * which does the UI work. On success, clearUserCacheData wipes image caches, the stored user, area
 * and message records and the saved password, then opens LoginActivity and finishes the open
 * activities.
 */
package com.norsarix.smartwyemployee.ui.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
import com.norsarix.smartwylib.net.MallAgent.OnHttpResultListener;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.util.DecodeUtil;
import com.norsarix.smartwylib.util.UiUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
  * 修改用户密码
 */
public class UpdateUserPasswordActivity extends BaseActivity implements OnClickListener
{
    private static Logger logger = LoggerFactory.getLogger(UpdateUserPasswordActivity.class);
	
	/**
	 * Holds the current password: a blank value is rejected with the prompt for the original
	 * password, and its hash is sent as the old value.
	 */
	private EditText edt_old_phone = null;
	
	/**
	 * Holds the new password, whose hash is the only new value sent to the server.
	 */
	private EditText edt_auth_code = null;
	
	/**
	 * Holds the confirmation entry, which is only compared with the new password and never sent.
	 */
	private EditText edt_new_pwd = null;
	
	/**
	 * Read from the local database in onCreate; its user id identifies the account in the update
	 * request.
	 */
	private UserInfoJson userInfo = null;
	
	private UserInfoDAO userInfoDAO = null;

    /**
     * Message codes that tell handleMessage which outcome the network callback reported.
     */
    private final int COMMIT_SUCCESS = 0;

    private final int COMMIT_FAIL = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.update_user_password_layout);
		
		initStutasBar();
		
		initView();
		
		try 
		{
			this.userInfoDAO = new UserInfoDAOImpl(UpdateUserPasswordActivity.this);
			// Any exception here is only logged, so the screen still opens with userInfo left
			// null.
			this.userInfo = this.userInfoDAO.queryUserInfo();
			
			logger.debug("onCreate() - userInfo:{}", this.userInfo);
		} 
		catch (Exception e) 
		{
			logger.error(e.getMessage(), e);
		}
	}
	
	private void initStutasBar()
	{
		try 
		{
			// The spacer appears only when translucent bars are enabled, and its height is set to
			// the status bar height so the header sits below the system bar.
			if(Contants.IS_SHOW_TRANSLUCENT_BARS)
			{
				RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
			}
		} 
		catch (Exception e) 
		{
			logger.error(e.getMessage(), e);
		}
	}
	
	private void initView()
	{
		RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		setViewParams(rl_head, null, null, null, 100);
		
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		setViewParams(rl_back, 10, null, 90, 90);
		rl_back.setOnClickListener(this);
		
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		setViewParams(iv_back, null, null, 16, 32);
		
		TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
		tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,AdaptiveUtil.getFontSize(30, designWidth, dw));
		
		RelativeLayout rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		setViewParams(rl_content, null, 20, null, null);
		
		RelativeLayout rl_old_phone = (RelativeLayout) findViewById(R.id.rl_old_phone);
		setViewParams(rl_old_phone, null, 20, null, 110);
		
		this.edt_old_phone = (EditText) findViewById(R.id.edt_old_phone);
		this.edt_old_phone.setTextSize(TypedValue.COMPLEX_UNIT_PX,AdaptiveUtil.getFontSize(28, designWidth, dw));
		
		RelativeLayout rl_auth_code = (RelativeLayout) findViewById(R.id.rl_auth_code);
		setViewParams(rl_auth_code, null, null, null, 110);
		
		this.edt_auth_code = (EditText) findViewById(R.id.edt_auth_code);
		this.edt_auth_code.setTextSize(TypedValue.COMPLEX_UNIT_PX,AdaptiveUtil.getFontSize(28, designWidth, dw));
		
		RelativeLayout rl_new_pwd = (RelativeLayout) findViewById(R.id.rl_new_pwd);
		setViewParams(rl_new_pwd, null, null, null, 110);
		
		this.edt_new_pwd = (EditText) findViewById(R.id.edt_new_pwd);
		this.edt_new_pwd.setTextSize(TypedValue.COMPLEX_UNIT_PX,AdaptiveUtil.getFontSize(28, designWidth, dw));
		
		Button btn_save = (Button) findViewById(R.id.btn_save);
		setViewParams(btn_save, null, 60, 670, 90);
		btn_save.setTextSize(TypedValue.COMPLEX_UNIT_PX,AdaptiveUtil.getFontSize(30, designWidth, dw));
		btn_save.setOnClickListener(this);
		setOnClickStyle(btn_save, btn_save, 0.8f);
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.rl_back:
				//返回键
				this.finish();
				break;
			case R.id.btn_save:
				//保存密码
				authPhone();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Validation stops at the first problem: empty current password, then empty new password, then
	 * empty confirmation, then a mismatch. Only then is a request sent.
	 */
	private void authPhone()
	{
		String oldPhone = this.edt_old_phone.getText().toString();
		if(StringUtils.isBlank(oldPhone))
		{
			Toast.makeText(getApplicationContext(), "请输入原密码", Toast.LENGTH_SHORT).show();
			return;
		}
		
		String authCode = this.edt_auth_code.getText().toString();
		if(StringUtils.isBlank(authCode))
		{
			Toast.makeText(getApplicationContext(), "请输入新密码", Toast.LENGTH_SHORT).show();
			return;
		}
		
		String newPwd = this.edt_new_pwd.getText().toString();
		if(StringUtils.isBlank(newPwd))
		{
			Toast.makeText(getApplicationContext(), "请确认新密码", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The comparison is exact, so "abc1" and "abc1 " count as different and are rejected.
		if(!authCode.equals(newPwd))
		{
			//两次输入的密码不一致
			Toast.makeText(getApplicationContext(), "两次密码不一致，请再次确认", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Both passwords are hashed on the device, so the server receives only the hashes and
		// never the typed text.
		String oldPhoneStr = DecodeUtil.shaEncrypt(oldPhone);
		
		String authCodeStr = DecodeUtil.shaEncrypt(authCode);
		
		MallAgent mallAgent = MallAgent.getInstance();
		// The app-type constant is turned into a string by concatenating it with an empty string.
		mallAgent.updateUserPwd(this.userInfo.getUser_id(), oldPhoneStr, authCodeStr, Contants.APPTYPE_EMPLOYEE+"", new OnHttpResultListener() 
		{
			@Override
			public void theResult(String result) 
			{
				try 
				{
					logger.debug("updateUserPwd() - result:{}", result);
					
					// Stays false if the reply cannot be parsed or reading "result" throws, so any
					// unreadable reply is handled as a failure.
					boolean succeeded = false;
					
					try 
					{
						JSONObject obj = JSONObject.parseObject(result);
						succeeded = obj.getBoolean("result");
					} 
					catch (Exception e) 
					{
						logger.error(e.getMessage(), e);
					}
					
					//不成功
					if(!succeeded)
					{
						OperateResult operateResult = null;
						
						try 
						{
							// The same reply is parsed a second time, into OperateResult, only to
							// pull out a server error message.
							operateResult = JSONObject.parseObject(result, OperateResult.class);
							
							logger.debug("updateUserPwd() - operateResult:{}", operateResult);
						} 
						catch (Exception e) 
						{
							operateResult = null;
							
							logger.error(e.getMessage(), e);
						}
						
						Message message = new Message();
						message.what = COMMIT_FAIL;
						
						// message.obj is set only when an error message exists; otherwise it stays
						// null and the handler falls back to a default text.
						if(operateResult != null && operateResult.getError_msg()!=null)
						{
							String errorMsg = operateResult.getError_msg();
						
							message.obj = errorMsg;
						}
						
						// The callback never touches views directly; all UI work goes through the
						// handler.
						handler.sendMessage(message);
					}
					else
					{
						//更新密码成功
						handler.sendEmptyMessage(COMMIT_SUCCESS);
					}
				} 
				catch (Exception e) 
				{
					logger.error(e.getMessage(), e);
				}
			}
		});
	}
	
	/**
	 * Created while the activity is being constructed on the main thread, so handleMessage runs
	 * there. This makes it safe to show toasts and start activities from the network callback's
	 * results.
	 */
	Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
				case COMMIT_SUCCESS:
					{
						try 
						{
							// The inherited dialog is dismissed and set to null so a later check
							// does not find a stale instance.
							if(UpdateUserPasswordActivity.this.dialog!=null)
		                    {
		                    	UpdateUserPasswordActivity.this.dialog.dismiss();
		        				UpdateUserPasswordActivity.this.dialog.cancel();
		        				UpdateUserPasswordActivity.this.dialog = null;
		                    }
		                    
							Toast.makeText(getApplicationContext(),"修改成功", Toast.LENGTH_SHORT).show();
							
							//成功重新登录
							clearUserCacheData();
						} 
						catch (Exception e) 
						{
							logger.error(e.getMessage(), e);
						}
					}
					break;
				case COMMIT_FAIL:
					{
						String errorMsg  = "";
						
						try 
						{
							if(UpdateUserPasswordActivity.this.dialog!=null)
		                    {
		                    	UpdateUserPasswordActivity.this.dialog.dismiss();
		        				UpdateUserPasswordActivity.this.dialog.cancel();
		        				UpdateUserPasswordActivity.this.dialog = null;
		                    }
		                    
							try 
							{
								// When no error message was attached, obj is null and toString
								// throws; the catch turns this into an empty string.
								errorMsg = msg.obj.toString();
							} 
							catch (Exception e) 
							{
								errorMsg = "";
							}
							
							// An empty or blank message is replaced by the generic network-failure
							// text, so the user always sees some reason.
							if(StringUtils.isBlank(errorMsg))
							{
								errorMsg="网络不给力";
							}
									
							showFailedProblem(errorMsg);
						} 
						catch (Exception e) 
						{
							logger.error(e.getMessage(), e);
						}
					}
					break;

				default:
					break;
			}
		}
		
	};
	
	/** 清除用户缓存数据 */
    public void clearUserCacheData()
	{
    	//清除用户缓存数据
    	logger.debug("clearUserCacheData() - 清除用户缓存数据");
    	
    	//清除所有图片缓存
		ImageLoader.getInstance().clearMemoryCache();
		// Both the memory cache and the disk cache are cleared, so no image from the old session
		// can be shown again.
		ImageLoader.getInstance().clearDiskCache();
		
		//清除别名
		AppContext appContext = (AppContext) getApplicationContext();
		appContext.deleteAliasByPush();
		
		// A new DAO is created here instead of reusing the field, so this method works regardless
		// of what onCreate managed to set up.
		UserInfoDAO userInfoDAO = new UserInfoDAOImpl(UpdateUserPasswordActivity.this);
    	//清除用户信息
		userInfoDAO.delUserInfo();
		
		UserAreaInfoDAO userAreaInfoDAO = new UserAreaInfoDAOImpl(UpdateUserPasswordActivity.this);
    	//清除有效小区
		userAreaInfoDAO.deleteAreaInfoJson();
		
		MessageInfoDAO messageInfoDAO = new MessageInfoDAOImpl(UpdateUserPasswordActivity.this);
    	//清除消息
		messageInfoDAO.delAllMessageInfo();
		
		SharedPreferences sp =  getSharedPreferences(Contants.SP_FILE_NAME, MODE_PRIVATE);
    	//清除用户密码
    	Editor edit = sp.edit();
    	// The saved password is overwritten with an empty string rather than removed. commit
    	// writes it synchronously, before the screen switch.
    	edit.putString(Contants.USER_PWD,"");
    	edit.commit();
    	
		//清空再进入登录界面
    	Intent intent = new Intent(getApplicationContext(),LoginActivity.class);
	    // The intent is built with the application context, and the new-task flag starts the login
	    // screen in a new task.
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    startActivity(intent);
	    
		// Called after the login screen has been started; both finishAll calls, one for each
		// activity base class, follow it.
		BaseActivity.finishAll();
	    BaseFragmentActivity.finishAll();
	}
}
