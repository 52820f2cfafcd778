package com.calsalia.app.maia.database.common;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calsalia.app.maia.base.util.LogUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

public class MigrationHelper {

    public static final String SQLITE_MASTER = "sqlite_master";
    public static final String SQLITE_TEMP_MASTER = "sqlite_temp_master";

    /**
     * Never cleared in this class: it stays in effect for later migrate calls that pass no
     * listener.
     */
    public static WeakReference<ReCreateAllTableListener> weakListener;

    /**
     * Lets a caller supply the whole-schema drop and create instead of per-class reflection.
     */
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    /**
     * Migrates the given DAO tables; the listener, if set, recreates the tables.
     *
     * @param db          db
     * @param daoClasses daoClasses class
     */
    public static void migrate(SQLiteDatabase db, ReCreateAllTableListener listener,
                               Class<? extends Object>... daoClasses) {
        // Replaces any earlier listener; passing null clears it for this and later calls.
        weakListener = new WeakReference<>(listener);
        migrate(db, daoClasses);
    }

    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends Object>... daoClasses) {
        weakListener = new WeakReference<>(listener);
        migrate(db, daoClasses);
    }


    public static void migrate(SQLiteDatabase db, Class<? extends Object>... daoClasses) {
        LogUtils.i("【The Old Database Version】" + db.getVersion());
        // Wraps the raw Android database in greenDAO's Database interface, which every later step
        // takes.
        Database database = new StandardDatabase(db);
        migrate(database, daoClasses);
    }

    public static void migrate(Database db, Class<? extends Object>... daoClasses) {
        // Order matters: copies must exist before the drop or the rows are gone, and restore must
        // follow create so the new columns exist.
        LogUtils.i("【Generate temp table】start");
        generateTempTables(db, daoClasses);
        LogUtils.i("【Generate temp table】complete");

        ReCreateAllTableListener listener = null;
        if (weakListener != null) {
            listener = weakListener.get();
        }

        if (listener != null) {
            // Drop tolerates missing tables (ifExists true), while create runs with ifNotExists
            // false because the tables were just dropped.
            listener.onDropAllTables(db, true);
            LogUtils.i("【Drop all table by listener】");
            listener.onCreateAllTables(db, false);
            LogUtils.i("【Create all table by listener】");
        } else {
            dropAllTables(db, true, daoClasses);
            createAllTables(db, false, daoClasses);
        }

        LogUtils.i("【Restore data】start");
        restoreData(db, daoClasses);
        LogUtils.i("【Restore data】complete");
    }


    public static void generateTempTables(Database db, Class<? extends Object>... daoClasses) {
        for (int i = 0; i < daoClasses.length; i++) {
            String tempTableName = null;
            DaoConfig daoConfig = new DaoConfig(db, daoClasses[i]);

            String tableName = daoConfig.tablename;

            // A table missing from sqlite_master is new in this version and gets no copy, so
            // restoreData later skips it.
            if (!isTableExists(db, false, tableName)) {
                LogUtils.i("【New Table】" + tableName);
                continue;
            }
            try {
                // e.g. USER becomes USER_TEMP; restoreData derives the same name.
                tempTableName = tableName.concat("_TEMP");
                StringBuilder dropTableStringBuilder = new StringBuilder();
                dropTableStringBuilder.append("DROP TABLE IF EXISTS ")
                        .append(tempTableName)
                        .append(";");
                // Removes a leftover copy from an earlier run on this connection so the CREATE
                // below does not fail.
                db.execSQL(dropTableStringBuilder.toString());

                StringBuilder insertTableStringBuilder = new StringBuilder();
                // TEMPORARY puts the copy in the temp schema, which is why restoreData checks
                // sqlite_temp_master; CREATE AS SELECT keeps column names and rows but not
                // constraints or defaults.
                insertTableStringBuilder.append("CREATE TEMPORARY TABLE ")
                        .append(tempTableName)
                        .append(" AS SELECT * FROM ")
                        .append(tableName)
                        .append(";");
                db.execSQL(insertTableStringBuilder.toString());

                LogUtils.i("【Table】" + tableName
                        + "\n ---Columns-->" + getColumnsStr(daoConfig));
                LogUtils.i("【Generate temp table】" + tempTableName);
            } catch (SQLException e) {
                LogUtils.e("【Failed to generate temp table】" + tempTableName, e);
                // Without its copy the table's rows would be lost at the drop: stop the migration.
                throw e;
            }
        }
    }

    /**
     * 通过反射，对每个dao class调用指定的静态方法
     * 等效于设置
     * #daoMaster.dropAllTables(db, true);
     * #daoMaster.createAllTables(db, false);
     *
     * @param db          db
     * @param isDropTable ifExists / ifNotExists flag passed to the method
     * @param daoClasses  daoClasses
     */
    public static void reflectMethod(Database db, String methodName, boolean isDropTable, @NonNull Class<? extends Object>... daoClasses) {
        // Each class must declare a static method with this name taking (Database, boolean). The first
        // failure ends the loop, so later classes are not processed, and the exception is only
        // printed.
        if (daoClasses.length < 1) {
            return;
        }
        try {
            for (Class cls : daoClasses) {
                Method method = cls.getDeclaredMethod(methodName, Database.class, boolean.class);
                // The receiver is null because the method is static.
                method.invoke(null, db, isDropTable);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void dropAllTables(Database db, boolean ifExists, @NonNull Class<? extends Object>... daoClasses) {
        reflectMethod(db, "dropTable", ifExists, daoClasses);
        LogUtils.i("【Drop all table by reflect】");
    }

    public static void createAllTables(Database db, boolean ifNotExists, @NonNull Class<? extends Object>... daoClasses) {
        reflectMethod(db, "createTable", ifNotExists, daoClasses);
        LogUtils.i("【Create all table by reflect】");
    }

    /**
     * 恢复数据
     *
     * @param db          db
     * @param daoClasses  daoClasses dao class info
     */
    public static void restoreData(Database db, Class<? extends Object>... daoClasses) {

        // Runs per class after the tables were recreated, so tableName now has the new schema.
        for (int i = 0; i < daoClasses.length; i++) {
            DaoConfig daoConfig = new DaoConfig(db, daoClasses[i]);
            String tableName = daoConfig.tablename;
            String tempTableName = daoConfig.tablename.concat("_TEMP");

            // Only tables copied by generateTempTables have a temp table; new ones are skipped.
            if (!isTableExists(db, true, tempTableName)) {
                continue;
            }

            try {
                // column info of the new table and of the temp table
                List<TableInfo> newTableInfo = TableInfo.getTableInfo(db, tableName);
                List<TableInfo> tempTableInfo = TableInfo.getTableInfo(db, tempTableName);
                // The two lists stay aligned: intersectionColumns names target columns,
                // newTableColumns the matching SELECT expressions.
                ArrayList<String> intersectionColumns = new ArrayList<>(newTableInfo.size());
                ArrayList<String> newTableColumns = new ArrayList<>(newTableInfo.size());
                for (TableInfo tableInfo : tempTableInfo) {

                    // contains uses TableInfo.equals, which compares names only, so a column whose
                    // type changed is still copied.
                    if (newTableInfo.contains(tableInfo)) {
                        // Backticks quote names that clash with SQL keywords.
                        String columnName = "`" + tableInfo.name + "`";
                        intersectionColumns.add(columnName);
                        newTableColumns.add(columnName);
                    }
                }

                // New NOT NULL columns missing from the old table are filled with their default,
                // which the schema already gives as an SQL literal. For example, a default 0 gives
                // "0 AS `age`", a default 'a' gives "'a' AS `age`", and no default gives "'' AS `age`".
                for (TableInfo tableInfo : newTableInfo) {
                    if (tableInfo.notnull && !tempTableInfo.contains(tableInfo)) {
                        String columnName = "`" + tableInfo.name + "`";
                        String dfValue = (tableInfo.dfltValue != null ? tableInfo.dfltValue : "''");
                        String columnNameAlias = dfValue + " AS " + columnName;
                        intersectionColumns.add(columnName);
                        newTableColumns.add(columnNameAlias);
                    }
                }
                // Empty when the tables share no columns and no NOT NULL column was added; then no
                // rows are copied, but the temp table is still dropped.
                if (intersectionColumns.size() != 0) {
                    // restore data
                    StringBuilder insertTableStringBuilder = new StringBuilder();
                    // REPLACE overwrites rows that clash on a unique key instead of aborting.
                    // Example: old (id, name), new (id, name, age NOT NULL DEFAULT 0) gives
                    // REPLACE INTO T (`id`,`name`,`age`) SELECT `id`,`name`,0 AS `age` FROM
                    // T_TEMP;
                    insertTableStringBuilder.append("REPLACE INTO ").append(tableName).append(" (");
                    insertTableStringBuilder.append(TextUtils.join(",", intersectionColumns));
                    insertTableStringBuilder.append(") SELECT ");
                    insertTableStringBuilder.append(TextUtils.join(",", newTableColumns));
                    insertTableStringBuilder.append(" FROM ").append(tempTableName).append(";");
                    db.execSQL(insertTableStringBuilder.toString());
                    LogUtils.i("【Restore data】 to " + tableName);
                }

                // drop tempTableName table
                StringBuilder dropTableStringBuilder = new StringBuilder();
                dropTableStringBuilder.append("DROP TABLE ").append(tempTableName);
                db.execSQL(dropTableStringBuilder.toString());
                LogUtils.i("【Drop temp table】" + tempTableName);
            } catch (SQLException e) {
                // Logged and the loop moves on to the next class; a temp table left behind goes
                // away when the connection closes.
                LogUtils.e("【Failed to restore data from temp table 】" + tempTableName, e);
            }
        }
    }


    /**
     * Comma-joined column names for logging, e.g. _id,NAME; the trailing comma is removed, and a
     * config with no columns gives an empty string.
     */
    public static String getColumnsStr(DaoConfig daoConfig) {
        if (daoConfig == null) {
            return "no columns";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < daoConfig.allColumns.length; i++) {
            builder.append(daoConfig.allColumns[i]).append(",");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    // column names of a table, empty if the table cannot be queried
    public static List<String> getColumns(Database db, String tableName) {
        List<String> columns = null;
        Cursor cursor = null;
        try {
            // limit 0 returns no rows, but the cursor still carries the column names.
            cursor = db.rawQuery("SELECT * FROM " + tableName + " limit 0", null);
            if (null != cursor && cursor.getColumnCount() > 0) {
                columns = Arrays.asList(cursor.getColumnNames());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) cursor.close();
            // The fallback sits in finally, so it also covers a cursor with zero columns.
            if (null == columns) columns = new ArrayList<>();
        }
        return columns;
    }

    /**
     * Check if some table exists in the database
     *
     * @param isTemp    if is temporary table(sqlite_temp_master)
     * @param tableName table name
     * @return true if table exists, false otherwise
     */
    public static boolean isTableExists(Database db, boolean isTemp, String tableName) {
        if (db == null || TextUtils.isEmpty(tableName)) {
            return false;
        }
        // Temporary tables are listed only in sqlite_temp_master, regular ones in sqlite_master.
        String dbName = isTemp ? SQLITE_TEMP_MASTER : SQLITE_MASTER;
        String sql = "SELECT COUNT(*) FROM " + dbName + " WHERE type = ? AND name = ?";
        Cursor cursor = null;
        int count = 0;
        try {
            // type and name are bound; the schema table name cannot be bound, so it is
            // concatenated from the two constants.
            cursor = db.rawQuery(sql, new String[]{"table", tableName});
            if (cursor == null || !cursor.moveToFirst()) {
                // The finally block still closes the cursor on this early return.
                return false;
            }
            count = cursor.getInt(0);
        } catch (Exception e) {
            // On a query error count stays 0, so the table is reported as missing.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return count > 0;
    }


    /**
     * Dump table info
     */
    public static class TableInfo {

        public int cid;

        public String name;

        public String type;

        public boolean notnull;

        /**
         * Default as SQL text, e.g. 0 or 'a', or null if none; restoreData pastes it straight into
         * the SELECT.
         */
        public String dfltValue;

        public boolean pk;

        /**
         * Equal by column name only, case-sensitive; restoreData's contains checks rely on this.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o != null && TableInfo.class == o.getClass() && this.name.equals(((TableInfo) o).name)) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        @Override
        public String toString() {
            return "TableInfo{" +
                    "cid=" + cid +
                    ", name='" + name + '\'' +
                    ", type='" + type + '\'' +
                    ", notnull=" + notnull +
                    ", dfltValue='" + dfltValue + '\'' +
                    ", pk=" + pk +
                    '}';
        }

        public static List<TableInfo> getTableInfo(Database db, String tableName) {
            String sql = "PRAGMA table_info(" + tableName + ")";
            LogUtils.i(sql);
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor == null) {
                return new ArrayList<>();
            }
            TableInfo tableInfo;
            List<TableInfo> tableInfos = new ArrayList<>();
            while (cursor.moveToNext()) {
                tableInfo = new TableInfo();
                tableInfo.cid = cursor.getInt(0);
                tableInfo.name = cursor.getString(1);
                tableInfo.type = cursor.getString(2);
                tableInfo.notnull = cursor.getInt(3) == 1;
                tableInfo.dfltValue = cursor.getString(4);
                tableInfo.pk = cursor.getInt(5) == 1;
                tableInfos.add(tableInfo);
            }
            cursor.close();
            return tableInfos;
        }
    }


}
