/*
 * Holds app-wide constants: type codes for app, sex and energy, statistic granularity names, a
 * local image directory, and SharedPreferences file and key names. Every value is fixed except
 * AppType, which is a mutable static shared across the whole process.
 */
package com.norsarix.smartwylib.comm;

import android.os.Environment;

/**
 * 常量
 */
public class Contants {
	/** 状态栏是否透明（各界面据此留出状态栏高度） */
	public static final boolean IS_SHOW_TRANSLUCENT_BARS = true;

	/** 应用类型 0:业主 1:物业员工 */
	public static final int APPTYPE_USER = 0;
	public static final int APPTYPE_EMPLOYEE = 1;
	/** 当前应用类型（AppContext 启动时设置） */
	public static int AppType = APPTYPE_USER;

	/** 性别 1为男，2为女 */
	public static final int SEX_TYPE_MAN = 1;
	public static final int SEX_TYPE_WOMAN = 2;

	/** 能耗类型 1:水 2:电 */
	public static final int ENERGY_TYPE_WATER = 1;
	public static final int ENERGY_TYPE_ELECTRICITY = 2;

	/** 能耗统计粒度 */
	public static final String ENERGY_GRANULARITY_DAY = "day";
	public static final String ENERGY_GRANULARITY_WEEK = "week";
	public static final String ENERGY_GRANULARITY_MOUTH = "month";

	/** 本地图片目录（无结尾的 /） */
	public static final String SDUrl = Environment.getExternalStorageDirectory().getPath() + "/SmartEmployee";

	/** SharedPreferences 文件名及键 */
	public static final String SP_FILE_NAME = "smart_employee";
	/**
	 * These keys are stored inside the SP_FILE_NAME preferences file.
	 */
	public static final String USER_NAME = "user_name";
	public static final String USER_PWD = "user_pwd";
	public static final String IS_FIRST_LAUNCH = "is_first_launch";
}
