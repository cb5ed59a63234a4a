/*
 * Keeps one shared set of six log files for the ECG code and writes received packet text to one of
 * them. getInstance builds the instance on first use, and the constructor opens the files. Both
 * opening and writing do nothing while enabled is false. When enabled, the files sit in a folder
 * under external storage named after the current formatted date, so each day gets its own folder.
 */
package com.sellarel.mcloud.background.ecg2;

import android.os.Environment;

import com.sellarel.mcloud.background.util.LogFile;
import com.sellarel.mcloud.background.util.TimeUtil;

import java.io.File;

public class EcgLogManager {
	static EcgLogManager instance;
	private LogFile reportLog = new LogFile();
	private LogFile startLog = new LogFile();
	private LogFile listLog = new LogFile();
	private LogFile connectLog = new LogFile();
	private LogFile isLog = new LogFile();
	private LogFile commandLog = new LogFile();
	private boolean enabled = false;

	private EcgLogManager() {
		openLogFiles();
	}

	public static EcgLogManager getInstance() {
		if (instance != null)
			return instance;
		instance = new EcgLogManager();
		return instance;
	}

	private void openLogFiles() {
		if (!enabled)
			return;
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		String filePath = path + "/ecg_log/"
				+ TimeUtil.formatDate(System.currentTimeMillis()) + "/";
		String report = filePath + "report.txt";
		String connect = filePath + "connect.txt";
		String list = filePath + "list.txt";
		String start = filePath + "start.txt";
		String command = filePath + "command.txt";
		String is = filePath + "is.txt";
		File file = new File(filePath);
		// The dated folder has to exist before the files inside it can be opened.
		file.mkdirs();
		reportLog.openFile(report);
		connectLog.openFile(connect);
		startLog.openFile(start);
		listLog.openFile(list);
		commandLog.openFile(command);
		isLog.openFile(is);
	}

	public void logReceived(String data) {
		if (!enabled)
			return;
		String time = TimeUtil.formatTime(System.currentTimeMillis());
		// Each line holds the formatted time, the word recv and the data, separated by tabs.
		commandLog.writeFile(time + "\trecv\t" + data);
	}
}
