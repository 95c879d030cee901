/*
 * Shows a popup offering a repair or report work order to be grabbed, and lets the user claim it.
 * The constructor lays out the views, fills them from the GrabInfoJson it is given, starts a
 * detail query and wires the grab button. The HTTP callbacks for the detail query and the grab
 * request do not touch views. They only post codes to the shared handler, which updates the phone
 * and community fields or reports the grab result. Grab results go to an optional
 * GrabPopupWindowListener, which must be set before the request returns to be notified.
 */
package com.norsarix.smartwylib.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.appkits.ui.BufferDialog;
import com.norsarix.smartwylib.R;
import com.norsarix.smartwylib.base.BasePopupWindow;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.pojo.jsonstaff.GrabInfoJson;
import com.norsarix.smartwylib.pojo.jsonstaff.RepairsTaskInfoDetailJson;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressLint("ViewConstructor")
public class GrabPopupWindow extends BasePopupWindow {
	private static Logger logger = LoggerFactory.getLogger(GrabPopupWindow.class);

	/**
	 * Root of the inflated layout, used both as the content view and for the outside-touch check.
	 */
	private View mMenuView = null;
    /**
     * Set only from the GrabInfoJson in the constructor. If it stays null, userGrab returns before
     * sending any request.
     */
    private String dispatch_id = null;
	private android.content.Context context = null;
	private GrabPopupWindowListener grabPopupWindowListener = null;
	
	/**
	 * Filled by either detail-query callback, and read by the handler on REFRESH_INFO. It stays
	 * null if the query fails or returns a non-success code.
	 */
	private RepairsTaskInfoDetailJson taskInfoDetailJson = null;
	
	private UserInfoJson userInfo = null;
	private UserInfoDAO userInfoDAO = null;
	
	/**
	 * Message codes sent to the handler: the grab outcome (success or failure) and a request to
	 * refresh the detail fields.
	 */
	private final int GRAB_SUCCESS = 0x00;
	private final int GRAB_FAIL = 0x01;
	private final int REFRESH_INFO = 0x02;
	
	/**
	 * Builds the whole popup. dw is the width passed to AdaptiveUtil.getFontSize with designWidth
	 * to scale each font size. itemsOnClick is accepted but never attached to any view here.
	 */
	public GrabPopupWindow(Activity context, final GrabInfoJson grabInfoJson, 
			int dw, int dh, View.OnClickListener itemsOnClick) {
		super(context, dw, dh);
		
		this.context = context;
        //获取LayoutInflater实例
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog_grab, null);
        RelativeLayout pop_layout = (RelativeLayout) mMenuView.findViewById(R.id.pop_layout);
        this.setViewParams(pop_layout, null, 80, 670, 1005);

        RelativeLayout rl_close = (RelativeLayout) mMenuView.findViewById(R.id.rl_close);
        this.setViewParams(rl_close, 540, null, 38, 85);
        ImageView iv_close = (ImageView) mMenuView.findViewById(R.id.iv_close);
        this.setViewParams(iv_close, null, null, 80, 80);
        iv_close.setOnClickListener(new View.OnClickListener() {
        	
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
        });
        
        RelativeLayout rl_grab_content = (RelativeLayout) mMenuView.findViewById(R.id.rl_grab_content);
        this.setViewParams(rl_grab_content, null, null, 670, 880);

        TextView tv_grade = (TextView) mMenuView.findViewById(R.id.tv_grade);
        this.setViewParams(tv_grade, 40, null, 110, 58);
        tv_grade.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        
        TextView tv_count_down = (TextView) mMenuView.findViewById(R.id.tv_count_down);
        this.setViewParams(tv_count_down, 430, 25, null, null);
        tv_count_down.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        
        TextView tv_title = (TextView) mMenuView.findViewById(R.id.tv_title);
        this.setViewParams(tv_title, 40, 25, null, null);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(32, designWidth, dw));
        
        TextView tv_work_number = (TextView) mMenuView.findViewById(R.id.tv_work_number);
        this.setViewParams(tv_work_number, 40, 10, null, null);
        tv_work_number.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));

        RelativeLayout rl_work_explain = (RelativeLayout) mMenuView.findViewById(R.id.rl_work_explain);
        this.setViewParams(rl_work_explain, null, 30, null, 156);
        RelativeLayout rl_type = (RelativeLayout) mMenuView.findViewById(R.id.rl_type);
        this.setViewParams(rl_type, null, null, null, 78);
        ImageView iv_type_icon = (ImageView) mMenuView.findViewById(R.id.iv_type_icon);
        this.setViewParams(iv_type_icon, 30, null, 40, 40);
        
        TextView tv_type = (TextView) mMenuView.findViewById(R.id.tv_type);
        this.setViewParams(tv_type, 10, null, null, null);
        tv_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        
        RelativeLayout rl_phone = (RelativeLayout) mMenuView.findViewById(R.id.rl_phone);
        this.setViewParams(rl_phone, null, null, null, 78);
        ImageView iv_phone_icon = (ImageView) mMenuView.findViewById(R.id.iv_phone_icon);
        this.setViewParams(iv_phone_icon, 30, null, 40, 40);
        
        tv_phone = (TextView) mMenuView.findViewById(R.id.tv_phone);
        this.setViewParams(tv_phone, 10, null, null, null);
        tv_phone.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        
        RelativeLayout rl_work_info = (RelativeLayout) mMenuView.findViewById(R.id.rl_work_info);
        this.setViewParams(rl_work_info, null, null, null, 288);
        
        // The label and value text of the four detail rows share these sizes. left and hei are
        // passed to setViewParams for every row.
        int textSize = AdaptiveUtil.getFontSize(28, designWidth, dw);
        int textSizeMin = AdaptiveUtil.getFontSize(28, designWidth, dw);
        int left = 300;
        int hei = 82;
        
        RelativeLayout rl_repairs_time = (RelativeLayout) mMenuView.findViewById(R.id.rl_repairs_time);
        this.setViewParams(rl_repairs_time, null, 10, null, hei);
        
        TextView tv_repairs_time_text = (TextView) mMenuView.findViewById(R.id.tv_repairs_time_text);
        tv_repairs_time_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.setViewParams(tv_repairs_time_text, 20, null, null, null);

		TextView tv_repairs_time = (TextView) mMenuView.findViewById(R.id.tv_repairs_time);
		tv_repairs_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		this.setViewParams(tv_repairs_time, left, null, 300, null);
		
		RelativeLayout rl_repairs_community = (RelativeLayout) mMenuView.findViewById(R.id.rl_repairs_community);
        this.setViewParams(rl_repairs_community, null, null, null, hei);
        
        TextView tv_repairs_community_text = (TextView) mMenuView.findViewById(R.id.tv_repairs_community_text);
        tv_repairs_community_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.setViewParams(tv_repairs_community_text, 20, null, null, null);

		tv_repairs_community = (TextView) mMenuView.findViewById(R.id.tv_repairs_community);
		tv_repairs_community.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		this.setViewParams(tv_repairs_community, left, null, 300, null);
		
		RelativeLayout rl_repairs_type = (RelativeLayout) mMenuView.findViewById(R.id.rl_repairs_type);
        this.setViewParams(rl_repairs_type, null, null, null, hei);
        
        TextView tv_repairs_type_text = (TextView) mMenuView.findViewById(R.id.tv_repairs_type_text);
        tv_repairs_type_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.setViewParams(tv_repairs_type_text, 20, null, null, null);

		TextView tv_repairs_type = (TextView) mMenuView.findViewById(R.id.tv_repairs_type);
		tv_repairs_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		this.setViewParams(tv_repairs_type, left, null, 300, null);
		
		RelativeLayout rl_repairs_desc = (RelativeLayout) mMenuView.findViewById(R.id.rl_repairs_desc);
        this.setViewParams(rl_repairs_desc, null, null, null, hei);
        
        TextView tv_repairs_desc_text = (TextView) mMenuView.findViewById(R.id.tv_repairs_desc_text);
        tv_repairs_desc_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.setViewParams(tv_repairs_desc_text, 20, null, null, null);

		TextView tv_repairs_desc = (TextView) mMenuView.findViewById(R.id.tv_repairs_desc);
		tv_repairs_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		this.setViewParams(tv_repairs_desc, left, null, 300, null);
		
		RelativeLayout rl_repairs_photo = (RelativeLayout) mMenuView.findViewById(R.id.rl_repairs_photo);
        this.setViewParams(rl_repairs_photo, null, null, null, 300);
        
        TextView tv_photo_text = (TextView) mMenuView.findViewById(R.id.tv_photo_text);
        tv_photo_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.setViewParams(tv_photo_text, 30, 20, null, null);
        
        TextView tv_not_data_photo = (TextView) mMenuView.findViewById(R.id.tv_not_data_photo);
        tv_not_data_photo.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.setViewParams(tv_not_data_photo, 30, 20, null, null);
        
        GridView gv_aff_img = (GridView) mMenuView.findViewById(R.id.gv_aff_img);
        this.setViewParams(gv_aff_img, 20, 10, 370, null);

        logger.debug("onCreate() - grabInfoJson:{}", grabInfoJson);
        // Any exception while reading grabInfoJson is logged, and the rest of the constructor
        // still runs. Views set after the failing call keep their layout defaults. If it fails
        // before dispatch_id is read, grabbing does nothing.
        try {
        	dispatch_id = grabInfoJson.getDispatch_id();
        	// Level 0 and 1 each get their own label and badge. Every other value, including
        	// negatives, falls to the third label and badge.
        	if(grabInfoJson.getLevel() == 0){
        		tv_grade.setText("一般");
        		tv_grade.setBackgroundResource(R.drawable.img_grab_ordinary_icon);
        	}else if(grabInfoJson.getLevel() == 1){
        		tv_grade.setText("紧急");
        		tv_grade.setBackgroundResource(R.drawable.img_grab_normal_icon);
        	}else{
        		tv_grade.setText("告警");
        		tv_grade.setBackgroundResource(R.drawable.img_grab_severity_icon);
        	}
        	tv_count_down.setText("剩余" + grabInfoJson.getLeft_time() +"分钟");
        	// Affair type 2 uses the suggestion-detail endpoint. Any other type uses the
        	// repairs-detail endpoint. Both fill the same detail object.
        	if(grabInfoJson.getAffair_type() == 2){
        		tv_title.setText("报事");
        		queryDetailSuggest(grabInfoJson.getAffair_id());
        	}else{
        		tv_title.setText("报修");
        		queryDetail(grabInfoJson.getAffair_id());
        	}
        	// These fields come straight from the grab info. Phone and community are left for the
        	// detail query to fill in through REFRESH_INFO.
        	tv_work_number.setText("工单号：" + grabInfoJson.getAffair_id());
        	tv_type.setText("类型：" + grabInfoJson.getType_desc());
        	tv_repairs_time.setText(grabInfoJson.getCommit_time());
        	tv_repairs_desc.setText(grabInfoJson.getNote());
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
		
        ImageView iv_grab_button = (ImageView) mMenuView.findViewById(R.id.iv_grab_button);
        this.setViewParams(iv_grab_button, null, 30, 194, 194);
        iv_grab_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				userGrab();
			}
		});
        setOnClickStyle(iv_grab_button, iv_grab_button, 0.7f);
        
        //设置GrabPopupWindow的View
        this.setContentView(mMenuView);
        //设置GrabPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置GrabPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置GrabPopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置GrabPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw2 = new ColorDrawable(0x3C000000);
        //设置GrabPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw2);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
        	@Override
        	public boolean onTouch(View v, MotionEvent event) {
        		// The touch counts as outside when its y, relative to the root view, is above the
        		// top edge of pop_layout. For example, with a top of 300, lifting the finger at
        		// y=120 dismisses the popup. Lifting it at y=450 does not.
        		int height = mMenuView.findViewById(R.id.pop_layout).getTop();
        		int y = (int) event.getY();
        		if(event.getAction() == MotionEvent.ACTION_UP){
        			if(y<height){
        				dismiss();
        			}
        		}
        		// Returning true consumes every touch on the root, including ones that do not
        		// dismiss.
        		return true;
        	}
        });
	}

	/**
	 * Sends REFRESH_INFO whether or not the parse succeeded. The handler skips the update while
	 * taskInfoDetailJson is null, so a failed query leaves the phone and community text unchanged.
	 */
	private void queryDetailSuggest(String task_id){
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.querySuggestTaskDetail(task_id, new MallAgent.OnHttpResultListener() {
			
			@Override
			public void theResult(String result) {
				logger.debug("queryDetail() - result:{}", result);
		        try {
					// The same response is parsed twice: once as OperateResult to check the code,
					// then as the detail type to keep the data.
					if(!StringUtils.isBlank(result)){
						OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
						if(operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())){
							
							taskInfoDetailJson = JSONObject.parseObject(result, RepairsTaskInfoDetailJson.class);
							logger.debug("queryDetail() - taskInfoDetailJson:{}", taskInfoDetailJson);
						}
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
		        handler.sendEmptyMessage(REFRESH_INFO);
			}
		});
	}
	
	/**
	 * Same flow as queryDetailSuggest, but against the repairs-task detail endpoint.
	 */
	private void queryDetail(String task_id){
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryRepairsTaskDetail(task_id, new MallAgent.OnHttpResultListener() {
			
			@Override
			public void theResult(String result) {
				logger.debug("queryDetail() - result:{}", result);
		        try {
					if(!StringUtils.isBlank(result)){
						OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
						if(operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())){
							
							taskInfoDetailJson = JSONObject.parseObject(result, RepairsTaskInfoDetailJson.class);
							logger.debug("queryDetail() - taskInfoDetailJson:{}", taskInfoDetailJson);
						}
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
		        handler.sendEmptyMessage(REFRESH_INFO);
			}
		});
	}

    /**
     * Loads the current user from the local DAO and checks the user and dispatch_id. It then shows
     * the waiting dialog and sends the grab request. The outcome reaches the UI only as a
     * GRAB_SUCCESS or GRAB_FAIL message.
     */
    private void userGrab() {
		try {
			userInfoDAO = new UserInfoDAOImpl(context);
			userInfo = userInfoDAO.queryUserInfo();
			logger.debug("userGrab() - userInfo:{}", userInfo);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		// A failure inside the DAO is caught above, so userInfo may still hold a user from an
		// earlier call. Only a null value stops the grab here.
		if(userInfo == null){
			logger.error("userGrab() - userInfo is null.");
			return;
		}
		if(this.dispatch_id == null){
			logger.error("userGrab() - dispatch_id is null.");
			return;
		}
		// Shows the waiting dialog before the request. If the dialog times out first, its listener
		// shows this message.
		startDialog("网络不给力，请稍候重试");
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.userGrab(this.dispatch_id, this.userInfo.getUser_id(), new MallAgent.OnHttpResultListener() {
			 @Override
	    	public void theResult(String result) {
		        try {
					logger.debug("userGrab() - result:{}", result);
					// Success means the response's "result" field is true. A blank body, non-JSON
					// text or a missing field leaves this false and takes the failure path.
					boolean data_id = false;
					try {
						data_id = JSONObject.parseObject(result).getBoolean("result");
					} catch (Exception e) {
						logger.error(e.getMessage(), e);
					}
					if(!data_id){
						
						OperateResult operateResult = null;
						try {
							operateResult = JSONObject.parseObject(result, OperateResult.class);
							logger.debug("userGrab() - operateResult:{}", operateResult);
						} catch (Exception e) {
							logger.error(e.getMessage(), e);
						}
						
						// The server's error_msg, when present, becomes message.obj. Otherwise obj
						// stays null and the handler falls back to a default text.
						Message message = new Message();
						message.what = GRAB_FAIL;
						if(operateResult != null && operateResult.getError_msg() != null){
							message.obj = operateResult.getError_msg();
						}
						handler.sendMessage(message);
					}else {
						handler.sendEmptyMessage(GRAB_SUCCESS);
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});
    }
    
    
    /**
     * The current waiting dialog. It is replaced by startDialog and cleared by the handler once a
     * grab result arrives.
     */
    public BufferDialog dialog = null;
	public AlertDialog.Builder adialog = null;
	/**
	 * Cancels any dialog already showing, so at most one waiting dialog exists. It then creates a
	 * new one with a 5000 timeout value and shows it near the bottom of the window.
	 */
	public void startDialog(final String msg){
		try {
			if(dialog != null){
				dialog.cancel();
				dialog = null;
			}
			
			dialog = BufferDialog.createProgressDialog(context, 5000, R.string.net_login,
					new BufferDialog.OnTimeOutListener() {
				@Override
				public void onTimeOut(ProgressDialog dialog) {
					
					// A null msg makes the timeout silent. The dialog ends without an alert.
					if(msg!=null){
						showFailedProblem(msg);
					}
				}
			});
			dialog.setCanceledOnTouchOutside(false);
			// Bottom gravity combined with y = 100 offsets the dialog by 100 from the bottom edge.
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			params.y = 100;
			dialog.getWindow().setAttributes(params);
			dialog.show();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	
    /**
     * Shows a one-button alert with msg. The button dismisses the alert and clears adialog.
     */
    public void showFailedProblem(final String msg){
		try {
			adialog = createDialog(context);
			adialog.setMessage(msg);
			adialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						adialog = null;
				}
			});
			adialog.show();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	/**
	 * On SDK 11 and above the builder gets theme argument 5. Earlier versions use the default
	 * theme.
	 */
	@SuppressLint("NewApi")
	public android.app.AlertDialog.Builder createDialog(Context context) {
		if (Build.VERSION.SDK_INT >= 11) {
			return new android.app.AlertDialog.Builder(context,5);
		} else {
			return new android.app.AlertDialog.Builder(context);
		}
	}
	
	/**
	 * Implemented by the host to learn whether a grab succeeded. It is not called for detail-query
	 * results.
	 */
	public interface GrabPopupWindowListener{
		public void onGrabResult(boolean success);
	}

	public GrabPopupWindowListener getGrabPopupWindowListener() {
		return grabPopupWindowListener;
	}

	public void setGrabPopupWindowListener(
			GrabPopupWindowListener grabPopupWindowListener) {
		this.grabPopupWindowListener = grabPopupWindowListener;
	}
	
	/**
	 * Created with the no-argument constructor in a field initializer, so it binds to the looper
	 * of the thread constructing the popup and exists before the constructor body starts any
	 * query. The network callbacks post to it, and views are only touched here.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GRAB_SUCCESS:
				try {
					// Both result paths close the waiting dialog first. The timeout alert cannot
					// fire afterwards because the dialog is cancelled and the reference dropped.
					if(dialog!=null){
						dialog.dismiss();
						dialog.cancel();
						dialog = null;
					}
					Toast.makeText(context.getApplicationContext(), "抢单成功", Toast.LENGTH_SHORT).show();
					// On success the popup closes before the listener is told, so the listener
					// sees it already dismissed.
					dismiss();
					if(grabPopupWindowListener != null){
						grabPopupWindowListener.onGrabResult(true);
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
			case GRAB_FAIL:
				try {
					if(dialog!=null){
						dialog.dismiss();
						dialog.cancel();
						dialog = null;
					}
					
					// A null or blank server message is replaced with the default text before the
					// alert is shown. The popup stays open so the user can try again.
					String desc = (String) msg.obj;
		        	if(StringUtils.isBlank(desc)){
		        		desc = "网络不给力";
		        	}
		        	showFailedProblem(desc);
					if(grabPopupWindowListener != null){
						grabPopupWindowListener.onGrabResult(false);
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
			case REFRESH_INFO:
				try {
					// Only non-blank values overwrite the text. For example, an empty phone leaves
					// whatever tv_phone held from the layout.
					if(taskInfoDetailJson != null){
				        logger.debug("handler() - taskInfoDetailJson:{}", taskInfoDetailJson);
				        
				        if(!StringUtils.isBlank(taskInfoDetailJson.getCommituser_phone())){
				        	tv_phone.setText(taskInfoDetailJson.getCommituser_phone());
				        }
				        if(!StringUtils.isBlank(taskInfoDetailJson.getArea_name())){
				        	tv_repairs_community.setText(taskInfoDetailJson.getArea_name());
				        }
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
	 * These two views are fields because the handler updates them later. Field initializers run
	 * before the constructor body, so these null defaults do not overwrite what the constructor
	 * assigns.
	 */
	private TextView tv_repairs_community = null;
	private TextView tv_phone = null;
}
