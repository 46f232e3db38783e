/*
 * Keeps each user's news channel rows in the NEWS_CHANNEL SQLite table, one row per channel with
 * CH_NAME, EN_NAME, IS_SHOW, LOGIN_NAME and RANK values. Every method opens its own database from
 * SQLiteHelper and closes it in finally. Exceptions are printed and swallowed, and failure is
 * reported only through the return value: null, -1 or false. A whole list can be stored in one
 * transaction, read back by user and show state, or cleared per user.
 */
package com.calnolor.framework.core.business.main.index.tool;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class NewsChannelDao {

	public static final String TABLE = "NEWS_CHANNEL";

	public static final String ID = "_ID";

	public static final String CH_NAME = "CH_NAME";

	public static final String EN_NAME = "EN_NAME";

	public static final String IS_SHOW = "IS_SHOW";

	public static final String LOGIN_NAME = "LOGIN_NAME";

	public static final String RANK = "RANK";

	public static final String SHOW = "show";

	public static final String HIDE ="hide";

	/**
	 * Only RANK is declared INTEGER; the other non-key columns have no declared type.
	 */
	public static final String CREATETABLESQL = String.format(
			"CREATE TABLE IF NOT EXISTS %s(%s INTEGER PRIMARY KEY AUTOINCREMENT,%s,%s,%s,%s,%s INTEGER)",
			TABLE, ID, CH_NAME, EN_NAME, IS_SHOW, LOGIN_NAME, RANK);

	private SQLiteHelper dbHelper;

	public NewsChannelDao(Context context){
		dbHelper = new SQLiteHelper(context);
	}

	/**
	 * 根据显示的状态查询需要的数据
	 * */
	public List<ChannelBean> findChannelListByShow(String loginName, String show){
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getReadableDatabase();
			// A distinct query over all columns that matches both show state and login name,
			// ordered by RANK ascending. No matching rows give an empty list, and an exception
			// gives null.
			Cursor cursor = db.query(true, TABLE, null, IS_SHOW+"=? and "+LOGIN_NAME+"=?", new String[] {show, loginName}, null, null, RANK, null);
			List<ChannelBean> beanList = new ArrayList<ChannelBean>();
			while(cursor.moveToNext()){
				ChannelBean channelBean = new ChannelBean();
				channelBean.setId(cursor.getInt(cursor.getColumnIndex(ID)));
				channelBean.setChName(cursor.getString(cursor.getColumnIndex(CH_NAME)));
				channelBean.setEnName(cursor.getString(cursor.getColumnIndex(EN_NAME)));
				channelBean.setLoginName(cursor.getString(cursor.getColumnIndex(LOGIN_NAME)));
				channelBean.setIsShow(cursor.getString(cursor.getColumnIndex(IS_SHOW)));
				channelBean.setRank(cursor.getInt(cursor.getColumnIndex(RANK)));
				beanList.add(channelBean);
			}
			return beanList;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(db != null){
				db.close();
			}
		}
		return null;
	}

	/**
	 * 插入一条数据
	 * */
	public long insertChannelBean(ChannelBean channelBean){
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(CH_NAME, channelBean.getChName());
			values.put(EN_NAME, channelBean.getEnName());
			values.put(IS_SHOW, channelBean.getIsShow());
			values.put(RANK, channelBean.getRank());
			values.put(LOGIN_NAME, channelBean.getLoginName());
			// Returns the new row's id, or -1 if SQLite rejected the row; _ID is left to
			// autoincrement.
			long id = db.insert(TABLE, null, values);
			return id;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(db != null){
				db.close();
			}
		}
		return -1;
	}

	/**
	 * 插入数据把集合类数据插入到本地
	 * */
	public boolean insertChannelList(List<ChannelBean> beanList){
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// All inserts run in one transaction, which is marked successful only when no insert
			// returned -1. Otherwise endTransaction in finally rolls back the whole list, and the
			// same happens on an exception. An empty list commits nothing and returns true.
			db.beginTransaction();
			boolean b = true;
			for (ChannelBean channelBean : beanList) {
				ContentValues values = new ContentValues();
				values.put(CH_NAME, channelBean.getChName());
				values.put(EN_NAME, channelBean.getEnName());
				values.put(IS_SHOW, channelBean.getIsShow());
				values.put(RANK, channelBean.getRank());
				values.put(LOGIN_NAME, channelBean.getLoginName());
				long id = db.insert(TABLE, null, values);
				if(id == -1){
					b = false;
				}
			}
			if(b){
				db.setTransactionSuccessful();
			}
			return b;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(db != null){
				db.endTransaction();
				db.close();
			}
		}
		return false;
	}

	/**
	 * 清除指定用户的栏目数据
	 * */
	public boolean deleteChannelByLoginName(String loginName){
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			int delete = db.delete(TABLE, LOGIN_NAME+"=?", new String[]{loginName});
			// True only if at least one row belonging to that user was removed.
			return (delete > 0) ? true : false;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(db != null){
				db.close();
			}
		}
		return false;
	}
	
}
