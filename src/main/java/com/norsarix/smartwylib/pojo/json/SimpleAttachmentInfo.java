package com.norsarix.smartwylib.pojo.json;

/**
 * 时间轴附件（TimelineObject.attachment_list 的元素）
 */
public class SimpleAttachmentInfo {
}
