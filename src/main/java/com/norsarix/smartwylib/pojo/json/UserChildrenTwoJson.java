package com.norsarix.smartwylib.pojo.json;

import java.util.List;

public class UserChildrenTwoJson {
	List<UserChildrenJson> children;

	/**
	 * @return the children
	 */
	public List<UserChildrenJson> getChildren() {
		return children;
	}

	/**
	 * @param children
	 *            the children to set
	 */
	public void setChildren(List<UserChildrenJson> children) {
		this.children = children;
	}

}
