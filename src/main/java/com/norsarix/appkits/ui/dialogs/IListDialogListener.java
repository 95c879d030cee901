package com.norsarix.appkits.ui.dialogs;

public interface IListDialogListener {

	/**
	 * 選項被點擊時回傳
	 * @param value
	 *            選項文字
	 * @param index
	 *            選項號碼
	 * 
	 */
	void onListItemSelected(String value, int index);
	
}
