/*
 * Holds one attachment entry of an affair as plain fields with getters and setters: affair type
 * and id, an optional detail id, a url, and two int codes for source and display. The bean
 * property names keep the fields' underscores, so getAffair_id gives a property named affair_id.
 * source_type starts at 1, while type and affairType start at 0 unless set.
 */
package com.norsarix.smartwylib.pojo.json;

/**
 * 附件JSON对象
 */
public class AffairAttachmentsInfoJson {
    /**
     * 来源类型
     */
    private int source_type = 1;
    /**
     * 显示类型
     */
    private int type;
    /**
     * 事务类型
     */
    private int affairType;
    /**
     * 事务详情ID
     */
    private String affair_detail_id;
    /**
     * 事务标识
     */
    private String affair_id;

    /**
     * 路径
     */
    private String url;

    /**
     * Leaves every String field null, type and affairType at 0, and source_type at its initial
     * value of 1.
     */
    public AffairAttachmentsInfoJson() {
    }

    /**
     * Sets only the three given values; affair_detail_id stays null, type stays 0 and source_type
     * stays 1 until their setters are called.
     */
    public AffairAttachmentsInfoJson(int affairType, String affair_id, String url) {
        this.affairType = affairType;
        this.affair_id = affair_id;
        this.url = url;
    }

    public String getAffair_detail_id() {
        return affair_detail_id;
    }

    public void setAffair_detail_id(String affair_detail_id) {
        this.affair_detail_id = affair_detail_id;
    }

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAffairType() {
        return affairType;
    }

    public void setAffairType(int affairType) {
        this.affairType = affairType;
    }

    public String getAffair_id() {
        return affair_id;
    }

    public void setAffair_id(String affair_id) {
        this.affair_id = affair_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Prints affairType, affair_id and url first, then the other three fields, regardless of
        // the order in which they are declared.
        return "AffairAttachmentsInfoJson [affairType=" + affairType
                + ", affair_id=" + affair_id + ", url=" + url
                + ", affair_detail_id=" + affair_detail_id
                + ", source_type=" + source_type
                + ", type=" + type + "]";
    }

}
