package com.unity3d.player.db;

import android.content.Context;

import com.unity3d.player.UnityApplication;
import com.unity3d.player.db.bean.AdsDb;
import com.unity3d.player.db.bean.RateDb;
import com.unity3d.player.db.dao.AdsDbDao;
import com.unity3d.player.db.dao.DaoMaster;
import com.unity3d.player.db.dao.DaoSession;
import com.unity3d.player.db.dao.RateDbDao;
import com.unity3d.player.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Static access to the app's tables (through UnityApplication.getDaoSession) and to the small
 * cross-promotion values kept in the "cross" preferences: the more-URL and the credits per package.
 */
public class Dbutils {
    private static final String CROSS_STORE = "cross";
    private static final String KEY_MORE_URL = "moreurl";
    private static final String CREDIT_PREFIX = "credit_";
    /**
     * Stars from which the rate dialog sends the user to the store.
     */
    private static final int DEFAULT_MIN_STAR = 4;
    private static final Random mRandom = new Random();

    private static DaoSession GetSession(Context context) {
        return ((UnityApplication) context.getApplicationContext()).getDaoSession();
    }

    /**
     * Writes the one rate record on the first start, so it exists for every later read.
     */
    public static void InitDBs(Context context) {
        RateDbDao dao = GetSession(context).getRateDbDao();
        if (dao.count() == 0) {
            dao.insert(new RateDb(null, 0, DEFAULT_MIN_STAR, false));
        }
    }

    public static RateDb GetRateDb(Context context) {
        List<RateDb> list = GetSession(context).getRateDbDao().queryBuilder().limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public static void SaveRateDb(Context context, RateDb rateDb) {
        GetSession(context).getRateDbDao().insertOrReplace(rateDb);
    }

    /**
     * Picks one stored ad that was not clicked, or null when there is none. isShow is true when
     * the ad goes straight into a cross dialog (CrossAd): the pick rotates, passing over the ad
     * picked last while others remain, and stamps its pick time. With false the caller only looks
     * at the ad first (startup checks, the gift view): forced ads come first and nothing is
     * stamped. The choice is random, weighted by adweight / (showTimes + 1), so ads shown less come
     * up more often.
     */
    public static AdsDb PickOneAds(Context context, boolean isShow) {
        AdsDbDao dao = GetSession(context).getAdsDbDao();
        List<AdsDb> ads = dao.queryBuilder().where(AdsDbDao.Properties.IsClicked.eq(false))
                .orderDesc(AdsDbDao.Properties.PickTime).list();
        if (ads.isEmpty()) {
            return null;
        }
        if (!isShow) {
            List<AdsDb> forced = new ArrayList<AdsDb>();
            for (AdsDb ad : ads) {
                if (ad.getIsForce()) {
                    forced.add(ad);
                }
            }
            return PickWeighted(forced.isEmpty() ? ads : forced);
        }
        AdsDb picked = PickWeighted(ads.size() > 1 ? ads.subList(1, ads.size()) : ads);
        picked.setPickTime(System.currentTimeMillis());
        dao.update(picked);
        return picked;
    }

    /**
     * An adweight below 1 counts as 1, so every candidate can come up.
     */
    private static AdsDb PickWeighted(List<AdsDb> ads) {
        double[] weights = new double[ads.size()];
        double total = 0;
        for (int i = 0; i < ads.size(); i++) {
            AdsDb ad = ads.get(i);
            weights[i] = Math.max(ad.getAdweight(), 1) / (double) (Math.max(ad.getShowTimes(), 0) + 1);
            total += weights[i];
        }
        double r = mRandom.nextDouble() * total;
        for (int i = 0; i < weights.length; i++) {
            r -= weights[i];
            if (r < 0) {
                return ads.get(i);
            }
        }
        return ads.get(ads.size() - 1);
    }

    public static AdsDb GetAdsDbByAdid(Context context, String adid) {
        List<AdsDb> list = GetSession(context).getAdsDbDao().queryBuilder()
                .where(AdsDbDao.Properties.Adid.eq(adid)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public static void SaveAdsDb(Context context, AdsDb adsDb) {
        GetSession(context).getAdsDbDao().insertOrReplace(adsDb);
    }

    public static void DeleteAdsDbAll(Context context) {
        GetSession(context).getAdsDbDao().deleteAll();
    }

    public static void SaveMore(Context context, String moreUrl) {
        new SPUtils(context, CROSS_STORE).put(KEY_MORE_URL, moreUrl);
    }

    /**
     * Returns "" until the remote config has sent a more-URL.
     */
    public static String GetMoreUrl(Context context) {
        return new SPUtils(context, CROSS_STORE).getString(KEY_MORE_URL, "");
    }

    /**
     * Records the credit a web page offers for a package; a later record for the same package
     * replaces it.
     */
    public static void SaveCredit(Context context, String pack, int credit) {
        new SPUtils(context, CROSS_STORE).put(CREDIT_PREFIX + pack, credit);
    }

    /**
     * Hands out the credit recorded for a package once: it is removed as it is read, so the same
     * credit never adds plays twice. Returns 0 when none is recorded.
     */
    public static int GetCredit(Context context, String pack) {
        SPUtils store = new SPUtils(context, CROSS_STORE);
        int credit = store.getInt(CREDIT_PREFIX + pack, 0);
        store.remove(CREDIT_PREFIX + pack);
        return credit;
    }

    /**
     * The version of the stored cross-promotion tables, sent with each config request so the
     * config function knows which ad fields this client keeps.
     */
    public static int GetCrossVersion(Context context) {
        return DaoMaster.SCHEMA_VERSION;
    }
}
