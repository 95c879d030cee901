/*
 * Opens one shared SQLite database for the app and defines its schema. getInstance lazily builds a
 * single DBHelper, choosing the file name from the app type before the first construction; later
 * calls return the same object. Android calls onCreate on a fresh file, and onUpgrade or
 * onDowngrade when the stored version differs from DATABASE_VERSION. Both of those drop a fixed
 * set of tables through delTable and then rerun createTable, whose CREATE TABLE IF NOT EXISTS
 * statements rebuild the dropped tables and leave the rest as they were.
 */
package com.norsarix.smartwylib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norsarix.smartwylib.comm.Contants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DBHelper extends SQLiteOpenHelper {

 	private static Logger logger = LoggerFactory.getLogger(DBHelper.class);

 	/**
 	 * Changing this makes Android call onUpgrade on an older file or onDowngrade on a newer one,
 	 * which wipes the tables delTable drops.
 	 */
 	private static final int DATABASE_VERSION = 6; 
	/**
	 * Not final because getInstance may replace it before the helper is built; the constructor
	 * uses whatever name is set at that moment.
	 */
	private static  String  DATABASE_NAME  =  "smartWy.db" ; 
 
	private static DBHelper instance = null;

	public synchronized static DBHelper getInstance(Context context){
		if(instance == null){

			// The name choice only matters on the first call; once instance exists, later changes
			// to the app type do not change which file is open.
			if(Contants.AppType == Contants.APPTYPE_USER){
				DATABASE_NAME = "smartWyUser.db";
			}

			instance = new DBHelper(context);
		}
		return instance;
	}

	private DBHelper(Context context){
		super(context , DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	private void createTable(SQLiteDatabase db){
		logger.debug("createTable() - ");
		// Every statement uses IF NOT EXISTS, so this method can also run after delTable on an
		// existing file without failing on the tables that were kept.
		db.execSQL("CREATE TABLE IF NOT EXISTS t_user_info(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "user_id VARCHAR,access_token VARCHAR,userPwd VARCHAR,user_type INTEGER,"
				+ "user_name VARCHAR,birthday VARCHAR,sex INTEGER,address VARCHAR,"
				+ "avatar VARCHAR,expire VARCHAR,is_leader INTEGER,phone VARCHAR,"
				+ "company VARCHAR,dept_id VARCHAR,region VARCHAR,nickname VARCHAR,"
				+ "duty_name VARCHAR,dept_name VARCHAR)");


		db.execSQL("CREATE TABLE IF NOT EXISTS t_user_child_info(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "label VARCHAR,level VARCHAR,value INTEGER,"
				+ "user_id VARCHAR)");

		db.execSQL("CREATE TABLE IF NOT EXISTS t_message_info(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "title VARCHAR,info VARCHAR,date VARCHAR,msgId VARCHAR,"
				+ "msgType INTEGER,para VARCHAR,flag INTEGER)");		

		db.execSQL("CREATE TABLE IF NOT EXISTS t_user_area_info(_id INTEGER PRIMARY KEY AUTOINCREMENT,"  
		+ "area_id VARCHAR,area_name VARCHAR,display_room_name VARCHAR," 
				+ "room_id VARCHAR)");

/**
 * 我拥有的门锁类型信息
 */
		db.execSQL("CREATE TABLE IF NOT EXISTS t_device_lock_info(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "access_device_code VARCHAR,access_device_pwd VARCHAR,bt_mac_addr VARCHAR)");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS t_history_info(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "createDate VARCHAR,openState INTEGER,fileId INTEGER,userId INTEGER,userName VARCHAR,"
				+ "deviceId INTEGER,flag INTEGER,fileList VARCHAR,fileSize INTEGER,isSecurity INTEGER)");

		
		db.execSQL("CREATE TABLE IF NOT EXISTS t_node_info(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "nodeType INTEGER,nodeName VARCHAR,macAddr VARCHAR,netAddr VARCHAR,statusCode VARCHAR,"
				+ "status INTEGER,deviceId INTEGER,createDate VARCHAR,terminalName VARCHAR,lastUpdateDate VARCHAR)");

		db.execSQL("CREATE TABLE IF NOT EXISTS t_node_action_info(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "nodeId INTEGER,nodeType INTEGER,protocolType INTEGER,nodeAddr VARCHAR,actionKey INTEGER,"
				+ "cmdCode VARCHAR)");
		
		
		db.execSQL("CREATE TABLE IF NOT EXISTS t_company_info(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "makerName VARCHAR,makerIntro VARCHAR)");
		
		
		db.execSQL("CREATE TABLE IF NOT EXISTS t_node_model_info(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "modelCode VARCHAR,modelName VARCHAR,companyId INTEGER,protocolType INTEGER,"
				+ "nodeType INTEGER)");
	}
	
		private void delTable(SQLiteDatabase db){
		logger.debug("delTable() - ");
		
		// Each drop sits in its own try, so a table that cannot be dropped only prints a stack
		// trace and the remaining drops still run.
		try {
			db.execSQL("drop table t_user_info");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			db.execSQL("drop table t_device_info");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			db.execSQL("drop table t_history_info");
		} catch (Exception e) {
			 
			e.printStackTrace();
		}
		
		try {
			db.execSQL("drop table t_node_info");
		} catch (Exception e) {
			 
			e.printStackTrace();
		}
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		logger.debug("onUpgrade() - oldVersion:{}, newVersion:{}",oldVersion, newVersion);
		
		// Rows in the dropped tables are lost; nothing is copied into the recreated tables.
		delTable(db);
		createTable(db);
		 
	}
	
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		logger.debug("onDowngrade() - oldVersion:{}, newVersion:{}",oldVersion, newVersion);
		
		delTable(db);
		createTable(db);	
    }

}
