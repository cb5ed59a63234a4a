/*
 * Wraps a SQLite table of four text columns (time, data, device type, action) through an inner
 * SQLiteOpenHelper. Context, helper and database handle are static, so they are shared by all
 * instances and each new instance replaces the context. open must run before insert, delete or
 * query, since those use the handle that open assigns, and close then closes the helper. Both
 * query methods rebuild the static cachedRecords list and return it.
 */
package audio.measure.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * 测量结果数据库类
 */
public class MeasureDatabase {
	
	private static final String DATABASE_NAME = "AudioMeasureDatabase.db3";		//数据库名称
	private static final int DATABASE_VERSION = 1;								//数据库版本
	private static final String TABLE_NAME = "MeasureData";						//表的名称
	private static Context context = null;
	
	private static SQLiteDatabase db;
	private static MeasureDatabaseHelper helper;
	public static List<MeasureRecord> cachedRecords = new LinkedList<MeasureRecord>(); 				//缓存记录
	public MeasureRecord record;													//缓存记录
	
	//创建表的SQL
	private static final String CREATE_TABLE_SQL =
		"create table " + TABLE_NAME + "(test_time TEXT, " + "measure_data TEXT, "
			+ "device_type TEXT, " + "database_action TEXT)";
	
	
	//帮助类
	private class MeasureDatabaseHelper extends SQLiteOpenHelper {
		
		//构造函数
		MeasureDatabaseHelper(Context context) {
			
			// The helper creates the table through onCreate the first time the database file is
			// opened.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			
		}
		
		//创建表之用
		@Override
		public void onCreate(SQLiteDatabase db) {
			
			db.execSQL(CREATE_TABLE_SQL);
			
		}
		
		//升级表之用
		@Override
		public void onUpgrade(SQLiteDatabase _db, int _oldVersion, int _newVersion) {
			
		}
		
		//打开表之用
		@Override
		public void onOpen(SQLiteDatabase _db) {
			
			super.onOpen(_db);
			
		}
		
	}
	
	//构造函数
	public MeasureDatabase(Context context) {
		
		// Assigns the static field, so the most recent instance's context is the one every later
		// open uses.
		this.context = context;
		
	}
	
	//插入数据库的方法
	public boolean insert(MeasureRecord record) {
		
		ContentValues newRow = new ContentValues();
		newRow.put("test_time", record.testTime);
		newRow.put("measure_data", record.measureData);
		newRow.put("device_type", record.deviceType);
		newRow.put("database_action", record.databaseAction);
		// Returns true regardless of the row id db.insert reports.
		db.insert(TABLE_NAME, null, newRow);
		return true;
		
	}
	
	public void close() {
		
		//如果存在帮助类对象
		if (helper != null) {
			helper.close();
		}
		
	}
	
	public boolean deleteAll() {
		
		db.delete(TABLE_NAME, null, null);
		return true;
		
	}
	
	public boolean deleteByDeviceType(String type) {
		
		// The type is bound as a parameter; rows whose device_type equals it are removed.
		db.delete(TABLE_NAME, "device_type = ?", new String[] { type });
		return true;
		
	}
	
	public List<MeasureRecord> queryAll() {
		
		cachedRecords = new LinkedList<MeasureRecord>();
		Cursor c = db.rawQuery("select * from " + TABLE_NAME, null);
		// getCount bounds the loop after moveToFirst, so an empty table returns an empty list.
		c.moveToFirst();
		int i = 0;
		int i_total = c.getCount();
		while (i < i_total) {
			
			MeasureRecord record = new MeasureRecord();
			record.testTime = c.getString(c.getColumnIndex("test_time"));
			record.measureData = c.getString(c.getColumnIndex("measure_data"));
			record.deviceType = c.getString(c.getColumnIndex("device_type"));
			record.databaseAction = c.getString(c.getColumnIndex("database_action"));
			// 同时写进缓存
			cachedRecords.add(record);
			c.moveToNext();
			++i;
			
		}
		
		c.close();
		return cachedRecords;
		
	}
	
	public List<MeasureRecord> queryByDeviceType(String type) {
		
		cachedRecords = new LinkedList<MeasureRecord>();
		// Same walk as queryAll but filtered by a bound device type; deviceType is not read into
		// the returned records and stays null.
		Cursor c = db.rawQuery("select * from " + TABLE_NAME + " where device_type = ?", new String[] { type });
		c.moveToFirst();
		int i = 0;
		int i_total = c.getCount();
		while (i < i_total) {
			MeasureRecord record = new MeasureRecord();
			record.testTime = c.getString(c.getColumnIndex("test_time"));
			record.measureData = c.getString(c.getColumnIndex("measure_data"));
			record.databaseAction = c.getString(c.getColumnIndex("database_action"));
			// 同时写进缓存
			cachedRecords.add(record);
			c.moveToNext();
			++i;
			
		}
		
		c.close();
		return cachedRecords;
		
	}
	
	public void open() {
		
		// Each call creates a fresh helper and replaces the static one, so close only reaches the
		// helper from the latest open.
		helper = new MeasureDatabaseHelper(this.context);
		db = helper.getWritableDatabase();
		
	}

}
