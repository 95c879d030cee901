/*
 * Plain holder for one evaluation entry in the list that UserEvaluationBean returns. It only
 * stores and returns values, with no checks or conversion, so a missing key in the reply simply
 * leaves the matching field null.
 */
package com.norsarix.smartwyemployee.ui.shop.bean;

/**
 * 用户评价
 */
public class UserEvaluation {
    /**
     * Every field is a String, including AMOUNT and ADDTIME, so any arithmetic on quantities or
     * comparison of times has to parse them in the caller.
     */
    private String COMMENT_ID;
    private String GOODS_ID;
    private String ADDTIME;
    private String DIMENSION4;
    private String GOODSNAME;
    private String SPECIFICATIONS;
    private String AMOUNT;
    private String LOGOIMG;

    public String getCOMMENT_ID() {
        return COMMENT_ID;
    }

    public void setCOMMENT_ID(String COMMENT_ID) {
        this.COMMENT_ID = COMMENT_ID;
    }

    public String getGOODS_ID() {
        return GOODS_ID;
    }

    public void setGOODS_ID(String GOODS_ID) {
        this.GOODS_ID = GOODS_ID;
    }

    public String getADDTIME() {
        return ADDTIME;
    }

    public void setADDTIME(String ADDTIME) {
        this.ADDTIME = ADDTIME;
    }

    public String getDIMENSION4() {
        return DIMENSION4;
    }

    public void setDIMENSION4(String DIMENSION4) {
        this.DIMENSION4 = DIMENSION4;
    }

    public String getGOODSNAME() {
        return GOODSNAME;
    }

    public void setGOODSNAME(String GOODSNAME) {
        this.GOODSNAME = GOODSNAME;
    }

    public String getSPECIFICATIONS() {
        return SPECIFICATIONS;
    }

    public void setSPECIFICATIONS(String SPECIFICATIONS) {
        this.SPECIFICATIONS = SPECIFICATIONS;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getLOGOIMG() {
        return LOGOIMG;
    }

    public void setLOGOIMG(String LOGOIMG) {
        this.LOGOIMG = LOGOIMG;
    }
}
