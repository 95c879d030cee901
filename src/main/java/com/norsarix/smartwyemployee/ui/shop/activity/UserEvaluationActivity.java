/*
 * Lists user evaluations fetched from the server, with a placeholder when there are none. onCreate
 * injects the views, attaches an empty adapter and requests the page held in currentPage. The
 * handler then matches the reply by request code and either fills the adapter or shows the
 * placeholder. A reply with SUCCESS false shows its MSG and keeps the screen open, while a failed
 * request (what 2) steps currentPage back and shows a toast.
 */
package com.norsarix.smartwyemployee.ui.shop.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.ui.shop.adapter.UserEvaluationAdapter;
import com.norsarix.smartwyemployee.ui.shop.baseactivitys.KLBaseActivity;
import com.norsarix.smartwyemployee.ui.shop.bean.UserEvaluation;
import com.norsarix.smartwyemployee.ui.shop.bean.UserEvaluationBean;
import com.norsarix.smartwyemployee.ui.shop.utils.HttpHelper;
import com.norsarix.smartwyemployee.ui.shop.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class UserEvaluationActivity extends KLBaseActivity implements View.OnClickListener{

	@ViewInject(R.id.title_view_tv)
	private TextView title;
	//标题栏上的返回箭头
	@ViewInject(R.id.title_view_left_icon)
	private ImageView leftIcon;

	//标题栏
	@ViewInject(R.id.title)
	private LinearLayout titleView;

	@ViewInject(R.id.user_evaluation_lrv)
	private ListView lv;

	/**
	 * Placeholder shown when a reply holds no evaluations; initView finds it with findViewById
	 * rather than injection.
	 */
	private RelativeLayout rl_not_data;

	//用户评价Model对象
	private UserEvaluationBean evaluationBean = null;

	//用户评价列表
	private List<UserEvaluation> evaluations = null;

	/**
	 * Page number sent with the request; it is 0 on the first call because nothing assigns it
	 * before then.
	 */
	private int currentPage;

	private UserEvaluationAdapter adapter;

    //获取用户评价
    private static final int EVALUATION = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_evaluation_view);
        x.view().inject(this);
        title.setText("用户评价");
        // From API 19 on, the title bar is padded by the status bar height so its content clears
        // the status bar.
        if(Build.VERSION.SDK_INT >= 19){
            titleView.setPadding(0,getStatusHeight(this),0, 0);
        }
        initView();
        //设置监听
        setListenners();
        leftIcon.setImageResource(R.drawable.back_icon_2x);
        evaluations = new ArrayList<UserEvaluation>();
        adapter = new UserEvaluationAdapter(this);
		lv.setAdapter(adapter);
		//获取评价详情
		HttpHelper.getUserEvaluation(handler,this,EVALUATION, currentPage);
    }

	private void initView() {
		rl_not_data = (RelativeLayout) findViewById(R.id.rl_not_data);
		ImageView iv_not_data = (ImageView) findViewById(R.id.iv_not_data);
		setViewParams(iv_not_data, null, null, 365, 365);
		
		TextView tv_not_data = (TextView) findViewById(R.id.tv_not_data);
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the scaled font size is applied in raw pixels.
		tv_not_data.setTextSize(0, AdaptiveUtil.getFontSize(32, designWidth, dw));
		setViewParams(tv_not_data, null, 30, null, null);
	}

    /**
     * 设置Listener监听事件
     */
    private void setListenners() {
        leftIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_view_left_icon: {
                finish();
                break;
            }
        }
    }

	/**
	 * Runs on the main thread. what 1 carries the response JSON in obj and the request code in
	 * arg1; what 2 marks a failed request.
	 */
	Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case  1:{
                	String result = (String) msg.obj;
        			int requestCode = msg.arg1;
        			JSONObject json = JSON.parseObject(result);
        			boolean isTrue = json.getBoolean("SUCCESS");

    				if (isTrue) {
    					if(requestCode == EVALUATION){
							evaluationBean = JsonUtils.fromJson(result, UserEvaluationBean.class);
							evaluations = evaluationBean.getOBJECT();
							// A null or empty list gives the adapter a fresh empty list and shows
							// the placeholder, so rows from an earlier reply do not stay visible.
							if(evaluations != null && evaluations.size()>0){
		                		rl_not_data.setVisibility(View.GONE);
                                adapter.setData(evaluations);
		    					adapter.notifyDataSetChanged();
	                		}else{
	                			adapter.setData(new ArrayList<UserEvaluation>());
	                			adapter.notifyDataSetChanged();
	                			rl_not_data.setVisibility(View.VISIBLE);
                			}
    					}
    				} else {
    					String message = json.getString("MSG");
                      	showToast(message);
    				}
                  	break;
                }
                case 2:{
                	// On failure the page counter steps back only when it is above 1: page 3
                	// becomes 2, while 1 and the initial 0 stay unchanged.
                	if(currentPage != 1 && currentPage >0){
						currentPage = currentPage-1;
					}
                	showToast("请求失败");
    				break;
                }
            }
        }
    };
}
