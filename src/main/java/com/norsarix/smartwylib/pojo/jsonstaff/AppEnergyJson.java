/*
 * Holds one energy reading: an int energy type, meter and quantity strings, and an alarm flag,
 * each passed through its getter and setter unchanged.
 */
package com.norsarix.smartwylib.pojo.jsonstaff;

public class AppEnergyJson {
	private int energy_type;
	private String meter;
	private String quantity;
	private boolean is_alarm;// 是否为告警

	public int getEnergy_type() {
		return energy_type;
	}

	public void setEnergy_type(int energy_type) {
		this.energy_type = energy_type;
	}

	public String getMeter() {
		return meter;
	}

	public void setMeter(String meter) {
		this.meter = meter;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	/**
	 * The JavaBeans property behind isIs_alarm is named is_alarm, matching the field name.
	 */
	public boolean isIs_alarm() {
		return is_alarm;
	}

	public void setIs_alarm(boolean is_alarm) {
		this.is_alarm = is_alarm;
	}

	@Override
	public String toString() {
		return "AppEnergyJson [energy_type=" + energy_type + ", meter=" + meter + ", quantity=" + quantity
				+ ", is_alarm=" + is_alarm + "]";
	}

}
