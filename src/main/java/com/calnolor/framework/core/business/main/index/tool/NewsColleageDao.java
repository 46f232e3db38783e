/*
 * Stores and reads college entries in the NEWS_COLLEAGE table of the shared SQLite database,
 * mapping each row to a ColleageBean. Every method opens its own database through SQLiteHelper and
 * closes it in finally, so the DAO keeps no open connection between calls. Inserts write only the
 * name column and let SQLite assign the autoincrement id, while reads fill both id and name.
 */
package com.calnolor.framework.core.business.main.index.tool;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class NewsColleageDao {

    public static final String TABLE = "NEWS_COLLEAGE";
    public static final String ID = "_ID";
    public static final String CH_NAME = "COLLEAGE_NAME";
    /**
     * Built once when the class loads and run by SQLiteHelper.onCreate; IF NOT EXISTS leaves an
     * existing table and its rows untouched.
     */
    public final static String CREATETABLESQL = String.format("CREATE TABLE IF NOT EXISTS %s(" +
                    "%s INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "%s INTEGER)",
            TABLE,
            ID,
            CH_NAME);
    private SQLiteHelper dbHelper;
    public static final String SHOW = "show";
    public static final String HIDE = "hide";
    public NewsColleageDao(Context context) {
        dbHelper = new SQLiteHelper(context);
    }

    /**
     * 批量插入
     */
    public boolean insertChannelList(List<ColleageBean> objects) {
        // Runs all inserts in one transaction and returns true only if every row went in; an empty
        // list commits nothing and returns true.
        SQLiteDatabase db = null;
        boolean result = true;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            for (ColleageBean object : objects) {

                ContentValues contentValues = new ContentValues();

                contentValues.put(CH_NAME, object.getColleagename());

                // insert reports failure as -1 instead of throwing, so the loop keeps going and
                // the flag records any failed row.
                if (db.insert(TABLE, null, contentValues) == -1) {
                    result = false;
                }
            }
            // 只有全部插入成功才提交事务
            if (result) {
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (null != db) {
                // Ending without setTransactionSuccessful rolls back, so one failed row or an
                // exception leaves the table as it was.
                db.endTransaction();
                db.close();
            }
        }
        return result;
    }

    /**
     * 查询
     */
    public ArrayList<ColleageBean> findColleageList() {
        // Returns a new list in cursor order, empty when the table has no rows, or null if the
        // query or reading fails.
        SQLiteDatabase db = null;
        ArrayList<ColleageBean> list = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            // The first argument requests DISTINCT, but with every column selected, including the
            // unique id, no row is dropped.
            cursor = db.query(true, TABLE, null, null, null, null, null, null, null);
            list = new ArrayList<ColleageBean>();
            while (cursor.moveToNext()) {
                ColleageBean bean = new ColleageBean();
                bean.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                bean.setColleagename(cursor.getString(cursor.getColumnIndex(CH_NAME)));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                db.close();
            }
        }
        return list;
    }




    /**
     * 保存
     */
    public long insertChannelBean(ColleageBean object) {
        // Inserts one bean outside any transaction and returns the new row id, or -1 when SQLite
        // rejects the row or an exception is thrown.
        SQLiteDatabase db = null;
        long result = -1;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();

            contentValues.put(CH_NAME, object.getColleagename());

            result = db.insert(TABLE, null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != db) {
                db.close();
            }
        }
        return result;
    }


}
