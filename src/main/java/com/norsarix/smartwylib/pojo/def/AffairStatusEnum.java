/*
 * Names affair statuses as int constants 0 through 7; as plain ints rather than a Java enum,
 * numbers outside that range are not rejected.
 */
package com.norsarix.smartwylib.pojo.def;

public class AffairStatusEnum {

	/**
	 * 新发起
	 */
	public static final int START = 0;
	
	/**
	 * 待派发
	 */
	public static final int UNDISPATCH = 1;
	
	/**
	 * 已派发
	 */
	public static final int DISPATCHED = 2;
	
	/**
	 * 处理完成
	 */
	public static final int DEALED = 3;
	
	/**
	 * 用户评价
	 */
	public static final int USEREVALUATE = 4;
	
	/**
	 * 事务完毕
	 */
	public static final int COMPLETE = 5;
	
	public static final int PROCESSED = 6;
	
	/**
	 * 重做
	 */
	public static final int REDO = 7;
}
