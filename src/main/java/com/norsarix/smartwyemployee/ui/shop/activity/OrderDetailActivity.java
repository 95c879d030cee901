/*
 * Shows one delivery order to a courier and moves it through pick-up, delivery and deletion.
 * onCreate reads the order id and delivery id from the intent, then requests the order detail.
 * Every request reports back through the single handler, which tells replies apart by the request
 * code in arg1. A DETAIL reply rebuilds the adapter and sets flag from the pay, shipping and order
 * status, and flag decides what the two bottom buttons do. Successful pick-up or delivery replies
 * fetch the detail again, so the screen advances; delete, cancel and any failure close the
 * activity.
 */
package com.norsarix.smartwyemployee.ui.shop.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.ui.shop.adapter.OrderDetailAdapter;
import com.norsarix.smartwyemployee.ui.shop.baseactivitys.KLBaseActivity;
import com.norsarix.smartwyemployee.ui.shop.bean.DingDanXiangQingBean;
import com.norsarix.smartwyemployee.ui.shop.bean.DingDanXiangQingInfo;
import com.norsarix.smartwyemployee.ui.shop.utils.HttpHelper;
import com.norsarix.smartwyemployee.ui.shop.utils.JsonUtils;
import com.norsarix.smartwyemployee.ui.shop.view.EnterVerrficationDialog;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.util.UiUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OrderDetailActivity extends KLBaseActivity{

    private static Logger logger = LoggerFactory.getLogger(OrderDetailActivity.class);
	
	/**
	 * Request codes passed to HttpHelper and read back from msg.arg1 in the handler to tell
	 * replies apart, so each must stay distinct.
	 */
	private static final int DETAIL = 1;
	private static final int QUHUO = 2;
	private static final int SONGDA = 3;
	private static final int DEL = 4;
	private static final int CANCEL = 5;
	
	@ViewInject(R.id.title_view_tv)
	TextView title;
	// 标题栏
	@ViewInject(R.id.title)
	private RelativeLayout titleView;
	@ViewInject(R.id.line1)
	TextView line1;
	@ViewInject(R.id.line2)
	TextView line2;
	@ViewInject(R.id.img_peisongzhong)
	ImageView img_peisongzhong;
	@ViewInject(R.id.tv_peisongzhong)
	TextView tv_peisongzhong;
	@ViewInject(R.id.img_ok)
	ImageView img_ok;
	@ViewInject(R.id.tv_ok)
	TextView tv_ok;
	// 底部按钮
	@ViewInject(R.id.querenquhuo)
	TextView querenquhuo;
	@ViewInject(R.id.lianxi)
	TextView lianxi;


	// 商品详情
	private OrderDetailAdapter adapter;
	private DingDanXiangQingInfo detail;
	Context context;
	@ViewInject(R.id.order_detail_center_view)
	private RecyclerView mRecyclerview;
	String orderID;
	/**
	 * Number that makeACall offers to dial; empty until a detail reply fills it.
	 */
	String calltel = "";
	String DELIVERY_ID = "";
	
	/**
	 * Button mode set from the last DETAIL reply: 0 means no action, 1 awaiting pick-up, 2 out for
	 * delivery, 3 delivered. Both click listeners read it at click time, so a click before the
	 * first reply does nothing.
	 */
	int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_view);
        context = this;
        // 初始化
        x.view().inject(this);
        Intent intent = getIntent();
		orderID = intent.getStringExtra("order_id");
		DELIVERY_ID = intent.getStringExtra("DELIVERY_ID");
		initStutasBar();
		initView();
		title.setText("订单详情");
		
		// Secondary button: in mode 1 it cancels the delivery, in mode 2 it asks to call the
		// buyer, in mode 3 it deletes the order, and in mode 0 it does nothing.
		lianxi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
                logger.debug("onClick() -  flag:{}", flag);
                if(flag == 1){
					HttpHelper.CancelDeliverOrder(handler, context, DELIVERY_ID, orderID, CANCEL);
				}else if(flag == 2){
					makeACall(calltel);
				}else if(flag == 3){
                    logger.debug("onClick() - orderID:{}", orderID);
                    HttpHelper.DelDeliverOrder(handler, context, orderID, DEL);
				}
			}
		});
		// Primary button: in mode 1 it confirms pick-up, and in mode 2 it opens the
		// verification-code dialog for delivery; in mode 3 it is hidden.
		querenquhuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
                logger.debug("onClick() - flag:{}", flag);
                if(flag == 1){
					quhuo();
				}else if(flag == 2){
					songda();
				}
			}
		});
		
		// RecyclerView lays out no children without a layout manager, so it is set before the
		// detail reply attaches the adapter.
		mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
		// The detail loads asynchronously; until its reply arrives, detail is null and flag is 0,
		// so the buttons stay inert.
		HttpHelper.getOrderDetail(handler, orderID, this, DETAIL);
	}
	
	/**
	 * Built on the main thread during construction, so replies run on the UI thread. what 1
	 * carries the response JSON in obj and the request code in arg1; what 2 marks a failed request
	 * and closes the screen.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				String result = (String) msg.obj;
				int requestCode = msg.arg1;
				JSONObject json = JSON.parseObject(result);
				boolean isTrue = json.getBoolean("SUCCESS");
				String message = json.getString("MSG");
				// SUCCESS false on any request, including a delete, cancel or pick-up, shows MSG
				// and finishes the activity.
				if (isTrue) {
					if (requestCode == DEL) {
						showToast(message);
						finish();
					}
					
					if (requestCode == CANCEL) {
						showToast(message);
						finish();
					}
					
					// Pick-up and delivery change only the server state, so the detail is
					// requested again to recompute flag and the progress views.
					if (requestCode == QUHUO) {
						showToast(message);
						HttpHelper.getOrderDetail(handler, orderID, context, DETAIL);
					}

					if (requestCode == SONGDA) {
						showToast(message);
						HttpHelper.getOrderDetail(handler, orderID, context, DETAIL);
					}

					if (requestCode == DETAIL) {
						DingDanXiangQingBean orderBean = JsonUtils.fromJson(result, DingDanXiangQingBean.class);
						Log.i("tag", (orderBean == null) + "------------->" + result);
						detail = orderBean.getOBJECT();
						if(detail != null){
							adapter = new OrderDetailAdapter(context,detail);
							mRecyclerview.setAdapter(adapter);
							// ORDERSTATUS must parse as an integer. Only the third branch compares
							// it numerically, so a status of "4" qualifies there, while the first
							// two branches need exactly "3".
							final int ordertype = Integer.parseInt(detail.getORDERSTATUS());
							// Pay status "2" with shipping "0" and order "3" means awaiting
							// pick-up; the views stay as laid out and only the button mode
							// changes.
							if("2".equals(detail.getPAYSTATUS()) && "0".equals(detail.getSHIPPINGSTATUS()) && "3".equals(detail.getORDERSTATUS())){
								flag = 1;
								calltel = detail.getTEL();
							}else if("2".equals(detail.getPAYSTATUS()) && "1".equals(detail.getSHIPPINGSTATUS()) && "3".equals(detail.getORDERSTATUS())){
								// Shipping "1" means out for delivery: the delivering step is
								// highlighted, the buttons are relabelled, and the consignee's
								// number becomes the one to dial.
								flag = 2;
								line1.setBackgroundColor(getResources().getColor(R.color.color_lan));
								img_peisongzhong.setImageResource(R.drawable.peishongzhong_xiangqing);
								tv_peisongzhong.setTextColor(getResources().getColor(R.color.color_lan));
								
								querenquhuo.setText("确认送达");
								lianxi.setText("联系买家");
								calltel = detail.getCONSIGNEETEL();
								lianxi.setBackgroundResource(R.drawable.bg_chengseyuanjiao);
								
							}else if("2".equals(detail.getPAYSTATUS()) && "2".equals(detail.getSHIPPINGSTATUS()) && ordertype >= 3){
								// Shipping "2" with order status 3 or higher means delivered: both
								// progress steps are highlighted, the primary button is removed,
								// and the secondary button becomes delete.
								flag = 3;
								line1.setBackgroundColor(getResources().getColor(R.color.color_lan));
								img_peisongzhong.setImageResource(R.drawable.peishongzhong_xiangqing);
								tv_peisongzhong.setTextColor(getResources().getColor(R.color.color_lan));
								
								line2.setBackgroundColor(getResources().getColor(R.color.color_lan));
								img_ok.setImageResource(R.drawable.yiwancheng_xiangqing);
								tv_ok.setTextColor(getResources().getColor(R.color.color_lan));
								
								querenquhuo.setVisibility(View.GONE);
								
								lianxi.setText("删除订单");
								lianxi.setBackgroundResource(R.drawable.bg_zhuseyuanjiaokk);
								lianxi.setTextColor(getResources().getColor(R.color.main_color_tone));
							}
						}
					} 
				} else {
					showToast(message);
					finish();
				}
				break;
			case 2:
				showToast("请求失败");
				finish();
				break;
			}
		};
	};
	
	/**
	 * Sizes the title bar, back area and bottom buttons through the base class. setTextSize unit 0
	 * is TypedValue.COMPLEX_UNIT_PX, so the AdaptiveUtil font sizes are raw pixels.
	 */
	private void initView() {
		setViewParams(titleView, null, null, null, 100);
		title.setTextSize(0, AdaptiveUtil.getFontSize(30, designWidth, dw));
		
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		setViewParams(rl_back, 10, null, 90, 90);
		rl_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		setViewParams(iv_back, null, null, 80, 88);
		
		RelativeLayout bottom = (RelativeLayout) findViewById(R.id.bottom);
		setViewParams(bottom, null, null, null, 100);
		
		setViewParams(querenquhuo, null, null, 130, 50);
		querenquhuo.setTextSize(0, AdaptiveUtil.getFontSize(22, designWidth, dw));
		
		setViewParams(lianxi, 20, null, 130, 50);
		lianxi.setTextSize(0, AdaptiveUtil.getFontSize(22, designWidth, dw));
		
	}

	/**
	 * 初始化显示沉浸式状态栏
	 */
	private void initStutasBar() {
		// The spacer is shown and given the status bar height only when translucent bars are
		// enabled. Any exception, such as a missing spacer view, is logged, so onCreate continues.
		try {
			RelativeLayout rl_stutas_bar = null;
			if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
				rl_stutas_bar = (RelativeLayout)findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				//状态栏的高度
				rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	//送达
	private void songda() {
		// Delivery needs a code entered in the dialog. An empty code shows a toast and closes the
		// dialog without a request; otherwise the code is sent with the order and delivery ids,
		// and the reply returns as SONGDA.
		final EnterVerrficationDialog dialog = new EnterVerrficationDialog(context, R.style.MyDialog_style);
		dialog.setYesClickListener(new EnterVerrficationDialog.OnYesClickListener() {
			@Override
			public void onYesClick(String verificationCode) {
				logger.debug("songda() - onYesClick()");
				if("".equals(verificationCode)){
					Toast.makeText(context, "请输入完整的验证码",Toast.LENGTH_LONG).show();
					dialog.dismiss();
					return;
				}
                logger.debug("songda() - detail:{}, DELIVERY_ID:{}", detail.getORDER_ID(), DELIVERY_ID);
				HttpHelper.makeSureVerificationCode(handler, detail.getORDER_ID(), DELIVERY_ID, verificationCode, context, SONGDA);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	//取货
	private void quhuo() {
		// Reached only with flag 1, which is set only inside a non-null detail reply.
		HttpHelper.confirmPickUp(handler, detail.getORDER_ID(), DELIVERY_ID, context, QUHUO);
	}
	
	 /**
	  * Asks for confirmation, then starts ACTION_CALL, which dials directly and needs the
	  * CALL_PHONE permission; if starting the call throws, a missing-permission toast is shown.
	  * Cancelling does nothing.
	  */
	 private void makeACall(final String tel) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("是否拨打").setMessage(tel)
					.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_CALL);
								Uri uri = Uri.parse("tel:" + tel);
								intent.setData(uri);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
								context.startActivity(intent);
							} catch (Exception e) {
								Toast.makeText(context, "缺少拨号权限", Toast.LENGTH_LONG).show();
							}
						}
					})
					.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(true);
			AlertDialog dia = builder.create();
			dia.show();
	    }
}
