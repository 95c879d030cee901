/*
 * Envelope for an evaluation list reply: the SUCCESS flag and MSG text that MycommonCallback also
 * reads, plus OBJECT holding the UserEvaluation entries.
 */
package com.norsarix.smartwyemployee.ui.shop.bean;

import java.util.List;

public class UserEvaluationBean {
    private String MSG;
    private boolean SUCCESS;
    /**
     * Stays null until set, so callers should check it before iterating.
     */
    private List<UserEvaluation> OBJECT;

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public List<UserEvaluation> getOBJECT() {
        return OBJECT;
    }

    public void setOBJECT(List<UserEvaluation> OBJECT) {
        this.OBJECT = OBJECT;
    }
}
