package cn.pririrex.www.greendao.query;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.greendao.AdInfoRecord;
import cn.pririrex.www.greendao.MainAdInfoDao;

public class AdRecordQuery {

    // The record of the pop-up ad with this aid, or null if it was never shown.
    public static AdInfoRecord findByAid(String aid) {
        return MyApplication.getInstance().getDaoSession().getMainAdInfoDao().queryBuilder()
                .where(MainAdInfoDao.Properties.Aid.eq(aid)).limit(1).unique();
    }
}
