/*
 * Creates the session's one DAO, for person-info rows, on its own config and identity scope,
 * registers it by entity class, and lets clear() empty that scope.
 */
package com.dorritro.lms.sdk.db;

import com.dorritro.lms.sdk.bean.PersonInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the SDK's database, in greenDAO's generated form: holds the DAO of each table.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig personInfoBeanDaoConfig;

    private final PersonInfoBeanDao personInfoBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so the scope set up next belongs to this session; a map lacking this DAO's entry
        // throws here.
        personInfoBeanDaoConfig = daoConfigMap.get(PersonInfoBeanDao.class).clone();
        personInfoBeanDaoConfig.initIdentityScope(type);

        personInfoBeanDao = new PersonInfoBeanDao(personInfoBeanDaoConfig, this);

        // Lets the session's generic calls route PersonInfoBean objects to this DAO.
        registerDao(PersonInfoBean.class, personInfoBeanDao);
    }

    public void clear() {
        // Drops cached entities, so later loads read the database again.
        personInfoBeanDaoConfig.clearIdentityScope();
    }

    public PersonInfoBeanDao getPersonInfoBeanDao() {
        return personInfoBeanDao;
    }
}
