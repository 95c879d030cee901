/*
 * Shows the cameras of one device as a list, each row opening a video screen for that camera. On
 * every resume it shows a non-cancelable progress dialog with a 5-second timeout and asks
 * MallAgent for the device's cameras. The JSON array that comes back is parsed into
 * DeviceCameraJson objects. The HTTP callback and the timeout task do not touch views; they send
 * message codes to the handler, which closes the dialog and timer and then fills the adapter or
 * shows the empty-state panel. The deviceCameraJsons field is the state shared between the
 * callback and the handler.
 */
package com.norsarix.smartwyemployee.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.CameraListAdapter;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.net.MallAgent.OnHttpResultListener;
import com.norsarix.smartwylib.pojo.jsonstaff.DeviceCameraJson;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.SweetAlertDialog;
import com.norsarix.smartwylib.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备相机列表
 */
public class DeviceCameraListActivity extends BaseActivity implements OnClickListener{
	/**
	 * Intent extra key that onCreate reads to get the device id passed to the camera query.
	 */
	public static final String TAG_DEVICE_ID ="deviceId";
	private static Logger logger = LoggerFactory.getLogger(DeviceCameraListActivity.class);
	private RelativeLayout rl_not_data = null;
	private CameraListAdapter cameraListAdapter = null;
	private String deviceId = null;
	private SweetAlertDialog loadingDialog = null;
	private Timer timerDialog = null;
	/**
	 * The HTTP callback reassigns this on each non-blank result and the handler reads it on
	 * REFRESH_INFO. A blank result leaves it unchanged, so the earlier list is shown again, or the
	 * empty panel while it is still null.
	 */
	private List<DeviceCameraJson> deviceCameraJsons = null;
	/**
	 * Message codes the handler switches on; the timer task and the query callback send them.
	 */
	private final int REFRESH_INFO = 2;
	private final int REQUEST_TIMEOUT = 3;
	private final int QUERY_FAIL = 1;
	
	/**
	 * Built without a Looper argument, so it binds to the thread creating the activity, the main
	 * thread, and every branch below may change views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case REFRESH_INFO:
				try {
					if (timerDialog != null) {
						timerDialog.cancel();
						timerDialog = null;
					}
					if (loadingDialog != null) {
						loadingDialog.dismiss();
						loadingDialog.cancel();
						loadingDialog = null;
					}
					// The adapter gets a copy, so its list is a separate object from the field the
					// next query reassigns.
					if(deviceCameraJsons != null && deviceCameraJsons.size() > 0){
						List<DeviceCameraJson> infoJsons = new ArrayList<DeviceCameraJson>();
						for (int i = 0; i < deviceCameraJsons.size(); i++) {
							infoJsons.add(deviceCameraJsons.get(i));
						}
						rl_not_data.setVisibility(View.GONE);
						cameraListAdapter.setDatas(infoJsons);
						cameraListAdapter.notifyDataSetChanged();
					}else{
						cameraListAdapter.setDatas(new ArrayList<DeviceCameraJson>());
						cameraListAdapter.notifyDataSetChanged();
						rl_not_data.setVisibility(View.VISIBLE);
					}
				} catch (final Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
			// A timeout only closes the dialog and timer; a REFRESH_INFO arriving later still
			// fills the list.
			case REQUEST_TIMEOUT:
				try {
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
			case QUERY_FAIL:
				try {
					if (loadingDialog != null) {
						loadingDialog.dismiss();
						loadingDialog.cancel();
						loadingDialog = null;
					}
					if (timerDialog != null) {
						timerDialog.cancel();
						timerDialog = null;
					}
					// msg.obj must be a String or null; a blank or null text falls back to the
					// default toast message.
					String desc = (String)msg.obj;
					if(StringUtils.isBlank(desc)){
						desc = "网络不给力";
					}
					Toast.makeText(getApplicationContext(),desc,Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_camera_list_layout);
		initStutasBar();
		initView();
		deviceId = getIntent().getStringExtra(DeviceCameraListActivity.TAG_DEVICE_ID);
	}
	
	private void showLoadDialog(){
		// The null check makes repeated calls harmless while the dialog is up, so only one timeout
		// timer exists at a time.
		if(loadingDialog == null){
			// 5: progress dialog type
			loadingDialog = new SweetAlertDialog(this, 5).setTitleText("Loading");
			loadingDialog.show();
			loadingDialog.setCancelable(false);
			loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));
			if (timerDialog != null) {
				timerDialog.cancel();
				timerDialog = null;
			}
			timerDialog = new Timer();
			timerDialog.schedule(new TimerTask() {
				public void run() {
					// Runs on the Timer's own thread after 5000 ms, so it posts to the handler
					// instead of closing the dialog itself.
					handler.sendEmptyMessage(REQUEST_TIMEOUT);
				}
			}, 5000L);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resuming, including coming back from the video screen, reloads the list every time.
		showLoadDialog();
		queryDeviceCameraList();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Cancels the pending timeout so it does not fire while the screen is paused; the
			// dialog itself is left open.
			if (timerDialog != null) {
				timerDialog.cancel();
				timerDialog = null;
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	/**
	 * 查询设备相机列表
	 */
	private void queryDeviceCameraList(){
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryDeviceRoomCameraList(deviceId, new OnHttpResultListener() {
			
			@Override
			public void theResult(String result) {
				logger.debug("queryDeviceCameraList() - result:{}",result);
				// A blank result skips parsing but still sends REFRESH_INFO, so the dialog closes
				// either way.
				if(!StringUtils.isBlank(result)){
					try {
					JSONArray jsonArray = JSONObject.parseArray(result);
					// The field is replaced only after parseArray succeeds; if a single element
					// fails to convert, the elements already added stay in the new list.
					deviceCameraJsons = new ArrayList<DeviceCameraJson>();
					if(jsonArray != null && jsonArray.size() > 0){
						for (int i = 0; i < jsonArray.size(); i++) {
							DeviceCameraJson cameraJson = jsonArray.getObject(i, DeviceCameraJson.class);
							deviceCameraJsons.add(cameraJson);
						}
					}
					} catch (Exception e) {
						logger.error(e.getMessage(), e);
					}
				}
				handler.sendEmptyMessage(REFRESH_INFO);
			}
		});
	}
	
	private void initStutasBar() {
		try {
			if (Contants.IS_SHOW_TRANSLUCENT_BARS){
				RelativeLayout rl_stutas_bar = (RelativeLayout) this
						.findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				rl_stutas_bar.getLayoutParams().height = UiUtil
						.getStatusBarHeight(getApplicationContext());
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	private void initView(){
		RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		setViewParams(rl_head, null, null, null, 100);
		
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		setViewParams(rl_back, 10, null, 90, 90);
		rl_back.setOnClickListener(this);
		
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		setViewParams(iv_back, null, null, 48, 48);
		
		TextView tv_head_name = (TextView) findViewById(R.id.tv_head_name);
		tv_head_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
		
		XListView ll_data_list = (XListView) findViewById(R.id.ll_data_list);
		// With both pull gestures disabled, onResume is the only way the list reloads.
		ll_data_list.setPullLoadEnable(false);
		ll_data_list.setPullRefreshEnable(false);
		ll_data_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				try {
					// position is offset by the list header
					DeviceCameraJson deviceCameraJson = (DeviceCameraJson) cameraListAdapter.getDatas().get(position-1);
					logger.debug("onItemClick() - deviceCameraJson:{}",deviceCameraJson);
					Intent intent = new Intent(DeviceCameraListActivity.this,DeviceVideoActivity.class);
					// Only the camera's info string is passed, under the key "cameraInfo".
					intent.putExtra("cameraInfo", deviceCameraJson.getInfo());
					startActivity(intent);
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				
			}
		});
		// dw and dh come from BaseActivity and size the rows; the adapter starts empty until the
		// first REFRESH_INFO.
		cameraListAdapter = new CameraListAdapter(this,dw,dh);
		ll_data_list.setAdapter(cameraListAdapter);
		
		rl_not_data = (RelativeLayout) findViewById(R.id.rl_not_data);
		ImageView iv_not_data = (ImageView) findViewById(R.id.iv_not_data);
		setViewParams(iv_not_data, null, null, 365, 365);
		TextView tv_not_data = (TextView) findViewById(R.id.tv_not_data);
		tv_not_data.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(32, designWidth, dw));
		// Sets only the second layout value, 30, for the no-data text, leaving the other three
		// values null.
		setViewParams(tv_not_data, null, 30, null, null);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_back:
			// The back area closes this screen and returns to the previous activity.
			finish();
			break;
		default:
			break;
		}
		
	}
}
