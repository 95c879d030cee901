/*
 * Declares storage for the user's area records: insert one, list them with no filter, or delete
 * them with no argument.
 */
package com.norsarix.smartwylib.db.dao;

import com.norsarix.smartwylib.pojo.json.AreaInfoJson;

import java.util.List;

public interface UserAreaInfoDAO {
	public int insertUserAreaInfo(AreaInfoJson areaInfoJson);
	 public List<AreaInfoJson> queryUserAreaInfos();
	 public int deleteAreaInfoJson();
}
