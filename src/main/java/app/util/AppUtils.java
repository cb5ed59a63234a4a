/*
 * Static helpers for a byte-stream device protocol and for general app chores. Two scanners walk
 * unsigned byte values held in shorts, looking for a run of 0xAA followed by 0xAB. findHeaderEnd
 * returns where the length value sits, and parseFrameHeader packs a start and an end offset into a
 * FrameLocation. Two batch formatters turn six such values into text. The remaining helpers read
 * app and device info, format the current date or time, log through LibConfig.isDebug(), post
 * Handler messages and show toasts.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import android.support.v7.appcompat.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Utils
 */
public class AppUtils {
	
	/**
	 * 查找帧头定位
	 */
	public static int findHeaderEnd(List<Short> bytes){
		// -1 is returned for a null list or when no header is found.
		int headEnd = -1;
		if(bytes != null ){
			int stop = bytes.size();
			short AA = 0xAA;
			short AB = 0xAB;
			int countAA = 0;
			for(int i=0;i<stop;i++){
				// Each Short is unboxed and compared as a number. Any value other than 0xAA or a
				// qualifying 0xAB resets the run, so the 0xAA values must be consecutive.
				if(bytes.get(i) == AA){
					countAA ++;
				}else if(countAA >= 7  && bytes.get(i) == AB){
					// Example: 0xAA at indexes 0 to 6 and 0xAB at 7 give 8.
					headEnd = i+1;											//至少7个AA后跟AB，返回AB之后的下标，即数据长度所在位置
					break;
				}else{
					countAA = 0;
				}
			}
		}
		return headEnd;
	}

	/**
	 * Builds two newline-terminated lines. The version part is empty after its colon whenever
	 * getAppVersion yields an empty string.
	 */
	public static String buildAppInfo(Context context) {
		String info = "App Name:" + context.getString(R.bool.abc_action_bar_embed_tabs) + "\n";
		info += "App Version:" + AppUtils.getAppVersion(context) + "\n";
		return info;
	}

	
	/**
	 * Reads versionName of this app's own package from PackageManager. Any exception, or a null or
	 * empty name, gives an empty string, so callers never receive null.
	 */
	public static String getAppVersion(Context context){
		String versionName = "";
		try {  
	        PackageManager pm = context.getPackageManager();  
	        PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),0);
	        versionName = packageInfo.versionName;  
	        if (versionName == null || versionName.length() <= 0) {  
	            return "";  
	        }  
	    } catch (Exception e) {  
	    }  
	    return versionName;  
	}

	/**
	 * 查找帧头定位和数据长度
	 */
	public static FrameLocation parseFrameHeader(short[] orderBytes){
		// When no header is found, or the length value would lie past the array, both fields keep
		// their default 0. For a nonnegative length value a found frame has length of at least 10,
		// so length 0 marks failure.
		FrameLocation frameLocation = new FrameLocation();
		int countAA = 0;
		int headerIndex = -1;					//帧头起始点
		int length = orderBytes.length;
		for(int i=0; i< length; i++){
			if(orderBytes[i] == 0xAA){			//帧头7byte AA
				countAA++;	
			}else if(countAA == 7 && orderBytes[i] == 0xAB){
				headerIndex = i-7;				//指向帧头第一byte AA
				break;
			}else{
				countAA = 0;
			}
		}
		
		// The bound check keeps headerIndex + 8, which is where the length value is read, inside
		// the array.
		if(headerIndex != -1 && headerIndex + 7 + 1 < length){
			frameLocation.start = headerIndex;
			// The result is an end offset counted from index 0, not a frame size. A header at 2
			// with length value 3 at index 10 gives 2+7+1+1+3+1 = 15.
			frameLocation.length = headerIndex + 7 + 1 + 1 + orderBytes[headerIndex + 7 + 1] + 1;		//起点 + 7个AA + AB + 长度字节 + 数据长度 + 1
		}
		return frameLocation;
	}
	
	
	
	/**
	 * 根据当前系统时间取得长日期字符串  
	 */
	public static String getDate(){
		// A new formatter is built on each call and uses the default locale and time zone.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");  
		return df.format(new Date(System.currentTimeMillis()));
	}
	
	
	public static String getTime(){
		// HH gives a 24-hour clock with zero-padded fields.
		DateFormat df = new SimpleDateFormat("HH:mm:ss");  
		return df.format(new Date(System.currentTimeMillis()));
	}


	public static String getSimpleActivityName(Activity activity){
		String name = activity.getLocalClassName();
		// Keeps only the text after the last dot, so ui.main.MainActivity becomes MainActivity. A
		// name without dots is returned unchanged.
		while(name.indexOf(".") != -1){
			int idx = name.indexOf(".");
			name = name.substring(idx + 1);
		}
		return name;
	}
	
	/**
	 * 获取手机信息
	 */
	public static String buildDeviceInfo(){
		String osInfo = "Mobile Type:" + Build.MODEL + "\n";	
		osInfo += "Release Version:" + Build.VERSION.RELEASE + "\n";
		return osInfo;
	}
	
	/**
	 * 获取设备型号
	 */
	public static String getDeviceModel(){
		return Build.MODEL;
	}
	
	/**
	 * Prints to standard output only while LibConfig.isDebug() is true. That is its default until
	 * LibConfig.load changes it.
	 */
	public static void logDebug(String tag, String msg){
		if(LibConfig.isDebug()){
			System.out.println(tag + ":: " + msg);
		}
	}
	
	/**
	 * logInfo and logError check the flag but print nothing, so the handler == null reports below
	 * produce no output.
	 */
	public static void logInfo(String tag, String msg){
		if(LibConfig.isDebug()){
			// 不输出
		}
	}
	
	public static void logError(String tag, String msg){
		if(LibConfig.isDebug()){
			// 不输出
		}
	}
	
	public static void sendMessage(String tag, Handler handler, int msgWhat, int arg1, int arg2, Object msgObj){
		if(handler != null){
			// obtainMessage fills what, arg1, arg2 and obj from the arguments. sendToTarget queues
			// the message on the handler it came from.
			handler.obtainMessage(msgWhat, arg1, arg2, msgObj).sendToTarget();
		}else{
			logError(tag, "send msg failed: handler == null");
		}
	}
	
	/**
	 * Same as sendMessage, with the object typed as String.
	 */
	public static void sendStringMessage(String tag, Handler handler, int msgWhat, int arg1, int arg2, String msgObj){
		if(handler != null){
			handler.obtainMessage(msgWhat, arg1, arg2, msgObj).sendToTarget();
		}else{
			logError(tag, "send msg failed: handler == null");
		}
	}
	
	public static void showToast(Context context, String hintMsg)
		{
			// A null context skips the toast without any report. Otherwise the short toast is
			// centred on screen.
			if (context != null) {
				Toast hint = Toast.makeText(context, hintMsg,
						Toast.LENGTH_SHORT);
				hint.setGravity(Gravity.CENTER, 0, 0);
				hint.show();
			}
	}
	
	public static void sleepQuietly(long millisecond){
		try {
			// An interrupt ends the sleep early and only prints a stack trace. Catching the
			// exception clears the thread's interrupt status, so callers cannot see that it
			// happened.
			Thread.sleep(millisecond);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**  数据为6个值时拼出批号，否则返回空字符串
	 */
	public static String formatBatchList(final List<Short> dataList){
		StringBuffer strBuf = new StringBuffer("");
		// Null or any size other than 6 returns "". The last two values join as high and low byte,
		// so 1 and 44 give 1*256+44 = 300. There is no zero padding, so a first value of 9 prints
		// as 209.
		if(dataList != null && dataList.size() == 6){				//批号有用值6byte
			strBuf.append("20");
			strBuf.append(dataList.get(0));
			strBuf.append("年");
			strBuf.append(dataList.get(1));
			strBuf.append("月");
			strBuf.append(dataList.get(2));
			strBuf.append("日");
			strBuf.append(dataList.get(3));
			strBuf.append("批");
			strBuf.append((dataList.get(4) << 8) + dataList.get(5));
		}
		return strBuf.toString();
	}
	
	/**  数据为6个值时拼出批号，否则返回空字符串
	 */
	public static String formatBatchArray(short[] dataArray){
		StringBuffer strBuf = new StringBuffer("");
		// Same as formatBatchList, but for an array. The shorts widen to int before the shift, so
		// 0x01 and 0x2C give 300.
		if(dataArray != null && dataArray.length == 6){				//批号有用值6byte
			strBuf.append("20");
			strBuf.append(dataArray[0]);
			strBuf.append("年");
			strBuf.append(dataArray[1]);
			strBuf.append("月");
			strBuf.append(dataArray[2]);
			strBuf.append("日");
			strBuf.append(dataArray[3]);
			strBuf.append("批");
			strBuf.append((dataArray[4] << 8) + dataArray[5]);
		}
		return strBuf.toString();
	}
	
}
