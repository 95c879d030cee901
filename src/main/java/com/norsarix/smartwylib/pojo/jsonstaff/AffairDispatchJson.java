/*
 * Holds one record pairing an affair with a dispatch as a plain mutable bean, with a public getter
 * and setter per field and a toString that prints all eleven fields in declaration order. Nothing
 * is checked or derived: each setter stores its argument as given, so null strings and any int
 * value are accepted.
 */
package com.norsarix.smartwylib.pojo.jsonstaff;

public class AffairDispatchJson {
	private String affair_id;
	private String dispatch_id;
	private String note;
	private int affair_status;
	private int affair_type;
	private String deal_result;
	private String deal_suggestion;
	/**
	 * isdealed is an int while the three flags after it are booleans, so it can carry any integer
	 * and starts at 0 rather than false.
	 */
	private int isdealed;
	private boolean ischecked;
	private boolean isreviewed;
	private boolean isrebacked;

	public String getAffair_id() {
		return affair_id;
	}

	public void setAffair_id(String affair_id) {
		this.affair_id = affair_id;
	}

	public String getDispatch_id() {
		return dispatch_id;
	}

	public void setDispatch_id(String dispatch_id) {
		this.dispatch_id = dispatch_id;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getAffair_status() {
		return affair_status;
	}

	public void setAffair_status(int affair_status) {
		this.affair_status = affair_status;
	}

	public int getAffair_type() {
		return affair_type;
	}

	public void setAffair_type(int affair_type) {
		this.affair_type = affair_type;
	}

	public String getDeal_result() {
		return deal_result;
	}

	public void setDeal_result(String deal_result) {
		this.deal_result = deal_result;
	}

	public String getDeal_suggestion() {
		return deal_suggestion;
	}

	public void setDeal_suggestion(String deal_suggestion) {
		this.deal_suggestion = deal_suggestion;
	}

	public int getIsdealed() {
		return isdealed;
	}

	public void setIsdealed(int isdealed) {
		this.isdealed = isdealed;
	}

	/**
	 * Under JavaBeans naming, a boolean getter called isIschecked exposes a property named
	 * ischecked, so renaming this method changes the property name a bean-based serializer sees;
	 * the same holds for isIsreviewed and isIsrebacked.
	 */
	public boolean isIschecked() {
		return ischecked;
	}

	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
	}

	public boolean isIsreviewed() {
		return isreviewed;
	}

	public void setIsreviewed(boolean isreviewed) {
		this.isreviewed = isreviewed;
	}

	public boolean isIsrebacked() {
		return isrebacked;
	}

	public void setIsrebacked(boolean isrebacked) {
		this.isrebacked = isrebacked;
	}

	@Override
	public String toString() {
		// Null string fields print as the text null and unset numbers as 0, so a fresh bean prints
		// affair_id=null, affair_status=0, ischecked=false and so on.
		return "AffairDispatchJson [affair_id=" + affair_id + ", dispatch_id=" + dispatch_id + ", note=" + note
				+ ", affair_status=" + affair_status + ", affair_type=" + affair_type + ", deal_result=" + deal_result
				+ ", deal_suggestion=" + deal_suggestion + ", isdealed=" + isdealed + ", ischecked=" + ischecked
				+ ", isreviewed=" + isreviewed + ", isrebacked=" + isrebacked + "]";
	}

}
