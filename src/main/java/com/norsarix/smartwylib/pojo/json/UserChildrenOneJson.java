/*
 * Top level of the region tree, holding a label and a list of second-level nodes. getChildren
 * returns that list itself, not a copy.
 */
package com.norsarix.smartwylib.pojo.json;

import java.util.List;

/**
 * 区域树第一层
 */
public class UserChildrenOneJson {
	private String label;
	private List<UserChildrenTwoJson> children;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public List<UserChildrenTwoJson> getChildren() {
		return children;
	}

	public void setChildren(List<UserChildrenTwoJson> children) {
		this.children = children;
	}

	@Override
	public String toString() {
		return "UserChildrenOneJson [label=" + label + ", children=" + children + "]";
	}
}
