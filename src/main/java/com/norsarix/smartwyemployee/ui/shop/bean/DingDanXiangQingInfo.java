/*
 * Holds the details of a single order as plain text, plus one GOODSLIST of OrderShangpinLiebiao
 * entries, with one getter and setter per field and no other logic. Money, counts, times, statuses
 * and flags are all stored as String, so callers that compute or compare must parse them or use
 * equals themselves. No field is derived from another and nothing is validated, so related fields
 * such as PAYSTATUS and SETTLEMENTSTATUS, or TEL and CONSIGNEETEL, agree only if whoever fills the
 * object keeps them so. Fields have package access, so code in the same package can bypass the
 * accessors.
 */
package com.norsarix.smartwyemployee.ui.shop.bean;

import java.util.List;

public class DingDanXiangQingInfo {
	/**
	 * Any field never set stays null and its getter returns null, so string methods called on the
	 * result then throw NullPointerException.
	 */
	String ORDER_ID;//订单id,
	String ROOM_ID;
	String USER_ID;
	String CONSIGNEE;
	String ADDRESS;
	/**
	 * ADDTIME and the other time fields are kept as raw text with no parsing or format check, so
	 * any ordering or date arithmetic belongs to the caller.
	 */
	String ADDTIME;
	String ORDERTIPS;
	String STORE_ID;
	String ORDERNO;
	String  URGESTATUS;
	String PACKAGETIME;
	String SHIPPINGTIME;
	/**
	 * PAYSTATUS is independent of SETTLEMENTSTATUS below; setting one leaves the other untouched.
	 */
	String PAYSTATUS;
	/**
	 * Amounts are text: a GOODSMONEY of "12.50" must go through a parser such as new
	 * BigDecimal("12.50") before arithmetic, and a null value makes that call throw.
	 */
	String GOODSMONEY;
	String STATUSNAME;
	String  PAYTIME;
	String SHIPPINGFEE;
	String ONLINEPAY;
	String DELIVERYTYPE;
	String EXPECTTIME;
	String VERIFICATIONCODE;
	String BALANCEPAY;
	String COUPONPAY;
	String TEL;
	String ROOMFLOOR;
	/**
	 * NEEDPAY is not computed here from GOODSMONEY, SHIPPINGFEE, BALANCEPAY or COUPONPAY; it
	 * returns exactly what was set, even if those figures disagree.
	 */
	String NEEDPAY;
	String PAYTRADENO;
	String ORDERCONTENT;
	String USER_COUPON_ID;
	String INTERGRAL;
	String TIMEUSED;
	/**
	 * SUM and NUM are separate text values, and neither is derived from the size of GOODSLIST.
	 */
	String SUM;
	String NUM;
	String VILLAGEID;
	String ORDERTYPE;
	/**
	 * ORDERSTATUS, STATUSNAME and SHIPPINGSTATUS are three separate fields, and changing one does
	 * not update the others.
	 */
	String ORDERSTATUS;
	String PLANTIME;
	String BUILDINGNO;
	String ROOMNO;
	String PAYTYPE;
	/**
	 * The three DELETED flags are Strings, so compare them with equals; == tests object identity
	 * and can fail for equal text.
	 */
	String DELIVERYMANDELETED;
	String PLATEDELETED;
	String USERDELETED;
	String CONSIGNEETEL;
	String TOTALFEE;//非积分商品时实付金额;
	String CONFIRMCONENT;//评价;
	/**
	 * The status is held as text here, whereas OrderInfo keeps an int SETTLEMENTSTATUS, so copying
	 * between them needs Integer.parseInt, e.g. "1" becomes 1; that call throws
	 * NumberFormatException on null or non-numeric text.
	 */
	String SETTLEMENTSTATUS;//支付状态:0未支付1已支付;
	String EXPECTRECEIVETIME;//预计到达时间;
	String CONFIRMTIME;//确认到货时间;
	String PAYACCOUNT;//付款账号;
	/**
	 * PROVINCENAME, CITYNAME and DISTRICTNAME are separate from CONSIGNEEPROVINCE, CONSIGNEECITY,
	 * CONSIGNEEDISTRICT and ADDRESS; no field is built from the others.
	 */
	String PROVINCENAME;//省;
	String CITYNAME;//城市名称;
	String DISTRICTNAME;//区域名称;
	String STORENAME;//超市名称;;
	String ORDERPAYNO;//内部交易标识号如1;
	/**
	 * Text here but an int in OrderInfo, so a never-set value is null here and 0 there.
	 */
	String SHIPPINGSTATUS;//配送状态2：派送中
	String RECEIVETIME;//收货时间;
    String CONSIGNEEPROVINCE;
    String STOREVILLAGEID;
    String CONSIGNEECITY;
    String CONSIGNEEDISTRICT;
    String AREA_ID;
	/**
	 * Never initialised here, so it stays null until setGOODSLIST is called.
	 */
	List<OrderShangpinLiebiao>GOODSLIST;//商品列表;
	public String getPROVINCENAME() {
		return PROVINCENAME;
	}
	/**
	 * Setters store the argument as given, including null, with no trimming or validation; the
	 * same holds for every setter below.
	 */
	public void setPROVINCENAME(String pROVINCENAME) {
		PROVINCENAME = pROVINCENAME;
	}
	public String getCITYNAME() {
		return CITYNAME;
	}
	public void setCITYNAME(String cITYNAME) {
		CITYNAME = cITYNAME;
	}
	public String getDISTRICTNAME() {
		return DISTRICTNAME;
	}
	public void setDISTRICTNAME(String dISTRICTNAME) {
		DISTRICTNAME = dISTRICTNAME;
	}
	public String getSTORENAME() {
		return STORENAME;
	}
	public void setSTORENAME(String sTORENAME) {
		STORENAME = sTORENAME;
	}
	public String getRECEIVETIME() {
		return RECEIVETIME;
	}
	public void setRECEIVETIME(String rECEIVETIME) {
		RECEIVETIME = rECEIVETIME;
	}
	public String getPLATEDELETED() {
		return PLATEDELETED;
	}
	public void setPLATEDELETED(String pLATEDELETED) {
		PLATEDELETED = pLATEDELETED;
	}
	public String getORDERPAYNO() {
		return ORDERPAYNO;
	}
	public void setORDERPAYNO(String oRDERPAYNO) {
		ORDERPAYNO = oRDERPAYNO;
	}
	public String getTOTALFEE() {
		return TOTALFEE;
	}
	public void setTOTALFEE(String tOTALFEE) {
		TOTALFEE = tOTALFEE;
	}
	public String getTIMEUSED() {
		return TIMEUSED;
	}
	public void setTIMEUSED(String tIMEUSED) {
		TIMEUSED = tIMEUSED;
	}
	public String getINTERGRAL() {
		return INTERGRAL;
	}
	public void setINTERGRAL(String iNTERGRAL) {
		INTERGRAL = iNTERGRAL;
	}
	public String getSTOREVILLAGEID() {
		return STOREVILLAGEID;
	}
	public void setSTOREVILLAGEID(String sTOREVILLAGEID) {
		STOREVILLAGEID = sTOREVILLAGEID;
	}
	public String getSHIPPINGSTATUS() {
		return SHIPPINGSTATUS;
	}
	public void setSHIPPINGSTATUS(String sHIPPINGSTATUS) {
		SHIPPINGSTATUS = sHIPPINGSTATUS;
	}
	public String getROOMNO() {
		return ROOMNO;
	}
	public void setROOMNO(String rOOMNO) {
		ROOMNO = rOOMNO;
	}
	public String getUSER_COUPON_ID() {
		return USER_COUPON_ID;
	}
	public void setUSER_COUPON_ID(String uSER_COUPON_ID) {
		USER_COUPON_ID = uSER_COUPON_ID;
	}
	public String getSUM() {
		return SUM;
	}
	public void setSUM(String sUM) {
		SUM = sUM;
	}
	public String getCONSIGNEEPROVINCE() {
		return CONSIGNEEPROVINCE;
	}
	public void setCONSIGNEEPROVINCE(String cONSIGNEEPROVINCE) {
		CONSIGNEEPROVINCE = cONSIGNEEPROVINCE;
	}
	public String getORDERTYPE() {
		return ORDERTYPE;
	}
	public void setORDERTYPE(String oRDERTYPE) {
		ORDERTYPE = oRDERTYPE;
	}
	public String getPAYSTATUS() {
		return PAYSTATUS;
	}
	public void setPAYSTATUS(String pAYSTATUS) {
		PAYSTATUS = pAYSTATUS;
	}
	public String getCONSIGNEEDISTRICT() {
		return CONSIGNEEDISTRICT;
	}
	public void setCONSIGNEEDISTRICT(String cONSIGNEEDISTRICT) {
		CONSIGNEEDISTRICT = cONSIGNEEDISTRICT;
	}
	public String getUSERDELETED() {
		return USERDELETED;
	}
	public void setUSERDELETED(String uSERDELETED) {
		USERDELETED = uSERDELETED;
	}
	public String getCOUPONPAY() {
		return COUPONPAY;
	}
	public void setCOUPONPAY(String cOUPONPAY) {
		COUPONPAY = cOUPONPAY;
	}
	public String getDELIVERYMANDELETED() {
		return DELIVERYMANDELETED;
	}
	public void setDELIVERYMANDELETED(String dELIVERYMANDELETED) {
		DELIVERYMANDELETED = dELIVERYMANDELETED;
	}
	public String getVILLAGEID() {
		return VILLAGEID;
	}
	public void setVILLAGEID(String vILLAGEID) {
		VILLAGEID = vILLAGEID;
	}
	public String getPLANTIME() {
		return PLANTIME;
	}
	public void setPLANTIME(String pLANTIME) {
		PLANTIME = pLANTIME;
	}
	public String getBUILDINGNO() {
		return BUILDINGNO;
	}
	public void setBUILDINGNO(String bUILDINGNO) {
		BUILDINGNO = bUILDINGNO;
	}
	public String getPAYTYPE() {
		return PAYTYPE;
	}
	public void setPAYTYPE(String pAYTYPE) {
		PAYTYPE = pAYTYPE;
	}
	public String getORDERSTATUS() {
		return ORDERSTATUS;
	}
	public void setORDERSTATUS(String oRDERSTATUS) {
		ORDERSTATUS = oRDERSTATUS;
	}
	public String getPAYACCOUNT() {
		return PAYACCOUNT;
	}
	public void setPAYACCOUNT(String pAYACCOUNT) {
		PAYACCOUNT = pAYACCOUNT;
	}
	public String getORDER_ID() {
		return ORDER_ID;
	}
	public void setORDER_ID(String oRDER_ID) {
		ORDER_ID = oRDER_ID;
	}
	public String getCONSIGNEETEL() {
		return CONSIGNEETEL;
	}
	public void setCONSIGNEETEL(String cONSIGNEETEL) {
		CONSIGNEETEL = cONSIGNEETEL;
	}
	public String getEXPECTRECEIVETIME() {
		return EXPECTRECEIVETIME;
	}
	public void setEXPECTRECEIVETIME(String eXPECTRECEIVETIME) {
		EXPECTRECEIVETIME = eXPECTRECEIVETIME;
	}
	public String getSETTLEMENTSTATUS() {
		return SETTLEMENTSTATUS;
	}
	public void setSETTLEMENTSTATUS(String sETTLEMENTSTATUS) {
		SETTLEMENTSTATUS = sETTLEMENTSTATUS;
	}
	public String getCONFIRMCONENT() {
		return CONFIRMCONENT;
	}
	public void setCONFIRMCONENT(String cONFIRMCONENT) {
		CONFIRMCONENT = cONFIRMCONENT;
	}
	public String getCONSIGNEECITY() {
		return CONSIGNEECITY;
	}
	public void setCONSIGNEECITY(String cONSIGNEECITY) {
		CONSIGNEECITY = cONSIGNEECITY;
	}
	public String getAREA_ID() {
		return AREA_ID;
	}
	public void setAREA_ID(String aREA_ID) {
		AREA_ID = aREA_ID;
	}
	public String getCONFIRMTIME() {
		return CONFIRMTIME;
	}
	public void setCONFIRMTIME(String cONFIRMTIME) {
		CONFIRMTIME = cONFIRMTIME;
	}
	public String getROOMFLOOR() {
		return ROOMFLOOR;
	}
	public void setROOMFLOOR(String rOOMFLOOR) {
		ROOMFLOOR = rOOMFLOOR;
	}
	/**
	 * Returns the stored list itself, so adding or removing items through it changes this object's
	 * contents.
	 */
	public List<OrderShangpinLiebiao> getGOODSLIST() {
		return GOODSLIST;
	}
	/**
	 * Keeps the caller's reference without copying, so later changes to that list show up here;
	 * passing null clears the goods.
	 */
	public void setGOODSLIST(List<OrderShangpinLiebiao> gOODSLIST) {
		GOODSLIST = gOODSLIST;
	}

	public String getTEL() {
		return TEL;
	}
	public void setTEL(String tEL) {
		TEL = tEL;
	}
	public String getNUM() {
		return NUM;
	}
	public void setNUM(String nUM) {
		NUM = nUM;
	}
	public String getUSER_ID() {
		return USER_ID;
	}
	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}
	public String getROOM_ID() {
		return ROOM_ID;
	}
	public void setROOM_ID(String rOOM_ID) {
		ROOM_ID = rOOM_ID;
	}
	public String getNEEDPAY() {
		return NEEDPAY;
	}
	public void setNEEDPAY(String nEEDPAY) {
		NEEDPAY = nEEDPAY;
	}
	public String getPAYTRADENO() {
		return PAYTRADENO;
	}
	public void setPAYTRADENO(String pAYTRADENO) {
		PAYTRADENO = pAYTRADENO;
	}
	public String getADDRESS() {
		return ADDRESS;
	}
	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}
	public String getORDERCONTENT() {
		return ORDERCONTENT;
	}
	public void setORDERCONTENT(String oRDERCONTENT) {
		ORDERCONTENT = oRDERCONTENT;
	}
	public String getADDTIME() {
		return ADDTIME;
	}
	public void setADDTIME(String aDDTIME) {
		ADDTIME = aDDTIME;
	}
	public String getORDERTIPS() {
		return ORDERTIPS;
	}
	public void setORDERTIPS(String oRDERTIPS) {
		ORDERTIPS = oRDERTIPS;
	}
	public String getORDERNO() {
		return ORDERNO;
	}
	public void setORDERNO(String oRDERNO) {
		ORDERNO = oRDERNO;
	}
	public String getSTORE_ID() {
		return STORE_ID;
	}
	public void setSTORE_ID(String sTORE_ID) {
		STORE_ID = sTORE_ID;
	}
	public String getURGESTATUS() {
		return URGESTATUS;
	}
	public void setURGESTATUS(String uRGESTATUS) {
		URGESTATUS = uRGESTATUS;
	}
	public String getPACKAGETIME() {
		return PACKAGETIME;
	}
	public void setPACKAGETIME(String pACKAGETIME) {
		PACKAGETIME = pACKAGETIME;
	}
	public String getSHIPPINGTIME() {
		return SHIPPINGTIME;
	}
	public void setSHIPPINGTIME(String sHIPPINGTIME) {
		SHIPPINGTIME = sHIPPINGTIME;
	}
	public String getGOODSMONEY() {
		return GOODSMONEY;
	}
	public void setGOODSMONEY(String gOODSMONEY) {
		GOODSMONEY = gOODSMONEY;
	}
	public String getSTATUSNAME() {
		return STATUSNAME;
	}
	public void setSTATUSNAME(String sTATUSNAME) {
		STATUSNAME = sTATUSNAME;
	}
	public String getPAYTIME() {
		return PAYTIME;
	}
	public void setPAYTIME(String pAYTIME) {
		PAYTIME = pAYTIME;
	}
	public String getSHIPPINGFEE() {
		return SHIPPINGFEE;
	}
	public void setSHIPPINGFEE(String sHIPPINGFEE) {
		SHIPPINGFEE = sHIPPINGFEE;
	}
	/**
	 * ONLINEPAY, BALANCEPAY and COUPONPAY are returned as stored, and no sum of them is checked
	 * against TOTALFEE or NEEDPAY.
	 */
	public String getONLINEPAY() {
		return ONLINEPAY;
	}
	public void setONLINEPAY(String oNLINEPAY) {
		ONLINEPAY = oNLINEPAY;
	}
	public String getDELIVERYTYPE() {
		return DELIVERYTYPE;
	}
	public void setDELIVERYTYPE(String dELIVERYTYPE) {
		DELIVERYTYPE = dELIVERYTYPE;
	}
	public String getEXPECTTIME() {
		return EXPECTTIME;
	}
	public void setEXPECTTIME(String eXPECTTIME) {
		EXPECTTIME = eXPECTTIME;
	}
	/**
	 * Returned as raw text, so any check against entered input must use equals on the exact
	 * string.
	 */
	public String getVERIFICATIONCODE() {
		return VERIFICATIONCODE;
	}
	public void setVERIFICATIONCODE(String vERIFICATIONCODE) {
		VERIFICATIONCODE = vERIFICATIONCODE;
	}
	public String getBALANCEPAY() {
		return BALANCEPAY;
	}
	public void setBALANCEPAY(String bALANCEPAY) {
		BALANCEPAY = bALANCEPAY;
	}
	public String getCONSIGNEE() {
		return CONSIGNEE;
	}
	/**
	 * CONSIGNEE is kept apart from CONSIGNEETEL and ADDRESS; setting the name does not touch the
	 * phone or the address.
	 */
	public void setCONSIGNEE(String cONSIGNEE) {
		CONSIGNEE = cONSIGNEE;
	}
	
	
	
}
