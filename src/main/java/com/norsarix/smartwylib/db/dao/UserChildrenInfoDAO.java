/*
 * Declares storage for user children records: insert one record, delete with no filter argument,
 * and read the records back as a list.
 */
package com.norsarix.smartwylib.db.dao;

import com.norsarix.smartwylib.pojo.json.UserChildrenJson;

import java.util.List;

public interface UserChildrenInfoDAO {
	public int insertUserChildrenInfo(UserChildrenJson info);
	 public int deleteUserChildrenInfos();
	 public List<UserChildrenJson> queryUserChildrenInfos();
}
