/*
 * Splash screen whose work is left to subclass hooks: onCreate runs create and initParam, shows
 * the image from getImagesResource, then builds a TimeOutTimer with 9000 and a NetQequestTimer
 * task. The task asks checkIsLogins and calls getAppConfigInfos when it returns true,
 * startLoginActivity otherwise. If the timeout callback fires, it cancels and clears both timers
 * before calling timeOut; onDestroy cancels whichever timers are still set.
 */
package com.norsarix.appkits.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.norsarix.appkits.R;
import com.norsarix.appkits.network.ITimeOutTimerListener;
import com.norsarix.appkits.network.NetQequestTimer;
import com.norsarix.appkits.network.TimeOutTimer;

import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 说明:启动页
 * 
 * 
 */
public abstract class StartBaseAcitvity extends Activity{
	
private static Logger logger = LoggerFactory.getLogger(StartBaseAcitvity.class);
	
    //控件
    private ImageView mImageView = null;
    //请求定时器
    private NetQequestTimer mTimer = null;
    //超时定时器
    private TimeOutTimer outTimer  = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// create and initParam run before setContentView, so neither can look up views of
		// start_base_activity.
		super.onCreate(savedInstanceState);
		
		//初始化
		create();
		//初始化参数
		initParam();
		
		setContentView(R.layout.start_base_activity);
		//获得启动欢迎图片
		mImageView = (ImageView)findViewById(R.id.iv_start_base_activity);
		//设置资源背景
		Integer resId = getImagesResource();
		// A null resource id leaves the layout's own image.
		if(null != resId){
			mImageView.setImageResource(resId);
		}
		// 定时器
		outTimer = new TimeOutTimer(9000, new ITimeOutTimerListener() {
					// The callback clears outTimer as well, so onDestroy does not cancel it a
					// second time.
					@Override
					public void onTimeOut() {
						try {
							// 超时后对定时器的清空
							if (null != mTimer) {
								mTimer.cancel();
								mTimer = null;
							}
							if (null != outTimer) {
								outTimer.cancelTimer();
								outTimer = null;
							}
							//超时处理
							timeOut();
						} catch (Exception e) {
							logger.error(e.getMessage(), e);
						}
					}
				});
		
		//开始定时器
		mTimer = new NetQequestTimer(new TimerTask() {
			@Override
			public void run() {
				// An exception from any of these hooks is only logged, and neither follow-up hook
				// runs after it.
				try {
					// 是否登录
					boolean isLogin = checkIsLogins();
					// 判断用户是否已经登录
					if (isLogin) {
						getAppConfigInfos();
					} else {
						startLoginActivity();
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});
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
	 * 获得启动页面背景图片资源
	 */
	protected abstract Integer getImagesResource();
	
	/**
	 * 用户是否已经登录
	 */
	protected abstract boolean checkIsLogins();
	
	/**
	 * 超时处理
	 */
	protected abstract void timeOut();
	
	/**
	 * 获得配置信息
	 */
	protected abstract void getAppConfigInfos();
	
	/**
	 * 跳转到登陆界面
	 */
	protected abstract void startLoginActivity();
	
	/**
	 * 在Activity销毁时执行
	 */
	protected abstract void destory();
	
	@Override
	protected void onDestroy() {
		//销毁界面
		destory();
		//if定时器没有超时
		if (null != mTimer) {
			// A timer is already null here if the timeout callback cleared it.
			mTimer.cancel();
			mTimer = null;
		}
		//if定时器没有超时
		if (null != outTimer) {
			outTimer.cancelTimer();
			outTimer = null;
		}
		super.onDestroy();
	}
}
