/*
 * Process-wide tuning values and feature switches kept in static fields, with defaults set at
 * class load. load copies recognised entries from a string map keyed by the Chinese KEY_
 * constants, and the getters return whatever is current. AppUtils log helpers consult isDebug.
 * Keys missing from a map leave earlier values untouched, so repeated loads layer over each other.
 */
package app.util;

import java.util.Map;

public class LibConfig {
	
	// 封装库版本
	public static final String VERSION = "V1.0.2.20141219";
	private static float thresholdRatio = 0.80f;
	private static int smoothWindowFirst = 7;
	private static int smoothWindowSecond = 5;
	// 宽脉冲下阈值
	private static int pulseThreshold = 24;
	// 宽脉冲上阈值
	private static int defaultLimit = 80;
	private static boolean saveWave = false;
	private static boolean saveResult = false;
	private static boolean saveDb = false;
	private static boolean showAll = false;
	/**
	 * Defaults to ProtocolConstants.EAR_MACHINE_KEY, one of the two keys of PACKETS_BY_MACHINE.
	 */
	private static String measureType = ProtocolConstants.EAR_MACHINE_KEY;
	/**
	 * True by default, so AppUtils.logDebug prints until a loaded value turns it off.
	 */
	private static boolean debug = true;
	private static boolean audioPriorityOverridden = false;
	/**
	 * load sets the override flag whenever it sets this value, so the flag shows whether -16 is
	 * still the default.
	 */
	private static int  audioThreadPriority = -16;
	
	
	// 阈值比例
	public static final String KEY_THRESHOLD_RATIO = "阈值比例";
    // 一次平滑窗长度
	public static final String KEY_SMOOTH_WINDOW_FIRST = "一次平滑滑窗宽度";
    // 二次平滑窗长度
	public static final String KEY_SMOOTH_WINDOW_SECOND = "二次平滑滑窗宽度";
    // 宽脉冲下阈值
	public static final String KEY_PULSE_LOWER_THRESHOLD = "宽脉冲下阈值";
    // 宽脉冲上阈值
	public static final String KEY_PULSE_UPPER_THRESHOLD = "宽脉冲上阈值";
    // 波形保存
	public static final String KEY_SAVE_WAVE = "保存波形到文件";
    // 结果保存到文件
	public static final String KEY_SAVE_RESULT_FILE = "保存结果到文件";
	// 结果保存到数据库
	public static final String KEY_SAVE_RESULT_DB = "保存结果到数据库";
	// 显示所有结果
	public static final String KEY_SHOW_ALL = "显示所有结果";
	// 测量类型
	public static final String KEY_MEASURE_TYPE = "测量类型";
	// 调试控制
	public static final String KEY_DEBUG = "调试";
	// 录音线程优先级
	public static final String KEY_AUDIO_PRIORITY = "录音线程优先级";

	/**
	 * A null map is ignored, and keys are handled in the fixed order below. Float.valueOf and
	 * Integer.valueOf throw NumberFormatException on bad text, such as 7.5 for an integer key.
	 * Entries handled before the bad one stay applied.
	 */
	public static void load(Map<String, String> params){
		if(params == null){
			return;
		}
		if(params.get(KEY_THRESHOLD_RATIO) != null){
			thresholdRatio = Float.valueOf(params.get(KEY_THRESHOLD_RATIO));
		}
		if(params.get(KEY_SMOOTH_WINDOW_FIRST) != null){
			smoothWindowFirst = Integer.valueOf(params.get(KEY_SMOOTH_WINDOW_FIRST));
		}
		if(params.get(KEY_SMOOTH_WINDOW_SECOND) != null){
			smoothWindowSecond = Integer.valueOf(params.get(KEY_SMOOTH_WINDOW_SECOND));
		}
		if(params.get(KEY_PULSE_LOWER_THRESHOLD) != null){
			pulseThreshold = Integer.valueOf(params.get(KEY_PULSE_LOWER_THRESHOLD));
		}
		if(params.get(KEY_PULSE_UPPER_THRESHOLD) != null){
			defaultLimit = Integer.valueOf(params.get(KEY_PULSE_UPPER_THRESHOLD));
		}
		// Boolean.valueOf yields true only for "true" in any letter case, so values such as "yes"
		// or "1" turn the switch off.
		if(params.get(KEY_SAVE_WAVE) != null){
			saveWave = Boolean.valueOf(params.get(KEY_SAVE_WAVE));
		}
		if(params.get(KEY_SAVE_RESULT_FILE) != null){
			saveResult = Boolean.valueOf(params.get(KEY_SAVE_RESULT_FILE));
		}
		if(params.get(KEY_SAVE_RESULT_DB) != null){
			saveDb = Boolean.valueOf(params.get(KEY_SAVE_RESULT_DB));
		}
		if(params.get(KEY_SHOW_ALL) != null){
			showAll = Boolean.valueOf(params.get(KEY_SHOW_ALL));
		}
		if(params.get(KEY_MEASURE_TYPE) != null){
			// Any string is accepted, including one that matches neither machine key.
			LibConfig.measureType = params.get(KEY_MEASURE_TYPE);
		}
		if(params.get(KEY_DEBUG) != null){
			debug = Boolean.valueOf(params.get(KEY_DEBUG));
		}
		if(params.get(KEY_AUDIO_PRIORITY) != null){
			audioPriorityOverridden = true;
			audioThreadPriority = Integer.valueOf(params.get(KEY_AUDIO_PRIORITY));
		}
		
	}
	
	public static int getAudioThreadPriority() {
		return audioThreadPriority;
	}

	public static int getSmoothWindowFirst() {
		return smoothWindowFirst;
	}

	public static String getMeasureType() {
		return measureType;
	}

	public static int getDefaultLimit() {
		return defaultLimit;
	}

	public static int getPulseThreshold() {
		return pulseThreshold;
	}

	public static int getSmoothWindowSecond() {
		return smoothWindowSecond;
	}

	public static float getThresholdRatio() {
		return thresholdRatio;
	}

	public static boolean isDebug() {
		return debug;
	}

	public static boolean isSaveDb() {
		return saveDb;
	}

	public static boolean isSaveResult() {
		return saveResult;
	}

	public static boolean isSaveWave() {
		return saveWave;
	}

	public static boolean isAudioPriorityOverridden() {
		return audioPriorityOverridden;
	}

	public static boolean isShowAll() {
		return showAll;
	}

}
