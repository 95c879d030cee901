/*
 * Carries an API result code and its error text. It is Serializable with a fixed serialVersionUID,
 * and it can be built empty and filled through setters or built from both values at once.
 */
package com.norsarix.smartwylib.pojo;

import java.io.Serializable;

/**
 * 接口返回结果（code, error_msg）
 */
public class OperateResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 成功返回码 */
	public static final Integer RESULT_CODE_SUCCEED = 0;

	// 返回码
	private Integer code;

	// 错误信息
	private String error_msg;

	public OperateResult() {
		super();
	}

	public OperateResult(Integer code, String error_msg) {
		super();
		this.code = code;
		this.error_msg = error_msg;
	}

	/**
	 * code is an Integer and stays null until set, so unboxing it then throws
	 * NullPointerException. Compare it to RESULT_CODE_SUCCEED with equals, since == on Integer
	 * objects compares references.
	 */
	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public String getError_msg() {
		return error_msg;
	}

	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}

	@Override
	public String toString() {
		return "OperateResult [code=" + code + ", error_msg=" + error_msg + "]";
	}
}
