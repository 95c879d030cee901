/*
 * Holds a push alias and a list of group names. getGroup returns the stored list itself, so
 * changes made through it show in this object.
 */
package com.norsarix.smartwylib.pojo.json;

import java.util.List;

/**
 * 推送信息：别名和分组（标签）
 */
public class PushInfoJson {
	private String alias;
	private List<String> group;

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public List<String> getGroup() {
		return group;
	}

	public void setGroup(List<String> group) {
		this.group = group;
	}

	@Override
	public String toString() {
		return "PushInfoJson [alias=" + alias + ", group=" + group + "]";
	}
}
