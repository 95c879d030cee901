/*
 * An enum with no constants; values() returns an empty array.
 */
package com.norsarix.smartwylib.pojo.def;

/**
 * 附件类型
 */
public enum AttachmentTypeEnum {
    ;
}
