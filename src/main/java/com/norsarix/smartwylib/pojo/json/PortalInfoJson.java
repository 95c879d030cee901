/*
 * Groups the portal's home-page data into one bean: a banner list, a news list and a notice list.
 * News and notices share the NewsInfoJson element type. Lists are stored and returned by
 * reference, and any of them may be null.
 */
package com.norsarix.smartwylib.pojo.json;

import java.util.List;

/*
	Portal数据查询
*/

public class PortalInfoJson {

	/*
	 * 首页Banner数据
	 */
	private List<BannerInfoJson> banner;

	/*
	 * 新闻信息
	 */
	private List<NewsInfoJson> news;
	
	/*
	 * 通知信息
	 */
	private List<NewsInfoJson> notice;

	public PortalInfoJson() {
		super();
	}

	/**
	 * Keeps the three lists given, without copying; later changes by the caller show up in this
	 * object.
	 */
	public PortalInfoJson(List<BannerInfoJson> banner, List<NewsInfoJson> news, List<NewsInfoJson> notice) {
		super();
		this.banner = banner;
		this.news = news;
		this.notice = notice;
	}

	public List<BannerInfoJson> getBanner() {
		return banner;
	}

	public void setBanner(List<BannerInfoJson> banner) {
		this.banner = banner;
	}

	public List<NewsInfoJson> getNews() {
		return news;
	}

	public void setNews(List<NewsInfoJson> news) {
		this.news = news;
	}

	public List<NewsInfoJson> getNotice() {
		return notice;
	}

	public void setNotice(List<NewsInfoJson> notice) {
		this.notice = notice;
	}

	/**
	 * Relies on each list's own toString for the element output; a list that was never set prints
	 * as "null".
	 */
	@Override
	public String toString() {
		return "PortalInfoJson [banner=" + banner + ", news=" + news + ", notice=" + notice + "]";
	}
	
}
