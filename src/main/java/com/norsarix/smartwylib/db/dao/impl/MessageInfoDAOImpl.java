/*
 * Stores and reads messages in t_message_info through a DBManager built from the given Context.
 * Inserts replace any earlier row with the same msgId. Reads, unread counts and one of the bulk
 * deletes are filtered by msgType, so the type number chosen by callers splits the table into
 * separate lists. The flag column serves as the read marker: queryUnreadCount counts the rows
 * whose flag is 0.
 */
package com.norsarix.smartwylib.db.dao.impl;

import android.content.Context;
import android.database.Cursor;

import com.norsarix.smartwylib.db.DBManager;
import com.norsarix.smartwylib.db.dao.MessageInfoDAO;
import com.norsarix.smartwylib.pojo.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageInfoDAOImpl implements MessageInfoDAO {

	private static Logger logger = LoggerFactory.getLogger(MessageInfoDAOImpl.class);
	
	private DBManager dbManager = null;
	
	public MessageInfoDAOImpl(Context ctx) {
		dbManager = new DBManager(ctx);
	}

	@Override
	public int insertMessageInfo(MessageInfo messageInfo) {
		int flag = 0;
		try {
			if (messageInfo != null && messageInfo.getMsgId() != null) {
				// Removing the old row first means saving a message twice keeps one copy, holding
				// the newest values.
				String sqlDel = "delete from t_message_info where msgId=?";
				dbManager.execSQL(sqlDel, new String[] { "" + messageInfo.getMsgId() });
				
				logger.debug("insertMessageInfo() - messageInfo:{}", messageInfo);
				
				String sql = "insert into t_message_info(title,info,date,msgId,msgType,para,flag)" + 
						" values(?,?,?,?,?,?,?)";
				
				flag = dbManager.execSQL(sql, new Object[] { messageInfo.getTitle(), messageInfo.getInfo(), 
						messageInfo.getDate(), messageInfo.getMsgId(), messageInfo.getMsgType(),messageInfo.getPara(),
						messageInfo.getFlag() });
			}
			
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		
		return flag;
	}

	@Override
	public int delAllMessageInfo() {
		// Matches every row regardless of type; use delAllMessageInfoByType to clear a single
		// type.
		String sqlDel = "delete from t_message_info where 1=1";
		
		return dbManager.execSQL(sqlDel, new String[0]);
	}
	
	@Override
	public List<MessageInfo> queryMessageInfo(int type) {
		// Rows come back sorted on the date column in descending order.
		String sql = "select * from t_message_info where msgType=? order by date desc";
		List<MessageInfo> messageInfos = null;
		// The int type is bound as a string, so type 2 becomes the argument "2".
		Cursor cursor = dbManager.queryTheCursor(sql, new String[] { type + "" });
		// The result is null when there is no cursor, and an empty list when no message has this
		// type.
		if (cursor != null) {
			messageInfos = new ArrayList<MessageInfo>();
			while (cursor.moveToNext()) {
				String cTitle = cursor.getString(cursor.getColumnIndex("title"));
				String cInfo = cursor.getString(cursor.getColumnIndex("info"));
				String cDate = cursor.getString(cursor.getColumnIndex("date"));
				String cId = cursor.getString(cursor.getColumnIndex("msgId"));
				int cType = cursor.getInt(cursor.getColumnIndex("msgType"));
				String cPara = cursor.getString(cursor.getColumnIndex("para"));
				int cFlag = cursor.getInt(cursor.getColumnIndex("flag"));
				// The constructor takes flag before para, which differs from the order the columns
				// are read above.
				messageInfos.add(new MessageInfo(cTitle, cInfo,cDate, cId, cType,cFlag,cPara));
			}
		}
		return messageInfos;
	}

	@Override
	public int queryUnreadCount(int type) {
		// The count is aliased as flag so it can be read back by that column name; a type with
		// three rows where flag is 0 yields 3.
		String sql = "select count(*) as flag from t_message_info where flag=0 and msgType=?";
		 
		 Cursor cursor = dbManager.queryTheCursor(sql, new String[] { type + "" });
		 int unreadCount  = 0;
		// If the cursor is null or has no row, the count stays 0.
		if(cursor!=null&&cursor.moveToFirst()){
			 unreadCount  = cursor.getInt(cursor.getColumnIndex("flag"));	 
		 }
		return unreadCount;
	}

	@Override
	public int delAllMessageInfoByType(int type) {
		// Removes only messages of the given type and leaves the other types in place.
		String sqlDel = "delete from t_message_info where msgType=?";		
		return dbManager.execSQL(sqlDel, new String[]{type+""});
	}

}
