/*
 * Stores a single user in t_user_info and ties the user's area list in t_user_area_info to it
 * through a UserAreaInfoDAOImpl. Saving a user wipes both the previous user row and all areas
 * before inserting, so areas must be saved after the user or they are lost. Reading takes the
 * first user row, rebuilds a UserInfoJson with the leader flag, region, duty name and password,
 * and attaches the area list fetched by the area DAO. Deleting the user clears the child table as
 * well, but leaves the areas.
 */
package com.norsarix.smartwylib.db.dao.impl;

import android.content.Context;
import android.database.Cursor;

import com.norsarix.smartwylib.db.DBManager;
import com.norsarix.smartwylib.db.dao.UserAreaInfoDAO;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.pojo.json.AreaInfoJson;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserInfoDAOImpl implements UserInfoDAO {

	private static Logger logger = LoggerFactory.getLogger(UserInfoDAOImpl.class);
	
	private DBManager dbManager = null;
	/**
	 * Used to clear areas when a new user is saved and to attach them when the user is read.
	 */
	private UserAreaInfoDAO areaInfoDAO = null;
	
	public UserInfoDAOImpl(Context ctx) {
		dbManager = new DBManager(ctx);
		// Both DAOs are built from the same Context, each with its own DBManager.
		this.areaInfoDAO = new UserAreaInfoDAOImpl(ctx);
	}
	
	@Override
	public int insertUserInfo(UserInfoJson userInfo) {
		int flag = 0;
		if (userInfo == null) {
			return flag;
		}
		logger.debug("insertUserInfo() - userInfo:{}", userInfo);
		try {
			if (userInfo.getUser_id() != null) {
				logger.debug("insertUserInfo() - getUserId:{}", userInfo.getUser_id());
				
				// only one user is stored; clear the previous one and its areas
				String sqlDel = "delete from t_user_info where 1=1";
				dbManager.execSQL(sqlDel, new String[0]);
				// The stored areas belong to the previous user, so they are cleared here; areas
				// for the new user have to be inserted after this call.
				this.areaInfoDAO.deleteAreaInfoJson();
				
				// Eighteen columns and eighteen placeholders; the bind array below must keep
				// exactly this order.
				String sql = "insert into t_user_info"
						+ "("
						+ "user_id"
						+ ","
						+ "access_token"
						+ ","
						+ "userPwd"
						+ ","
						+ "user_type"
						+ ","
						+ "user_name"
						+ ","
						+ "birthday"
						+ ","
						+ "sex"
						+ ","
						+ "address"
						+ ","
						+ "avatar"
						+ ","
						+ "expire"
						+ ","
						+ "is_leader"
						+ ","
						+ "phone"
						+ ","
						+ "company"
						+ ","
						+ "dept_id"
						+ ","
						+ "region"
						+ ","
						+ "nickname"
						+ ","
						+ "duty_name"
						+ ","
						+ "dept_name"

						+ ")"
						+ " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				// The leader flag is stored as an integer, 1 for a leader and 0 otherwise;
				// queryUserInfo maps only 1 back to true.
				int ishead = 0;
				if(userInfo.isIs_leader()){
					ishead = 1;
				}
				// The region column is filled from getLable, and queryUserInfo puts it back with
				// setLable.
				flag = dbManager.execSQL(
						sql,
						new Object[] { userInfo.getUser_id(), userInfo.getAccess_token(),
								userInfo.getUserPwd(), userInfo.getUser_type(), userInfo.getUser_name(),
								userInfo.getBirthday(), userInfo.getSex(), userInfo.getAddress(),
								userInfo.getAvatar(), userInfo.getExpire(),ishead,userInfo.getPhone(),
								userInfo.getCompany(), userInfo.getDept_id(),userInfo.getLable(),userInfo.getNickname(),
								userInfo.getDuty_name(),userInfo.getDept_name()
								});	
			}
			
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		
		return flag;
	}

	@Override
	public int delUserInfo() {
		String sqlDel = "delete from t_user_info where 1=1";
		String sqlDelC = "delete from t_user_child_info where 1=1";
		dbManager.execSQL(sqlDelC, new String[0]);
		return dbManager.execSQL(sqlDel, new String[0]);
	}

	@Override
	public UserInfoJson queryUserInfo() {
		String sql = "select * from t_user_info";

		UserInfoJson userInfoJson = null;
		Cursor cursor = dbManager.queryTheCursor(sql, new String[0]);
		if (cursor != null && cursor.moveToFirst()) {
			cursor.getInt(cursor.getColumnIndex("_id"));
			String cUserId = cursor.getString(cursor.getColumnIndex("user_id"));
			String cToken = cursor.getString(cursor.getColumnIndex("access_token"));
			String cUserPwd = cursor.getString(cursor.getColumnIndex("userPwd"));
			String cWyUserName = cursor.getString(cursor.getColumnIndex("user_name"));
			String cWyUserBirth = cursor.getString(cursor.getColumnIndex("birthday"));
			Integer cUserType = cursor.getInt(cursor.getColumnIndex("user_type"));
			Integer cSex = cursor.getInt(cursor.getColumnIndex("sex"));
			String cAddress = cursor.getString(cursor.getColumnIndex("address"));
			String cAvatar = cursor.getString(cursor.getColumnIndex("avatar"));
			String cExpire = cursor.getString(cursor.getColumnIndex("expire"));
			int cIs_leader_int = cursor.getInt(cursor.getColumnIndex("is_leader"));
			String cPhone = cursor.getString(cursor.getColumnIndex("phone"));
			String cDeptName = cursor.getString(cursor.getColumnIndex("dept_name"));
			String cCompany = cursor.getString(cursor.getColumnIndex("company"));
			String cDeptId = cursor.getString(cursor.getColumnIndex("dept_id"));
			String cRegion = cursor.getString(cursor.getColumnIndex("region"));
			String cNickname = cursor.getString(cursor.getColumnIndex("nickname"));

			String cDutyName = cursor.getString(cursor.getColumnIndex("duty_name"));
			boolean isLeader = false;
			// Any stored value other than 1, including 0, gives false.
			if(cIs_leader_int == 1){
				isLeader = true;
			}
			userInfoJson = new UserInfoJson(cToken, cUserId,
					cUserType.intValue(), cWyUserName, cSex.intValue(), cWyUserBirth,
					cAddress, cAvatar,cExpire,isLeader,cDeptName,cPhone,cCompany,cDeptId,cNickname);		
			// Region, duty name and password are not constructor parameters, so they are set after
			// construction.
			userInfoJson.setLable(cRegion);
			userInfoJson.setDuty_name(cDutyName);
			userInfoJson.setUserPwd(cUserPwd);
			// The user cursor is closed before the area query opens its own cursor.
			cursor.close();
			// Areas come from their own table, so the user carries whatever is stored there; if
			// that query gets no cursor, the list set here is null.
			List<AreaInfoJson> areaInfos = this.areaInfoDAO.queryUserAreaInfos();
			userInfoJson.setAreaInfoJsons(areaInfos);
		}
		
		return userInfoJson;
	}

}
