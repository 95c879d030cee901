package com.norsarix.appkits.ui;

import android.view.LayoutInflater;
import android.view.View;

public  interface ViewCreator<E> {

	/**
	 * 创建View
	 * 
	 * @param inflater
	 * @param index
	 * @param data
	 */
	public View createView(LayoutInflater inflater, int index,E data);

	/**
	 * 更新View
	 * 
	 * @param index
	 * @param data
	 * @param v
	 */
	public void updateView(View v, int index,E data);

	/**
	 * 释放View
	 * 
	 * @param data
	 * @param v
	 */
	public void releaseView(View v, E data);

}
