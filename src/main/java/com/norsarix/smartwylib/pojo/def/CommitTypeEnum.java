/*
 * An enum with no constants; values() returns an empty array.
 */
package com.norsarix.smartwylib.pojo.def;

/**
 * 提交类型
 */
public enum CommitTypeEnum {
	;
}
