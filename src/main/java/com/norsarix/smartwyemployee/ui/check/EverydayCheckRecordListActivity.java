/*
 * Shows the check records for one task, reloading them from the server each time the screen is
 * resumed. onCreate reads the task id and optional date from the intent. onResume opens a loading
 * dialog with a five-second timeout and starts the query. The query callback and the timeout timer
 * run off the main thread and only post messages to the handler. The handler closes the dialog and
 * timer and fills the list adapter or the empty-data view. Tapping a row opens the detail screen
 * for that record.
 */
package com.norsarix.smartwyemployee.ui.check;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.EveryDayCheckRecordListAdapter;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.pojo.jsonstaff.EveryDayCheckJson;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.SweetAlertDialog;
import com.norsarix.smartwylib.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*********************************************************************
 * 
 * 巡检记录列表
 * 
 * 
 ********************************************************************/
public class EverydayCheckRecordListActivity extends BaseActivity implements View.OnClickListener
{
	private static Logger logger = LoggerFactory.getLogger(EverydayCheckRecordListActivity.class);

	/**
	 * Intent extra keys that callers use to pass the task id and the optional task date to this
	 * screen.
	 */
	public static final String TASK_ID = "taskId";
	public static final String TASK_DATE = "taskDate";
	
	private UserInfoJson userInfo = null;
	private UserInfoDAO userInfoDAO = null;
	
	private XListView ll_data_list = null;
	private RelativeLayout rl_not_data = null;
	
	private EveryDayCheckRecordListAdapter todoListAdapter = null;
	
	private String taskId = null;
	private String taskDate = null;
	
	/**
	 * Replaced only when a response carries at least one row; while it is null or empty the
	 * handler shows the empty-data view.
	 */
	private List<EveryDayCheckJson> todoInfoJsons = null;

	/**
	 * Message codes read by the handler: the query callback posts REFRESH_INFO and the timeout
	 * timer posts REQUEST_TIMEOUT.
	 */
	private final int REFRESH_INFO = 2;
	private final int REQUEST_TIMEOUT = 3;
	private final int QUERY_FAIL = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.everyday_check_list_layout);
		initStutasBar();
		initView();
		try
		{
			userInfoDAO = new UserInfoDAOImpl(EverydayCheckRecordListActivity.this);
			userInfo = userInfoDAO.queryUserInfo();
			logger.debug("onCreate() - userInfo:{}", userInfo);
		}catch(Exception e)
		{
			logger.error(e.getMessage(), e);
		}
		
		Intent intent = getIntent();
		taskId = intent.getStringExtra(TASK_ID);
		taskDate = intent.getStringExtra(TASK_DATE);
		// A blank date becomes null, so the query gets null rather than an empty or whitespace
		// string.
		if(StringUtils.isBlank(taskDate))
		{
			taskDate = null;
		}
		logger.debug("onCreate() - taskId:{}, taskDate:{}", taskId, taskDate);
	}
	
	/**********************************************************************************************
	 * 显示Loading弹出框
	 *********************************************************************************************/
	private SweetAlertDialog loadingDialog = null;
	private Timer timerDialog = null;
	/**
	 * Does nothing while a dialog is already open, so repeated calls never stack dialogs. A
	 * timeout is only scheduled along with a new dialog.
	 */
	private void showLoadDialog()
	{
		if(EverydayCheckRecordListActivity.this.loadingDialog == null)
		{
			// 5: 进度条类型弹出框
			loadingDialog = new SweetAlertDialog(EverydayCheckRecordListActivity.this, 5).setTitleText("Loading");
			loadingDialog.show();
			loadingDialog.setCancelable(false);
			loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));
			// Any earlier timer is cancelled first, so at most one timeout is pending.
			if(timerDialog != null)
			{
				timerDialog.cancel();
				timerDialog = null;
			}
			timerDialog = new Timer();
			timerDialog.schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					// TimerTask runs on the timer's own thread, so the dialog is closed by posting
					// to the handler instead of being touched here.
					EverydayCheckRecordListActivity.this.handler.sendEmptyMessage(REQUEST_TIMEOUT);
				}
			}, 5000);
		}
	}
	
	/*********************************************************************************************
	 * 消息处理
	 ********************************************************************************************/
	Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what) 
			{
				//查询失败
				case QUERY_FAIL:
					try 
					{
						if(EverydayCheckRecordListActivity.this.loadingDialog != null)
						{
							EverydayCheckRecordListActivity.this.loadingDialog.dismiss();
							EverydayCheckRecordListActivity.this.loadingDialog.cancel();
							EverydayCheckRecordListActivity.this.loadingDialog = null;
						}
						if(EverydayCheckRecordListActivity.this.timerDialog != null)
						{
							timerDialog.cancel();
							timerDialog = null;
						}
						// The message object is read as a String; a null or blank one falls back
						// to the default network-error text.
						String desc = (String) msg.obj;
						if(StringUtils.isBlank(desc))
						{
							desc = "网络不给力";
						}
						Toast.makeText(getApplicationContext(), desc, Toast.LENGTH_SHORT).show();
					}catch(Exception e)
					{
						logger.error(e.getMessage(), e);
					}
					break;
					
					case REFRESH_INFO:
						try 
						{
							if(EverydayCheckRecordListActivity.this.timerDialog != null)
							{
								timerDialog.cancel();
								timerDialog = null;
							}
							if(EverydayCheckRecordListActivity.this.loadingDialog != null)
							{
								EverydayCheckRecordListActivity.this.loadingDialog.dismiss();
								EverydayCheckRecordListActivity.this.loadingDialog.cancel();
								EverydayCheckRecordListActivity.this.loadingDialog = null;
							}
							// With rows, the empty view is hidden and the adapter gets the list.
							// Otherwise the adapter gets a new empty list, so old rows disappear,
							// and the empty view is shown.
							if(todoInfoJsons != null && todoInfoJsons.size() > 0)
							{
								rl_not_data.setVisibility(View.GONE);
								todoListAdapter.setDatas(todoInfoJsons);
								todoListAdapter.notifyDataSetChanged();
							}else
							{
								todoListAdapter.setDatas(new ArrayList<EveryDayCheckJson>());
								todoListAdapter.notifyDataSetChanged();
								rl_not_data.setVisibility(View.VISIBLE);
							}
						}catch(Exception e)
						{
							logger.error(e.getMessage(), e);
						}
						break;
						//请求超时
					case REQUEST_TIMEOUT:
						try 
						{
							if(EverydayCheckRecordListActivity.this.loadingDialog != null)
							{
								EverydayCheckRecordListActivity.this.loadingDialog.dismiss();
								EverydayCheckRecordListActivity.this.loadingDialog.cancel();
								EverydayCheckRecordListActivity.this.loadingDialog = null;
							}
							if(EverydayCheckRecordListActivity.this.timerDialog != null)
							{
								timerDialog.cancel();
								timerDialog = null;
							}
						}catch(Exception e)
						{
							logger.error(e.getMessage(), e);
						}
						break;
						default:
							break;
			}
		}
	};
	
	@Override
	protected void onResume()
	{
		super.onResume();
		showLoadDialog();
		// The query runs on every resume, so returning from the detail screen reloads the records.
		queryEveryDayCheckList(taskId);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Stops a pending timeout from firing while paused; the dialog field is left unchanged
		// here.
		if(timerDialog != null)
		{
			timerDialog.cancel();
			timerDialog = null;
		}
	}
	
	/**
	 * The taskId parameter hides the field of the same name, while the date is read from the
	 * taskDate field.
	 */
	private void queryEveryDayCheckList(String taskId)
	{
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryEveryDayCheckRecordList(taskId, taskDate, new MallAgent.OnHttpResultListener()
		{
			@Override
			public void theResult(String result)
			{
				try 
				{
					logger.debug("queryEveryDayCheckRecordList() - result:{}", result);
					if(!StringUtils.isBlank(result))
					{
						OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
						if(operateResult != null)
						{
							Integer code = operateResult.getCode();
							if(OperateResult.RESULT_CODE_SUCCEED.equals(code))
							{
								// The raw text is parsed a second time as a generic object to read
								// its rows array.
								JSONObject jsonObject = JSONObject.parseObject(result);
								JSONArray jsonList = jsonObject.getJSONArray("rows");
								if(jsonList != null && jsonList.size() > 0)
								{
									todoInfoJsons = new ArrayList<EveryDayCheckJson>();
									for(int i = 0; i < jsonList.size(); i++)
									{
										// Each element is mapped to EveryDayCheckJson in response
										// order, which becomes the display order.
										EveryDayCheckJson dayCheckJson = jsonList.getObject(i, EveryDayCheckJson.class);
										todoInfoJsons.add(dayCheckJson);
										logger.debug("queryEveryDayCheckRecordList() - dayCheckJson:{}", dayCheckJson);
									}
								}
							}
						}
					}
				}catch(Exception e)
				{
					logger.error(e.getMessage(), e);
				}
				// Sent after the try block, so the dialog closes and the list refreshes even when
				// parsing fails.
				handler.sendEmptyMessage(REFRESH_INFO);
			}
		});
	}
	
	private void initStutasBar()
	{
		try
		{
			// When translucent bars are on, the spacer view is shown and sized to the device's
			// status bar height so the header sits below it.
			if (Contants.IS_SHOW_TRANSLUCENT_BARS)
			{
				RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				int statusBarHeight = UiUtil.getStatusBarHeight(getApplicationContext());
				ViewGroup.LayoutParams layoutParams = rl_stutas_bar.getLayoutParams();
				layoutParams.height = statusBarHeight;
			}
		} catch (Exception e)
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
		setViewParams(iv_back, null, null, 60, 60);
		
		TextView tv_head_name = (TextView) findViewById(R.id.tv_head_name);
		// Font size 32 is given for designWidth and scaled to the device width dw.
		tv_head_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(32, designWidth, dw));
		tv_head_name.setText("巡检记录");

		RelativeLayout rl_button = (RelativeLayout) findViewById(R.id.rl_button);
		rl_button.setVisibility(View.GONE);
		
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_data_list);
		
		ll_data_list = (XListView) findViewById(R.id.ll_data_list);
		// Pull-to-refresh and load-more are both off, so data reloads only through onResume.
		ll_data_list.setPullLoadEnable(false);
		ll_data_list.setPullRefreshEnable(false);
		ll_data_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				try 
				{
					// 列表头部占一行，位置需减一
					EveryDayCheckJson dayCheckJson = todoListAdapter.getDatas().get(position - 1);
					// Tapping the header gives index -1, and a position past the data throws.
					// Either exception is caught and logged, so the tap does nothing.
					logger.debug("onItemClick() - dayCheckJson:{}", dayCheckJson);
					if(dayCheckJson != null)
					{
						Intent intent = new Intent(EverydayCheckRecordListActivity.this, EveryDayCheckDetailsActivity.class);
						// The record's id is sent under the "taskId" key, which is the key the
						// detail screen reads.
						intent.putExtra("taskId", dayCheckJson.getId());
						startActivity(intent);
					}
				}catch(Exception e)
				{
					logger.error(e.getMessage(), e);
				}
			}
		});
		// The adapter gets the device width and height dw and dh; it holds no rows until the first
		// REFRESH_INFO.
		todoListAdapter = new EveryDayCheckRecordListAdapter(EverydayCheckRecordListActivity.this, dw, dh);
		ll_data_list.setAdapter(todoListAdapter);
		
		rl_not_data = (RelativeLayout) findViewById(R.id.rl_not_data);
		
		ImageView iv_not_data = (ImageView) findViewById(R.id.iv_not_data);
		setViewParams(iv_not_data, null, null, 365, 365);
		
		TextView tv_not_data = (TextView) findViewById(R.id.tv_not_data);
		// Uses the same scaled 32 font size as the header title.
		tv_not_data.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(32, designWidth, dw));
		setViewParams(tv_not_data, null, 30, null, null);
	}
	
	@Override
	public void onClick(View v)
	{
		// Only the back area is registered with this listener, and it closes the screen.
		switch (v.getId()) 
		{
			//返回
			case R.id.rl_back:
				finish();
				break;
		}
	}
	
	
}
