/*
 * Groups five device-type codes as int constants numbered 0 through 4.
 */
package com.norsarix.smartwylib.pojo;

public class DeviceType {
	
	public static final int DEVICE_TYPE_DTJF = 0;
	
	public static final int DEVICE_TYPE_FDJF = 1;
	
	public static final int DEVICE_TYPE_PDJF = 2;
	
	public static final int DEVICE_TYPE_XFSBF = 3;
	
	public static final int DEVICE_TYPE_TPBF = 4;

}
