/*
 * Pairs a message and success flag with one OrderDetail payload; an unset SUCCESS reads as false,
 * and OBJECT may be null either way.
 */
package com.norsarix.smartwyemployee.ui.shop.bean;

public class OrderDetailbean {
	private String MSG;
	private boolean SUCCESS;

	private OrderDetail OBJECT;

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

	public OrderDetail getOBJECT() {
		return OBJECT;
	}

	public void setOBJECT(OrderDetail oBJECT) {
		OBJECT = oBJECT;
	}

}
