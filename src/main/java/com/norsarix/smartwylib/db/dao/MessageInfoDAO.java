/*
 * Declares storage for messages: insert one message, delete all or by an integer type, list by
 * type, and count unread messages given an integer.
 */
package com.norsarix.smartwylib.db.dao;

import com.norsarix.smartwylib.pojo.MessageInfo;

import java.util.List;

public interface MessageInfoDAO {

	public int insertMessageInfo(MessageInfo messageInfo);
	public int delAllMessageInfo();
	public int delAllMessageInfoByType(int msgType);
	public List<MessageInfo> queryMessageInfo(int type);

	public int queryUnreadCount(int i);
}
