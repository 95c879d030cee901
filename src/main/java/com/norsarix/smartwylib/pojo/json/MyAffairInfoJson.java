/*
 * Holds one entry of a user's personal affair list, either still pending or already finished, as a
 * plain bean on top of OperateResult, so one object carries the result fields of that base class
 * plus the affair's own data. Each accessor reads or writes exactly one field with no checks or
 * conversion. toString prints every field, including endTime, which no accessor here reads or
 * writes.
 */
package com.norsarix.smartwylib.pojo.json;

import com.norsarix.smartwylib.pojo.OperateResult;

/**
 * 查看个人待办事项
 * 查看个人办结事务
 */
public class MyAffairInfoJson extends OperateResult {
	
	/**
	 * Fixed version number for Java serialization; if instances are ever serialized, changing it
	 * stops older serialized forms from loading.
	 */
	private static final long serialVersionUID = 1L;
	
	// 事务地址
	private String affairAddr;
	
	// 处理状态
	private Integer affairStatus;
	
	// 模块子类型
	private Integer affairSubtype;
	// 模块子类型名称
	private String affairSubtypeName;
	// 模块类型
	private Integer affairType;
	// 模块名称
	private String affairTypeName;
	// 模块显示名称
	private String affairTypeDisplayName;
	// 当地编号
	private String areaId;
	
	/**
	 * Identifier of this affair entry, kept as a string.
	 */
	private String id;
	
	// 申请时间
	private String createTime;
	private String endTime;
	// 事务描述
	private String note;

	
	public String getAffairAddr() {
		return affairAddr;
	}
	public void setAffairAddr(String affairAddr) {
		this.affairAddr = affairAddr;
	}
	/**
	 * The boxed Integer lets status stay null when no value was supplied, unlike the primitive int
	 * statuses in the repair classes, which default to 0.
	 */
	public Integer getAffairStatus() {
		return affairStatus;
	}
	public void setAffairStatus(Integer affairStatus) {
		this.affairStatus = affairStatus;
	}
	public Integer getAffairSubtype() {
		return affairSubtype;
	}
	public void setAffairSubtype(Integer affairSubtype) {
		this.affairSubtype = affairSubtype;
	}
	public String getAffairSubtypeName() {
		return affairSubtypeName;
	}
	public void setAffairSubtypeName(String affairSubtypeName) {
		this.affairSubtypeName = affairSubtypeName;
	}
	public Integer getAffairType() {
		return affairType;
	}
	public void setAffairType(Integer affairType) {
		this.affairType = affairType;
	}
	public String getAffairTypeName() {
		return affairTypeName;
	}
	public void setAffairTypeName(String affairTypeName) {
		this.affairTypeName = affairTypeName;
	}
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getAffairTypeDisplayName() {
		return affairTypeDisplayName;
	}
	public void setAffairTypeDisplayName(String affairTypeDisplayName) {
		this.affairTypeDisplayName = affairTypeDisplayName;
	}
	/**
	 * Concatenates every field in a fixed order; unset fields print as "null" rather than being
	 * skipped.
	 */
	@Override
	public String toString() {
		return "MyAffairInfoJson [affairAddr=" + affairAddr + ", affairStatus=" + affairStatus + ", affairSubtype="
				+ affairSubtype + ", affairSubtypeName=" + affairSubtypeName + ", affairType=" + affairType
				+ ", affairTypeName=" + affairTypeName + ", areaId=" + areaId + ", createTime=" + createTime + ", endTime="
				+ endTime + ", note=" + note + ", affairTypeDisplayName=" + affairTypeDisplayName + ", id=" + id + "]";
	}
	
}
