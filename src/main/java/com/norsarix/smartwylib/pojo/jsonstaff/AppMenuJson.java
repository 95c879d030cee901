package com.norsarix.smartwylib.pojo.jsonstaff;

/**
 * 首页功能菜单（module_id, module_name；其余为本地显示用）
 */
public class AppMenuJson {
	// 模块ID
	private String module_id;
	// 模块名称
	private String module_name;
	// 本地：图标资源
	private int resIconId;
	// 本地：统计值
	private String value;
	// 本地：单位
	private String unit;
	// 本地：状态
	private int status;

	public String getModule_id() {
		return module_id;
	}

	public void setModule_id(String module_id) {
		this.module_id = module_id;
	}

	public String getModule_name() {
		return module_name;
	}

	public void setModule_name(String module_name) {
		this.module_name = module_name;
	}

	public int getResIconId() {
		return resIconId;
	}

	public void setResIconId(int resIconId) {
		this.resIconId = resIconId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "AppMenuJson [module_id=" + module_id + ", module_name=" + module_name + ", resIconId=" + resIconId
				+ ", value=" + value + ", unit=" + unit + ", status=" + status + "]";
	}
}
