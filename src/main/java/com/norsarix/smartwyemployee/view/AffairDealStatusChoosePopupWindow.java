/*
 * Builds a full-screen popup that offers a fixed list of four status labels and hands the picked
 * row to a caller-supplied listener. The constructor inflates the layout, sizes its parts through
 * the base class's setViewParams against the given display size, and fills a list adapter. Picking
 * a row or tapping the close area or the dimmed space above the panel dismisses the window.
 * Callers should call setListener before the user can pick; a pick made with no listener only
 * closes the window.
 */
package com.norsarix.smartwyemployee.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.PopChooseItmeAdapter;
import com.norsarix.smartwylib.base.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressLint("ViewConstructor")
public class AffairDealStatusChoosePopupWindow extends BasePopupWindow {

private static Logger logger = LoggerFactory.getLogger(AffairDealStatusChoosePopupWindow.class);
	
	/** 主要控件容器  */
	private View mMenuView = null;
	
	/** 点击事件监听器  */
	private AffairDealStatusPopupWindowListener listener = null;
	/** xml视图适配器  */
	private PopChooseItmeAdapter chooseItmeAdapter = null; 
	
	/**
	 * dw and dh are passed both to the base class and to the adapter, so the title font and row
	 * layout scale from the same display size.
	 */
	public AffairDealStatusChoosePopupWindow(Activity context, String title, int dw, int dh) {
		super(context, dw, dh);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the view is attached only through setContentView further
		// down.
		mMenuView = inflater.inflate(R.layout.alert_dialog_affair_deal_status_choose, null);
		
		//弹窗视图
		RelativeLayout pop_layout = (RelativeLayout) mMenuView.findViewById(R.id.pop_layout);
		setViewParams(pop_layout, null, null, 710, 720);
		
		//标题栏
		RelativeLayout rl_title = (RelativeLayout) mMenuView.findViewById(R.id.rl_title);
		setViewParams(rl_title, null, null, null, 120);
		
		//标题栏文字
		TextView tv_title = (TextView) mMenuView.findViewById(R.id.tv_title);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		// A blank or null title keeps whatever text the layout already holds.
		if (!StringUtils.isBlank(title)) {
			tv_title.setText(title);
		}
		
		//关闭视图容器
		RelativeLayout rl_close = (RelativeLayout) mMenuView.findViewById(R.id.rl_close);
		setViewParams(rl_close, 540, null, 90, 90);
		
		rl_close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		
		//关闭视图图片
		ImageView iv_close = (ImageView) mMenuView.findViewById(R.id.iv_close);
		setViewParams(iv_close, null, null, 38, 38);
		
		//数据视图
		ListView lv_data = (ListView) mMenuView.findViewById(R.id.lv_data);
		setViewParams(lv_data, null, 20, null, null);
		
		// Row order fixes the position values the listener receives, from 0 for the first label to
		// 3 for the last.
		List<String> data = new ArrayList<String>();
		data.add("正在处理");
		data.add("完成处理");
		data.add("无法处理");
		data.add("情况不属实");
		
		chooseItmeAdapter = new PopChooseItmeAdapter(context, data, dw, dh);
		lv_data.setAdapter(chooseItmeAdapter);
		
		//点击事件监听
		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//关闭弹框
				dismiss();
				
				// Dismissal runs before the callback, and any exception from the cast or the
				// listener is only logged, so the click handler never throws.
				try {
					if (listener != null) {
						String text = (String) chooseItmeAdapter.getData().get(position);
						listener.onItemClick(position, text);
					}
				} catch (Exception ex) {
					logger.error(ex.getMessage(), ex);
				}
			}
		});
		
		RelativeLayout rl_other = (RelativeLayout) mMenuView.findViewById(R.id.rl_other);
		setViewParams(rl_other, null, null, null, 20);
		
		//设置弹出窗体视图
		setContentView(mMenuView);
		//设置弹出窗体的宽
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		//设置弹出窗体的高
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		//设置弹出窗体可点击
		setFocusable(true);
		//设置样式
		setAnimationStyle(R.style.AnimBottom);
		// ARGB value with alpha 0x40 out of 0xFF, a black tint about a quarter opaque behind the
		// panel.
		ColorDrawable dwDrawable = new ColorDrawable(0x40000000);
		//实例化一个ColorDrawable颜色为半透明
		setBackgroundDrawable(dwDrawable);
		
		//mMenuView添加OnTouchListener监听判断获取触屏位置，如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The panel's top edge is read on each touch, so it follows the real laid-out
				// position. For example, with top at 400, a release at y 300 dismisses and one at
				// y 500 does not.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				
				// Consuming every touch keeps events from reaching views behind the full-screen
				// window.
				return true;
			}
		});
	}

	public AffairDealStatusPopupWindowListener getListener() {
		return listener;
	}
	/**
	 * A null listener is allowed, and picks then only dismiss.
	 */
	public void setListener(AffairDealStatusPopupWindowListener listener) {
		this.listener = listener;
	}

	
	/**
	 * Receives the zero-based row index and that row's label text.
	 */
	public interface AffairDealStatusPopupWindowListener {
		/***点击事件*/
		void onItemClick(int position, String text);
	}
}
