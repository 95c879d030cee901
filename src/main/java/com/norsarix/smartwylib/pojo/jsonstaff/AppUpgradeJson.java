package com.norsarix.smartwylib.pojo.jsonstaff;

/**
 * 版本升级信息
 */
public class AppUpgradeJson {
	// 是否有更新
	private boolean s;
	// 是否强制更新
	private boolean f;
	// 新版本号（versionCode）
	private int i;
	// 更新说明
	private String d;
	// 下载地址
	private String u;

	public boolean isS() {
		return s;
	}

	public void setS(boolean s) {
		this.s = s;
	}

	public boolean isF() {
		return f;
	}

	public void setF(boolean f) {
		this.f = f;
	}

	public int getI() {
		return i;
	}

	public void setI(int i) {
		this.i = i;
	}

	public String getD() {
		return d;
	}

	public void setD(String d) {
		this.d = d;
	}

	public String getU() {
		return u;
	}

	public void setU(String u) {
		this.u = u;
	}

	@Override
	public String toString() {
		return "AppUpgradeJson [s=" + s + ", f=" + f + ", i=" + i + ", d=" + d + ", u=" + u + "]";
	}
}
