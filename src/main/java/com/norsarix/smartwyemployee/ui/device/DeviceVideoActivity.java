/*
 * Plays a camera's video stream. onCreate parses the camera JSON from the intent and builds two
 * URLs from its host, channel and protocol: one asks for a stream and one keeps it alive. It then
 * shows a loading dialog with a 10-second timeout and sends the stream request. The HTTP callback
 * stores videoUrl and posts REFRESH_LIST to handler, which dismisses the dialog and either starts
 * playback in initVideo or finishes. Once playback starts, a timer requests the keep-alive URL
 * every 15 seconds until onDestroy cancels it, along with the player and the dialog timer.
 */
package com.norsarix.smartwyemployee.ui.device;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.ui.device.media.NEMediaController;
import com.norsarix.smartwyemployee.ui.device.media.NEVideoView;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.DeviceHouseInfo;
import com.norsarix.smartwylib.pojo.jsonstaff.CameraInfoJson;
import com.norsarix.smartwylib.pojo.jsonstaff.EasyDarwin;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.SweetAlertDialog;
import com.netease.neliveplayer.sdk.NELivePlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviceVideoActivity extends BaseActivity implements View.OnClickListener {
	private static Logger logger = LoggerFactory
			.getLogger(DeviceVideoActivity.class);

	/**
	 * Intent extra key whose value must be a JSON string parseable as CameraInfoJson; a null
	 * result or a parse exception makes onCreate show a toast and finish.
	 */
	public static final String CAMERA_INFO="cameraInfo";
	private NEMediaController mMediaController;

	public NEVideoView mVideoView;

	/**
	 * Non-null while a loading dialog is on screen; showLoadDialog relies on this null check so it
	 * never stacks a second dialog.
	 */
	private SweetAlertDialog loadingDialog = null;
	/**
	 * One-shot timer that posts REQUEST_TIMEOUT 10 seconds after a dialog is shown; each handler
	 * message that dismisses the dialog also cancels it.
	 */
	private Timer timerDialog = null;
	/**
	 * Full playable URL, set only by the getVideoInfo callback; it stays null when the server
	 * reply has no stream path.
	 */
	private String videoUrl = null;
	private String url = null;
	private String urlHeart = null;
	private CameraInfoJson cameraInfoJson=null;

	private Timer timerHeart = null;

	/**
	 * Message codes handled by handler; REFRESH_LIST means the stream lookup finished, whether or
	 * not it found a URL.
	 */
	private final int REFRESH_LIST = 0;
	private final int REQUEST_TIMEOUT = 1;
	private final int LOAD_SUCCESS = 2;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_video_layout);
		initStutasBar();
		initView();
		
		try {
			final String cameraInfo=getIntent().getStringExtra(CAMERA_INFO);
			logger.debug("onCreate() - cameraInfo:{}", cameraInfo);
			
			cameraInfoJson=JSONObject.parseObject(cameraInfo,CameraInfoJson.class);
			logger.debug("onCreate() - cameraInfoJson:{}", cameraInfoJson);
		
			if (cameraInfoJson!=null) {
				url="http://"+cameraInfoJson.getHost()+"/api/v1/getchannelstream?channel="+cameraInfoJson.getChannel()+"&protocol="+cameraInfoJson.getProtocol();
				urlHeart="http://"+cameraInfoJson.getHost()+"/api/v1/touchchannelstream?channel="+cameraInfoJson.getChannel()+"&protocol="+cameraInfoJson.getProtocol();

				logger.debug("onCreate() - url:{}", url);
				// The dialog is shown before the request so its 10-second timer also covers a
				// request that never answers.
				showLoadDialog("Loading");
				getVideoInfo();
			}else {
				Toast.makeText(getApplicationContext(), "监控信息获取失败", Toast.LENGTH_SHORT)
						.show();
				finish();
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			Toast.makeText(getApplicationContext(), "监控信息获取失败", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling timerHeart here stops the background keep-alive requests that would otherwise
		// outlive the screen.
		super.onDestroy();
		try {
			logger.debug("onDestroy() - ");
			if (mMediaController != null) {
				mMediaController.destroy();
				mMediaController = null;
			}

			if (mVideoView != null) {
				mVideoView.destroy();
				mVideoView = null;
			}

			if (timerHeart!=null) {
				timerHeart.cancel();
				timerHeart = null;
			}
			if (timerDialog != null) {
				timerDialog.cancel();
				timerDialog = null;
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * The callback only sets videoUrl and posts to handler, so all dialog and view work stays on
	 * the handler's thread.
	 */
	private void getVideoInfo() {
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.executeGetRequest(url,
				new MallAgent.OnHttpResultListener() {
					@Override
					public void theResult(String result) {
						logger.debug("getVideoInfo() - result:{}", result);

						try {
							if (!StringUtils.isBlank(result)) {
								JSONObject parseObject = JSONObject
										.parseObject(result);
								EasyDarwin easyDarwin = parseObject.getObject(
										"EasyDarwin", EasyDarwin.class);
								logger.debug(
										"getVideoInfo() - easyDarwin:{}",
										easyDarwin);
								
								// If getBody() returns null, the exception skips the message
								// below, and only the dialog timeout will then close the screen.
								if (easyDarwin != null
										&& !StringUtils.isBlank( easyDarwin.getBody().getUrl() )) {
									videoUrl = "http://"+cameraInfoJson.getHost()+"/"+easyDarwin.getBody().getUrl();

								}
							}

							// Sent even when the reply is blank or lacks EasyDarwin, so that
							// handler decides between playing and finishing.
							handler.sendEmptyMessage(REFRESH_LIST);

						} catch (Exception e) {
							logger.error(e.getMessage(), e);
						}
					}
				});
	}

	private void initVideo() {
		

		logger.debug("initVideo() - videoUrl:{}", videoUrl);
		
		try {
			if (StringUtils.isBlank(videoUrl)) {
				logger.error("onCreate() - videoUrl is null.");
			} else {
				// Shows a second dialog (the first was dismissed by REFRESH_LIST), which starts a
				// fresh 10-second timeout that LOAD_SUCCESS clears once the player is prepared.
				showLoadDialog("正在拼命加载视频~");
				String mVideoPath = videoUrl;
				// The media type is fixed, so the branches below always take the non-livestream
				// path with buffer strategy 3.
				String mMediaType = "videoondemand";

				if(mMediaType.equals("localaudio")){
				}else{
				}

				mMediaController = new NEMediaController(this);

				mVideoView = (NEVideoView) findViewById(R.id.video_view);
				if (mMediaType.equals("livestream")){
					mVideoView.setBufferStrategy(1);
				}else {
					mVideoView.setBufferStrategy(3);
				}
				mVideoView.setMediaController(mMediaController);
				mVideoView.setVideoViewListener(new NEVideoView.VideoViewListener() {
					@Override
					public void onPrepared() {
						handler.sendEmptyMessage(LOAD_SUCCESS);
					}
				});
				mVideoView.setOnCompletionListener(new NELivePlayer.OnCompletionListener() {
					@Override
					public void onCompletion(NELivePlayer arg0) {
						// When playback ends, the screen closes rather than staying on the last
						// frame.
						finish();
					}
				});
				mVideoView.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						// Returning true consumes every touch event on the video view.
						return true;
					}
				});

				mVideoView.setMediaType(mMediaType);
				mVideoView.setHardwareDecoder(false);
				mVideoView.setEnableBackgroundPlay(false);
				mVideoView.setVideoPath(mVideoPath);
				mVideoView.requestFocus();
				mVideoView.start();

				// The heartbeat starts right after start() is called, not after onPrepared.
				startVideoHeartbeat();
			}
			}catch (Exception e){
				logger.error(e.getMessage(), e);
			}

	}

	private void startVideoHeartbeat() {
		timerHeart = new Timer();
		// First request at delay 0, then every 15,000 ms on the Timer's own background thread,
		// which means sendHeart runs off the main thread.
		timerHeart.schedule(new TimerTask() {
			@Override
			public void run() {
				sendHeart();
			}
		}, 0, 15 * 1000);
	}

	/**
	 * The response is only logged; a failed keep-alive request does not affect playback.
	 */
	private void sendHeart() {
		logger.debug("sendHeart() - urlHeart:{}", urlHeart);

		if (StringUtils.isBlank(urlHeart)) {
			logger.error("sendHeart() - urlHeart is null.");
		} else {
			MallAgent mallAgent = MallAgent.getInstance();
			mallAgent.executeGetRequest(urlHeart,
					new MallAgent.OnHttpResultListener() {
						@Override
						public void theResult(String result) {
							logger.debug("sendHeart() - result:{}", result);
						}
					});

		}
	}

	/**
	 * The Handler is constructed without a Looper while the activity is being built, so
	 * handleMessage runs on that thread and can touch dialogs and views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case REFRESH_LIST:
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

					// A blank videoUrl here means the lookup returned no path, and the screen
					// closes with a toast.
					if (!StringUtils.isBlank(videoUrl)) {
						initVideo();
					} else {
						logger.error("handle() - videoUrl is null.");
						Toast.makeText(getApplicationContext(), "网络不给力，监控信息加载失败",
								Toast.LENGTH_SHORT).show();
						finish();
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);

				}

				break;
			// Reached only if neither REFRESH_LIST nor LOAD_SUCCESS cancelled timerDialog within
			// 10 seconds of the last dialog.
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

					Toast.makeText(getApplicationContext(), "监控信息加载超时",
							Toast.LENGTH_SHORT).show();
					finish();
				} catch (Exception e) {
					logger.error(e.getMessage(), e);

				}
				break;
			// The player is ready, so only the dialog and its timeout are cleared; playback
			// continues.
			case LOAD_SUCCESS:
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
			default:
				break;
			}
		};
	};

	/**
	 * If a dialog is already showing, the call does nothing: the new message is ignored and the
	 * running timeout is not restarted.
	 */
	public void showLoadDialog(String msg) {
		if (loadingDialog == null) {
			loadingDialog = new SweetAlertDialog(this,
					5).setTitleText(msg);
			loadingDialog.show();
			loadingDialog.setCancelable(false);

			loadingDialog.getProgressHelper().setBarColor(
					getResources().getColor(R.color.blue_btn_bg_color));

			// Any leftover timer is cancelled so at most one timeout is pending.
			if (timerDialog != null) {
				timerDialog.cancel();
				timerDialog = null;
			}

			timerDialog = new Timer();
			timerDialog.schedule(new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(REQUEST_TIMEOUT);
				}
			}, 10 * 1000);

		}

	}

	private void initStutasBar() {
		try {
			// The spacer view is shown and sized to the status-bar height only when translucent
			// bars are enabled.
			if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
				RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);

				rl_stutas_bar.setVisibility(View.VISIBLE);
				rl_stutas_bar.getLayoutParams().height = UiUtil
						.getStatusBarHeight(getApplicationContext());
			}
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
		}
	}

	private void initView() {
		RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		setViewParams(rl_head, null, null, null, 100);

		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		setViewParams(rl_back, 10, null, 90, 90);
		rl_back.setOnClickListener(this);

		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		setViewParams(iv_back, null, null, 60, 60);

		TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
		tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil
				.getFontSize(30, designWidth, dw));
	}

	@Override
	public void onClick(View v_) {
		switch (v_.getId()) {
		case R.id.rl_back:
			finish();
			break;

		}
	}

	/**
	 * This method is static and builds a new list on each call; the five entries share the same
	 * first argument and carry indices 0 to 4 in list order.
	 */
	public static List<DeviceHouseInfo> getTypeDatas() {
		List<DeviceHouseInfo> resList = new ArrayList<DeviceHouseInfo>();
		resList.add(new DeviceHouseInfo(1, "电梯机房",
				R.drawable.img_dt_icon, 0, ""));
		resList.add(new DeviceHouseInfo(1, "发电机房",
				R.drawable.img_fdj_icon, 1, ""));
		resList.add(new DeviceHouseInfo(1, "配电房",
				R.drawable.img_pdf_icon, 2, ""));
		resList.add(new DeviceHouseInfo(1, "消防水泵房",
				R.drawable.img_xfsb_icon, 3, ""));
		resList.add(new DeviceHouseInfo(1, "提排泵房",
				R.drawable.img_tpb_icon, 4, ""));

		return resList;
	}

}
