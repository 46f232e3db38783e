/*
 * Lazily created singleton that opens the app database and keeps the session and its three DAOs;
 * init(context) must run before any getter, or they return null.
 */
package com.calnolor.framework.core.business.database;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

public class DatabaseManager {

    private UserProfileDao mDao = null;
    private DaoSession mDaoSession = null;
    private SystemMessageDao systemMessageDao = null;
    private UserMessageDao userMessageDao = null;

    public DatabaseManager init(Context context) {
        initDao(context);
        return this;
    }

    private DatabaseManager() {
    }

    public static  DatabaseManager getInstance() {
        return Holder.INSTANCE;
    }

    private void initDao(Context context) {
        final String DB_NAME = "state_grid_top_news.db";
        ReleaseOpenHelper helper = new ReleaseOpenHelper(context,
                DB_NAME);
        // Opening a writable handle lets the helper create the tables on first use, before the
        // session is built.
        Database db = helper.getWritableDb();
        mDaoSession = new DaoMaster(db).newSession();
        mDao = mDaoSession.getUserProfileDao();
        systemMessageDao = mDaoSession.getSystemMessageDao();
        userMessageDao = mDaoSession.getUserMessageDao();
    }

    public final UserProfileDao getDao() {
        return mDao;
    }

    public final SystemMessageDao getSystemMessageDao() {
        return systemMessageDao;
    }

    public final UserMessageDao getUserMessageDao() {
        return userMessageDao;
    }


    /**
     * The JVM initializes Holder on the first getInstance call, giving one instance without
     * explicit locking.
     */
    private static final class Holder {
        private static final DatabaseManager INSTANCE = new
                DatabaseManager();
    }
}
