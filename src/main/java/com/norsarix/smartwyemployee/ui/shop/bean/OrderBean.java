/*
 * Pairs a message and success flag with a list of OrderInfo items; SUCCESS defaults to false and
 * OBJECT to null until set.
 */
package com.norsarix.smartwyemployee.ui.shop.bean;

import java.util.List;

public class OrderBean {
	private String MSG;
	private boolean SUCCESS;
	private List<OrderInfo> OBJECT;

	public String getMSG() {
		return MSG;
	}

	public void setMSG(String mSG) {
		MSG = mSG;
	}

	public boolean isSUCCESS() {
		return SUCCESS;
	}

	public void setSUCCESS(boolean sUCCESS) {
		SUCCESS = sUCCESS;
	}

	public List<OrderInfo> getOBJECT() {
		return OBJECT;
	}

	public void setOBJECT(List<OrderInfo> oBJECT) {
		OBJECT = oBJECT;
	}

}
