/*
 * Carries one banner entry: an action string, an id, a params string and a thumbnail link, all as
 * plain Strings with getters, setters and a toString. The underscored field banner_id yields a
 * bean property of the same name through getBanner_id.
 */
package com.norsarix.smartwylib.pojo.json;

/**
 * Banner对象信息
 */
public class BannerInfoJson {
    /**
     * 动作
     */
    private String act;
    /**
     * BannerID
     */
    private String banner_id;
    /**
     * 参数
     */
    private String params;
    /**
     * 链接地址
     */
    private String thumbnail;

    /**
     * Leaves all four fields null.
     */
    public BannerInfoJson() {
    }

    /**
     * All four parameters are Strings, so the compiler cannot catch swapped arguments; they must
     * come in the order act, banner_id, params, thumbnail.
     */
    public BannerInfoJson(String act, String banner_id, String params, String thumbnail) {
        this.act = act;
        this.banner_id = banner_id;
        this.params = params;
        this.thumbnail = thumbnail;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public String toString() {
        // Prints the four fields in declaration order, showing null for any that were never set.
        return "BannerInfoJson [act=" + act + ", banner_id=" + banner_id
                + ", params=" + params + ", thumbnail=" + thumbnail + "]";
    }

}
