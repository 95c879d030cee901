/*
 * Groups a name, the int valueRedId, a string parameter and an int status, set together by the
 * four-argument constructor or one at a time by setters. The no-argument constructor leaves the
 * strings null and the ints 0.
 */
package com.norsarix.smartwylib.pojo;

public class OpInfo {
	private String valueName;
	private int valueRedId;
	private String valueParameter;
	private int valueStatus;
	public OpInfo(){}
	public OpInfo(String valueName,int valueRedId,String valueParameter,int valueStatus){
		this.valueName=valueName;
		this.valueRedId=valueRedId;
		this.valueParameter=valueParameter;
		this.valueStatus=valueStatus;
	}
	public String getValueName() {
		return valueName;
	}
	public void setValueName(String valueName) {
		this.valueName = valueName;
	}
	public int getValueRedId() {
		return valueRedId;
	}
	public void setValueRedId(int valueRedId) {
		this.valueRedId = valueRedId;
	}
	public String getValueParameter() {
		return valueParameter;
	}
	public void setValueParameter(String valueParameter) {
		this.valueParameter = valueParameter;
	}
	public int getValueStatus() {
		return valueStatus;
	}
	public void setValueStatus(int valueStatus) {
		this.valueStatus = valueStatus;
	}
	/**
	 * The text is labelled EmInfo rather than OpInfo, so logs show that prefix for these objects.
	 */
	@Override
	public String toString() {
		return "EmInfo [valueName=" + valueName + ", valueRedId=" + valueRedId + ", valueParameter=" + valueParameter
				+ ", valueStatus=" + valueStatus + "]";
	}
	
}
