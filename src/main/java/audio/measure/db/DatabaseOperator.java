/*
 * Stores and lists measurement texts for the configured device type through MeasureDatabase,
 * opening and closing the database around each operation. All state is static, so every instance
 * shares one database, one reusable record and one list; a constructor given a non-null context
 * resets them, and release turns every method into a no-op until the next such construction.
 */
package audio.measure.db;

import android.content.Context;

import app.util.AppUtils;
import app.util.LibConfig;

import java.util.LinkedList;
import java.util.List;

/**
 * 数据库操作类
 */
public class DatabaseOperator {
	
	private final static String TAG = "DatabaseOperator";
	
	private static MeasureRecord currentRecord;
	private static MeasureDatabase dbDatabase;
	private static List<MeasureRecord> records; 			//一个用于保存sqlite数据库记录的列表
	private static boolean isOk = false;
	
	public DatabaseOperator(Context context) {
		// A null context leaves the shared state, including isOk, as it was.
		if (context != null) {
			currentRecord = new MeasureRecord();
			
			// 创建数据库实例
			dbDatabase = new MeasureDatabase(context); 
			records = new LinkedList<MeasureRecord>(); 
			isOk = true;
		}
		
	}
	
	public synchronized void insertRecord(String measureData) {
		
		// Inserts only when LibConfig.isShowAll() is true; the same currentRecord object is
		// refilled each time, and its databaseAction is never set here.
		if (isOk && LibConfig.isShowAll()) {
			
			dbDatabase.open();
			
			currentRecord.testTime = AppUtils.getTime();
			currentRecord.measureData = measureData;
			currentRecord.deviceType = LibConfig.getMeasureType();
			
			dbDatabase.insert(currentRecord);
			
			dbDatabase.close();

			AppUtils.logDebug(TAG, "入库成功:" + measureData);
			
		}
		
	}
	
	/**
	 * 删除当前设备类型配置的记录
	 */
	public synchronized void removeCurrentDeviceRecords() {
		
		if (isOk) {
			// 打开数据库
			dbDatabase.open();
			dbDatabase.deleteByDeviceType(LibConfig.getMeasureType());
			dbDatabase.close();
		}
		
	}
	
	/**
	 * 返回当前设备类型配置的数据库结果
	 */
	public synchronized String listRecords() {
		
		StringBuffer sb = new StringBuffer();

		if (isOk) {
			// 打开数据库
			dbDatabase.open();

			// 查询当前设备类型的记录
			records = dbDatabase.queryByDeviceType(LibConfig.getMeasureType());

			// 列出所有记录
			if (!records.isEmpty()) {
				for (int i = 0; i < records.size(); ++i) {
					// Each line is numbered from 1 and padded to three digits, e.g. "001:<time>
					// data".
					sb.append(String.format("%03d", (i + 1))).append(":<").append(records.get(i).testTime)
							.append("> ").append(records.get(i).measureData).append("\n");
				}
			} else {
				sb.append("数据库无记录\n");
			}

			dbDatabase.close();
		}
		
		return sb.toString();
		
	}
	
	/**
	 * 资源回收
	 */
	public void release() {
		
		currentRecord = null;
		dbDatabase = null;
		records = null;
		isOk = false;
		
	}

}
