/*
 * Shows the personal profile screen with a title, a back arrow and rows for avatar, name and phone
 * from personal_info_view. onCreate injects the views and wires clicks to onClick, where the back
 * arrow finishes the activity.
 */
package com.norsarix.smartwyemployee.ui.shop.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.ui.shop.baseactivitys.KLBaseActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PersonalInfoActivity extends KLBaseActivity implements View.OnClickListener{

	@ViewInject(R.id.title_view_tv)
	private TextView title;
	//头像
	@ViewInject(R.id.personal_info_user_head_img)
	private ImageView head;
	//更换头像
	@ViewInject(R.id.personal_info_user_head_layout)
	private RelativeLayout changeHead;
	//用户名
	@ViewInject(R.id.personal_info_user_name_layout)
	private RelativeLayout userName;
	//手机号
	@ViewInject(R.id.personal_info_user_tel_layout)
	private RelativeLayout userTel;
	//标题栏上的返回箭头
	@ViewInject(R.id.title_view_left_icon)
	private ImageView leftIcon;
	//标题栏
	@ViewInject(R.id.title)
	private LinearLayout titleView;
	private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_info_view);
		//初始化
		x.view().inject(this);
		changeHead.setOnClickListener(this);
		leftIcon.setOnClickListener(this);
		leftIcon.setImageResource(R.drawable.back_icon_2x);
		title.setText("个人资料");
		//将状态栏高度考虑上去
		if(Build.VERSION.SDK_INT >= 19){
			// From API 19 on, the title bar is padded down by the status bar height, so its
			// content sits below the status bar.
			titleView.setPadding(0,getStatusHeight(this),0, 0);
		}
    }
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view id; the back arrow ends the screen and returns to the
		// previous one.
		switch(v.getId()){
            //返回上一级
            case R.id.title_view_left_icon:{
                finish();
                break;
            }
		}
	}
}
