package com.norsarix.smartwylib.pojo.jsonstaff;

/**
 * 机房摄像头
 */
public class DeviceCameraJson {
	// 摄像头名称
	private String name;
	// 摄像头信息（CameraInfoJson 的 JSON 文本）
	private String info;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	@Override
	public String toString() {
		return "DeviceCameraJson [name=" + name + ", info=" + info + "]";
	}
}
