package com.norsarix.smartwylib.pojo.def;

/**
 * 事务类型枚举
 */
public class AffairTypeEnum {
    /**
     * 报修
     */
    public static final int REPAIR = 1;

    /**
     * 留言
     */
    public static final int POST_IT = 2;

    /**
     * 投诉
     */
    public static final int COMPLAINT = 3;

    /**
     * 咨询
     */
    public static final int ADVISORY = 4;

    /**
     * 其它
     */
    public static final int OTHER = 5;

}
