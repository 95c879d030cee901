/*
 * Screen where the user types a suggestion and sends it to the server. initView scales the header,
 * back button, text box and submit button to the screen width. Tapping submit checks the text,
 * opens a dialog and calls MallAgent.commitOpinion. The callback parses the JSON reply and posts a
 * success or failure code to handler, which closes the dialog and then either finishes with a
 * toast or shows the error text.
 */
package com.norsarix.smartwyemployee.ui.other;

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
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.util.UiUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用户建议 界面
 */
public class OpinionActivity extends BaseActivity implements View.OnClickListener {
	/** 日志记录器 */
	private static Logger logger = LoggerFactory.getLogger(OpinionActivity.class);
	/**
	 * 参数Tag：昵称
	 */
	public final static String TAG_NICK_NAME = "nickName";

	/**
	 * Set in initView and read by addOpinion, so a submit can only happen after onCreate has run
	 * initView.
	 */
	private EditText edt_text = null;// 建议内容

	/**
	 * The reply callback sends these two codes and handler switches on them, so they must stay
	 * distinct.
	 */
	private final int COMMIT_SUCCESS = 0;// 提交成功
	private final int COMMIT_FAIL = 1;// 提交失败

	/**
	 * Created during field setup on the UI thread, so the no-argument Handler runs handleMessage
	 * on the main looper; the callback hands its outcome here instead of touching views itself.
	 */
	Handler handler = new Handler() {
		public void handleMessage(final android.os.Message msg) {
			String obj = null;// 返回值对象
			switch (msg.what) {
			case COMMIT_SUCCESS:// 提交成功
				if (dialog != null) {
					dialog.dismiss();
					dialog.cancel();
					dialog = null;
				}
				Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case COMMIT_FAIL:// 提交失败
				try {
					if (dialog != null) {
						dialog.dismiss();
						dialog.cancel();
						dialog = null;
					}
					// obj is null when the reply had no error_msg or could not be parsed, so a
					// blank value falls back to the generic network text.
					obj = (String) msg.obj;
					if (StringUtils.isBlank(obj)) {
						obj = "网络不给力";
					}
					showFailedProblem(obj);
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opinion_layout);
		initStutasBar();
		initView();
	}

	/**
	 * 初始化状态栏
	 */
	private void initStutasBar() {
		try {
			// The placeholder bar is shown and given the status bar height only when translucent
			// bars are on; otherwise it keeps its layout defaults.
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
	 * 初始化
	 */
	private void initView() {
		// 头部布局
		RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		setViewParams(rl_head, null, null, null, 100);

		// 返回按钮
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		setViewParams(rl_back, 10, null, 90, 90);
		rl_back.setOnClickListener(this);
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		setViewParams(iv_back, null, null, 45, 45);

		// 标题
		TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
		// The size is applied in raw pixels, so the scaled value from getFontSize is not scaled
		// again by density.
		tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));

		int textSize = AdaptiveUtil.getFontSize(28, designWidth, dw);

		// 提交内容
		RelativeLayout rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		setViewParams(rl_content, null, null, null, 300);
		edt_text = (EditText) findViewById(R.id.edt_text);
		edt_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		// 保存按钮
		RelativeLayout rl_button = (RelativeLayout) findViewById(R.id.rl_button);
		setViewParams(rl_button, null, 70, 600, 100);
		rl_button.setOnClickListener(this);
		TextView tv_button = (TextView) findViewById(R.id.tv_button);
		tv_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_button, null, 30, null, null);

		setOnClickStyle(rl_button, rl_button, 0.8F);
	}

	@Override
	public void onClick(final View v) {
		// Only the back area and the submit area register this listener, so other ids are ignored.
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.rl_button:// 保存按钮
			addOpinion();
			break;
		}
	}

	private void addOpinion() {
		String content = this.edt_text.getText().toString();
		// Empty or whitespace-only text shows a prompt and sends nothing, so no dialog is opened.
		if (StringUtils.isBlank(content)) {
			Toast.makeText(getApplicationContext(), "请输入建议内容", Toast.LENGTH_SHORT).show();
			return;
		}
		// Either handler branch dismisses this dialog once the reply has been handled.
		startDialog("网络不给力，请稍候重试");// 启动对话框
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.commitOpinion(content, new MallAgent.OnHttpResultListener() {
			@Override
			public void theResult(String result) {
				try {
					logger.debug("addOpinion() - result:{}", result);
					// Stays false if the reply is not JSON or lacks "result", because unboxing a
					// null Boolean throws into the inner catch. For example, {"result":true}
					// succeeds, and {"result":false,"error_msg":"x"} fails with x.
					boolean data = false;
					try {
						data = JSONObject.parseObject(result).getBoolean("result");
					} catch (Exception e) {
						logger.error(e.getMessage(), e);
					}
					if (!data) {
						OperateResult operateResult = null;
						try {
							// The same reply is parsed again only to pull out a server error
							// message.
							operateResult = JSONObject.parseObject(result, OperateResult.class);
							logger.debug("addOpinion() - operateResult:{}", operateResult);
						} catch (Exception e) {
							logger.error(e.getMessage(), e);
						}
						// If no error message was found, obj stays null and handler shows its
						// fallback text.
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
