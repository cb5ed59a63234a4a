/*
 * Turns a machine type and a status code into user-facing Chinese text. The machine type picks one
 * of two switches: ear thermometer codes through ProtocolConstants.STATUS_ALT_ and blood meter
 * codes through STATUS_. The same status reads differently per family. For example, 0x10 gives a
 * measured temperature above 42.2℃ for TYPE_EAR, but a prompt to insert a test strip for
 * TYPE_BLOOD.
 */
package app.util;

/**
 * 状态码提示信息
 */
public class StatusMessages {
	/**
	 * This is shared across calls. It is cleared at the start of each call, so an unmatched
	 * status or machine type returns an empty string.
	 */
	private static String message = "";
	
	public static String getStatusMessage(short machineType, short commandStatus) {
		message = "";
		// Only TYPE_EAR (0x04) and TYPE_BLOOD (0x05) select a table; any other type skips both
		// switches.
		if(machineType == ProtocolConstants.TYPE_EAR){											//耳温枪状态码
			// Case labels are positive values from 0x00 to 0xF0 in steps of 0x10. A status passed
			// sign-extended, such as -128 for 0x80, matches nothing, and neither does a value with
			// low bits set, such as 0x11.
			switch (commandStatus) {
			case ProtocolConstants.STATUS_ALT_10:  
				message = "测量温度高于42.2℃";  
				break;
			case ProtocolConstants.STATUS_ALT_00: 
				message = "终端正常"; 
				break;
			case ProtocolConstants.STATUS_ALT_20: 
				message = "测量温度低于32℃"; 
				break;
			case ProtocolConstants.STATUS_ALT_30: 
				message = "环境温度高于40℃"; 
				break;
			case ProtocolConstants.STATUS_ALT_40: 
				message = "环境温度低于10℃";
				break;
			case ProtocolConstants.STATUS_ALT_50: 
				message = "电池电量低";
				break;
			case ProtocolConstants.STATUS_ALT_60: 
				message = "未定义状态0x60";
				break;
			case ProtocolConstants.STATUS_ALT_70: 
				message = "未定义状态0x70";
				break;
			case ProtocolConstants.STATUS_ALT_80: 
				message = "未定义状态0x80";
				break;
			case ProtocolConstants.STATUS_ALT_90: 
				message = "传感器故障";
				break;
			case ProtocolConstants.STATUS_ALT_A0: 
				message = "EEPROM故障";
				break;
			case ProtocolConstants.STATUS_ALT_B0: 
				message = "未定义状态0xB0";
				break;
			case ProtocolConstants.STATUS_ALT_C0: 
				message = "未定义状态0xC0";
				break;
			case ProtocolConstants.STATUS_ALT_D0: 
				message = "未定义状态0xD0";
				break;
			case ProtocolConstants.STATUS_ALT_E0: 
				message = "未定义状态0xE0";
				break;
			case ProtocolConstants.STATUS_ALT_F0: 
				message = "未定义状态0xF0";
				break;
			default:
				break;
			}
		}else if(machineType == ProtocolConstants.TYPE_BLOOD){								//血糖仪状态码
			// In this family 0xB0, 0xE0 and 0xF0 map to placeholder text rather than to a
			// described condition.
			switch (commandStatus) {
			case ProtocolConstants.STATUS_00: 
				message = "终端正常";
				break;
			case ProtocolConstants.STATUS_10: 
				message = "终端正常,请插入试片";
				break;
			case ProtocolConstants.STATUS_20: 
				message = "终端正常，请采血并注入试片";
				break;
			case ProtocolConstants.STATUS_30: 
				message = "终端正常，测量中"; 
				break;
			case ProtocolConstants.STATUS_40: 
				message = "终端正常，测量完成，环境温度位于1℃~9℃，结果仅供参考";
				break;
			case ProtocolConstants.STATUS_50: 
				message = "终端正常，测量完成，请拔除试片";
				break;
			case ProtocolConstants.STATUS_60: 
				message = "终端正常，环境温度高于40℃，测量终止";
				break;
			case ProtocolConstants.STATUS_70: 
				message = "终端正常，环境温度低于1℃，测量终止";
				break;
			case ProtocolConstants.STATUS_80: 
				message = "终端正常，测量故障，使用者移除试片，测量终止"; 
				break;
			case ProtocolConstants.STATUS_90: 
				message = "终端正常，测量故障，试片已经使用过，测量终止，请更换试片";
				break;
			case ProtocolConstants.STATUS_A0: 
				message = "终端正常，测量故障，采血量不足，测量终止";
				break;
			case ProtocolConstants.STATUS_B0: 
				message = "未定义状态0xB0";
				break;
			case ProtocolConstants.STATUS_C0: 
				message = "终端故障，电池电量低，测量终止"; 
				break;
			case ProtocolConstants.STATUS_D0: 
				message = "终端故障，存取记忆体失败，测量终止";
				break;
			case ProtocolConstants.STATUS_E0: 
				message = "未定义状态0xE0";
				break;
			case ProtocolConstants.STATUS_F0: 
				message = "未定义状态0xF0";
				break;
			default:
				break;
			}
		}
		
		
		return message;
	}
}
