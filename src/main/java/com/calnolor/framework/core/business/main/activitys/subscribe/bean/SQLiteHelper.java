/*
 * Opens the shared he_life.db database at version 1 on the application context and, on first
 * creation, creates the news channel, news collection and advert tables. Version changes rerun
 * onCreate.
 */
package com.calnolor.framework.core.business.main.activitys.subscribe.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calnolor.framework.core.business.main.index.tool.AdvertDao;
import com.calnolor.framework.core.business.main.index.tool.NewsColleageDao;

public class SQLiteHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "he_life.db";
	public static final int VERSION = 1;
	public SQLiteHelper(Context context) {
		// Using the application context means the helper keeps no reference to the calling
		// Activity.
		super(context.getApplicationContext(), DB_NAME, null, VERSION);
	}

	/**
	 * 创建新闻频道表、新闻收藏表和广告表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(NewsChannelDao.CREATETABLESQL);
		db.execSQL(NewsColleageDao.CREATETABLESQL);
		db.execSQL(AdvertDao.CREATETABLESQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// No table is dropped on upgrade; for NEWS_CHANNEL, IF NOT EXISTS makes the rerun skip a
		// table that already exists.
		onCreate(db);
	}

}
