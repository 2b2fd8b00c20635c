/*
 * Names the app's SQLite file and schema version and creates its ten tables. SQLiteOpenHelper
 * calls onCreate when the file is new and onUpgrade when the stored version is below DB_VERSION.
 * An upgrade drops every table and rebuilds it, so all cached and saved rows, collected goods
 * included, are lost on any version bump. Each create helper catches and logs its own failure, so
 * one failed table does not stop the rest from being created.
 */
package com.norbelix.tuan.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norbelix.tuan.util.LogUtils;

public class TuanDatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "tuan360.db";
	/**
	 * Raising this number makes onUpgrade run on existing installs, which wipes all stored data.
	 */
	private static final int DB_VERSION = 32;

	public TuanDatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Every column except the autoincrement _id is an integer, and the short column codes are used
	 * as they stand.
	 */
	private void createLogTable(SQLiteDatabase db) {
		try {
			db.execSQL("CREATE TABLE LogTable(_id integer primary key AUTOINCREMENT,"
					+ "c1 integer,c2 integer,c3 integer,c4 integer,c5 integer,c6 integer,c7 integer,"
					+ "c8 integer,zt integer,i1 integer,i2 integer,i3 integer,i4 integer,i5 integer,"
					+ "i6 integer,i7 integer,l1 integer,l2 integer,l3 integer,"
					+ "s1 integer,s2 integer,a1 integer,a2 integer,a3 integer,"
					+ "m1 integer,m2 integer,m3 integer,ct integer)");
		} catch (Exception e) {
			LogUtils.log("DatabaseHelper", "LogTable error");
			e.printStackTrace();
		}
	}

	/**
	 * Start and end times are stored as text of up to 20 characters, and isread is an integer
	 * flag.
	 */
	private void createPushTable(SQLiteDatabase db) {
		try {
			db.execSQL("CREATE TABLE PushTable(_id integer primary key AUTOINCREMENT,"
					+ "id varchar(30),msg varchar(200),typeid varchar(2),url varchar(100),"
					+ "begintime varchar(20),endtime varchar(20),isread integer)");
		} catch (Exception e) {
			LogUtils.log("DatabaseHelper", "createPushTable error");
			e.printStackTrace();
		}
	}

	/**
	 * Holds content text keyed by a url column and has the same shape as TuanOrderListTable.
	 */
	private void createTuanListTable(SQLiteDatabase db) {
		try {
			db.execSQL("CREATE TABLE TuanListTable(_id integer primary key AUTOINCREMENT,"
					+ "url varchar(200),content text)");
		} catch (Exception e) {
			LogUtils.log("DatabaseHelper", "createTuanListTable error");
			e.printStackTrace();
		}
	}

	private void createCityTable(SQLiteDatabase db) {
		try {
			db.execSQL("CREATE TABLE CityTable(_id integer primary key AUTOINCREMENT,"
					+ "name varchar(30),code varchar(30),pinyin varchar(30),hotcity integer)");
		} catch (Exception e) {
			LogUtils.log("DatabaseHelper", "createCityTabel error");
			e.printStackTrace();
		}
	}

	/**
	 * _id has no AUTOINCREMENT, so SQLite may reuse the rowid of a deleted record.
	 */
	private void createKeywordRecordTable(SQLiteDatabase db) {
		try {
			db.execSQL("CREATE TABLE KeywordRecordTable(_id integer primary key,"
					+ "name varchar(30),count integer)");
		} catch (Exception e) {
			LogUtils.log("DatabaseHelper", "createKeywordRecordTabel error");
			e.printStackTrace();
		}
	}

	/**
	 * As with KeywordRecordTable, _id is a plain integer primary key, so rowids may be reused.
	 */
	private void createHotKeywordTable(SQLiteDatabase db) {
		try {
			db.execSQL("CREATE TABLE HotKeywordTable(_id integer primary key,"
					+ "name varchar(30),type integer,url varchar(200))");
		} catch (Exception e) {
			LogUtils.log("DatabaseHelper", "createHotKeywordTabel error");
			e.printStackTrace();
		}
	}

	private void createAdsTable(SQLiteDatabase db) {
		try {
			db.execSQL("CREATE TABLE AdsTable(_id integer primary key AUTOINCREMENT,"
					+ "id varchar(30),adText varchar(100),adImgUrl varchar(200),adType varchar(2),adWebUrl varchar(200))");
		} catch (Exception e) {
			LogUtils.log("DatabaseHelper", "createAdsTable error");
			e.printStackTrace();
		}
	}
	
	private void createTuanOrderListTable(SQLiteDatabase db) {
		try {
			db.execSQL("CREATE TABLE TuanOrderListTable(_id integer primary key AUTOINCREMENT,"
					+ "url varchar(200),content text)");
		} catch (Exception e) {
			LogUtils.log("DatabaseHelper", "createTuanOrderListTable error");
			e.printStackTrace();
		}
	}
	
	/**
	 * Has the same columns as GoodsCollectTable except has_remote.
	 */
	private void createGoodsDetailTable(SQLiteDatabase db) {
		try {
			db.execSQL("CREATE TABLE GoodsDetailTable(_id integer primary key AUTOINCREMENT,"
					+ "id varchar(30),title varchar(200),sale_price varchar(30),original_price varchar(30),"
					+ "rebate varchar(30),close_time varchar(30),sale_num varchar(30),lat varchar(30),lng varchar(30),"
					+ "desc varchar(1000),sitename varchar(30),out_url varchar(300),buy_url varchar(300),"
					+ "shop_count varchar(30),goods_count varchar(30),tip varchar(3000),wap_url varchar(300),"
					+ "detail_url varchar(300),hotline varchar(30),imgs varchar(1000),shop varchar(300))");
		} catch (Exception e) {
			LogUtils.log("DatabaseHelper", "createGoodsDetailTable error");
			e.printStackTrace();
		}
	}
	
	/**
	 * The column names must stay in step with the select and insert lists in GoodsCollectDao,
	 * which read and write them by name and position.
	 */
	private void createGoodsCollectTable(SQLiteDatabase db) {
		try {
			db.execSQL("CREATE TABLE GoodsCollectTable(_id integer primary key AUTOINCREMENT,"
					+ "id varchar(30),title varchar(200),sale_price varchar(30),original_price varchar(30),"
					+ "rebate varchar(30),close_time varchar(30),sale_num varchar(30),lat varchar(30),lng varchar(30),"
					+ "desc varchar(1000),sitename varchar(30),out_url varchar(300),buy_url varchar(300),"
					+ "shop_count varchar(30),goods_count varchar(30),tip varchar(3000),wap_url varchar(300),"
					+ "detail_url varchar(300),hotline varchar(30),imgs varchar(1000),shop varchar(300),has_remote integer)");
		} catch (Exception e) {
			LogUtils.log("DatabaseHelper", "createGoodsDetailTable error");
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		createCityTable(db);
		createTuanListTable(db);
		createKeywordRecordTable(db);
		createHotKeywordTable(db);
		createGoodsDetailTable(db);
		createAdsTable(db);
		createPushTable(db);
		createLogTable(db);
		createTuanOrderListTable(db);
		createGoodsCollectTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// IF EXISTS lets each drop succeed even when an earlier schema never had that table.
		db.execSQL("DROP TABLE IF EXISTS CityTable");
		db.execSQL("DROP TABLE IF EXISTS KeywordRecordTable");
		db.execSQL("DROP TABLE IF EXISTS HotKeywordTable");
		db.execSQL("DROP TABLE IF EXISTS TuanListTable");
		db.execSQL("DROP TABLE IF EXISTS GoodsDetailTable");
		db.execSQL("DROP TABLE IF EXISTS AdsTable");
		db.execSQL("DROP TABLE IF EXISTS TuanListTable");
		db.execSQL("DROP TABLE IF EXISTS PushTable");
		db.execSQL("DROP TABLE IF EXISTS LogTable");
		db.execSQL("DROP TABLE IF EXISTS TuanOrderListTable");
		db.execSQL("DROP TABLE IF EXISTS GoodsCollectTable");
		// Rebuilds every dropped table with the current schema, leaving them all empty.
		onCreate(db);
	}
}
