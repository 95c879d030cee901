/*
 * Adapter that renders repair categories as rows, each showing a type name above a nested GridView
 * of that type's subjects. setData supplies the rows, and getView binds each one by building a
 * fresh grid adapter and click handler. A tap on a grid cell hands the matching subject to the
 * TypeClickListener given at construction. Sizing uses the dw and dh passed in together with
 * inherited layout helpers.
 */
package com.norsarix.smartwyemployee.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.pojo.ReparisTypeListInfo;
import com.norsarix.smartwylib.base.BaseAdapterNew;
import com.norsarix.smartwylib.pojo.json.RepairsTypeInfoJsonNew;

import java.util.List;

public class RepairsTypeListAdapter extends BaseAdapterNew {
	private Context context = null;
	private List<ReparisTypeListInfo> data = null;
	private TypeClickListener clickListener = null; 

	/**
	 * dw and dh go into inherited fields and are later used for font scaling and for each row's
	 * grid adapter; data stays null until setData is called.
	 */
	public RepairsTypeListAdapter(Context context, int dw, int dh, TypeClickListener clickListener) {
		this.context = context;
		this.dw = dw;
		this.dh = dh;
		this.clickListener = clickListener;

	}

	@Override
	public int getCount() {
		// With null data there are zero rows, so the list stays empty until setData provides a
		// list.
		return (data == null ? 0 : data.size());
	}

	@Override
	public Object getItem(int position) {
		return (data == null ? null : data.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItem listItem = null;

		// Inflation and sizing happen only for new rows; recycled rows get their views back from
		// the ListItem tag and skip findViewById and setViewParams.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.repairs_type_list_item_layout, null);
			listItem = new ListItem();

			listItem.rl_name = (RelativeLayout) convertView.findViewById(R.id.rl_name);
			setViewParams(listItem.rl_name, null, null, null, null);

			listItem.rl_type_name = (RelativeLayout) convertView.findViewById(R.id.rl_type_name);
			setViewParams(listItem.rl_type_name, null, null, null, 90);

			listItem.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			// The size of 28 is scaled from designWidth to dw and applied in raw pixels.
			listItem.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
			setViewParams(listItem.tv_name, 20, null, null, null);

			listItem.iv_line = (ImageView) convertView.findViewById(R.id.iv_line);
			setViewParams(listItem.iv_line, null, null, 570, null);

			listItem.xl_repairs = (GridView) convertView.findViewById(R.id.xl_repairs);

			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}

		final ReparisTypeListInfo info = data.get(position);
		listItem.tv_name.setText(info.getTypeString());

		// A new grid adapter is built on every bind because a recycled row may have shown another
		// type's subjects.
		RepairsTypeAdapterNew itemAdapter = new RepairsTypeAdapterNew(context, info.getSubjectList(), dw, dh);
		listItem.xl_repairs.setAdapter(itemAdapter);

		listItem.xl_repairs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This position is the grid cell's index within the captured info's subject list,
				// not the outer row position.
				RepairsTypeInfoJsonNew infoJson = info.getSubjectList().get(position);
				if (clickListener != null)
					clickListener.onItemClick(infoJson);
			}
		});

		return convertView;
	}

	
	public List<ReparisTypeListInfo> getData() {
		return data;
	}

	/**
	 * This only swaps the reference, so the caller must refresh the list afterwards.
	 */
	public void setData(List<ReparisTypeListInfo> data) {
		this.data = data;
	}

	public interface TypeClickListener {
		public void onItemClick(RepairsTypeInfoJsonNew infoJson);
	}

	/**
	 * Row holder that caches the looked-up child views so recycled rows avoid repeated lookups.
	 */
	class ListItem {
		public RelativeLayout rl_name = null;
		public RelativeLayout rl_type_name = null;
		public TextView tv_name = null;
		public ImageView iv_line = null;
		public GridView xl_repairs = null;

	}
}
