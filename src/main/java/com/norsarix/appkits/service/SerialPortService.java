/*
 * Opens a serial device node under /dev as plain file streams and hands out Data stream wrappers
 * for reading and writing. Callers run config, then initSerialPort, then the getters, then
 * closeSerialPort. The getters return null before init and after close. The baud rate is only
 * stored and logged; it is not applied to the device.
 */
package com.norsarix.appkits.service;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidParameterException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 串口服务: 以文件流方式读写设备节点 /dev/&lt;devicePath&gt;
 * (不含本地termios库，波特率按设备节点当前的设置)
 */
public class SerialPortService {
	private static Logger logger = LoggerFactory.getLogger(SerialPortService.class);

	private String devicePath = null;
	private int baudrate = 0;

	private FileInputStream fileInputStream = null;
	private FileOutputStream fileOutputStream = null;
	private DataInputStream dataInputStream = null;
	private DataOutputStream dataOutputStream = null;

	/**
	 * 配置端口和波特率
	 * @param devicePath: 端口, 如 ttyS3
	 * @param baudrate: 波特率
	 */
	public void config(String devicePath, int baudrate) {
		this.devicePath = devicePath;
		this.baudrate = baudrate;
	}

	/**
	 * 打开串口
	 */
	public void initSerialPort() throws InvalidParameterException, SecurityException, IOException {
		// An unset or empty path, e.g. when config was never called, throws before the file system
		// is touched.
		if (devicePath == null || devicePath.length() == 0) {
			throw new InvalidParameterException("devicePath is empty");
		}
		File device = new File("/dev/" + devicePath);
		logger.debug("initSerialPort() - device:{}, baudrate:{}", device, baudrate);
		if (!device.canRead() || !device.canWrite()) {
			throw new SecurityException("no read/write permission on " + device);
		}
		fileInputStream = new FileInputStream(device);
		fileOutputStream = new FileOutputStream(device);
		dataInputStream = new DataInputStream(fileInputStream);
		dataOutputStream = new DataOutputStream(fileOutputStream);
	}

	/**
	 * 关闭串口
	 */
	public void closeSerialPort() {
		logger.debug("closeSerialPort() - device:{}", devicePath);
		try {
			// Only the file streams are closed; the Data wrappers sit on them.
			if (fileInputStream != null) {
				fileInputStream.close();
			}
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		}
		// The fields are cleared even if a close failed, so a later initSerialPort opens new
		// streams.
		fileInputStream = null;
		fileOutputStream = null;
		dataInputStream = null;
		dataOutputStream = null;
	}

	public DataOutputStream getDataOutputStream() {
		return dataOutputStream;
	}

	public DataInputStream getDataInputStream() {
		return dataInputStream;
	}
}
