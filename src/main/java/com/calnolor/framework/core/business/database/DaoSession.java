/*
 * Builds a greenDAO session for three entity types: for each it clones the shared config, gives
 * the clone an identity scope of the requested type, creates the DAO on it and registers it by
 * entity class. clear() empties those three scopes.
 */
package com.calnolor.framework.core.business.database;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig systemMessageDaoConfig;
    private final DaoConfig userProfileDaoConfig;
    private final DaoConfig userMessageDaoConfig;

    private final SystemMessageDao systemMessageDao;
    private final UserProfileDao userProfileDao;
    private final UserMessageDao userMessageDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope instead of sharing one through
        // daoConfigMap; a missing map entry makes get return null and clone throw
        // NullPointerException.
        systemMessageDaoConfig = daoConfigMap.get(SystemMessageDao.class).clone();
        systemMessageDaoConfig.initIdentityScope(type);

        userProfileDaoConfig = daoConfigMap.get(UserProfileDao.class).clone();
        userProfileDaoConfig.initIdentityScope(type);

        userMessageDaoConfig = daoConfigMap.get(UserMessageDao.class).clone();
        userMessageDaoConfig.initIdentityScope(type);

        systemMessageDao = new SystemMessageDao(systemMessageDaoConfig, this);
        userProfileDao = new UserProfileDao(userProfileDaoConfig, this);
        userMessageDao = new UserMessageDao(userMessageDaoConfig, this);

        // Registration lets the inherited session methods find the matching DAO from an entity's
        // class.
        registerDao(SystemMessage.class, systemMessageDao);
        registerDao(UserProfile.class, userProfileDao);
        registerDao(UserMessage.class, userMessageDao);
    }
    
    /**
     * Drops cached entities so later loads read rows from the database again.
     */
    public void clear() {
        systemMessageDaoConfig.clearIdentityScope();
        userProfileDaoConfig.clearIdentityScope();
        userMessageDaoConfig.clearIdentityScope();
    }

    public SystemMessageDao getSystemMessageDao() {
        return systemMessageDao;
    }

    public UserProfileDao getUserProfileDao() {
        return userProfileDao;
    }

    public UserMessageDao getUserMessageDao() {
        return userMessageDao;
    }

}
