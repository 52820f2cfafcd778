/*
 * Builds a greenDAO session by reflection from an open-helper class and a DaoMaster class chosen
 * at runtime, and keeps it in one shared instance. init creates the open helper through its
 * (Context, String) constructor and opens its writable database. It then builds the master from
 * that database through a (SQLiteDatabase) constructor and calls the master's newSession to get
 * the session. Each step returns null when an input is null or reflection fails, and the error is
 * logged instead of thrown. If the open helper cannot be built, session keeps its previous value;
 * a later failure stores null. Callers read the result through getDaoSession after init.
 */
package com.calsalia.app.maia.database.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.core.util.ReflectionUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class DaoHelper {
    /**
     * Written only by init and public, so it can also be read directly; null until an init reaches
     * the session step.
     */
    public AbstractDaoSession session;

    /**
     * Private so the only instance is the one created in InstanceHolder.
     */
    private DaoHelper() {
    }

    /**
     * The cast is unchecked, so a wrong T does not fail here but as a ClassCastException where the
     * caller assigns the result.
     */
    @Nullable
    public <T extends AbstractDaoSession> T getDaoSession() {
        if (session != null) {
            return (T) session;
        }

        return null;
    }

    /**
     * Instantiates the helper class with context and dbName; null if any argument is null, the
     * constructor is missing, or construction fails.
     */
    @Nullable
    private SQLiteOpenHelper getDaoOpenHelper(@Nullable Class<?> daoOpenHelper, @Nullable Context context, @Nullable String dbName) {
        if (daoOpenHelper == null) {
            return null;
        }

        if (context == null) {
            return null;
        }

        if (dbName == null) {
            return null;
        }

        Constructor<?> constructor = getDaoOpenHelperConstructor(daoOpenHelper, Context.class, String.class);
        Object daoOpenHelperObj = getDaoOpenHelperNewInstance(constructor, context, dbName);
        if (daoOpenHelperObj instanceof SQLiteOpenHelper)
            return (DatabaseOpenHelper) daoOpenHelperObj;
        else
            return null;
    }

    /**
     * Builds the master around an already open database; null on null input or any reflection
     * failure.
     */
    @Nullable
    private AbstractDaoMaster getDaoMaster(@Nullable Class<?> daoMaster, @Nullable SQLiteDatabase db) {
        if (daoMaster == null) {
            return null;
        }

        if (db == null) {
            return null;
        }

        Constructor<?> constructor = getDaoMasterConstructor(daoMaster, SQLiteDatabase.class);
        Object daoMasterObj = getDaoMasterNewInstance(constructor, db);
        if (daoMasterObj instanceof AbstractDaoMaster)
            return (AbstractDaoMaster) daoMasterObj;
        else
            return null;
    }

    /**
     * The class argument is only used to look up newSession, which is then invoked on the given
     * master instance; anything other than an AbstractDaoSession result becomes null.
     */
    @Nullable
    public AbstractDaoSession getDaoSession(@Nullable Class<?> daoMaster, @Nullable AbstractDaoMaster daoMasterObj) {
        if (daoMaster == null) {
            return null;
        }

        if (daoMasterObj == null) {
            return null;
        }

        Method daoMasterMethod = getDaoMasterMethod(daoMaster);
        Object daoSessionObj = invokeDaoMasterMethod(daoMasterMethod, daoMasterObj);
        if (daoSessionObj instanceof AbstractDaoSession)
            return (AbstractDaoSession) daoSessionObj;
        else
            return null;
    }

    //------dao open helper-----------------

    @Nullable
    private Constructor<?> getDaoOpenHelperConstructor(@Nullable Class<?> daoOpenHelper, Class<Context> context, Class<String> dbName) {
        if (daoOpenHelper == null) {
            return null;
        }
        Constructor<?> constructor = null;
        // A missing (Context, String) constructor is logged and gives null, which
        // getDaoOpenHelperNewInstance treats as failure.
        try {
            constructor = ReflectionUtils.getConstructor(daoOpenHelper, context, dbName);
        } catch (NoSuchMethodException e) {
            LogUtils.e(e);
        }
        return constructor;
    }

    @Nullable
    private Object getDaoOpenHelperNewInstance(@Nullable Constructor<?> constructor, Context context, String dbName) {
        if (constructor == null) {
            return null;
        }
        Object result = null;
        // Catches every exception, including any thrown from inside the helper's own constructor.
        try {
            result = ReflectionUtils.getNewInstance(constructor, context, dbName);
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return result;
    }

    //------dao master-----------------

    @Nullable
    private Constructor<?> getDaoMasterConstructor(@Nullable Class<?> daoMaster, Class<SQLiteDatabase> db) {
        if (daoMaster == null) {
            return null;
        }
        Constructor<?> constructor = null;
        try {
            constructor = ReflectionUtils.getConstructor(daoMaster, db);
        } catch (NoSuchMethodException e) {
            LogUtils.e(e);
        }
        return constructor;
    }

    @Nullable
    private Object getDaoMasterNewInstance(@Nullable Constructor<?> constructor, SQLiteDatabase db) {
        if (constructor == null) {
            return null;
        }

        Object result = null;
        try {
            result = ReflectionUtils.getNewInstance(constructor, db);
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return result;
    }

    @Nullable
    private Method getDaoMasterMethod(@Nullable Class<?> daoMaster) {
        if (daoMaster == null) {
            return null;
        }

        Method method = null;
        // Looked up by name on the master class; a missing method is logged and gives null, so the
        // session step returns null.
        try {
            method = ReflectionUtils.getMethod(daoMaster, "newSession");
        } catch (NoSuchMethodException e) {
            LogUtils.e(e);
        }
        return method;
    }

    @Nullable
    private Object invokeDaoMasterMethod(@Nullable Method method, AbstractDaoMaster daoMaster) {
        if (method == null) {
            return null;
        }

        Object result = null;
        try {
            // The master object is the receiver; any exception from the call is logged and the
            // result stays null.
            result = ReflectionUtils.invokeMethod(method, daoMaster);
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return result;
    }


    //--------------INIT------------------

    public void init(Class<?> daoOpenHelper, Class<?> daoMaster, @Nullable Context mContext, @Nullable String dbName) {
        // Gate for the whole chain: with no open helper nothing else runs and session is left as
        // it was.
        SQLiteOpenHelper openHelper = getDaoOpenHelper(daoOpenHelper, mContext, dbName);
        if (openHelper != null) {
            // getWritableDatabase opens or creates the database file, which runs the helper's
            // onCreate or onUpgrade before the master is built.
            AbstractDaoMaster master = getDaoMaster(daoMaster, openHelper.getWritableDatabase());
            // Assigned even when the master step failed, in which case session becomes null.
            session = getDaoSession(daoMaster, master);
        }
    }

    /**
     * Holder idiom: INSTANCE is created once, the first time InstanceHolder is touched, with no
     * explicit locking.
     */
    public static final class InstanceHolder {
        public static final DaoHelper INSTANCE = new DaoHelper();
    }

    public static DaoHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
