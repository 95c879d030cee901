package com.norsarix.smartwylib.pojo.jsonstaff;

/**
 * 维修人附件(deal_attachments)
 */
public class RepairsDealJson {
	private String id;
	private String affair_id;
	private int type;
	private String url;
	private String name;
	private int source_type;
	private String note;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
