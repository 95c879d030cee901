package com.norsarix.smartwylib.pojo.json;

import java.util.List;

/**
 * 区域树第二层
 */
public class UserChildrenTwoJson {
	private List<UserChildrenJson> children;

	public List<UserChildrenJson> getChildren() {
		return children;
	}

	public void setChildren(List<UserChildrenJson> children) {
		this.children = children;
	}

	@Override
	public String toString() {
		return "UserChildrenTwoJson [children=" + children + "]";
	}
}
