/*
 * Shows a popup that lists staff for one area and lets the user pick one. The constructor inflates
 * the layout, sizes its views and wires the close control, the search box, the list and
 * outside-touch dismissal. Each edit of the search text sends a query through MallAgent with the
 * area id and the keyword. The result callback replaces curStaffInfoJsons and posts REFRESH_LIST,
 * whose handler copies that list into the adapter and redraws it. Tapping a row dismisses the
 * window and passes the chosen entry to the registered listener, if one is set.
 */
package com.norsarix.smartwyemployee.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.MtStaffInfoAdapter;
import com.norsarix.smartwyemployee.pojo.QcStaffJsonInfo;
import com.norsarix.smartwylib.base.BasePopupWindow;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.net.MallAgent.OnHttpResultListener;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.jsonstaff.StaffInfoJson;
import com.norsarix.smartwylib.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressLint("ViewConstructor")
public class QcDealUserListPopupWindow extends BasePopupWindow {

	private static Logger logger = LoggerFactory
			.getLogger(QcDealUserListPopupWindow.class);

	private View mMenuView = null;

	private QcDealUserListPopupWindowListener listener = null;

	/**
	 * Starts as the list passed to the constructor and is replaced by each successful query; the
	 * handler reads it when refreshing the adapter.
	 */
	private List<QcStaffJsonInfo> curStaffInfoJsons = null;

	private MtStaffInfoAdapter mtJobListAdapter = null;

	/**
	 * Message code that the query callback sends and the handler switches on to rebuild the list.
	 */
	private final int REFRESH_LIST = 0x00;

	/**
	 * staffInfoJsons must not be null, because it is copied with the ArrayList copy constructor,
	 * which throws on null. areaId is final because the search watcher captures it for later
	 * queries.
	 */
	public QcDealUserListPopupWindow(Activity context,
			List<QcStaffJsonInfo> staffInfoJsons, final String areaId,
			String title, int dw, int dh, OnClickListener itemsOnClick) {
		super(context, dw, dh);
		this.curStaffInfoJsons = staffInfoJsons;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.alert_dialog_mt_deal_user, null);
		RelativeLayout pop_layout = (RelativeLayout) mMenuView
				.findViewById(R.id.pop_layout);
		setViewParams(pop_layout, null, null, 710, 860);
		RelativeLayout rl_title = (RelativeLayout) mMenuView
				.findViewById(R.id.rl_title);
		setViewParams(rl_title, null, null, null, 120);
		TextView tv_title = (TextView) mMenuView.findViewById(R.id.tv_title);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil
				.getFontSize(28, this.designWidth, dw));
		// A blank title keeps whatever text the layout already defines.
		if (!StringUtils.isBlank(title)) {
			tv_title.setText(title);
		}
		RelativeLayout rl_close = (RelativeLayout) mMenuView
				.findViewById(R.id.rl_close);
		setViewParams(rl_close, 540, null, 90, 90);
		rl_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				QcDealUserListPopupWindow.this.dismiss();
			}
		});
		ImageView iv_close = (ImageView) mMenuView.findViewById(R.id.iv_close);
		setViewParams(iv_close, null, null, 38, 38);
		RelativeLayout rl_job_text = (RelativeLayout) mMenuView
				.findViewById(R.id.rl_job_text);
		setViewParams(rl_job_text, null, null, null, 100);
		RelativeLayout rl_seach = (RelativeLayout) mMenuView
				.findViewById(R.id.rl_seach);
		setViewParams(rl_seach, null, null, 650, 80);
		ImageView iv_seach = (ImageView) mMenuView.findViewById(R.id.iv_seach);
		setViewParams(iv_seach, 20, null, 45, 45);
		EditText edt_seach = (EditText) mMenuView.findViewById(R.id.edt_seach);
		edt_seach.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil
				.getFontSize(25, this.designWidth, dw));
		setViewParams(edt_seach, 10, null, null, null);
		edt_seach.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// This runs after every change, so each keystroke starts a new query, and clearing
				// the box queries with an empty keyword. Results are applied in the order their
				// callbacks arrive.
				queryQcTaskStaffList(areaId, s.toString());
			}
		});
		RelativeLayout rl_info = (RelativeLayout) mMenuView
				.findViewById(R.id.rl_info);
		setViewParams(rl_info, null, null, null, 500);
		XListView ll_job_list = (XListView) mMenuView
				.findViewById(R.id.ll_of_list);
		ll_job_list.setPullLoadEnable(false);
		ll_job_list.setPullRefreshEnable(false);
		// The adapter gets its own copy of the initial entries, so later changes to the caller's
		// list don't reach it.
		mtJobListAdapter = new MtStaffInfoAdapter(context, new ArrayList<StaffInfoJson>(staffInfoJsons), dw,
				dh);
		ll_job_list.setAdapter(mtJobListAdapter);
		ll_job_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				try {
					// The window closes first, so an exception while reading the row is only
					// logged, and the listener is never called.
					QcDealUserListPopupWindow.this.dismiss();
					QcStaffJsonInfo staffInfoJson = (QcStaffJsonInfo) QcDealUserListPopupWindow.this.mtJobListAdapter
							.getData().get(position - 1);
					if (QcDealUserListPopupWindow.this.listener != null) {
						QcDealUserListPopupWindow.this.listener
								.onItemClick(staffInfoJson);
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dwDrawable = new ColorDrawable(0x40000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dwDrawable);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				// Only a release above the top edge of pop_layout dismisses the window. Releases
				// inside or below it do nothing, and returning true consumes every touch on the
				// root view.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this window, so
	 * adapter updates run on that thread rather than in the network callback.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_LIST:{
				try {
					// The adapter always receives a fresh list, never curStaffInfoJsons itself. A
					// null or empty source yields an empty list and a blank view.
					List<StaffInfoJson> data = new ArrayList<StaffInfoJson>();
					if(curStaffInfoJsons != null && curStaffInfoJsons.size() > 0) {
						for(int i = 0; i < curStaffInfoJsons.size(); i++) {
							data.add(curStaffInfoJsons.get(i));
						}
					}
					mtJobListAdapter.setData(data);
					mtJobListAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * Sends the keyword query for the area; the callback decides what curStaffInfoJsons holds
	 * before the refresh message is sent.
	 */
	private void queryQcTaskStaffList(String areaId, String kw) {
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryQcTaskStaffList(areaId, kw,
				new OnHttpResultListener() {
					@Override
					public void theResult(String result) {
						try {
							logger.debug("queryQcTaskStaffList() - result:{}",
									result);
							// If the result is blank or its code is not the success code,
							// curStaffInfoJsons is left as it was, yet REFRESH_LIST is still sent,
							// so the list is redrawn with the previous entries.
							if (!StringUtils.isBlank(result)) {
								OperateResult operateResult = JSONObject
										.parseObject(result,
												OperateResult.class);
								if (null != operateResult
										&& OperateResult.RESULT_CODE_SUCCEED
												.equals(operateResult.getCode())) {
									// The result is parsed a second time as a generic object to
									// read its "rows" array. For example, three row objects give a
									// new list of three entries.
									JSONArray jsonList = JSONObject.parseObject(
											result).getJSONArray("rows");
									if (null != jsonList && jsonList.size() > 0) {
										curStaffInfoJsons = new ArrayList<QcStaffJsonInfo>();
										for (int i = 0; i < jsonList.size(); i++) {
											QcStaffJsonInfo infoJson = jsonList
													.getObject(i,
															QcStaffJsonInfo.class);
											curStaffInfoJsons.add(infoJson);
											logger.debug(
													"queryQcTaskStaffList() - infoJson:{}",
													infoJson);
										}
									} else {
										// A successful reply whose "rows" array is missing or
										// empty clears the list instead of keeping the old
										// entries.
										curStaffInfoJsons = new ArrayList<QcStaffJsonInfo>();
									}
								}
							}
							// This is sent after every parse that doesn't throw, successful or
							// not. An exception skips the refresh and is only logged.
							handler.sendEmptyMessage(REFRESH_LIST);
						} catch (Exception e) {
							logger.error(e.getMessage(), e);
						}
					}
				});
	}

	public QcDealUserListPopupWindowListener getListener() {
		return listener;
	}

	public void setListener(QcDealUserListPopupWindowListener listener) {
		this.listener = listener;
	}

	/**
	 * The owner implements this to receive the staff entry picked from the list. The window has
	 * already been dismissed when it is called.
	 */
	public interface QcDealUserListPopupWindowListener {
		void onItemClick(QcStaffJsonInfo staffInfoJson);
	}

}
