/*
 * Declares storage for one user info record: insert it, read it back without any key, or delete
 * it.
 */
package com.norsarix.smartwylib.db.dao;

import com.norsarix.smartwylib.pojo.json.UserInfoJson;

public interface UserInfoDAO {
	public int insertUserInfo(UserInfoJson userInfo);
	public UserInfoJson queryUserInfo();
	public int delUserInfo();
}
