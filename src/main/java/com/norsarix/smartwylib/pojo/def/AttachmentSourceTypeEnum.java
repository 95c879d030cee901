package com.norsarix.smartwylib.pojo.def;

/**
 * 附件来源类型定义
 */
public class AttachmentSourceTypeEnum {

    /**
     * 图片类型
     */
    public static final int TYPE_IMAGE = 1;

    /**
     * Doc文档类型
     */
    public static final int TYPE_DOC = 2;

    /**
     * 表格类型
     */
    public static final int TYPE_TAB = 3;

    /**
     * 网页类型
     */
    public static final int TYPE_WEB = 4;

    /**
     * 其它类型
     */
    public static final int TYPE_OTHER = 5;

    /**
     * 应用录音
     */
    public static final int TYPE_APP_RECORD = 6;

    /**
     * 电话录音
     */
    public static final int TYPE_TEL_RECORD = 7;


}
