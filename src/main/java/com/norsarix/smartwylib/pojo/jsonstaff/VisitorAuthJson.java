/*
 * Holds one visitor authorization record as plain mutable fields, each read and written through
 * its own getter and setter with no checks or conversion. toString joins every field into one
 * bracketed line.
 */
package com.norsarix.smartwylib.pojo.jsonstaff;

public class VisitorAuthJson {
	private String visitor_name;
	private String visitor_phone;
	/**
	 * Both validity bounds are kept as raw strings, so nothing here parses them or checks that the
	 * start comes before the end.
	 */
	private String start_valid_date;
	private String end_valid_date;
	private String room_id;
	private String room_addr;
	/**
	 * An int, so it reads 0 when the setter was never called and cannot tell "unset" apart from an
	 * actual zero status.
	 */
	private int status;
	private String create_time;
	/**
	 * Like status, this defaults to 0 when never set.
	 */
	private int visitor_type;
	private String visitor_photo;
	/**
	 * Stored and returned as given; the getter hands back the same string reference.
	 */
	private String key_data;
	

	public int getVisitor_type() {
		return visitor_type;
	}

	public void setVisitor_type(int visitor_type) {
		this.visitor_type = visitor_type;
	}

	public String getVisitor_photo() {
		return visitor_photo;
	}

	public void setVisitor_photo(String visitor_photo) {
		this.visitor_photo = visitor_photo;
	}

	public String getKey_data() {
		return key_data;
	}

	public void setKey_data(String key_data) {
		this.key_data = key_data;
	}

	public String getVisitor_name() {
		return visitor_name;
	}

	public void setVisitor_name(String visitor_name) {
		this.visitor_name = visitor_name;
	}

	public String getVisitor_phone() {
		return visitor_phone;
	}

	public void setVisitor_phone(String visitor_phone) {
		this.visitor_phone = visitor_phone;
	}

	public String getStart_valid_date() {
		return start_valid_date;
	}

	public void setStart_valid_date(String start_valid_date) {
		this.start_valid_date = start_valid_date;
	}

	public String getEnd_valid_date() {
		return end_valid_date;
	}

	public void setEnd_valid_date(String end_valid_date) {
		this.end_valid_date = end_valid_date;
	}

	public String getRoom_id() {
		return room_id;
	}

	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}

	public String getRoom_addr() {
		return room_addr;
	}

	public void setRoom_addr(String room_addr) {
		this.room_addr = room_addr;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	@Override
	public String toString() {
		// Every field is printed verbatim, including the phone number and key data, and any unset
		// string field appears as the text "null".
		return "VisitorAuthJson [visitor_name=" + visitor_name + ", visitor_phone=" + visitor_phone
				+ ", start_valid_date=" + start_valid_date + ", end_valid_date=" + end_valid_date + ", room_id="
				+ room_id + ", room_addr=" + room_addr + ", status=" + status + ", create_time=" + create_time
				+ ", visitor_type=" + visitor_type + ", visitor_photo=" + visitor_photo + ", key_data=" + key_data
				+ "]";
	}

}
