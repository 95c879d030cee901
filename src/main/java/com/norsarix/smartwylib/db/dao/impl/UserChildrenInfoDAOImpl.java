/*
 * Stores the user's child entries (label, level, value) in t_user_child_info through a DBManager
 * built from the given Context. Inserts replace the row with the same value, the query rebuilds
 * UserChildrenJson objects from all rows, and a delete empties the table.
 * UserInfoDAOImpl.delUserInfo also clears this table.
 */
package com.norsarix.smartwylib.db.dao.impl;

import android.content.Context;
import android.database.Cursor;

import com.norsarix.smartwylib.db.DBManager;
import com.norsarix.smartwylib.db.dao.UserChildrenInfoDAO;
import com.norsarix.smartwylib.pojo.json.UserChildrenJson;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserChildrenInfoDAOImpl implements UserChildrenInfoDAO {

	private DBManager dbManager = null;
	private static Logger logger = LoggerFactory.getLogger(UserInfoDAOImpl.class);
	
	public UserChildrenInfoDAOImpl(Context ctx) {
		dbManager = new DBManager(ctx);
	}
	
	@Override
	public int insertUserChildrenInfo(UserChildrenJson ccInfo) {
		int flag = 0;
		try {
			if (ccInfo != null && ccInfo.getValue() != null) {
				logger.debug("insertUserChildrenInfo() - getValue:{}", ccInfo.getValue());
				
				// The value column acts as the key here: the old row with the same value is
				// removed so only one remains.
				String sqlDel = "delete from t_user_child_info where value=?";
				dbManager.execSQL(sqlDel, new String[] { "" + ccInfo.getValue() });
				
				String sql = "insert into t_user_child_info(label,level,value,user_id)"
						+ " values(?,?,?,?)";
				// getValue is bound twice, filling both the value and the user_id columns.
				flag = dbManager.execSQL(sql, new Object[] { ccInfo.getLabel(), 
						ccInfo.getLevel(), ccInfo.getValue(), ccInfo.getValue() });
			}
			
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		
		return flag;
	}

	@Override
	public List<UserChildrenJson> queryUserChildrenInfos() {
		
		String sql = "select * from t_user_child_info";

		List<UserChildrenJson> userChildrenJsons = null;
		Cursor cursor = dbManager.queryTheCursor(sql, new String[0]);
		if (cursor != null) {
			userChildrenJsons = new ArrayList<UserChildrenJson>();
			while (cursor.moveToNext()) {
				String cLabel = cursor.getString(cursor.getColumnIndex("label"));
				String cLevel = cursor.getString(cursor.getColumnIndex("level"));
				String cValue = cursor
						.getString(cursor.getColumnIndex("value"));
				cursor.getString(cursor.getColumnIndex("user_id"));
				UserChildrenJson childrenInfo = new UserChildrenJson(cLabel, cLevel, cValue);
				userChildrenJsons.add(childrenInfo);
			}
		}
		
		return userChildrenJsons;
	}

	@Override
	public int deleteUserChildrenInfos() {
		// The condition 1=1 matches every row, so all child entries go.
		String sqlDel = "delete from t_user_child_info where 1=1";
		return dbManager.execSQL(sqlDel, new String[0]);
	}

}
