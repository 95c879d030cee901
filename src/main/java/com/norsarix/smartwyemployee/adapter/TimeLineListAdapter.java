/*
 * Renders the timeline of actions on a work order. Each row shows the action name, timestamp and
 * message, plus a grid of image and voice attachments when the entry has any. Row heights switch
 * between two sizes depending on whether that grid is shown. Each grid gets its own
 * ImageAndVoiceViewAdapterList, cached per row position in a shared map. Each grid is also wired
 * to a listener: when one grid reports a playback change, the listener updates every cached grid
 * so only the reporting one can show as playing. Replacing the data clears that cache.
 */
package com.norsarix.smartwyemployee.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwylib.base.BaseAdapterNew;
import com.norsarix.smartwylib.pojo.json.TimeLineInfoJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimeLineListAdapter extends BaseAdapterNew {
	private static Logger logger = LoggerFactory
			.getLogger(TimeLineListAdapter.class);

	private List<TimeLineInfoJson> datas = null;
	private Context context = null;
	private ListView listView = null;
	private LayoutInflater layoutInflater = null;
	private int curPlayIndex = -1;

	/**
	 * Attachment adapters keyed by row position. An entry stays until setData or setDataF clears
	 * the map, so a position keeps its adapter, and that adapter's attachment list, across
	 * scrolling and view recycling.
	 */
	private Map<Integer, ImageAndVoiceViewAdapterList> map = new HashMap<Integer, ImageAndVoiceViewAdapterList>();

	public TimeLineListAdapter(Context context, List<TimeLineInfoJson> datas,
			int dw, int dh) {

		this.context = context;
		this.datas = datas;
		this.dw = dw;
		this.dh = dh;

		layoutInflater = LayoutInflater.from(context);
		// A null list is replaced by an empty one, so the adapter starts out with a non-null list
		// that setData can clear and refill.
		if (this.datas == null) {
			this.datas = new ArrayList<TimeLineInfoJson>();
		}
		logger.debug("HistoryItemAdapter  - this.datas:{}", this.datas.size());
	}

	public void destory() {

	}

	@Override
	public int getCount() {
		return (datas != null ? datas.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return (datas != null ? datas.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItem listItem = null;
		// A new row is inflated and sized once by adaptiveItemView. Recycled rows reuse the holder
		// from the tag.
		if (convertView == null) {
			listItem = new ListItem();
			convertView = layoutInflater.inflate(R.layout.time_line_item_layout,
					null);

			adaptiveItemView(listItem, convertView);
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}

		
		final TimeLineInfoJson historyInfo = datas.get(position);
		listItem.tv_content.setText(historyInfo.getMessage());
		try {
			listItem.tv_date.setText(historyInfo.getTime_stamp());
			listItem.tv_title.setText("创建工单");
			
			int status = 1;
				switch (status) {
				case 5:
					listItem.tv_title.setText("已完成");
					break;
				case 3:
					listItem.tv_title.setText("待评价");
					break;
				case 1:
				case 2:
				case 0:
					listItem.tv_title.setText("处理中");
					break;
				case 4:
					listItem.tv_title.setText("待回访");
					break;
				case 6:
					listItem.tv_title.setText("工单处理");
					break;
				}
			// Set last, so the action type name is the title every row ends up with, whatever the
			// earlier calls wrote.
			listItem.tv_title.setText(historyInfo.getAction_type_name());

			// Rows with attachments show the grid and pass 340 as the height, while rows without
			// hide it and pass 220. Both branches set all three containers, so a recycled row
			// never keeps the other height.
			if (historyInfo.getAttachment_list() != null
					&& historyInfo.getAttachment_list().size() > 0) {
				listItem.gv_aff_img.setVisibility(View.VISIBLE);
				setViewParams(listItem.rl_content, null, null, null, 340);
				setViewParams(listItem.rl_dot, null, null, null, 340);
				setViewParams(listItem.rl_item_main, null, null, null, 340);

				logger.debug("getView()11111 - position:{}", position);
				ImageAndVoiceViewAdapterList imageViewAdapter = map.get(position);
				// Created once per position, with parentIndex set to that position so the listener
				// can tell which grid fired.
				if (imageViewAdapter == null) {
					imageViewAdapter = new ImageAndVoiceViewAdapterList(
							context, historyInfo.getAttachment_list(), dw, dh);
					imageViewAdapter.setParentIndex(position);
					map.put(position, imageViewAdapter);
				}

				// The listener is attached again on every bind. It reads this adapter's map when
				// it fires, so it also reaches adapters cached after it was made.
				imageViewAdapter
						.setListener(new ImageAndVoiceViewAdapterList.ImageAndVoiceListener() {
							@Override
							public void onRefresh(int parentIndex, boolean index) {
								logger.debug(
										"onRefresh() - index:{}, parentIndex:{},len:{}",
										index, parentIndex, map.size());
								// Walks every cached adapter. The one whose key equals parentIndex
								// gets the reported flag, every other one gets false, and each
								// redraws. Because keys are unique, at most one grid can show
								// playback.
								boolean isPlay = index;
								Integer keyInt = null;
								Iterator<Integer> keys = map.keySet().iterator();
								while (keys.hasNext()) {
									keyInt = keys.next();
									ImageAndVoiceViewAdapterList imageAndVoiceViewAdapter = map
											.get(keyInt);
									if (parentIndex == keyInt) {
										imageAndVoiceViewAdapter
												.setCurPlayIndex(isPlay);
										imageAndVoiceViewAdapter
												.notifyDataSetChanged();
									} else {
										imageAndVoiceViewAdapter
												.setCurPlayIndex(false);
										imageAndVoiceViewAdapter
												.notifyDataSetChanged();
									}
								}
							}
						});

				listItem.gv_aff_img.setAdapter(imageViewAdapter);
			} else {
				listItem.gv_aff_img.setVisibility(View.GONE);
				setViewParams(listItem.rl_content, null, null, null, 220);
				setViewParams(listItem.rl_dot, null, null, null, 220);
				setViewParams(listItem.rl_item_main, null, null, null, 220);
			}

		} catch (Exception e) {
			// Any binding failure is logged and the row is still returned, possibly showing values
			// from a previous item.
			logger.error(e.getMessage(), e);
		}

		return convertView;
	}

	/**
	 * Looks up and sizes the children of a newly inflated row. An exception is logged rather than
	 * thrown, so the row is still tagged and used.
	 */
	private void adaptiveItemView(ListItem listItem, View convertView) {
		try {
			listItem.rl_item_main = (RelativeLayout) convertView
					.findViewById(R.id.rl_item_main);

			listItem.rl_dot = (RelativeLayout) convertView
					.findViewById(R.id.rl_dot);
			setViewParams(listItem.rl_dot, 40, null, 30, null);

			listItem.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
			setViewParams(listItem.iv_dot, null, null, 30, 30);

			listItem.rl_content = (RelativeLayout) convertView
					.findViewById(R.id.rl_content);
			setViewParams(listItem.rl_content, 30, null, 610, null);

			setViewParams(listItem.rl_content, null, null, null, 180);

			listItem.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			listItem.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					AdaptiveUtil.getFontSize(28, designWidth, dw));
			setViewParams(listItem.tv_title, 5, 30, null, null);

			listItem.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			listItem.tv_date.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					AdaptiveUtil.getFontSize(25, designWidth, dw));
			listItem.tv_title.setVisibility(View.VISIBLE);
			setViewParams(listItem.tv_date, 5, 10, null, null);

			listItem.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			listItem.tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					AdaptiveUtil.getFontSize(23, designWidth, dw));
			setViewParams(listItem.tv_content, 5, 10, null, null);

			listItem.gv_aff_img = (GridView) convertView
					.findViewById(R.id.gv_aff_img);
			setViewParams(listItem.gv_aff_img, 5, 10, 470, null);

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

	}

	public List<TimeLineInfoJson> getData() {
		return datas;
	}

	public void setData(List<TimeLineInfoJson> data) {
		// Clearing the cache first stops old attachment adapters from being reused by positions
		// that now hold other entries.
		map.clear();
		// Copying before the clear keeps the incoming items even when data is the very list held
		// here, which the clear would otherwise empty. The held list object is refilled rather
		// than replaced, and no change notification is sent.
		List<TimeLineInfoJson> copy = (data != null ? new ArrayList<TimeLineInfoJson>(data)
				: new ArrayList<TimeLineInfoJson>());
		if (this.datas != null) {
			this.datas.clear();
		}
		this.datas.addAll(copy);

	}

	/**
	 * Unlike setData, this adopts the caller's list object itself, so later changes to that list
	 * show through this adapter.
	 */
	public void setDataF(List<TimeLineInfoJson> data) {
		map.clear();
		if (this.datas != null) {
			this.datas.clear();
		}
		this.datas = data;

	}

	public ListView getListView() {
		return listView;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public final class ListItem {
		public RelativeLayout rl_item_main;
		public RelativeLayout rl_dot;
		public ImageView iv_dot;
		public RelativeLayout rl_content;
		public TextView tv_title;
		public TextView tv_date;
		public TextView tv_content;
		public GridView gv_aff_img;
	}
}
