package com.norsarix.smartwylib.pojo.jsonstaff;

public class DealAttachmentsJson {
	private String id;
	private String affair_id;
	private int type;
	private String url;
	private String name;
	private int source_type;
	private String note;
}
