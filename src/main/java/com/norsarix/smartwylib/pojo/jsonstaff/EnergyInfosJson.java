/*
 * Wraps a list of EnergyInfoJson records with one overall alarm flag; the flag is set on its own
 * and is never computed here from the items' flags.
 */
package com.norsarix.smartwylib.pojo.jsonstaff;

import java.util.List;

public class EnergyInfosJson {
	private boolean is_alarm;

	private List<EnergyInfoJson> list;

	public boolean isIs_alarm() {
		return is_alarm;
	}

	public void setIs_alarm(boolean is_alarm) {
		this.is_alarm = is_alarm;
	}

	public List<EnergyInfoJson> getList() {
		return list;
	}

	public void setList(List<EnergyInfoJson> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "EnergyInfosJson [is_alarm=" + is_alarm + ", list=" + list + "]";
	}

}
