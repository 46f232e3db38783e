/*
 * Entry point for the greenDAO schema at version 1. It registers the three DAO classes, hands out
 * DaoSession objects that share their configs, and provides open helpers. OpenHelper creates every
 * table when the database file is first made. DevOpenHelper handles any version change by dropping
 * every table and creating them again, which discards all stored rows.
 */
package com.calnolor.framework.core.business.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    /**
     * 创建所有表
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The flag is passed to each DAO; for UserMessageDao, true adds IF NOT EXISTS to both the
        // table and its unique index.
        SystemMessageDao.createTable(db, ifNotExists);
        UserProfileDao.createTable(db, ifNotExists);
        UserMessageDao.createTable(db, ifNotExists);
    }

    /**
     * 删除所有表
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        SystemMessageDao.dropTable(db, ifExists);
        UserProfileDao.dropTable(db, ifExists);
        UserMessageDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The constructor and both open helpers read SCHEMA_VERSION, so the version here always
        // matches the one the helpers open with.
        super(db, SCHEMA_VERSION);
        registerDaoClass(SystemMessageDao.class);
        registerDaoClass(UserProfileDao.class);
        registerDaoClass(UserMessageDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses a session-wide identity scope, so loading the same key twice in
        // one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 创建库时建表，升级时由子类处理
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false means a plain CREATE TABLE, so this fails if any of the tables already exists.
            createAllTables(db, false);
        }
    }

    /**
     * 开发用：升级时删除所有表后重建
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS so a missing table does not stop the upgrade, then rebuilds
            // through onCreate.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
