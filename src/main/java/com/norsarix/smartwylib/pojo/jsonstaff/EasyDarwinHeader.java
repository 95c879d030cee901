/*
 * Header of that response, holding an error number and an error string.
 */
package com.norsarix.smartwylib.pojo.jsonstaff;

import com.alibaba.fastjson.annotation.JSONField;

public class EasyDarwinHeader {
	/**
	 * The JSONField names map the capitalized keys ErrorNum and ErrorString onto these fields; the
	 * number stays a string.
	 */
	@JSONField(name = "ErrorNum")
	private String errorNum;
	@JSONField(name = "ErrorString")
	private String errorString;

	public String getErrorNum() {
		return errorNum;
	}

	public void setErrorNum(String errorNum) {
		this.errorNum = errorNum;
	}

	public String getErrorString() {
		return errorString;
	}

	public void setErrorString(String errorString) {
		this.errorString = errorString;
	}

	@Override
	public String toString() {
		return "EasyDarwinHeader [errorNum=" + errorNum + ", errorString=" + errorString + "]";
	}

}
