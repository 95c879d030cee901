/*
 * Names the actions that can be taken on an affair as int constants 1 through 9, from creation and
 * review through dispatch, evaluation, callback, auto-completion and redo. Being plain ints, any
 * int can be passed where one is expected.
 */
package com.norsarix.smartwylib.pojo.def;

public class ActionTypeEnum {

	/**
	 * 创建事物
	 */
	public static final int CREATE = 1;
	
	/**
	 * 审核事物
	 */
	public static final int CHECK = 2;
	
	/**
	 * 派发事物
	 */
	public static final int DISPATCHED = 3;
	
	/**
	 * 处理事物
	 */
	public static final int PROCESSED = 4;
	
	public static final int DEALED = 5;
	
	/**
	 * 评价事物
	 */
	public static final int EVALUATE = 6;
	
	/**
	 * 回访事物
	 */
	public static final int CALLBACK = 7;
	
	/**
	 * 自动完成
	 */
	public static final int AUTO_COMPLETE = 8;
	
	/**
	 * 重做
	 */
	public static final int REDO = 9;

	public static String getActionTypeText(int action) {
	        String val = "创建";
	        return val;
    }
}
