/*
 * A full-screen filter popup lets the user toggle report types in a grid and areas in a list, and
 * pick a start and end date through a wheel date picker. The selection lives in the `isSelect`
 * flags of the data objects the adapters hold, so it survives closing and reopening the popup.
 * Confirm turns those flags into comma-terminated id strings and hands them, with the chosen
 * dates, to the registered listener. Cancel clears every flag and both dates, then reports empty
 * strings and null dates. `curTimeClick` links each date row tap to the picker's confirm handler,
 * telling it which date field to fill.
 */
package com.norsarix.smartwyemployee.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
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
import android.widget.Toast;

import com.norsarix.appkits.system.DateUtil;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.QcFilterAreaPopListAdapter;
import com.norsarix.smartwyemployee.adapter.QcFilterPopListAdapter;
import com.norsarix.smartwyemployee.pojo.QcFilterTypeJsonInfo;
import com.norsarix.smartwylib.base.BasePopupWindow;
import com.norsarix.smartwylib.pojo.json.UserChildrenJson;
import com.norsarix.smartwylib.view.WheelPopupWindow;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressLint({ "ViewConstructor", "NewApi" })
public class QcFilterPopupWindow extends BasePopupWindow {

	private static Logger logger = LoggerFactory
			.getLogger(QcFilterPopupWindow.class);

	// Root of the inflated layout; the outside-touch handler looks up `pop_layout` inside it on
	// every touch.
	private View mMenuView = null;

	private QcFilterPopupWindowListener listener = null;

	private QcFilterPopListAdapter filterPopListAdapter = null;

	private Activity context = null;

	// Set to 0 by the start row and 1 by the end row just before the picker opens; read only when
	// the picker is confirmed.
	private int curTimeClick = 0;

	// Both builders are replaced with fresh ones on every confirm and cancel, so ids from an
	// earlier confirm never carry over.
	private StringBuffer areaId = new StringBuffer();

	private StringBuffer typeId = new StringBuffer();

	// Stay null until a date passes the picker's check, and are set back to null by cancel;
	// confirm uses them to require both dates or neither.
	private String curStartTime = null, curEndTime = null;

	// Holds at most one picker at a time; it is set to null after every dismissal so the next row
	// tap builds a new one.
	private WheelPopupWindow menuWindowBirthDay = null; // 选择日期

	private TextView tv_start_time, tv_end_time;

	// 日期
	private OnClickListener itemsOnClickBirthDay = new OnClickListener() {
		// Only the picker's confirm button (`rl_affirm`) is handled; any other id falls through to
		// `default` and does nothing.
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_affirm: {
				try {
					String date = menuWindowBirthDay.getDateStr();
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					// Appending the last second of the day makes today acceptable. If now is today
					// 10:00 and today is picked, now is not after today 23:59:59, so the date is
					// kept; if yesterday is picked, it is rejected.
					Date dateSelect = formatter.parse(date + " 23:59:59");
					Date dateNow = new Date(System.currentTimeMillis());
					boolean isAfter = dateNow.after(dateSelect);
					logger.debug("itemsOnClickBirthDay() - isAfter:{}", isAfter);
					// The picker is closed before the result is applied, so it closes whether the
					// date is accepted or rejected.
					if (menuWindowBirthDay != null) {
						menuWindowBirthDay.dismiss();
						menuWindowBirthDay = null;
					}
					if (!isAfter) {
						// `curTimeClick` routes the same date string to either the start or the
						// end label and field.
						if (curTimeClick == 0) {
							tv_start_time.setText(date);
							curStartTime = date;
						} else {
							tv_end_time.setText(date);
							curEndTime = date;
						}
					} else {
						Toast.makeText(context.getApplicationContext(),
								"请选择正确的日期", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// A date string that does not parse lands here, so neither field changes and
					// the picker is still closed.
					logger.error(e.getMessage(), e);
					if (menuWindowBirthDay != null) {
						menuWindowBirthDay.dismiss();
						menuWindowBirthDay = null;
					}
				}
				break;
			}
			default:
				break;
			}
		}
	};

	private QcFilterAreaPopListAdapter areaPopListAdapter;

	// `dw` and `dh` are passed to the base class and to both adapters, and font sizes are scaled
	// from design pixel sizes against `dw`.
	public QcFilterPopupWindow(Activity context, final View mainView,
			List<QcFilterTypeJsonInfo> typeJsonInfos,
			List<UserChildrenJson> areaList, int dw, int dh,
			OnClickListener itemsOnClick) {
		super(context, dw, dh);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.alert_dialog_qc_filter, null);
		RelativeLayout pop_layout = (RelativeLayout) mMenuView
				.findViewById(R.id.pop_layout);
		setViewParams(pop_layout, null, null, 600, null);

		TextView tv_type_text = (TextView) mMenuView
				.findViewById(R.id.tv_type_text);
		tv_type_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil
				.getFontSize(28, this.designWidth, dw));
		setViewParams(tv_type_text, 30, 30, null, null);
		GridView gv_type_list = (GridView) mMenuView
				.findViewById(R.id.gv_type_list);
		// A tap flips the tapped type's `isSelect` flag and redraws the grid; nothing is sent
		// until confirm reads the flags.
		gv_type_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				try {
					// The adapter field is read when the tap happens, so it is already assigned,
					// even though it is created after this listener; a bad position is only
					// logged.
					QcFilterTypeJsonInfo info = (QcFilterTypeJsonInfo) QcFilterPopupWindow.this.filterPopListAdapter
							.getDatas().get(position);
					info.setSelect(!info.isSelect());
					QcFilterPopupWindow.this.filterPopListAdapter
							.notifyDataSetChanged();
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});
		filterPopListAdapter = new QcFilterPopListAdapter(context, dw, dh);
		filterPopListAdapter.setDatas(typeJsonInfos);
		gv_type_list.setAdapter(filterPopListAdapter);

		TextView tv_time_text = (TextView) mMenuView
				.findViewById(R.id.tv_time_text);
		tv_time_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil
				.getFontSize(28, this.designWidth, dw));
		setViewParams(tv_time_text, 30, 30, null, null);
		RelativeLayout rl_time_data = (RelativeLayout) mMenuView
				.findViewById(R.id.rl_time_data);
		setViewParams(rl_time_data, null, null, null, 100);

		RelativeLayout rl_start_time = (RelativeLayout) mMenuView
				.findViewById(R.id.rl_start_time);
		setViewParams(rl_start_time, null, 30, 200, 67);
		// The row must be set before the picker opens, because the picker's confirm handler reads
		// it later to choose the target field.
		rl_start_time.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				QcFilterPopupWindow.this.curTimeClick = 0;
				createBirthDayPop(mainView);
			}
		});
		tv_start_time = (TextView) mMenuView.findViewById(R.id.tv_start_time);
		tv_start_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil
				.getFontSize(25, this.designWidth, dw));
		TextView tv_line_text = (TextView) mMenuView
				.findViewById(R.id.tv_line_text);
		tv_line_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil
				.getFontSize(28, this.designWidth, dw));
		setViewParams(tv_line_text, 30, null, null, null);
		RelativeLayout rl_end_time = (RelativeLayout) mMenuView
				.findViewById(R.id.rl_end_time);
		setViewParams(rl_end_time, 30, 30, 200, 67);
		rl_end_time.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				QcFilterPopupWindow.this.curTimeClick = 1;
				createBirthDayPop(mainView);
			}
		});
		tv_end_time = (TextView) mMenuView.findViewById(R.id.tv_end_time);
		tv_end_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil
				.getFontSize(25, this.designWidth, dw));

		TextView tv_area_text = (TextView) mMenuView
				.findViewById(R.id.tv_area_text);
		tv_area_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil
				.getFontSize(28, this.designWidth, dw));
		setViewParams(tv_area_text, 30, 30, null, null);

		RelativeLayout rl_button = (RelativeLayout) mMenuView
				.findViewById(R.id.rl_button);
		setViewParams(rl_button, null, null, null, 100);
		RelativeLayout rl_cancel = (RelativeLayout) mMenuView
				.findViewById(R.id.rl_cancel);
		rl_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clears the id builders, both dates and every selection flag before reporting.
				// The listener therefore always receives two empty strings and two nulls.
				try {
					areaId = new StringBuffer();
					typeId = new StringBuffer();
					curStartTime = null;
					curEndTime = null;
					List<QcFilterTypeJsonInfo> datasType = QcFilterPopupWindow.this.filterPopListAdapter
							.getDatas();
					if (datasType != null) {
						for (int i = 0; i < datasType.size(); i++) {
							QcFilterTypeJsonInfo info = datasType.get(i);
							info.setSelect(false);
						}
					}
					List<UserChildrenJson> datasArea = QcFilterPopupWindow.this.areaPopListAdapter
							.getDatas();
					if (datasArea != null) {
						for (int i = 0; i < datasArea.size(); i++) {
							UserChildrenJson info = datasArea.get(i);
							info.setSelect(false);
						}
					}
					// The popup is dismissed before the listener call, so it closes even if that
					// call throws; the exception is then only logged.
					QcFilterPopupWindow.this.dismiss();
					listener.onItemClick(areaId.toString(), typeId.toString(),
							curStartTime, curEndTime);
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});
		TextView tv_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
		tv_cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil
				.getFontSize(28, this.designWidth, dw));
		RelativeLayout rl_confirm = (RelativeLayout) mMenuView
				.findViewById(R.id.rl_confirm);
		rl_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Dates must be given as a pair. A start date with no end date shows a toast and
				// returns, leaving the popup open; neither date passes straight through.
				if (!StringUtils.isBlank(curStartTime)) {
					if (StringUtils.isBlank(curEndTime)) {
						Toast.makeText(context, "请选择结束时间",
								Toast.LENGTH_SHORT).show();
						return;
					}
				} else if (!StringUtils.isBlank(curEndTime)) {
					if (StringUtils.isBlank(curStartTime)) {
						Toast.makeText(context, "请选择开始时间",
								Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// Dismissal happens before the listener check, so with no listener registered,
				// confirm just closes the popup.
				QcFilterPopupWindow.this.dismiss();
				if (listener != null) {
					areaId = new StringBuffer();
					typeId = new StringBuffer();
					List<QcFilterTypeJsonInfo> datasType = QcFilterPopupWindow.this.filterPopListAdapter
							.getDatas();
					if (datasType != null) {
						for (int i = 0; i < datasType.size(); i++) {
							QcFilterTypeJsonInfo info = datasType.get(i);
							if (info.isSelect()) {
								// Each selected id is followed by a comma. Types 3 and 7 selected
								// give "3,7,", and no selection gives an empty string.
								typeId.append(info.getType_id() + ",");
							}
						}
					}
					List<UserChildrenJson> datasArea = QcFilterPopupWindow.this.areaPopListAdapter
							.getDatas();
					if (datasArea != null) {
						for (int i = 0; i < datasArea.size(); i++) {
							UserChildrenJson info = datasArea.get(i);
							if (info.isSelect()) {
								// Areas contribute `getValue()` rather than an id field, in the
								// same comma-terminated form, for example "12,40,".
								areaId.append(info.getValue() + ",");
							}
						}
					}
					listener.onItemClick(areaId.toString(), typeId.toString(),
							curStartTime, curEndTime);
				}
			}
		});
		TextView tv_confirm = (TextView) mMenuView
				.findViewById(R.id.tv_confirm);
		tv_confirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil
				.getFontSize(28, this.designWidth, dw));

		ListView xlv_data = (ListView) mMenuView.findViewById(R.id.xlv_data);
		// `setOverScrollMode` exists only from API 9, so older devices skip the call and keep the
		// default overscroll.
		if (Build.VERSION.SDK_INT >= 9) {
			xlv_data.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		// A tap flips the tapped area's flag in the same way the type grid does.
		xlv_data.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				try {
					UserChildrenJson info = (UserChildrenJson) QcFilterPopupWindow.this.areaPopListAdapter
							.getDatas().get(position);
					info.setSelect(!info.isSelect());
					QcFilterPopupWindow.this.areaPopListAdapter
							.notifyDataSetChanged();
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});
		areaPopListAdapter = new QcFilterAreaPopListAdapter(context, dw, dh);
		areaPopListAdapter.setDatas(areaList);
		xlv_data.setAdapter(areaPopListAdapter);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置弹出窗体外部可触摸
		this.setOutsideTouchable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dwDrawable = new ColorDrawable(0x40000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dwDrawable);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {
			// Every touch is consumed, since the handler always returns true. A release whose x
			// lies left of `pop_layout`'s left edge closes the popup; touches elsewhere do
			// nothing.
			public boolean onTouch(View v, MotionEvent event) {
				int left = mMenuView.findViewById(R.id.pop_layout).getLeft();
				int x = (int) event.getX();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (x < left) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	// Opens the wheel picker preset to today's month and day, shown at the bottom centre of
	// `mainView`.
	private void createBirthDayPop(View mainView) {
		int mouth = 1, day = 1;
		// 解析失败时沿用默认值
		try {
			// If the month cannot be read, it stays 1; this block catches any exception, while the
			// day block below catches only `NumberFormatException`.
			mouth = Integer.parseInt(DateUtil.getMonth(new Date(System
					.currentTimeMillis())));
		} catch (Exception e) {
		}
		try {
			day = Integer.parseInt(DateUtil.getDay(new Date(System
					.currentTimeMillis())));
		} catch (NumberFormatException e) {
		}
		// The month is passed zero-based. If the current month parses to 3, the picker gets 2; if
		// parsing fails, it gets 0 with day 1.
		menuWindowBirthDay = new WheelPopupWindow(context, dw, dh,
				(mouth - 1), day, itemsOnClickBirthDay);
		// 显示窗口
		menuWindowBirthDay.showAtLocation(mainView, Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
	}

	public QcFilterPopupWindowListener getListener() {
		return listener;
	}

	// Confirm reports only when a listener is set here, while the cancel handler calls it without
	// checking.
	public void setListener(QcFilterPopupWindowListener listener) {
		this.listener = listener;
	}

	// Receives area values and type ids as comma-terminated strings, which are empty when nothing
	// is selected, plus the start and end dates, which are null when none was picked.
	public interface QcFilterPopupWindowListener {
		void onItemClick(String areaId, String typeIds, String startTime,
				String endTime);
	}

}
