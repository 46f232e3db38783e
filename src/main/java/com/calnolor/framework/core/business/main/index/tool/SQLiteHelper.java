/*
 * Opens the shared he_life.db database at version 1 and creates the news channel, college and
 * advert tables in it.
 */
package com.calnolor.framework.core.business.main.index.tool;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteHelper extends SQLiteOpenHelper {

    /**
     * 数据库版本
     */
    public static final int VERSION = 1;
    /**
     * 数据库的名称
     */

    public static final String DB_NAME = "he_life.db";

    public SQLiteHelper(Context context) {

        // Uses the application context so the helper holds no activity.
        super(context.getApplicationContext(), DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(NewsChannelDao.CREATETABLESQL);
        db.execSQL(NewsColleageDao.CREATETABLESQL);
        db.execSQL(AdvertDao.CREATETABLESQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade only reruns onCreate, and no table is dropped or altered here.
        onCreate(db);
    }
}
