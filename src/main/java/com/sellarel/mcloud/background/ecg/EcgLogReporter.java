/*
 * Writes timestamped, tab-separated text lines about the ECG device into six log files that share
 * one folder, through a single lazily created instance. The constructor opens the files once. Each
 * log method then puts the formatted current time in front of its text and appends the line to one
 * of the files. While enabled is false, nothing is created or written.
 */
package com.sellarel.mcloud.background.ecg;

import android.os.Environment;

import com.sellarel.mcloud.background.util.LogFile;
import com.sellarel.mcloud.background.util.DateTimeUtil;

import java.io.File;

/**
 * log for ecg device
 * 
 * 
 */
public class EcgLogReporter {
	/**
	 * Set on the first getInstance call and returned by every later call, so the log folder and
	 * files are opened only once.
	 */
	static EcgLogReporter instance;
	private LogFile reportLog = new LogFile(), monitorLog = new LogFile(),
			fileContentLog = new LogFile(), connectLog = new LogFile(),
			inputStreamLog = new LogFile(), commandLog = new LogFile();
	/**
	 * While false, openLogFiles and every log method return at once, so no folder is created and
	 * no line is written.
	 */
	private boolean enabled = false;

	public static EcgLogReporter getInstance() {
		if (instance != null)
			return instance;
		instance = new EcgLogReporter();
		return instance;
	}

	private void openLogFiles() {
		if (!enabled) {
			return;
		}
		// The folder is <external storage>/ecg_log/<time>/, where time comes from
		// DateTimeUtil.formatFolderTime at the moment the instance is created.
		String sdPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		String time = null;
		time = DateTimeUtil.formatFolderTime(System.currentTimeMillis());
		String logPath = sdPath + "/ecg_log/" + time + "/";
		String reportLogName = logPath + "report.txt";
		String connectLogName = logPath + "connect.txt";
		String fileContentLogName = logPath + "list.txt";
		String montiorLog = logPath + "start.txt";
		String commandLogName = logPath + "command.txt";
		String inputStreamLogName = logPath + "is.txt";
		// The folder is made before the six files are opened inside it; mkdirs also creates a
		// missing ecg_log parent.
		File file = new File(logPath);
		file.mkdirs();
		reportLog.openFile(reportLogName);
		connectLog.openFile(connectLogName);
		monitorLog.openFile(montiorLog);
		fileContentLog.openFile(fileContentLogName);
		commandLog.openFile(commandLogName);
		inputStreamLog.openFile(inputStreamLogName);
	}

	private EcgLogReporter() {
		openLogFiles();
	}

	public void logReport(String text) {
		if (!enabled) {
			return;
		}
		// Every log method uses this prefix: the formatted current time followed by a tab.
		String logLine = DateTimeUtil.formatLogTime(System.currentTimeMillis()) + "\t" + text;
		reportLog.writeFile(logLine);
	}

	public void logCommandSend(String text) {
		if (!enabled) {
			return;
		}
		// The send or recv column separates outgoing from incoming commands, which share the one
		// command file.
		String logLine = DateTimeUtil.formatLogTime(System.currentTimeMillis()) + "\tsend\t" + text;
		commandLog.writeFile(logLine);
	}

	public void logCommandRecv(String text) {
		if (!enabled) {
			return;
		}
		String logLine = DateTimeUtil.formatLogTime(System.currentTimeMillis()) + "\trecv\t" + text;
		commandLog.writeFile(logLine);
	}

	/**
	 * Lines are written to the command log with tab-separated columns: time, len, text.
	 */
	public void logInputStream(String text, int len) {
		if (!enabled) {
			return;
		}
		// len sits between the time and the text, so these lines have one column more than the
		// send and recv lines in the same command file.
		String logLine = DateTimeUtil.formatLogTime(System.currentTimeMillis()) + '\t' + len + '\t'
				+ text;
		commandLog.writeFile(logLine);
	}

	public void logMonitor(String text) {
		if (!enabled) {
			return;
		}
		String logLine = DateTimeUtil.formatLogTime(System.currentTimeMillis()) + '\t' + text;
		monitorLog.writeFile(logLine);
	}

	public void logFileContent(String text) {
		if (!enabled) {
			return;
		}
		String logLine = DateTimeUtil.formatLogTime(System.currentTimeMillis()) + "\t" + text;
		fileContentLog.writeFile(logLine);
	}

	public void logConnect(String text) {
		if (!enabled) {
			return;
		}
		String logLine = DateTimeUtil.formatLogTime(System.currentTimeMillis()) + "\t" + text;
		connectLog.writeFile(logLine);
	}
}
