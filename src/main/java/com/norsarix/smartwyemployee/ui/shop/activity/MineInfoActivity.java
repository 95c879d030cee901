/*
 * Shows a personal-center screen. onCreate inflates the layout, lets xUtils fill the @ViewInject
 * fields, sets up the title bar and makes this activity the click listener, and onClick then
 * routes each tap. Most rows open another activity through the startActivity(Class) helper. The
 * contact row places a phone call. The share row opens a CustomSharePopWindow whose item listener
 * shares the app to WeChat through the WXShareUtils instance, which is only assigned at the end of
 * onCreate.
 */
package com.norsarix.smartwyemployee.ui.shop.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.ui.shop.baseactivitys.KLBaseActivity;
import com.norsarix.smartwyemployee.ui.shop.utils.WXShareUtils;
import com.norsarix.smartwyemployee.ui.shop.view.CustomSharePopWindow;
import com.norsarix.smartwyemployee.ui.shop.view.RoundImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MineInfoActivity extends KLBaseActivity implements View.OnClickListener{
	
	
	@ViewInject(R.id.mine_detail_mine_order)
	private RelativeLayout myOrder;
	@ViewInject(R.id.mine_detail_personal_info)
	private RelativeLayout info;
	@ViewInject(R.id.mine_detail_share)
	private RelativeLayout share;
	@ViewInject(R.id.mine_detail_users_advice)
	private RelativeLayout advice;
	@ViewInject(R.id.mine_detail_about_us)
	private RelativeLayout aboutUs;
	@ViewInject(R.id.mine_detail_contact_service)
	private RelativeLayout contact;
	@ViewInject(R.id.title_view_left_icon)
	private ImageView leftIcon;
	@ViewInject(R.id.title_view_right_icon)
	private ImageView rightIcon;
	@ViewInject(R.id.title_view_tv)
	private TextView title;
	@ViewInject(R.id.title)
	private LinearLayout titleView;
	@ViewInject(R.id.user_head_image)
	private RoundImageView head;
	@ViewInject(R.id.mine_detail_sign_out)
	private Button signOut;
	
	private Intent intent;
	private static final int USERINFO = 256;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_detail_list_view);
		// Must follow setContentView, because the annotated views are looked up in the inflated
		// layout; every field access below depends on it.
		x.view().inject(this);
		if(android.os.Build.VERSION.SDK_INT >= 19){
            titleView.setPadding(0, getStatusHeight(this), 0, 0);
        }
		title.setText("个人中心");
		leftIcon.setImageResource(R.drawable.back_icon_2x);
		rightIcon.setImageResource(R.drawable.my_message_icon_2x);
		setListeners();
		shareUtil = WXShareUtils.getInstance(this);
	}
	
	private void setListeners() {
		myOrder.setOnClickListener(this);
		info.setOnClickListener(this);
		leftIcon.setOnClickListener(this);
		rightIcon.setOnClickListener(this);
		advice.setOnClickListener(this);
		contact.setOnClickListener(this);
		share.setOnClickListener(this);
		aboutUs.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the tapped view's id; ids without a case fall through with no effect.
		switch (v.getId()) {
		case R.id.title_view_left_icon:
			finish();
			break;
		case R.id.title_view_right_icon:
			startActivity(MineMessageActivity.class);
			break;
		case R.id.mine_detail_personal_info: //个人信息点击
			startActivity(PersonalInfoActivity.class);
			break;
		case R.id.mine_detail_mine_order:
			startActivity(MineOrderListActivity.class);
			break;
		case R.id.mine_detail_share:
			// A new popup is built on every tap and replaces the previous one in popWindow, which
			// the item listener dismisses; the listener is attached only after the window is
			// shown.
			popWindow = new CustomSharePopWindow(this);
			popWindow.showAtLocation((View) findViewById(R.id.mine_detail_share), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			setPopWindowListener();
			break;
		case R.id.mine_detail_users_advice:
			startActivity(UserEvaluationActivity.class);
			break;
		case R.id.mine_detail_about_us:
			startActivity(AboutUsActivity.class);
			break;
		case R.id.mine_detail_contact_service:
			String tel = "123456";
			contactService(tel);
			break;
		}
	}
	
	
	/**
	 * Fires ACTION_CALL directly instead of opening the dialer. If startActivity throws, for
	 * example when the call permission is missing, the exception is caught and a toast sends the
	 * user to the permission settings.
	 */
	private void contactService(String tel) {
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
				try {
					Intent intent=new Intent();
					intent.setAction(Intent.ACTION_CALL);
					intent.setData(Uri.parse("tel:"+tel));
					startActivity(intent);
				} catch (Exception e) {
					showToast("缺少权限,请前往设置->权限管理授予应用拨号的权限");
				}
		
	}
	CustomSharePopWindow popWindow ;
	private WXShareUtils shareUtil;

	private void setPopWindowListener() {
		// The WeChat item passes scene 0 and the moments item passes scene 1 to shareAppToWx, then
		// each dismisses the popup; the QQ item only dismisses it.
		popWindow.setOnItemClickListener(new CustomSharePopWindow.onItemClickListener() {
			@Override
			public void onItemClick(View v) {
				switch (v.getId()) {

				case R.id.share_to_wx:
					shareAppToWx(0);
					popWindow.dismiss();
					break;
				case R.id.share_to_wx_mouments:
					shareAppToWx(1);
					popWindow.dismiss();
					break;
				case R.id.share_to_qq:
					popWindow.dismiss();
					break;

				}
			}

		});
	}

	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

	private void shareToQQ() {
	}

	/**
	 * sence is handed unchanged to shareAPP; the share goes out only when WeChat is installed and
	 * isSupportWX passes, otherwise a toast names the failed check.
	 */
	private void shareAppToWx(int sence) {
		if (shareUtil.isWxInstall(this)) {
			if (shareUtil.isSupportWX()) {
				String url = "";
				String title = "配送端";
				String dec = "测试";
				shareUtil.shareAPP(url,sence,title,null,dec);
			} else {
				showToast("微信版本过低");

			}
		} else {
			showToast("请先安装微信");
		}
		

	}

	/**
	 * Builds an explicit Intent for the given class, keeps it in the intent field and calls the
	 * framework startActivity(Intent).
	 */
	private void startActivity(Class<?> cla) {
		intent = new Intent(this, cla);
		startActivity(intent);
	}
}
