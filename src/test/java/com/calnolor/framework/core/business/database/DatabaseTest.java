/*
 * Stores, queries and updates profiles and checks the uniqueness of system messages through the
 * greenDAO DAOs that DatabaseManager hands out. Each test empties its table first, so rows left by
 * earlier tests cannot change the counts.
 */
package com.calnolor.framework.core.business.database;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void userProfileIsStoredQueriedByMobileAndUpdated() {
        UserProfileDao dao = DatabaseManager.getInstance().init(RuntimeEnvironment.getApplication()).getDao();
        dao.deleteAll();
        dao.insert(new UserProfile(42L, "临港用户", "http://a/1.png", "1", "13800000001", "临港新片区", "a@b.cn", ""));
        List<UserProfile> found = dao.queryBuilder().where(UserProfileDao.Properties.Mobile_phone.eq("13800000001")).list();
        assertEquals(1, found.size());
        UserProfile profile = found.get(0);
        profile.setAddress("浦东新区");
        dao.update(profile);
        // detachAll clears the DAO's identity scope, so load(42L) reads the row back from the
        // database instead of returning the same in-memory object that was edited above.
        dao.detachAll();
        assertEquals("浦东新区", dao.load(42L).getAddress());
    }

    @Test
    public void systemMessagesAreUniqueByUuid() {
        SystemMessageDao dao = DatabaseManager.getInstance().init(RuntimeEnvironment.getApplication()).getSystemMessageDao();
        dao.deleteAll();
        // A null id lets the database assign the key, so only the repeated uuid "u-1" can make the
        // second insert fail.
        dao.insert(new SystemMessage(null, "u-1", "通知", "内容", false, "2020-01-01"));
        // The duplicate insert must throw a RuntimeException, and count() must stay at 1, which
        // shows the rejected row was not written.
        try {
            dao.insert(new SystemMessage(null, "u-1", "通知", "内容", false, "2020-01-01"));
            fail("a second message with the same uuid was stored");
        } catch (RuntimeException expected) {
        }
        assertEquals(1, dao.count());
    }
}
