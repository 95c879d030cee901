/*
 * Holds the connection details of one lock device: a device code, a device password, a Bluetooth
 * MAC address and a signal reading, all kept as Strings. The three-argument constructor covers the
 * first three, and rssi is filled in separately through setRssi.
 */
package com.norsarix.smartwylib.pojo.json;

/**
 * 设备信息对象
 */
public class LockDeviceInfoJson {
    /**
     * 设备编号
     */
    private String access_device_code;
    /**
     * 设备密码
     */
    private String access_device_pwd;
    /**
     * 设备MAC地址
     */
    private String bt_mac_addr;
    /**
     * 信号
     */
    private String rssi;

    public LockDeviceInfoJson() {
    }

    /**
     * Leaves rssi null. All three parameters are Strings, so swapped arguments still compile; keep
     * the order code, password, MAC.
     */
    public LockDeviceInfoJson(String access_device_code,
                              String access_device_pwd,
                              String bt_mac_addr) {
        // Explicit call to Object's constructor, which does nothing beyond what the implicit call
        // would do.
        super();
        this.access_device_code = access_device_code;
        this.access_device_pwd = access_device_pwd;
        this.bt_mac_addr = bt_mac_addr;
    }

    public String getAccess_device_code() {
        return access_device_code;
    }

    public void setAccess_device_code(String access_device_code) {
        this.access_device_code = access_device_code;
    }

    public String getAccess_device_pwd() {
        return access_device_pwd;
    }

    public void setAccess_device_pwd(String access_device_pwd) {
        this.access_device_pwd = access_device_pwd;
    }

    public String getBt_mac_addr() {
        return bt_mac_addr;
    }

    public void setBt_mac_addr(String bt_mac_addr) {
        this.bt_mac_addr = bt_mac_addr;
    }

    public String getRssi() {
        // rssi is text, so a caller comparing signal strengths must parse it first; nothing here
        // checks that it is numeric.
        return rssi;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    @Override
    public String toString() {
        // Lists all four fields with rssi last, showing null for any that were never set.
        return "LockDeviceInfoJson [access_device_code=" + access_device_code
                + ", access_device_pwd=" + access_device_pwd
                + ", bt_mac_addr=" + bt_mac_addr
                + ", rssi=" + rssi
                + "]";
    }

}
