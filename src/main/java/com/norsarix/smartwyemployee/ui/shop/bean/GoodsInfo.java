/*
 * Describes one purchased item as a name, a specification and a quantity, with plain accessors and
 * no logic.
 */
package com.norsarix.smartwyemployee.ui.shop.bean;

public class GoodsInfo {

	private String GOODSNAME; // 商品名称
	private String SPECIFICATIONS; // 商品规格
	private int AMOUNT; // 购买数量

	public String getGOODSNAME() {
		return GOODSNAME;
	}

	public void setGOODSNAME(String gOODSNAME) {
		GOODSNAME = gOODSNAME;
	}

	public String getSPECIFICATIONS() {
		return SPECIFICATIONS;
	}

	public void setSPECIFICATIONS(String sPECIFICATIONS) {
		SPECIFICATIONS = sPECIFICATIONS;
	}

	public int getAMOUNT() {
		return AMOUNT;
	}

	/**
	 * Any int is accepted, including zero or a negative number, and an AMOUNT that was never set
	 * reads as 0.
	 */
	public void setAMOUNT(int aMOUNT) {
		AMOUNT = aMOUNT;
	}

}
