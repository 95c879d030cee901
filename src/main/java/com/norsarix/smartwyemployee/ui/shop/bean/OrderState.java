/*
 * Plain holder for one order status entry: TIME, CAN and TITLE, all kept as unchecked strings.
 */
package com.norsarix.smartwyemployee.ui.shop.bean;

public class OrderState {
    private String TIME;
    private String CAN;
    private String TITLE;

    public String getTIME() {
        return TIME;
    }

    public void setTIME(String TIME) {
        this.TIME = TIME;
    }

    public String getCAN() {
        return CAN;
    }

    public void setCAN(String CAN) {
        this.CAN = CAN;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }
}
