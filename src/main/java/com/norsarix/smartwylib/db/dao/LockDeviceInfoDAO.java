/*
 * Declares storage for lock device records: insert one record, fetch records as a list with no
 * filter, or delete with no argument.
 */
package com.norsarix.smartwylib.db.dao;

import com.norsarix.smartwylib.pojo.json.LockDeviceInfoJson;

import java.util.List;

public interface LockDeviceInfoDAO {

	public int insertLockDeviceInfo(LockDeviceInfoJson lockDeviceInfoJson);
	public List<LockDeviceInfoJson> getLockDeviceInfoJsons();
	public int deleteAllLockDeviceInfo();
}
