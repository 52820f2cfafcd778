/*
 * Exposes the DAO service under an ARouter path and, on init, hands the app's generated greenDAO
 * classes to DaoHelper. The DAO package comes from the app metadata key MAIA_DATABASE_DAO_PACKAGE,
 * and the open helper is DevOpenHelper when isDev is set, OpenHelper otherwise.
 */
package com.calsalia.app.maia.database.common;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calsalia.app.maia.base.biz.service.DaoService;
import com.calsalia.app.maia.base.util.AppUtils;
import com.calsalia.app.maia.base.util.LogUtils;

@Route(path = "/maia_dao/service/dao")
public class DaoServiceImpl implements DaoService {
    /**
     * Does nothing; only the three-argument init sets up the database.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void init(Context context, String dbName, boolean isDev) {
        try {
            LogUtils.d("initGreenDao start");
            String daoPackage = (String) AppUtils.readMetaData(context, "MAIA_DATABASE_DAO_PACKAGE");
            String openHelperClazzName = getOpenHelperClazzName(daoPackage, isDev);
            // A class missing from the package is caught below and logged, and DaoHelper is left
            // uninitialized.
            Class<?> openHelperClazz = Class.forName(openHelperClazzName);
            Class<?> daoMasterClazz = Class.forName(daoPackage + ".DaoMaster");
            DaoHelper.getInstance().init(openHelperClazz, daoMasterClazz, context, dbName);
            LogUtils.d("initGreenDao end");
        } catch (ClassNotFoundException e) {
            LogUtils.e(e);
        }
    }

    private String getOpenHelperClazzName(@NonNull String daoPackage, boolean isDev) {
        // The $ is the binary-name separator Class.forName needs for nested classes, e.g.
        // pkg.DaoMaster$DevOpenHelper.
        return isDev
                ? daoPackage + ".DaoMaster$DevOpenHelper"
                : daoPackage + ".DaoMaster$OpenHelper";
    }
}
