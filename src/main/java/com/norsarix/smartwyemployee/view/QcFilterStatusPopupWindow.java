/*
 * Builds a full-screen popup for filtering quality-check items by type, status and area, each a
 * multi-select list. Tapping an item flips the select flag on that item's data object and redraws
 * its list, so the adapters' data is the only record of what is chosen. Confirm dismisses, then
 * walks the three lists and joins the ids of the selected items into comma-terminated strings for
 * the listener. Cancel clears every flag, empties the strings and reports three empty strings.
 * setListener should be called before the popup is shown, because both buttons report through it.
 */
package com.norsarix.smartwyemployee.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.QcFilterAreaPopListAdapter;
import com.norsarix.smartwyemployee.adapter.QcFilterPopListAdapter;
import com.norsarix.smartwyemployee.pojo.QcFilterTypeJsonInfo;
import com.norsarix.smartwylib.base.BasePopupWindow;
import com.norsarix.smartwylib.pojo.json.UserChildrenJson;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 * 品检筛选框
 */
@SuppressLint({ "ViewConstructor", "NewApi" })
public class QcFilterStatusPopupWindow extends BasePopupWindow {
	
	// Shared by all click handlers, which catch and log exceptions instead of letting them escape
	// the UI callback.
	private static Logger logger = LoggerFactory.getLogger(QcFilterStatusPopupWindow.class);
	
	private View mMenuView = null;
	
	// Receives the area, type and status id strings from confirm and cancel.
	private QcFilterStatusPopupWindowListener listener = null;
	
	// The type and status lists share one adapter class but are separate instances, so their
	// selections never mix.
	private QcFilterPopListAdapter filterPopListAdapter = null;
	private QcFilterPopListAdapter filterStatusPopListAdapter = null;
	private QcFilterAreaPopListAdapter areaPopListAdapter = null;
	
	// Comma-terminated id lists, replaced with fresh buffers on every confirm and cancel. For
	// example, selecting statuses "1" and "3" yields "1,3,", with the ids in list order rather
	// than tap order.
	private StringBuffer areaId = new StringBuffer();
	private StringBuffer typeId = new StringBuffer();
	private StringBuffer statusId = new StringBuffer();

	@SuppressWarnings("deprecation")
	public QcFilterStatusPopupWindow(final Activity context,
			List<QcFilterTypeJsonInfo> typeJsonInfos, 
			List<UserChildrenJson> areaList, 
			int dw, int dh, final OnClickListener itemsOnClick) {
		// The base class is given dw and dh, and designWidth, used below for font scaling, is
		// inherited from it.
		super(context, dw, dh);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.alert_dialog_qc_filter_status,
				null);
		// pop_layout is the panel whose left edge the touch listener at the end compares against.
		RelativeLayout pop_layout = (RelativeLayout) mMenuView.findViewById(R.id.pop_layout);
		setViewParams(pop_layout, null, null, 600, null);

		// 检查类型
		TextView tv_type_text = (TextView)mMenuView.findViewById(R.id.tv_type_text);
		// The size is set in raw pixels, computed by AdaptiveUtil from the base size 28,
		// designWidth and the window width dw.
		tv_type_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_type_text, 30,30,null,null);
		GridView gv_type_list = (GridView)mMenuView.findViewById(R.id.gv_type_list);
		gv_type_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				try{
					// position indexes the adapter's list directly. A null list or a bad index
					// throws here and is only logged.
					QcFilterTypeJsonInfo info = filterPopListAdapter.getDatas().get(position);
					// The flag lives on the item object, so a selection survives dismissing and
					// reopening this same popup until cancel clears it.
					info.setSelect(!info.isSelect());
					filterPopListAdapter.notifyDataSetChanged();
				}catch(Exception e){
					logger.error(e.getMessage(),e);
				}
			}
		});
		this.filterPopListAdapter = new QcFilterPopListAdapter(context,dw,dh) ;
		this.filterPopListAdapter.setDatas(typeJsonInfos);
		gv_type_list.setAdapter(filterPopListAdapter);
		
		// 状态
		TextView tv_status_text = (TextView) mMenuView
                .findViewById(R.id.tv_status_text);
		tv_status_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_status_text, 30,30,null,null);
		GridView gv_status_list = (GridView)mMenuView.findViewById(R.id.gv_status_list);
		gv_status_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				try{
					QcFilterTypeJsonInfo info = filterStatusPopListAdapter.getDatas().get(position);
					info.setSelect(!info.isSelect());
					filterStatusPopListAdapter.notifyDataSetChanged();
				}catch(Exception e){
					logger.error(e.getMessage(),e);
				}
			}
		});
		// The four statuses are built here with fixed ids "1" to "4", so their flags start cleared
		// for each new popup.
		List<QcFilterTypeJsonInfo> statusList = new ArrayList<QcFilterTypeJsonInfo>();
		QcFilterTypeJsonInfo info = new QcFilterTypeJsonInfo();
		info.setType_name("待处理");
		info.setType_id("1");
		statusList.add(info);
		QcFilterTypeJsonInfo info1 = new QcFilterTypeJsonInfo();
		info1.setType_name("处理中");
		info1.setType_id("2");
		statusList.add(info1);
		QcFilterTypeJsonInfo info2 = new QcFilterTypeJsonInfo();
		info2.setType_name("待整改");
		info2.setType_id("3");
		statusList.add(info2);
		QcFilterTypeJsonInfo info3 = new QcFilterTypeJsonInfo();
		info3.setType_name("已完成");
		info3.setType_id("4");
		statusList.add(info3);
		this.filterStatusPopListAdapter = new QcFilterPopListAdapter(context,dw,dh) ;
		this.filterStatusPopListAdapter.setDatas(statusList);
		gv_status_list.setAdapter(filterStatusPopListAdapter);
		
		// 区域
		TextView tv_area_text = (TextView) mMenuView
                .findViewById(R.id.tv_area_text);
		tv_area_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_area_text, 30,30,null,null);
		
		
		// 取消
		RelativeLayout rl_button = (RelativeLayout) mMenuView
				.findViewById(R.id.rl_button);
		setViewParams(rl_button, null,null,null,100);
		RelativeLayout rl_cancel = (RelativeLayout) mMenuView
		.findViewById(R.id.rl_cancel);
		rl_cancel.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					// Fresh buffers replace the old ones before the flags are cleared, so the
					// listener below gets three empty strings.
					areaId = new StringBuffer();
					typeId = new StringBuffer();
					statusId = new StringBuffer();
					
					List<QcFilterTypeJsonInfo> datasType = filterPopListAdapter.getDatas();
					if(datasType != null){
						for(int i=0; i < datasType.size(); i++){
							QcFilterTypeJsonInfo info = datasType.get(i);
							info.setSelect(false);
						}
					}
					List<QcFilterTypeJsonInfo> datasStatus = filterStatusPopListAdapter.getDatas();
					if(datasStatus != null){
						for(int i=0; i < datasStatus.size(); i++){
							QcFilterTypeJsonInfo info = datasStatus.get(i);
							info.setSelect(false);
						}
					}
					// areaPopListAdapter is assigned further down in the constructor, but before
					// any click can reach this handler.
					List<UserChildrenJson> datasArea = areaPopListAdapter.getDatas();
					if(datasArea != null){
						for(int i=0; i < datasArea.size(); i++){
							UserChildrenJson info = datasArea.get(i);
							info.setSelect(false);
						}
					}
					
					// Dismissing comes before notifying, so the listener runs with the popup
					// already closed.
					dismiss();
					listener.onItemClick(areaId.toString(), typeId.toString(), statusId.toString());
				}catch(Exception e){
					logger.error(e.getMessage(),e);
				}
			}
		});
		TextView tv_cancel = (TextView) mMenuView
                .findViewById(R.id.tv_cancel);
		tv_cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX,AdaptiveUtil.getFontSize(28, designWidth, dw));
		
		// 确定
		RelativeLayout rl_confirm = (RelativeLayout) mMenuView
		.findViewById(R.id.rl_confirm);
		rl_confirm.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup closes even without a listener. The id strings are then left as they
				// were.
				dismiss();
				if(listener != null){
					// 每次确认都按当前选中项重新生成
					areaId = new StringBuffer();
					typeId = new StringBuffer();
					statusId = new StringBuffer();
					List<QcFilterTypeJsonInfo> datasType = filterPopListAdapter.getDatas();
					if(datasType != null){
						for(int i=0; i < datasType.size(); i++){
							QcFilterTypeJsonInfo info = datasType.get(i);
							if(info.isSelect()){
								// Each id gets a trailing comma, so a non-empty result always ends
								// in "," and an empty string means nothing in that list was
								// chosen.
								typeId.append(info.getType_id() + ",");
							}
						}
					}
					List<QcFilterTypeJsonInfo> datasStatus = filterStatusPopListAdapter.getDatas();
					if(datasStatus != null){
						for(int i=0; i < datasStatus.size(); i++){
							QcFilterTypeJsonInfo info = datasStatus.get(i);
							if(info.isSelect()){
								statusId.append(info.getType_id() + ",");
							}
						}
					}
					List<UserChildrenJson> datasArea = areaPopListAdapter.getDatas();
					if(datasArea != null){
						for(int i=0; i < datasArea.size(); i++){
							UserChildrenJson info = datasArea.get(i);
							if(info.isSelect()){
								// Areas contribute getValue() rather than a type id.
								areaId.append(info.getValue() + ",");
							}
						}
					}
					// The argument order is area, type, status, which differs from the type,
					// status, area order in which the strings were built.
					listener.onItemClick(areaId.toString(), typeId.toString(), statusId.toString());
				}
			}
		});
		TextView tv_confirm = (TextView) mMenuView
                .findViewById(R.id.tv_confirm);
		tv_confirm.setTextSize(TypedValue.COMPLEX_UNIT_PX,AdaptiveUtil.getFontSize(28, designWidth, dw));
		
		ListView xlv_data = (ListView)mMenuView.findViewById(R.id.xlv_data);
		// setOverScrollMode exists only from API level 9, so older platforms skip the call.
		if(Build.VERSION.SDK_INT >= 9 ){
			xlv_data.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		}
		xlv_data.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try{
					// Toggles the area item's flag the same way as the type and status lists.
					UserChildrenJson info = areaPopListAdapter.getDatas().get(position);
					info.setSelect(!info.isSelect());
					areaPopListAdapter.notifyDataSetChanged();
				}catch(Exception e){
					logger.error(e.getMessage(),e);
				}
			}
		});
		this.areaPopListAdapter = new QcFilterAreaPopListAdapter(context,dw,dh) ;
		this.areaPopListAdapter.setDatas(areaList);
		xlv_data.setAdapter(areaPopListAdapter);
		
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dwDrawable = new ColorDrawable(0x40000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dwDrawable);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框左侧外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {
			// Any ACTION_UP to the left of pop_layout's left edge dismisses the popup. Returning
			// true consumes every touch that reaches the root view, so none pass to views beneath
			// it.
			public boolean onTouch(View v, MotionEvent event) {

				int left = mMenuView.findViewById(R.id.pop_layout).getLeft();
				int x = (int) event.getX();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (x < left)
						dismiss();
				}
				return true;
			}
		});
	}
	
	public QcFilterStatusPopupWindowListener getListener() {
		return listener;
	}

	public void setListener(QcFilterStatusPopupWindowListener listener) {
		this.listener = listener;
	}

	// Each argument is either an empty string or comma-terminated ids, for example "2,4,".
	public interface QcFilterStatusPopupWindowListener {  
        public void onItemClick(String areaId,String typeId,String statusId);  
    }
}
