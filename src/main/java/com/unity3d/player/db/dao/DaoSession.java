/*
 * Holds one DAO per entity for a single session. The constructor clones each DaoConfig from the
 * master's map before setting its identity scope, so each session caches its entities apart from
 * other sessions. It then builds the DAOs on those configs and registers them by entity class, so
 * the base session's generic methods can find the DAO for an entity.
 */
package com.unity3d.player.db.dao;

import com.unity3d.player.db.bean.AdsDb;
import com.unity3d.player.db.bean.RateDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig adsDbDaoConfig;
    private final DaoConfig rateDbDaoConfig;

    private final AdsDbDao adsDbDao;
    private final RateDbDao rateDbDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null if DaoMaster did not register AdsDbDao, and then clone() throws.
        adsDbDaoConfig = daoConfigMap.get(AdsDbDao.class).clone();
        adsDbDaoConfig.initIdentityScope(type);

        rateDbDaoConfig = daoConfigMap.get(RateDbDao.class).clone();
        rateDbDaoConfig.initIdentityScope(type);

        adsDbDao = new AdsDbDao(adsDbDaoConfig, this);
        rateDbDao = new RateDbDao(rateDbDaoConfig, this);

        // Keys the DAO by entity class, so generic session calls on an AdsDb object reach
        // adsDbDao.
        registerDao(AdsDb.class, adsDbDao);
        registerDao(RateDb.class, rateDbDao);
    }

    public AdsDbDao getAdsDbDao() {
        return adsDbDao;
    }

    public RateDbDao getRateDbDao() {
        return rateDbDao;
    }
}
