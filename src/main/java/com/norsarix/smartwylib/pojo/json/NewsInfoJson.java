/*
 * Plain holder for a news or notice entry: title, publish time, thumbnail, tags, type description
 * and detail link. All are strings with getters and setters, and none is validated.
 */
package com.norsarix.smartwylib.pojo.json;

/**
 * 资讯/公告
 */
public class NewsInfoJson {
	// 标题
	private String title;
	// 发布时间
	private String publish_time;
	// 缩略图
	private String thumbnail;
	// 标签
	private String tags;
	// 类型描述
	private String type_desc;
	// 详情链接
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPublish_time() {
		return publish_time;
	}

	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getType_desc() {
		return type_desc;
	}

	public void setType_desc(String type_desc) {
		this.type_desc = type_desc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "NewsInfoJson [title=" + title + ", publish_time=" + publish_time + ", thumbnail=" + thumbnail
				+ ", tags=" + tags + ", type_desc=" + type_desc + ", url=" + url + "]";
	}
}
