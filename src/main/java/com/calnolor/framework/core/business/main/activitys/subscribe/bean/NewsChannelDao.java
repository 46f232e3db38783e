/*
 * Keeps per-user news channel rows in the NEWS_CHANNEL table of the SQLiteHelper database: two
 * names, a show state, a rank and the owning login name. Each method opens its own database from
 * the helper and closes it in finally, so no connection is held between calls. Reads filter by
 * show state and login name and sort by rank. Writes insert one row, or a batch in one
 * transaction, and delete a user's rows by login name. Exceptions are printed and turned into
 * null, -1 or false.
 */
package com.calnolor.framework.core.business.main.activitys.subscribe.bean;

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
	public static final String RANK = "RANK";
	public static final String LOGIN_NAME = "LOGIN_NAME";

	/**
	 * Placeholders fill in order: _ID as autoincrement key, then CH_NAME, EN_NAME, IS_SHOW and
	 * LOGIN_NAME with no declared type, then RANK as INTEGER.
	 */
	public static final String CREATETABLESQL = String.format("CREATE TABLE IF NOT EXISTS %s(%s INTEGER PRIMARY KEY AUTOINCREMENT,%s,%s,%s,%s,%s INTEGER)", TABLE,
			ID, CH_NAME, EN_NAME, IS_SHOW,LOGIN_NAME, RANK);


	private SQLiteHelper dbHelper ;
	public static final String SHOW = "show";
	public static final String HIDE = "hide";

	public NewsChannelDao(Context context) {
		dbHelper = new SQLiteHelper(context);
	}

	/**
	 * 按登录名和显示状态查询频道，按RANK排序
	 * @param userName
	 * @param isShow
	 * @return 查询出错时返回null
	 */
	public List<ChannelBean> findChannelListByShow(String userName,String isShow) {
		SQLiteDatabase rdb = null;
		try {
			rdb = dbHelper.getReadableDatabase();
			// All columns, including the unique _ID, are selected, so the DISTINCT flag removes no
			// rows; results are sorted ascending by RANK.
			Cursor cursor = rdb.query(true, TABLE, null,IS_SHOW+"=? and "+LOGIN_NAME+"=?", new String[] { isShow,userName }, null, null, RANK, null);
			List<ChannelBean> channelList = new ArrayList<ChannelBean>();
			// No matching rows gives an empty list; null is returned only when an exception is
			// caught.
			while (cursor.moveToNext()) {
				ChannelBean bean = new ChannelBean();
				bean.setId(cursor.getInt(cursor.getColumnIndex(ID)));
				bean.setChName(cursor.getString(cursor.getColumnIndex(CH_NAME)));
				bean.setEnName(cursor.getString(cursor.getColumnIndex(EN_NAME)));
				bean.setLoginName(cursor.getString(cursor.getColumnIndex(LOGIN_NAME)));
				bean.setIsShow(cursor.getString(cursor.getColumnIndex(IS_SHOW)));
				bean.setRank(cursor.getInt(cursor.getColumnIndex(RANK)));
				channelList.add(bean);
			}
			return channelList;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (rdb != null) {
				rdb.close();
			}
		}
	}

	/**
	 * Returns the new row id, with _ID filled by autoincrement, or -1 when insert fails or throws.
	 */
	public long insertChannelBean(ChannelBean bean) {
		SQLiteDatabase wdb = null;
		try {
			wdb = dbHelper.getWritableDatabase();
			ContentValues value = new ContentValues();
			value.put(CH_NAME, bean.getChName());
			value.put(EN_NAME, bean.getEnName());
			value.put(IS_SHOW, bean.getIsShow());
			value.put(RANK, bean.getRank());
			value.put(LOGIN_NAME, bean.getLoginName());
			return wdb.insert(TABLE, null, value);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (wdb != null) {
				wdb.close();
			}
		}
		return -1;
	}

	public boolean insertChannelList(List<ChannelBean> beans) {
		SQLiteDatabase wdb = null;
		try {
			wdb = dbHelper.getWritableDatabase();
			wdb.beginTransaction();
			boolean next = true;
			for (ChannelBean bean : beans) {
				ContentValues value = new ContentValues();
				value.put(CH_NAME, bean.getChName());
				value.put(EN_NAME, bean.getEnName());
				value.put(IS_SHOW, bean.getIsShow());
				value.put(RANK, bean.getRank());
				value.put(LOGIN_NAME, bean.getLoginName());
				long insert = wdb.insert(TABLE, null, value);
				// A failed insert does not stop the loop; it only clears the flag, so the
				// remaining rows are still tried within the same transaction.
				if(insert == -1){
					next = false;
				}
			}
			if(next){
				// The batch is all or nothing: with three beans where the second fails, the
				// transaction is never marked successful, endTransaction rolls back all three, and
				// false is returned. An empty list commits nothing and returns true.
				wdb.setTransactionSuccessful();
			}
			return next;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (wdb != null) {
				// endTransaction must run before close; after an exception it rolls back any rows
				// already inserted.
				wdb.endTransaction();
				wdb.close();
			}
		}
		return false;
	}

	/**
	 * 根据登录名删除数据
	 * @param username
	 * @return
	 */
	public boolean deleteChannelByLoginName(String username){
		SQLiteDatabase wdb = null;
		try {
			wdb = dbHelper.getWritableDatabase();
			int count = wdb.delete(TABLE, LOGIN_NAME+"=?", new String[]{username});
			// True only when at least one row was removed, so a user with no rows returns false,
			// the same as an error.
			return count > 0;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (wdb != null) {
				wdb.close();
			}
		}
		return false;
	}
}
