/*
 * Keeps lock device records in the t_device_lock_info table through a DBManager built from the
 * given Context. Saving works as an upsert keyed on access_device_code: the row with that code is
 * deleted first and the new row is written after it. Reading maps every row back to a
 * LockDeviceInfoJson, and a separate call empties the table.
 */
package com.norsarix.smartwylib.db.dao.impl;

import android.content.Context;
import android.database.Cursor;

import com.norsarix.smartwylib.db.DBManager;
import com.norsarix.smartwylib.db.dao.LockDeviceInfoDAO;
import com.norsarix.smartwylib.pojo.json.LockDeviceInfoJson;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LockDeviceInfoDAOImpl implements LockDeviceInfoDAO {

	private static Logger logger = LoggerFactory.getLogger(LockDeviceInfoDAOImpl.class);
	
	private DBManager dbManager = null;
	
	public LockDeviceInfoDAOImpl(Context ctx) {
		dbManager = new DBManager(ctx);
	}

	@Override
	public int insertLockDeviceInfo(LockDeviceInfoJson lockDeviceInfo) {
		int flag = 0;
		try {
			if (lockDeviceInfo != null && lockDeviceInfo.getAccess_device_code() != null) {
				logger.debug("insertUserAreaInfo() - getAccess_device_code:{}", lockDeviceInfo.getAccess_device_code());
				
				// Deleting before inserting keeps one row per access code; without it, saving the
				// same lock twice would leave two rows.
				String sqlDel = "delete from t_device_lock_info where access_device_code=?";
				
				// The "" + prefix turns the code into a String to fill the single bind argument.
				dbManager.execSQL(sqlDel, new String[] { "" + lockDeviceInfo.getAccess_device_code() });
				
				String sql = "insert into t_device_lock_info(access_device_code,access_device_pwd,bt_mac_addr)"
						+ " values(?,?,?)";
				
				// The three values follow the column order of the insert above; an exception from
				// either statement is caught below, so the caller sees only 0.
				flag = dbManager.execSQL(sql, new Object[] { lockDeviceInfo.getAccess_device_code(), 
						lockDeviceInfo.getAccess_device_pwd(), lockDeviceInfo.getBt_mac_addr() });
			}
			
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		
		return flag;
	}

	@Override
	public int deleteAllLockDeviceInfo() {
		// The condition 1=1 matches every row, so this clears the whole table.
		String sqlDel = "delete from t_device_lock_info where 1=1";

		return dbManager.execSQL(sqlDel, new String[0]);
	}

	@Override
	public List<LockDeviceInfoJson> getLockDeviceInfoJsons() {
		String sql = "select * from t_device_lock_info";

		List<LockDeviceInfoJson> lockDeviceInfoJsons = null;
		Cursor cursor = dbManager.queryTheCursor(sql, new String[0]);
		if (cursor != null) {
			lockDeviceInfoJsons = new ArrayList<LockDeviceInfoJson>();
			while (cursor.moveToNext()) {
				String cAccessDeviceCode = cursor.getString(cursor.getColumnIndex("access_device_code"));
				String cAccessDevicePwd = cursor.getString(cursor.getColumnIndex("access_device_pwd"));
				String cBtMacAddr = cursor.getString(cursor.getColumnIndex("bt_mac_addr"));
				LockDeviceInfoJson lockDeviceInfo = new LockDeviceInfoJson(cAccessDeviceCode, cAccessDevicePwd, cBtMacAddr);
				lockDeviceInfoJsons.add(lockDeviceInfo);
			}
		}
		
		return lockDeviceInfoJsons;
	}

}
