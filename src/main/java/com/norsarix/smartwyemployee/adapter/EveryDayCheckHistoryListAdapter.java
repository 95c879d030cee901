/*
 * Reuses the daily check plan list unchanged; only a constructor is declared.
 */
package com.norsarix.smartwyemployee.adapter;

import android.content.Context;

/**
 * 每日巡检历史列表 Adapter（所选日期的巡检计划，显示同计划列表）
 */
public class EveryDayCheckHistoryListAdapter extends EveryDayCheckListAdapter {

	public EveryDayCheckHistoryListAdapter(Context context, int dw, int dh) {
		super(context, dw, dh);
	}

}
