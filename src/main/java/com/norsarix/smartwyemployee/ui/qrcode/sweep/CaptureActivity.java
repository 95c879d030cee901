/*
 * Scans a QR code with the camera, decrypts its text and, if the text carries the expected prefix
 * and a timestamp under three minutes old, asks the user to confirm a deduction amount that is
 * then sent through HttpHelper.ConfirmPrice. The camera is opened only once a preview surface
 * exists: onResume opens it at once if the surface survived, otherwise it registers for
 * surfaceCreated. onPause stops the decode handler and closes the driver. Camera failures reach
 * the user through uiHandler, which shows a dialog that finishes the screen. The server reply
 * comes back on resultHandler, which shows its message and usually finishes the screen.
 */
package com.norsarix.smartwyemployee.ui.qrcode.sweep;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothClass;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.ui.qrcode.sweep.camera.CameraManager;
import com.norsarix.smartwyemployee.ui.qrcode.sweep.decoding.CaptureActivityHandler;
import com.norsarix.smartwyemployee.ui.qrcode.sweep.decoding.InactivityTimer;
import com.norsarix.smartwyemployee.ui.qrcode.sweep.view.ViewfinderView;
import com.norsarix.smartwyemployee.ui.shop.baseactivitys.KLBaseActivity;
import com.norsarix.smartwyemployee.ui.shop.utils.AES;
import com.norsarix.smartwyemployee.ui.shop.utils.HttpHelper;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.util.UiUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This activity opens the camera, scans a QR code and asks to confirm
 * the deduction it carries.
 * 
 * @see ViewfinderView
 * @see CameraManager
 * @see CaptureActivityHandler
 * @see InactivityTimer
 */
public class CaptureActivity extends KLBaseActivity implements SurfaceHolder.Callback {
	private static Logger logger = LoggerFactory.getLogger(CaptureActivity.class);
	private CaptureActivityHandler handler = null;
	/**
	 * True between surfaceCreated and surfaceDestroyed; tells onResume whether it can open the
	 * camera now or must wait for the callback.
	 */
	private boolean hasSurface;
	private ViewfinderView viewfinderView = null;
	private Vector<BarcodeFormat> decodeFormats = null;
	private String characterSet = null;

	private InactivityTimer inactivityTimer = null;
	private MediaPlayer mediaPlayer = null;
	private boolean playBeep;
	private boolean vibrate;
	private BluetoothClass.Device curDevice = null;

	private static final float BEEP_VOLUME = 0.10f;
	private static final long VIBRATE_DURATION = 200L;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.capture_layout);
		// Stored for ConfirmPrice, which is called later from a dialog click listener.
		context = CaptureActivity.this;

		// The camera manager must be set up before any CameraManager.get() call in initCamera or
		// onPause.
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);

		initStutasBar();
		initView();
	}

	// 初始化状态栏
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

	private void initView() {
		RelativeLayout rl_head_choice = (RelativeLayout) findViewById(R.id.rl_head);
		setViewParams(rl_head_choice, null, null, null, 100);

		TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
		tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));

		ImageView button_back = (ImageView) findViewById(R.id.button_back);
		setViewParams(button_back, null, null, 16, 32);

		RelativeLayout rl_head_back = (RelativeLayout) findViewById(R.id.rl_head_back);
		setViewParams(rl_head_back, 10, null, 90, 90);
		rl_head_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
			SurfaceHolder surfaceHolder = surfaceView.getHolder();

			if (hasSurface) {
				// 如果SurfaceView之前已经实例化了，就会回调SurfaceViewSurface Created()
				// 但是我们没有一个完整的回调，所以我们需要在这里调用 initCamera()函数
				int result = initCamera(surfaceHolder);
				if (result != 0) {
					uiHandler.sendEmptyMessage(OPEN_CAMERA_FAIL);
				}
			} else {
				// 否则我们需要在扫描界面初始化后添加回调
				// 这样一来直到我们真正需要时才生成Camera
				surfaceHolder.addCallback(this);
				// Push buffers are needed for camera preview surfaces on Android versions before
				// API 11 and are ignored from then on.
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			}
			decodeFormats = null;
			characterSet = null;

			playBeep = true;
			AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// The beep plays only in normal ringer mode; silent or vibrate mode turns it off,
			// while vibration stays on.
			if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
				playBeep = false;
			}
			initBeepSound();
			vibrate = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (handler != null) {
				// Stops decoding before the camera closes; clearing the field makes initCamera
				// build a fresh handler on the next resume.
				handler.quitSynchronously();
				handler = null;
			}
			CameraManager.get().closeDriver();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		try {
			inactivityTimer.shutdown();
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	/**
	 * 初始化摄像头
	 * 
	 * @param surfaceHolder
	 * @return 成功返回0; 失败返回1;
	 */
	private int initCamera(SurfaceHolder surfaceHolder) {
		int result = 0;
		try {
			// Any exception while opening the driver counts as failure and returns 1, which
			// callers turn into the OPEN_CAMERA_FAIL dialog.
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException e) {
			// 如果摄像头处于不可用状态或者根本没有摄像头
			return 1;
		} catch (RuntimeException e) {
			return 1;
		} catch (Exception e) {
			return 1;
		}
		try {
			// An existing handler is kept, so a second call reuses it rather than building
			// another.
			if (handler == null) {
				handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
			}
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Only the first creation opens the camera here; the flag also lets a later onResume
			// open it directly.
			if (!hasSurface) {
				hasSurface = true;
				int result = initCamera(holder);
				if (result != 0) {
					uiHandler.sendEmptyMessage(OPEN_CAMERA_FAIL);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		try {
			viewfinderView.drawViewfinder();
		} catch (Exception e) {
		}
	}

	private final int BIND_SUCCESS = 1;
	private final int BIND_FAIL = 2;
	private final int NOT_NETWORK = 3;
	private final int OPEN_CAMERA_FAIL = 4;

	/**
	 * Only BIND_SUCCESS and OPEN_CAMERA_FAIL have effects; other codes are ignored.
	 */
	Handler uiHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BIND_SUCCESS:
				bindDeviceSuccess();
				break;
			case OPEN_CAMERA_FAIL:
				cameraOpenFail();
				break;
			}
		}
	};

	/**
	 * Handler scan result
	 * 
	 * @param obj
	 * @param barcode
	 */
	public void handleDecode(Result obj, Bitmap barcode) {
		// Takes a decoded result, resets the inactivity timer, gives beep and vibration feedback,
		// and then passes the text on for decryption and checking.
		try {
			inactivityTimer.onActivity();
			playBeepSoundAndVibrate();
			if (obj != null) {
				String text = obj.getText();
				cameraOpenFail1(text);
				Log.i("tag", "------------->text==" + text);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 设备绑定操作
	 * 
	 */
	private void deviceBind(final String res) {

	}

	private void cameraOpenFail() {
		try {
			AlertDialog.Builder builder = createDialog(this);
			builder.setMessage("当前摄像头不可用，请检查摄像头权限是否开启或摄像头是否被占用");
			builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finish();
				}
			});
			AlertDialog adialogAlarma = builder.create();
			adialogAlarma.show();
		} catch (Exception e) {
		}
	}

	private final int SJ = 1;

	// 解密二维码内容，校验来源和有效期后确认抵扣金额
	private void cameraOpenFail1(String text) {
		try {
			Log.i("tag", "---------SponsorURL--->" + text);
			AES aes = new AES();
			String res1 = aes.decrypt(text);
			Log.i("tag", "---------SponsorURL--1->" + res1);
			// After decryption the text is split on hyphens into a fixed prefix, a value passed on
			// to ConfirmPrice, the amount and a creation time in milliseconds. Too few fields or a
			// non-numeric time throw, and the exception is only printed, leaving the scanner open.
			parts = res1.split("-");
			if("宜邻生活".equals(parts[0])){
				// Codes older than 180000 ms (three minutes) are rejected; e.g. a code stamped
				// 120000 ms ago shows the dialog, while one stamped 200000 ms ago shows the
				// expired toast and closes the screen.
				if(System.currentTimeMillis()-Long.parseLong(parts[3])<180000){
					AlertDialog.Builder builder = createDialog(this);
					builder.setTitle("抵扣");
					builder.setMessage("用户抵扣"+parts[2]+"元");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Reads parts from the field at click time; SJ equals 1, the mode for
							// which resultHandler finishes the screen on success.
							HttpHelper.ConfirmPrice(resultHandler, parts[2], parts[1], context, SJ);
						}
					});
					AlertDialog adialogAlarma = builder.create();
					adialogAlarma.show();
				}else{
					showToast("二维码已过期");
					finish();
				}
			}else{
				showToast("无效二维码");
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public AlertDialog.Builder createDialog(Context context) {
		AlertDialog.Builder builder;
		// From API 11 the builder takes the device default light theme; older versions use the
		// plain builder.
		if (Build.VERSION.SDK_INT >= 11) {
			builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		} else {
			builder = new AlertDialog.Builder(context);
		}
		return builder;
	}

	private void bindDeviceSuccess() {

	}

	private void initBeepSound() {
		// Builds the player once, only when beeping is allowed; a failed resource load leaves it
		// null, so playBeepSoundAndVibrate skips the sound.
		if (playBeep && mediaPlayer == null) {
			// Makes the volume keys adjust the music stream that the beep plays on.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		try {
			if (playBeep && mediaPlayer != null) {
				mediaPlayer.start();
			}
			if (vibrate) {
				Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				// Vibrates for VIBRATE_DURATION, 200 ms; this needs the vibrate permission, and
				// any failure is swallowed by the catch.
				vibrator.vibrate(VIBRATE_DURATION);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 当声音播放完之后，重置MediaPlayer到开始状态
	 */
	private final OnCompletionListener beepListener = new OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};
	/**
	 * parts and context are read by listeners and handlers that run after the methods that set
	 * them have returned.
	 */
	String[] parts;
	Context context ; 
	private Handler resultHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// A what of 1 carries a JSON reply in obj with a SUCCESS flag and a MSG text, and arg1
			// is the mode. On failure the message is shown and the screen closes; on success this
			// happens only when the mode is 1.
			case 1:
				int mode = msg.arg1;
				String reslut = msg.obj.toString();
				JSONObject object = JSON.parseObject(reslut);
				boolean isture = object.getBoolean("SUCCESS");
				String string = object.getString("MSG");
				if(isture){
					Log.i("tag", "-------------->"+reslut);
					if(mode==1){
						showToast(string);
						finish();
					}
				}else{
					showToast(string);
					finish();
				}
			break;
			// A what of 2 means the request failed; the screen closes after a toast.
			case 2:
				showToast("请求失败");
				finish();
				break;
			default:
				break;
			}
	
		}
	};
}
