/*
 * Plain holder for one measurement row's four text columns.
 */
package audio.measure.db;

/**
 * 测量结果记录类
 */
public class MeasureRecord {
	
	public String testTime;
	public String measureData;
	public String deviceType;
	public String databaseAction;

}
