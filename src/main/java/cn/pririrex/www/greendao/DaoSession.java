/*
 * Session holding the single DAO for AdInfoRecord, built from a copy of the master's config.
 */
package cn.pririrex.www.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final MainAdInfoDao mainAdInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned so that initIdentityScope sets a scope for this session only,
        // leaving the map shared by the master's other sessions untouched.
        DaoConfig config = daoConfigMap.get(MainAdInfoDao.class).clone();
        config.initIdentityScope(type);
        mainAdInfoDao = new MainAdInfoDao(config, this);
        registerDao(AdInfoRecord.class, mainAdInfoDao);
    }

    public MainAdInfoDao getMainAdInfoDao() {
        return mainAdInfoDao;
    }
}
