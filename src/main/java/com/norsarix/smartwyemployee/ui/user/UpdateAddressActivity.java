/*
 * Screen for editing a user's address and saving it to the server. onCreate puts the address
 * passed in the intent into the edit box and loads the stored user record. Tapping save checks
 * that the text is not blank, then sends it with the user id through
 * MallAgent.updateUserInfoStaff. The callback reads the JSON reply and posts COMMIT_SUCCESS or
 * COMMIT_FAIL to the handler. The handler dismisses any dialog, then either shows a toast and
 * closes the screen or shows the error text.
 */
package com.norsarix.smartwyemployee.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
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
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.util.UiUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description:修改地址
 *
 */
public class UpdateAddressActivity extends BaseActivity implements View.OnClickListener{
	/*** 日志 */
	private static Logger logger = LoggerFactory.getLogger(UpdateAddressActivity.class);
	
	/*** 编辑框 */
	private EditText edt_text = null;
	/*** 地址 */
	private String nickName = null;
	/**
	 * Intent extra key that callers use to pass the current address into this screen.
	 */
	public static final String TAG_ADDRESS = "address";
	
	/*** 用户信息 */
	private UserInfoJson userInfo = null;
	/*** 用户信息DAO */
	private UserInfoDAO userInfoDAO = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.update_address_layout);
		initStutasBar();
		initView();
		
		nickName = getIntent().getStringExtra(TAG_ADDRESS);
		if (!StringUtils.isBlank(nickName)){
			edt_text.setText(nickName);
			// Moves the cursor to the end of the prefilled text, so "abc" leaves it at position 3.
			edt_text.setSelection(nickName.length());
		}; 
		// If creating the DAO or querying fails, the error is only logged and userInfo stays null.
		try{
			userInfoDAO = new UserInfoDAOImpl(this);
			userInfo = userInfoDAO.queryUserInfo();
			logger.debug("onCreate() - userInfo:{}", userInfo);
		}catch(Exception e){
			logger.error(e.getMessage(), e);
		};
	};
	
	/*** 初始化状态栏 */
	private void initStutasBar(){
		try{
			if (Contants.IS_SHOW_TRANSLUCENT_BARS){
				RelativeLayout rl_stutas_bar = (RelativeLayout)findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				// The placeholder bar is shown only when translucent bars are enabled, and its
				// height is set to the status bar height.
				rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
			}; 
		}catch(Exception e){
			logger.error(e.getMessage(), e);
		}; 
	};
	
	/*** 初始化布局 */
	private void initView(){
    	RelativeLayout rl_head = (RelativeLayout)findViewById(R.id.rl_head);
    	setViewParams(rl_head, null, null, null, 100);
    	
    	RelativeLayout rl_back = (RelativeLayout)findViewById(R.id.rl_back);
    	setViewParams(rl_back, 10, null, 90, 90);
    	rl_back.setOnClickListener(this);
    	
    	ImageView iv_back = (ImageView)findViewById(R.id.iv_back);
    	setViewParams(iv_back, null, null, 45,45);
		
		TextView tv_head_title = (TextView)findViewById(R.id.tv_head_title);
		// Sizes are applied in raw pixels, so the value returned by AdaptiveUtil.getFontSize is
		// used as-is.
		tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
		
		int textSize = AdaptiveUtil.getFontSize(28, designWidth, dw);
		
		// 地址
		RelativeLayout rl_content = (RelativeLayout)findViewById(R.id.rl_content);
		setViewParams(rl_content, null, null, null, 120);

		edt_text = (EditText)findViewById(R.id.edt_text);
		edt_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		// 保存按钮
		RelativeLayout rl_button = (RelativeLayout)findViewById(R.id.rl_button);
		setViewParams(rl_button, null, 70, 600, 100);
		rl_button.setOnClickListener(this);
		
		TextView tv_button = (TextView)findViewById(R.id.tv_button);
		tv_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_button, null, 30, null, null);
		
		setOnClickStyle(rl_button, rl_button, 0.8F);
	}; 

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.rl_back:
				finish();
				break;
			case R.id.rl_button:
				updateUserAddress();
				break;
		}; 
	};
	
	/*** 成功 */
	private final int COMMIT_SUCCESS = 0;
	/*** 失败 */
	private final int COMMIT_FAIL = 1;
	/*** 修改用户 */
	private void updateUserAddress(){
		// Reads the current box text into a local that hides the nickName field, so the field
		// keeps the value the screen was opened with.
		String nickName = edt_text.getText().toString();
		if (StringUtils.isBlank(nickName)){
			Toast.makeText(getApplicationContext(), "请输入地址", Toast.LENGTH_SHORT).show();
		}else{
			// 调用修改地址接口
			MallAgent mallAgent = MallAgent.getInstance();
			// The entered text is passed in the seventh argument position, and the five arguments
			// before it are null.
			mallAgent.updateUserInfoStaff(userInfo.getUser_id(), null, null, null, null, null
					, nickName, new MallAgent.OnHttpResultListener() {
						@Override
						public void theResult(String result) {
							// The outer try keeps any exception from leaving the callback; such an
							// exception is logged and no message is posted.
							try{
								logger.debug("updateUserAddress() - result:{}", result);
								boolean success = false;
								try{
									// A reply of {"result":true} gives success. A missing key or
									// unparsable text throws, and the catch leaves success false.
									success = JSONObject.parseObject(result).getBoolean("result");
								}catch(Exception e){
									logger.error(e.getMessage(), e);
								}; 
								if (!success){
									OperateResult operateResult = null;
									try{
										// Parses the failed reply a second time as OperateResult,
										// only to pull out its error_msg.
										operateResult = JSONObject.parseObject(result, OperateResult.class);
										logger.debug("updateUserAddress() - operateResult:{}", operateResult);
									}catch(Exception e){
										logger.error(e.getMessage(), e);
									};
									Message message = new Message();
									message.what = COMMIT_FAIL;
									// When no error text is found, obj stays null and the handler
									// falls back to its default message.
									if (null!=operateResult && null!=operateResult.getError_msg()){
										message.obj = operateResult.getError_msg();
									}; 
									// UI work is left to the handler rather than done inside the
									// callback.
									handler.sendMessage(message);
								}else{
									handler.sendEmptyMessage(COMMIT_SUCCESS);
								}; 
							}catch(Exception e){
								logger.error(e.getMessage(), e);
							}; 
						}
			});
			
		};
	}
	
	/*** 异步处理 */
	Handler handler = new Handler(){
		// Both cases clear the dialog field to null after dismissing it, so a later message skips
		// it.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case COMMIT_FAIL:  // 提交失败
					try{
						if (dialog!=null){
							dialog.dismiss();
							dialog.cancel();
							dialog = null;
						}; 
						String message = (String)msg.obj;
						if (StringUtils.isBlank(message)){
							// Both a null and a blank message are replaced by the generic network
							// failure text.
							message = "网络不给力";
						}; 
						showFailedProblem(message);
					}catch(Exception e){
						logger.error(e.getMessage(), e);
					}; 
					break;
				case COMMIT_SUCCESS:  // 提交成功
					if (dialog!=null){
						dialog.dismiss();
						dialog.cancel();
						dialog = null;
					};
					Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
					// After success the screen closes straight after the toast. Nothing else here
					// updates the stored user record.
					finish();
					break;
			}; 
		}
	};
	
}
