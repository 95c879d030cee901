/*
 * Holds one repair category, with its type, subtype and call-center fields and an optional list of
 * subjects, and extends OperateResult so that a status code and error message travel in the same
 * object. The no-argument constructor leaves every field at its default. The two constructors that
 * take arguments set only the status and the three type fields. Every other field is filled
 * through its setter. The snake_case accessor names give property names that match the field names
 * one to one.
 */
package com.norsarix.smartwylib.pojo.json;

import com.norsarix.smartwylib.pojo.OperateResult;

import java.util.List;

/**
 * 报修项目信息JSON
 * 
 */
public class RepairsTypeInfoJson extends OperateResult {
	/**
	 * Fixed version id for Java serialization of this subclass, so that a recompile alone does not
	 * make stored or sent instances incompatible.
	 */
	private static final long serialVersionUID = 1L;

	private String affair_type_id;
	private String affair_subtype_id;
	private String call_center_type_code;
	private String subtype_name;
	private String subtype_desc;
	private String icon_url;
	private String extra_desc;
	/**
	 * A primitive int, so an instance whose type id was never set reports 0, not null, unlike the
	 * String fields beside it.
	 */
	private int type_id;
	private String type_code;
	private String type_name;
	/**
	 * Starts as null, not as an empty list, and only the six-argument constructor or the setter
	 * fills it, so readers must check for null before iterating.
	 */
	private List<SubjcetInfoJson> subject_list = null;

	public RepairsTypeInfoJson() {
		super();
	}

	/**
	 * Leaves the affair, subtype, icon and extra-description fields null and subject_list null;
	 * only type_id, type_code and type_name are set alongside the status.
	 */
	public RepairsTypeInfoJson(Integer code, String error_msg, int type_id, String type_code, String type_name) {
		super(code, error_msg);
		this.type_id = type_id;
		this.type_code = type_code;
		this.type_name = type_name;
	}

	public RepairsTypeInfoJson(Integer code, String error_msg, int type_id, String type_code, String type_name,
			List<SubjcetInfoJson> subject_list) {
		super(code, error_msg);
		this.type_id = type_id;
		this.type_code = type_code;
		this.type_name = type_name;
		this.subject_list = subject_list;
	}

	public String getAffair_type_id() {
		return affair_type_id;
	}

	public void setAffair_type_id(String affair_type_id) {
		this.affair_type_id = affair_type_id;
	}

	public String getAffair_subtype_id() {
		return affair_subtype_id;
	}

	public void setAffair_subtype_id(String affair_subtype_id) {
		this.affair_subtype_id = affair_subtype_id;
	}

	public String getCall_center_type_code() {
		return call_center_type_code;
	}

	public void setCall_center_type_code(String call_center_type_code) {
		this.call_center_type_code = call_center_type_code;
	}

	public String getSubtype_name() {
		return subtype_name;
	}

	public void setSubtype_name(String subtype_name) {
		this.subtype_name = subtype_name;
	}

	public String getSubtype_desc() {
		return subtype_desc;
	}

	public void setSubtype_desc(String subtype_desc) {
		this.subtype_desc = subtype_desc;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public String getExtra_desc() {
		return extra_desc;
	}

	public void setExtra_desc(String extra_desc) {
		this.extra_desc = extra_desc;
	}

	public int getType_id() {
		return type_id;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public String getType_code() {
		return type_code;
	}

	public void setType_code(String type_code) {
		this.type_code = type_code;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public List<SubjcetInfoJson> getSubject_list() {
		// Returns the stored list reference itself, so a caller that adds to or removes from it
		// changes this object's subjects too.
		return subject_list;
	}

	public void setSubject_list(List<SubjcetInfoJson> subject_list) {
		this.subject_list = subject_list;
	}

	@Override
	public String toString() {
		// Prints only this class's fields, not the code or error message held by the superclass;
		// an unset subject_list shows as "null", otherwise each element's own toString.
		return "RepairsTypeInfoJson [type_id=" + type_id + ", type_code=" + type_code + ", type_name=" + type_name
				+ ", subject_list=" + subject_list + ", affair_type_id=" + affair_type_id + ", affair_subtype_id="
				+ affair_subtype_id + ", call_center_type_code=" + call_center_type_code + ", subtype_name="
				+ subtype_name + ", subtype_desc=" + subtype_desc + ", icon_url=" + icon_url + ", extra_desc="
				+ extra_desc + "]";
	}

}
