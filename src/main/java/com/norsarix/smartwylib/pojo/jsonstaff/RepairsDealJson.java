package com.norsarix.smartwylib.pojo.jsonstaff;

/**
 * 维修人附件（字段同 DealAttachmentsJson）
 */
public class RepairsDealJson {
	private String id;
	private String affair_id;
	private int type;
	private String url;
	private String name;
	private int source_type;
	private String note;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAffair_id() {
		return affair_id;
	}

	public void setAffair_id(String affair_id) {
		this.affair_id = affair_id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSource_type() {
		return source_type;
	}

	public void setSource_type(int source_type) {
		this.source_type = source_type;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	@Override
	public String toString() {
		return "RepairsDealJson [id=" + id + ", affair_id=" + affair_id + ", type=" + type + ", url=" + url
				+ ", name=" + name + ", source_type=" + source_type + ", note=" + note + "]";
	}
}
