package com.norsarix.smartwylib.pojo.jsonstaff;

/**
 * 摄像头流媒体信息
 */
public class CameraInfoJson {
	// 流媒体服务器 host:port
	private String host;
	// 通道
	private String channel;
	// 协议
	private String protocol;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	@Override
	public String toString() {
		return "CameraInfoJson [host=" + host + ", channel=" + channel + ", protocol=" + protocol + "]";
	}
}
