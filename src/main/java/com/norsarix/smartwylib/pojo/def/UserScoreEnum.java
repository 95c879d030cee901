/*
 * Maps three user ratings to an int score (5, 3, 1) and a text label, with lookups in both
 * directions. A static block fills one map keyed by score and one keyed by label once the
 * constants exist. valueOf and toEnum read those maps through checkResult.
 */
package com.norsarix.smartwylib.pojo.def;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public enum UserScoreEnum {
	/**好评*/
	GOOD(5,"好评"),
	/**中评*/
	GENERAL(3,"中评"),
	/**差评*/
	BAD(1,"差评");


	private static final Map<Integer, UserScoreEnum> intToEnum = new HashMap<Integer, UserScoreEnum>();
	private static final Map<String, UserScoreEnum> strToEnum = new HashMap<String, UserScoreEnum>();
	private Integer intValue;
	private String strValue;

	public static UserScoreEnum valueOf(Integer i) {
		// For example, valueOf(4) finds no entry and returns GENERAL, as does valueOf(null).
		return checkResult(intToEnum.get(i));
	}

	public static UserScoreEnum toEnum(String str) {
		// The label is trimmed before lookup, so " 好评 " gives GOOD; a null argument throws
		// NullPointerException.
		return checkResult(strToEnum.get(str.trim()));
	}

	static {
		UserScoreEnum[] sc = UserScoreEnum.values();
		for (UserScoreEnum sexEnum : sc) {
			strToEnum.put(sexEnum.strValue(), sexEnum);
			intToEnum.put(sexEnum.intValue(), sexEnum);
		}
	}

	UserScoreEnum(Integer b, String str) {
		this.intValue = b;
		this.strValue = str;
	}

	public Integer intValue() {
		return intValue;
	}

	public Byte byteValue() {
		return intValue.byteValue();
	}

	public String strValue() {
		return strValue;
	}

	public Boolean compare(Integer b) {
		// False for null; true only when b equals the stored score.
		return intValue.equals(b) ? true : false;
	}

	/** Unknown values fall back to GENERAL. */
	private static UserScoreEnum checkResult(UserScoreEnum e) {
		return e == null ? GENERAL : e;
	}

}
