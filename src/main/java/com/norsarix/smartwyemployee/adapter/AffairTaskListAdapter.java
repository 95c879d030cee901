/*
 * Shows affairs by turning each one into a one-element RepairTaskInfoJson list on a shared
 * RepairsTaskListAdapter, then asking that adapter for its row at position 0. The shared adapter's
 * data is overwritten on every getView call, so it holds only the row being drawn.
 */
package com.norsarix.smartwyemployee.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norsarix.smartwylib.pojo.json.MyAffairInfoJson;
import com.norsarix.smartwylib.pojo.jsonstaff.RepairTaskInfoJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的工单（月历）当天的工单列表：每行由 RepairsTaskListAdapter 显示（单号、类型-子类型、状态）
 */
public class AffairTaskListAdapter extends BaseAdapter {
	private List<MyAffairInfoJson> datas = null;
	private RepairsTaskListAdapter rows = null;

	public AffairTaskListAdapter(Context context, List<MyAffairInfoJson> datas, int dw, int dh) {
		// The caller's list is kept rather than copied, so setData clears and refills that same
		// list.
		this.datas = datas != null ? datas : new ArrayList<MyAffairInfoJson>();
		this.rows = new RepairsTaskListAdapter(context, null, dw, dh);
	}

	@Override
	public int getCount() {
		return datas != null ? datas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return datas != null ? datas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyAffairInfoJson affair = datas.get(position);
		RepairTaskInfoJson row = new RepairTaskInfoJson();
		row.setId(affair.getId());
		// Joined as type-subtype, e.g. Repair and Pipe give Repair-Pipe; a null part prints as
		// null.
		row.setType_name(affair.getAffairTypeName() + "-" + affair.getAffairSubtypeName());
		row.setAffair_status(affair.getAffairStatus() != null ? affair.getAffairStatus() : 0);
		rows.setData(Collections.singletonList(row));
		return rows.getView(0, convertView, parent);
	}

	public List<MyAffairInfoJson> getData() {
		return datas;
	}

	public void setData(List<MyAffairInfoJson> data) {
		if (datas != null) {
			datas.clear();
		}
		datas.addAll(data);
	}
}
