/*
 * Wraps one SQLite database behind a process-wide singleton. It turns lists of ContentValues into
 * batched inserts, replaces, updates and deletes, and hands out query cursors. init must run with
 * a Context before any other method, because the helper is null until then and every database
 * method opens the database through it. The database methods are synchronized on the single
 * instance, except queryFiltered and selectAll, which delegate to synchronized methods. Each batch
 * write runs in one transaction, so an exception rolls back the whole list and the method returns
 * false; callers must close the cursors they receive.
 */
package com.welvetec.sqldatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;

/**
 * sqlite 操作封装类
 */
@NBSInstrumented
public class DatabaseManager {
    /**
     * Set by init and null before it, so any database call made earlier throws a
     * NullPointerException.
     */
    private OpenDoorDatabaseHelper dbHelper;

    private DatabaseManager() {
    }

    /**
     * The instance is built only when getInstance first touches this holder. The JVM initializes a
     * class once, so only one DatabaseManager is ever created.
     */
    public static class InstanceHolder {
        public static final DatabaseManager INSTANCE = new DatabaseManager();
    }

    public static DatabaseManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context rather than the given one, so the helper does not hold on
        // to a short-lived context such as an Activity.
        dbHelper = new OpenDoorDatabaseHelper(context.getApplicationContext());
    }

    /**
     * 查询表行数
     *
     * @param table 表名
     * @return 行数
     */
    public synchronized int countRows(String table) {
        int count = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The table name is joined into the SQL text because a table name cannot be bound as a ?
        // argument. Callers therefore must pass a known table name.
        String sql = "select count(*) from " + table;
        Cursor cursor = null;
        try {
            cursor = db instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.rawQuery(db, sql, null) : db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            // Any query error is swallowed and the method returns 0, the same result as an empty
            // table.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * 更新数据库
     *
     * @param tableName 表名
     * @param list      待更新的数据, 按其中的id更新
     * @return 有异常返回false, 否则返回true
     */
    public synchronized boolean updateRows(String tableName, List<ContentValues> list) {
        boolean success = true;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // One transaction covers the whole list, so an exception on any row rolls back the rows
        // already updated.
        db.beginTransaction();
        try {
            String selection = "id= CAST(? AS INTEGER)";//参数以字符串传入, 转为整数比较
            String[] selectionArgs = new String[1];
            long id;
            for (ContentValues contentValues : list) {
                // Each ContentValues must hold an id. A missing id makes getAsLong return null,
                // unboxing it throws, and the whole batch rolls back with false. An id that
                // matches no row updates nothing and is not an error.
                id = contentValues.getAsLong("id");
                selectionArgs[0] = Long.toString(id);
                if (db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.update(db, tableName, contentValues, selection, selectionArgs);
                } else {
                    db.update(tableName, contentValues, selection, selectionArgs);
                }
            }
            // Marks the transaction successful only after every row is written. endTransaction in
            // the finally block then commits, or rolls back if this line was never reached.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            db.endTransaction();
        }
        return success;
    }

    /**
     * 数据库查询，selectionArgs不要包含其他无关语句
     *
     * @param table         表名
     * @param columns       所有列名数组, null为全部
     * @param selection     where 条件, sql语法的where后面的语句
     * @param selectionArgs where中的占位符?对应的参数, 所有占位符不允许用?传参, 参数会变成字符串, selection中需要自己手动拼上占位符
     * @param groupBy       指定group by的列，如果为null则不进行分组
     * @param having        指定筛选行的条件束，把筛选的行通过某些列计算后再进行筛选，如果为null则不进行筛选
     * @param orderBy       指定排序列，如果为null则按默认排序
     * @param limit         限制结果输出的行数
     * @return 查询的游标
     */
    public synchronized Cursor query(String table, String[] columns, String selection,
                                     String[] selectionArgs, String groupBy, String having,
                                     String orderBy, String limit) {
        // Only opening the cursor happens under the lock. The cursor is returned open, and the
        // caller reads and closes it.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.query(db, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit) : db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    /**
     * where筛选查询
     *
     * @param tableName     表名
     * @param selection     筛选语句
     * @param selectionArgs 筛选参数,不能直接在selection中使用?,??必须使用selectionArgs传递
     * @return 结果游标
     */
    public Cursor queryFiltered(String tableName, String[] columns, String selection, String[] selectionArgs) {
        return query(tableName, columns, selection, selectionArgs, null, null, null, null);
    }

    /**
     * 执行无参数的sql查询
     *
     * @param sql sql语句
     * @return 结果游标
     */
    public Cursor selectAll(String sql) {
        return rawQuery(sql, null);
    }

    /**
     * 查询sql语句
     *
     * @param sql           sql语句
     * @param selectionArgs 不能直接在selection中使用?,??必须使用selectionArgs传递
     * @return 结果游标
     */
    public synchronized Cursor rawQuery(String sql, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs) : db.rawQuery(sql, selectionArgs);
    }

    public synchronized boolean insertRows(String tableName, List<ContentValues> list) {
        boolean success = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // All inserts share one transaction, and success turns true only after the loop finishes
        // without an exception.
        db.beginTransaction();
        try {
            for (ContentValues contentValues : list) {
                if (db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.insert(db, tableName, null, contentValues);
                } else {
                    db.insert(tableName, null, contentValues);
                }
            }
            db.setTransactionSuccessful();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return success;
    }

    /**
     * 插入数据, 主键(id)存在就替换
     *
     * @param tableName 表名
     * @param list      待插入的列表
     * @return 有异常就返回false
     */
    public synchronized boolean insertRowsOrReplace(String tableName, List<ContentValues> list) {
        // Uses CONFLICT_REPLACE, so when a row with the same primary key or unique value exists,
        // it is removed and the new row is inserted in its place.
        boolean success = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ContentValues contentValues : list) {
                if (db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.insertWithOnConflict(db, tableName, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                } else {
                    db.insertWithOnConflict(tableName, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            db.setTransactionSuccessful();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return success;
    }

    /**
     * 删除语法为 id= CAST(? AS INTEGER) 的id, 其中id参数为 String类型
     *
     * @param ids       待删除的id列表
     * @param tableName 表名
     * @return 有异常返回flase
     */
    public synchronized boolean deleteByIds(List<String> ids, String tableName) {
        boolean success = true;
        String whereClause = "id= CAST(? AS INTEGER)";//参数以字符串传入, 转为整数比较
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        // One argument array is reused for every id. SQLite casts each bound string to INTEGER, so
        // "42" matches the row whose id is 42.
        String[] args = new String[1];
        try {
            for (String id : ids) {
                args[0] = id;
                if (db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.delete(db, tableName, whereClause, args);
                } else {
                    db.delete(tableName, whereClause, args);
                }
            }
            // An id that matches no row is not an error. Only a thrown exception rolls back the
            // batch and returns false.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            db.endTransaction();
        }
        return success;
    }

    /**
     * 根据where语句删除元素
     *
     * @param tableName   表名
     * @param whereClause 类似 "id= ? AND name = ? AND code= ?"
     * @param whereArgs   类似 new String[]{"${id}","${name}","${code}"}
     * @return 是否删除了数据, 未删除或有异常返回false
     */
    public synchronized boolean deleteRows(String tableName, String whereClause, String[] whereArgs) {
        // Runs outside any transaction. The result is true only when at least one row was deleted,
        // so zero matches and an exception both give false.
        boolean success = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;
        try {
            // A null whereClause deletes every row in the table, and the returned count is then
            // the number of rows removed.
            count = db instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.delete(db, tableName, whereClause, whereArgs) : db.delete(tableName, whereClause, whereArgs);
            success = count != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }
}
