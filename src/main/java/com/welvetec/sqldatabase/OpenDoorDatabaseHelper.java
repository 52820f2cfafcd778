/*
 * Builds and migrates the app's local SQLite database of door-pass logs, pass failures, Bluetooth
 * device records, room locations, RF cards and their logs, and firmware version info. Android's
 * SQLiteOpenHelper calls onCreate when the database file is new, and it calls onUpgrade when the
 * stored schema version is below 19. onCreate builds all seven tables at their version-19 shape in
 * one pass. onUpgrade replays numbered steps from the stored version upward. A new column
 * therefore has to go into both the create statement and a new version block, and the version
 * passed to the constructor has to be raised.
 */
package com.welvetec.sqldatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welvetec.opendoor.Logdeal;

/**
 * Opening the database goes through getWritableDatabase or getReadableDatabase, which this class
 * inherits. Those calls run onCreate or onUpgrade, inside a transaction the framework opens,
 * before the database is returned.
 */
@com.networkbench.agent.impl.instrumentation.NBSInstrumented
public class OpenDoorDatabaseHelper extends SQLiteOpenHelper
{
	/**
	 * Log tag passed to every Logdeal.D call in this class.
	 */
	private static final String TAG = "QC202/OpenDoorHelper";

	public OpenDoorDatabaseHelper(Context context)
	{
		// The database file is named opendoor_qding.db, a null cursor factory selects the default
		// cursors, and the schema version is 19. Raising this version is the only way to get
		// onUpgrade called on devices that already hold an older file.
		super(context, "opendoor_qding.db", null,
				19);
	}

	/**
	 * A fresh install never goes through onUpgrade. Every column that an upgrade step adds must
	 * already be in these create statements, or new installs will lack it.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// The version in this message is written by hand, so it has to be changed together with
		// the constructor argument.
		Logdeal.D(TAG, " oncreate...version:19");

		String sql;
		// The id column is declared INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the
		// rowid. SQLite may then reuse the id of a deleted highest row. Columns from
		// passresultcode onward are the ones that upgrade steps 13 and 14 add to older files.
		sql = "create table if not exists userpasslog( id INTEGER PRIMARY KEY,status TEXT,recordindex TEXT,appuserid TEXT,roomid TEXT,serverid TEXT,devicemac TEXT,createtime TEXT,passmethod TEXT,passresultcode INTEGER default 0,inner_app_user_id INTEGER default 0,pass_id INTEGER default 0,pass_mode INTEGER default 0,app_version TEXT default null,device_model TEXT default null,auto_switch TEXT default null,platform TEXT default null,platform_version TEXT default null );";
		// For any non-null db the instanceof test holds, so the statement runs through
		// NBSSQLiteInstrumentation.execSQL. The direct execSQL branch is reached only when the
		// test fails. The same pattern wraps every statement below.
		if (db instanceof SQLiteDatabase) {
			com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
		} else {
			db.execSQL(sql);
		}

		// This table is only ever created here; no upgrade step touches it.
		sql = "create table if not exists userpassfailurelog( id INTEGER PRIMARY KEY,status TEXT,appuserid TEXT,phoneinfo TEXT,mac TEXT,type TEXT,timestamp TEXT,reason TEXT );";
		if (db instanceof SQLiteDatabase) {
			com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
		} else {
			db.execSQL(sql);
		}

		// The columns after version match the ones that upgrade steps 9, 11 and 14 through 19 add
		// to older files.
		sql = "create table if not exists userbluetoothdeviceinfo( id INTEGER PRIMARY KEY,roomid TEXT,mac TEXT,description TEXT,type TEXT,timer TEXT,wifirssi TEXT,bluetoothrssi TEXT,version TEXT,app_user_id TEXT default null,province TEXT default null,city TEXT default null,project TEXT default null,area_list TEXT default null,position_str TEXT default null,permission_type TEXT default null,source TEXT default null,outer_project_id TEXT default null,level INTEGER default 0,floor_num INTEGER default 0,floors TEXT default null );";
		if (db instanceof SQLiteDatabase) {
			com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
		} else {
			db.execSQL(sql);
		}

		// This is the same definition that upgrade steps 8 and 9 use, so fresh and upgraded files
		// end up with identical columns.
		sql = "create table if not exists  userroomlocationinfo( id INTEGER PRIMARY KEY AUTOINCREMENT,app_user_id TEXT default null,province TEXT default null,city TEXT default null,project TEXT default null,outer_project_id TEXT default null,_group TEXT default null,outer_group_id TEXT default null,build TEXT default null,outer_build_id TEXT default null,unit TEXT default null,floor INTEGER default 0,project_group_build_unit_id INTEGER default 0,password_num INTEGER default 0 );";
		if (db instanceof SQLiteDatabase) {
			com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
		} else {
			db.execSQL(sql);
		}

		// Under ON CONFLICT REPLACE, an insert matching an existing row on all four UNIQUE columns
		// deletes that row first. For example, inserting user "u1", card 5, state 1, timestamp 100
		// twice leaves a single row, and because of AUTOINCREMENT that row carries a new, higher
		// id. A NULL app_user_id never counts as equal in SQLite, so rows with a NULL user are
		// never replaced this way.
		sql = "CREATE TABLE IF NOT EXISTS OpendoorRFCard (id INTEGER PRIMARY KEY AUTOINCREMENT,app_user_id TEXT DEFAULT NULL,card_no INTEGER DEFAULT 0,card_state INTEGER DEFAULT 0,card_timestamp INTEGER DEFAULT 0,UNIQUE(app_user_id, card_no,card_state,card_timestamp) ON CONFLICT REPLACE );";
		if (db instanceof SQLiteDatabase) {
			com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
		} else {
			db.execSQL(sql);
		}

		// The uniqueness key here also includes mac, so the same card event read from two
		// different devices is kept as two rows.
		sql = "CREATE TABLE IF NOT EXISTS OpendoorRFCardLog (id INTEGER PRIMARY KEY AUTOINCREMENT,app_user_id TEXT DEFAULT NULL,mac TEXT DEFAULT NULL,card_no INTEGER DEFAULT 0,card_state INTEGER DEFAULT 0,card_timestamp INTEGER DEFAULT 0,is_upload INTEGER DEFAULT 0,create_time INTEGER DEFAULT 0,UNIQUE(app_user_id,mac,card_no,card_state,card_timestamp) ON CONFLICT REPLACE );";
		if (db instanceof SQLiteDatabase) {
			com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
		} else {
			db.execSQL(sql);
		}

		// UNIQUE(project) keeps at most one firmware row per non-null project. Saving a newer
		// version for the same project replaces the old row instead of adding another.
		sql = "CREATE TABLE IF NOT EXISTS FirmwareVersionInfo (id INTEGER PRIMARY KEY AUTOINCREMENT,project TEXT DEFAULT NULL ,file_uri TEXT DEFAULT NULL,version_code INTEGER DEFAULT 0,lowest_version_code INTEGER DEFAULT 0,version TEXT DEFAULT NULL,md5sum TEXT DEFAULT NULL,file_path TEXT DEFAULT NULL,file_size INTEGER DEFAULT 0, UNIQUE(project) ON CONFLICT REPLACE );";
		if (db instanceof SQLiteDatabase) {
			com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
		} else {
			db.execSQL(sql);
		}
	}

	/**
	 * Each block runs when the stored version is below its number, then raises oldVersion so the
	 * following blocks also run. For example, a file at version 12 runs blocks 13 through 19 in
	 * order. An ALTER TABLE ADD COLUMN throws if the column already exists, so a block must never
	 * run twice on the same file. If any statement throws, the framework's transaction rolls back
	 * and the stored version stays unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		String sql;
		Logdeal.D(TAG, "onUpgrade oldVersion = " + oldVersion
				+ " newVersion == " + newVersion);

		// This block creates userroomlocationinfo for files older than version 8. Step 9 then
		// drops it and creates it again.
		if( oldVersion < 8 )
		{
			sql = "create table if not exists  userroomlocationinfo( id INTEGER PRIMARY KEY AUTOINCREMENT,app_user_id TEXT default null,province TEXT default null,city TEXT default null,project TEXT default null,outer_project_id TEXT default null,_group TEXT default null,outer_group_id TEXT default null,build TEXT default null,outer_build_id TEXT default null,unit TEXT default null,floor INTEGER default 0,project_group_build_unit_id INTEGER default 0,password_num INTEGER default 0 );";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}
			// Reassigning the parameter is what lets the next block see the file as already at
			// version 8.
			oldVersion = 8;
		}

		// 9
		if (oldVersion < 9)
		{
			// This column matches the app_user_id that onCreate declares for this table.
			sql = " alter table userbluetoothdeviceinfo add column app_user_id text default null;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			// Dropping the table discards every stored location row. That includes the rows of a
			// table step 8 has just created, when an upgrade starts below 8.
			sql = "drop table if exists userroomlocationinfo";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}
			sql = "create table if not exists  userroomlocationinfo( id INTEGER PRIMARY KEY AUTOINCREMENT,app_user_id TEXT default null,province TEXT default null,city TEXT default null,project TEXT default null,outer_project_id TEXT default null,_group TEXT default null,outer_group_id TEXT default null,build TEXT default null,outer_build_id TEXT default null,unit TEXT default null,floor INTEGER default 0,project_group_build_unit_id INTEGER default 0,password_num INTEGER default 0 );";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			oldVersion = 9;
		}

		// CREATE TABLE IF NOT EXISTS makes these statements harmless if the tables already exist.
		// The ALTER statements in later blocks are not protected this way.
		if (oldVersion < 10)
		{
			sql = "CREATE TABLE IF NOT EXISTS OpendoorRFCard (id INTEGER PRIMARY KEY AUTOINCREMENT,app_user_id TEXT DEFAULT NULL,card_no INTEGER DEFAULT 0,card_state INTEGER DEFAULT 0,card_timestamp INTEGER DEFAULT 0,UNIQUE(app_user_id, card_no,card_state,card_timestamp) ON CONFLICT REPLACE );";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			sql = "CREATE TABLE IF NOT EXISTS OpendoorRFCardLog (id INTEGER PRIMARY KEY AUTOINCREMENT,app_user_id TEXT DEFAULT NULL,mac TEXT DEFAULT NULL,card_no INTEGER DEFAULT 0,card_state INTEGER DEFAULT 0,card_timestamp INTEGER DEFAULT 0,is_upload INTEGER DEFAULT 0,create_time INTEGER DEFAULT 0,UNIQUE(app_user_id,mac,card_no,card_state,card_timestamp) ON CONFLICT REPLACE );";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}
			oldVersion = 10;
		}

		// 11
		if (oldVersion < 11)
		{
			// Version 11 adds three location columns to the device table, one ALTER per column.
			// SQLite's ADD COLUMN takes a single column per statement.
			sql = " alter table userbluetoothdeviceinfo add column province text default null;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			sql = " alter table userbluetoothdeviceinfo add column city text default null;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			sql = " alter table userbluetoothdeviceinfo add column project text default null;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			oldVersion = 11;
		}

		// 12
		if (oldVersion < 12) {
			sql = "CREATE TABLE IF NOT EXISTS FirmwareVersionInfo (id INTEGER PRIMARY KEY AUTOINCREMENT,project TEXT DEFAULT NULL ,file_uri TEXT DEFAULT NULL,version_code INTEGER DEFAULT 0,lowest_version_code INTEGER DEFAULT 0,version TEXT DEFAULT NULL,md5sum TEXT DEFAULT NULL,file_path TEXT DEFAULT NULL,file_size INTEGER DEFAULT 0, UNIQUE(project) ON CONFLICT REPLACE );";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			oldVersion = 12;
		}

		// 13
		if (oldVersion < 13) {
			// Rows that already exist get 0 for passresultcode, the declared default, since ADD
			// COLUMN fills existing rows with it.
			sql = " alter table userpasslog add column passresultcode INTEGER default 0;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			oldVersion = 13;
		}

		// 14
		if (oldVersion < 14) {
			sql = " alter table userbluetoothdeviceinfo add column area_list text default null;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			// The rest of version 14 adds eight pass-log columns. Existing rows get 0 for each
			// INTEGER column and NULL for each TEXT column.
			sql = " alter table userpasslog add column inner_app_user_id INTEGER default 0;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			sql = " alter table userpasslog add column pass_id INTEGER default 0;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			sql = " alter table userpasslog add column pass_mode INTEGER default 0;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			sql = " alter table userpasslog add column app_version TEXT default null ;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			sql = " alter table userpasslog add column device_model TEXT default null ;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			sql = " alter table userpasslog add column auto_switch TEXT default null ;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			sql = " alter table userpasslog add column platform TEXT default null ;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			sql = " alter table userpasslog add column platform_version TEXT default null ;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			oldVersion = 14;
		}

		// 15, 增加蓝牙source字段
		if (oldVersion < 15) {
			// Existing device rows get NULL for source.
			sql = " alter table userbluetoothdeviceinfo add column source text default null;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			oldVersion = 15;
		}

		// 16, 增加蓝牙 position字段
		if (oldVersion < 16) {
			sql = " alter table userbluetoothdeviceinfo add column position_str text default null;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			oldVersion = 16;
		}

		// 17, 增加蓝牙 permission_type字段
		if (oldVersion < 17) {
			sql = " alter table userbluetoothdeviceinfo add column permission_type text default null;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			oldVersion = 17;
		}

		// 18
		if (oldVersion < 18) {
			sql = " alter table userbluetoothdeviceinfo add column outer_project_id text default null;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			sql = " alter table userbluetoothdeviceinfo add column level INTEGER default 0;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}
			oldVersion = 18;
		}

		// 19
		if (oldVersion < 19) {
			// This last block does not update oldVersion, because nothing after it reads that
			// value.
			sql = " alter table userbluetoothdeviceinfo add column floor_num INTEGER default 0;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			sql = " alter table userbluetoothdeviceinfo add column floors TEXT default null;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}
		}

		// Steps 8 and 9 create userroomlocationinfo with the columns below already, so only a
		// table that lacks them gets them.
		android.database.Cursor columns = db.rawQuery("select * from userroomlocationinfo limit 0", null);
		// A "limit 0" query returns no rows but still reports the table's column names.
		// getColumnIndex returns -1 for a name that is not there. A table built by the step 8 and
		// 9 statement has province at index 2, after id and app_user_id, so the check is true and
		// no ALTER runs. Only province is checked, and the ALTERs below assume that the other nine
		// columns are missing whenever province is.
		boolean hasLocationColumns = columns.getColumnIndex("province") >= 0;
		// Only the column header was needed, so the cursor is closed before any ALTER runs on the
		// same table.
		columns.close();
		// Each ALTER below throws if its column already exists. This check is what keeps them from
		// running on a table that already has province.
		if (!hasLocationColumns) {
			// userroomlocationinfo
			sql = " alter table userroomlocationinfo add column province TEXT default null;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			sql = " alter table userroomlocationinfo add column city TEXT default null;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			sql = " alter table userroomlocationinfo add column project TEXT default null;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			sql = " alter table userroomlocationinfo add column outer_project_id TEXT default null;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			sql = " alter table userroomlocationinfo add column _group TEXT default null;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			sql = " alter table userroomlocationinfo add column outer_group_id TEXT default null;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			sql = " alter table userroomlocationinfo add column build TEXT default null;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			sql = " alter table userroomlocationinfo add column outer_build_id TEXT default null;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			sql = " alter table userroomlocationinfo add column unit TEXT default null;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}

			sql = " alter table userroomlocationinfo add column floor INTEGER default 0;";
			if (db instanceof SQLiteDatabase) {
				com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}
		}
	}
}
