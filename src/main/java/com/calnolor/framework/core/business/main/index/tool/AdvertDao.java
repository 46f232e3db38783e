/*
 * Stores advert records in the ADVERT SQLite table through one shared instance; deletes, updates
 * and lookups all match rows by contId. Each operation opens a database from SQLiteHelper and
 * closes it before returning, so no connection is held between calls.
 */
package com.calnolor.framework.core.business.main.index.tool;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class AdvertDao {
    private static AdvertDao dao;

    /**
     * Synchronized so that concurrent first calls create only one instance. The first caller's
     * context builds the helper, and contexts passed later are ignored.
     */
    public static synchronized AdvertDao getInstance(Context context) {
        if (dao == null) {
            dao = new AdvertDao(context);
        }
        return dao;
    }

    private SQLiteHelper helper;

    private AdvertDao(Context context) {
        helper = new SQLiteHelper(context);
    }

    public static final String TABLE = "ADVERT";

    public static final String ID = "_id";

    public static final String IMAGES = "images";

    public static final String CONTID = "contId";

    public static final String ONLINETIME = "onlineTime";

    public static final String OFFLINETIME = "offlineTime";

    public static final String PUBTIME = "pubTime";

    /**
     * Expands to CREATE TABLE IF NOT EXISTS ADVERT(_id INTEGER PRIMARY KEY
     * AUTOINCREMENT,images,contId,onlineTime,offlineTime,pubTime INTEGER), so only pubTime has a
     * declared type.
     */
    public static final String CREATETABLESQL = String.format(
            "CREATE TABLE IF NOT EXISTS %s(%s INTEGER PRIMARY KEY AUTOINCREMENT,%s,%s,%s,%s,%s INTEGER)",
            TABLE, ID, IMAGES, CONTID, ONLINETIME, OFFLINETIME, PUBTIME);

    public boolean add(String images, String contId, String onlineTime, String offlineTime, String pubTime) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(IMAGES, images);
        values.put(CONTID, contId);
        values.put(ONLINETIME, onlineTime);
        values.put(OFFLINETIME, offlineTime);
        values.put(PUBTIME, pubTime);
        long position = db.insert(TABLE, null, values);
        db.close();
        // insert returns -1 on failure, so true means a row was written.
        return position != -1;
    }

    public boolean delete(String contid) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int deletedRows = db.delete(TABLE, CONTID + " = ?", new String[]{contid});
        db.close();
        return deletedRows > 0;
    }

    public boolean update(String images, String contid, String onlineTime, String offlineTime, String pubTime) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(IMAGES, images);
        values.put(ONLINETIME, onlineTime);
        values.put(OFFLINETIME, offlineTime);
        values.put(PUBTIME, pubTime);
        // contId itself is not rewritten. Every row matching it gets the new values, and true
        // means at least one row matched.
        int updatedRows = db.update(TABLE, values, CONTID + " = ?", new String[]{contid});
        db.close();
        return updatedRows > 0;
    }

    public String query(String contid) {
        String pubTime = "";
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{PUBTIME}, CONTID + " = ?", new String[]{contid}, null, null, null);
        // Only the first matching row's pubTime is read; when nothing matches, the empty string is
        // returned.
        if (cursor != null && cursor.moveToNext()) {
            pubTime = cursor.getString(0);
            cursor.close();
        }
        db.close();
        return pubTime;
    }


}
