/*
 * Groups repair subjects under one repair type: a type id, its display string and a list of
 * RepairsTypeInfoJsonNew. The list is created lazily by addRepairsTypeInfoJson, so getSubjectList
 * returns null until the first add or setSubjectList call.
 */
package com.norsarix.smartwyemployee.pojo;

import com.norsarix.smartwylib.pojo.json.RepairsTypeInfoJsonNew;

import java.util.ArrayList;
import java.util.List;

/**
 * [简要描述]:员工维修类型列表
 * [详细描述]:
 *
 */
public class ReparisTypeListInfo {

	private String typeId;
	private String typeString;

	private List<RepairsTypeInfoJsonNew> subjectList ;

	public ReparisTypeListInfo(){

	}

	/**
	 * Leaves subjectList null, the same as the no-argument constructor.
	 */
	public ReparisTypeListInfo(String typeId, String typeString){
		this.typeId = typeId;
		this.typeString = typeString;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeString() {
		return typeString;
	}

	public void setTypeString(String typeString) {
		this.typeString = typeString;
	}

	public List<RepairsTypeInfoJsonNew> getSubjectList() {
		return subjectList;
	}

	/**
	 * Stores the given list itself, so later addRepairsTypeInfoJson calls add to that same list.
	 */
	public void setSubjectList(List<RepairsTypeInfoJsonNew> subjectList) {
		this.subjectList = subjectList;
	}

	public void addRepairsTypeInfoJson(RepairsTypeInfoJsonNew repairsTypeInfoJson){
		// Creates the list on the first add, so a new object can be filled without calling
		// setSubjectList first; null items and duplicates are added as given.
		if(subjectList == null){
			subjectList = new ArrayList<>();
		}
		subjectList.add(repairsTypeInfoJson);
	}

	@Override
	public String toString() {
		return "ReparisTypeListInfo [typeId=" + typeId + ", typeString=" + typeString + ", subjectList=" + subjectList + "]";
	}

}
