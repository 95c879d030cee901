/*
 * Holds one serial frame's fields exactly as given, with no checks. The shown code reads them only
 * in toString, which prints head and cmd in hex; for example, head 0xAA prints as "aa".
 */
package com.norsarix.appkits.service;

import java.util.Arrays;

/**
 * 串口数据包: 数据头 + 数据长度 + 命令 + 数据 + 效验码
 */
public class DataPackager {
	private int head;
	private int len;
	private int cmd;
	private byte[] data;
	private int bcc;

	public DataPackager(int head, int len, int cmd, byte[] data, int bcc) {
		this.head = head;
		this.len = len;
		this.cmd = cmd;
		this.data = data;
		this.bcc = bcc;
	}

	@Override
	public String toString() {
		return "DataPackager [head=" + Integer.toHexString(head) + ", len=" + len + ", cmd="
				+ Integer.toHexString(cmd) + ", data=" + Arrays.toString(data) + ", bcc=" + bcc + "]";
	}
}
