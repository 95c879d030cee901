/*
 * Keeps the user's list of areas and rooms in t_user_area_info through a DBManager built from the
 * given Context. Each insert replaces the row with the same area_id, the query maps all rows to
 * AreaInfoJson objects, and deleteAreaInfoJson empties the table. UserInfoDAOImpl in this package
 * calls the delete when a user is saved and the query when a user is read.
 */
package com.norsarix.smartwylib.db.dao.impl;

import android.content.Context;
import android.database.Cursor;

import com.norsarix.smartwylib.db.DBManager;
import com.norsarix.smartwylib.db.dao.UserAreaInfoDAO;
import com.norsarix.smartwylib.pojo.json.AreaInfoJson;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserAreaInfoDAOImpl implements UserAreaInfoDAO {

	private DBManager dbManager = null;
	private static Logger logger = LoggerFactory.getLogger(UserInfoDAOImpl.class);
	
	public UserAreaInfoDAOImpl(Context ctx) {
		dbManager = new DBManager(ctx);
	}
	
	@Override
	public int insertUserAreaInfo(AreaInfoJson areaInfo) {
		int flag = 0;
		try {
			if (areaInfo != null && areaInfo.getArea_id() != null) {
				logger.debug("insertUserAreaInfo() - getUserId:{}", areaInfo.getArea_id());
				
				// Deleting by area_id first means repeated saves of one area leave a single row.
				String sqlDel = "delete from t_user_area_info where area_id=?";
				dbManager.execSQL(sqlDel, new String[] { "" + areaInfo.getArea_id() });
				
				String sql = "insert into t_user_area_info(area_id,area_name,display_room_name,room_id)"
						+ " values(?,?,?,?)";
				// The four values follow the column order of the insert: id, name, display room
				// name, room id.
				flag = dbManager.execSQL(sql, new Object[] { areaInfo.getArea_id(), 
						areaInfo.getArea_name(), areaInfo.getDisplay_room_name(), areaInfo.getRoom_id() });
			}
			
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		
		return flag;
	}

	@Override
	public List<AreaInfoJson> queryUserAreaInfos() {
		
		String sql = "select * from t_user_area_info";

		List<AreaInfoJson> areaInfoJsons = null;
		Cursor cursor = dbManager.queryTheCursor(sql, new String[0]);
		if (cursor != null) {
			areaInfoJsons = new ArrayList<AreaInfoJson>();
			while (cursor.moveToNext()) {
				String cAreaId = cursor.getString(cursor.getColumnIndex("area_id"));
				String cAreaName = cursor.getString(cursor.getColumnIndex("area_name"));
				String cDisplayRoomName = cursor
						.getString(cursor.getColumnIndex("display_room_name"));
				String cRoomId = cursor.getString(cursor.getColumnIndex("room_id"));
				AreaInfoJson areaInfo = new AreaInfoJson(cAreaId, cAreaName, cDisplayRoomName, cRoomId);
				areaInfoJsons.add(areaInfo);
			}
		}
		
		return areaInfoJsons;
	}

	@Override
	public int deleteAreaInfoJson() {
		// The condition 1=1 matches every row, so this clears all stored areas.
		String sqlDel = "delete from t_user_area_info where 1=1";
		return dbManager.execSQL(sqlDel, new String[0]);
	}

}
