/*
 * Fixed protocol values for two device families, the ear thermometer and the blood glucose meter:
 * type codes, status codes, mode and command codes, and prebuilt outgoing packets. Status codes
 * come in two same-valued sets, so StatusMessages can give each family its own text through
 * separate switches. PACKETS_BY_MACHINE is a two-level lookup, machine key then mode, that ends at
 * a packet array. A missing machine key or an unsupported mode yields null from get. Each map is
 * an anonymous HashMap subclass filled by an instance initialiser.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 通信协议常量定义
 */
public class ProtocolConstants {

	// 功能值
	/** 类型-耳温枪*/
	public static final short TYPE_EAR = 0x04;
	/** 类型-血糖仪*/
	public static final short TYPE_BLOOD = 0x05;
	// 状态值
	/** 状态码 00 */
	public static final short STATUS_00 = 0x00;
	/** 状态码 10 */
	public static final short STATUS_10 = 0x10;
	/** 状态码 20 */
	public static final short STATUS_20 = 0x20;
	/** 状态码 30 */
	public static final short STATUS_30 = 0x30;
	/** 状态码 40 */
	public static final short STATUS_40 = 0x40;
	/** 状态码 50 */
	public static final short STATUS_50 = 0x50;
	/** 状态码 60 */
	public static final short STATUS_60 = 0x60;
	/** 状态码 70 */
	public static final short STATUS_70 = 0x70;
	/** 状态码 80 */
	public static final short STATUS_80 = (short)0x80;
	/** 状态码 90 */
	public static final short STATUS_90 = (short)0x90;
	/** 状态码 A0 */
	public static final short STATUS_A0 = (short)0xA0;
	/** 状态码 B0 */
	public static final short STATUS_B0 = (short)0xB0;
	/** 状态码 C0 */
	public static final short STATUS_C0 = (short)0xC0;
	/** 状态码 D0 */
	public static final short STATUS_D0 = (short)0xD0;
	/** 状态码 E0 */
	public static final short STATUS_E0 = (short)0xE0;
	/** 状态码 F0 */
	public static final short STATUS_F0 = (short)0xF0;
	
	public static final int VALUE_ONE = 0x01;
	
	/** 功能码0x15 */
	public static final int CMD_15 = 0x15;
	/** 功能码0x16 */
	public static final int CMD_16 = 0x16;
	
	/**
	 * A negative marker, outside the 0 to 255 range that BYTE_MASK leaves.
	 */
	public static final int NO_VALUE = -1;
	
	/**
	 * ANDing with 0xff keeps the low eight bits, so (byte)-86 & 0xff gives 170.
	 */
	public static final int BYTE_MASK = 0xff;
	
	// 机型键值
	/** 机型键：EarTemperatureMachine */
	public static final String EAR_MACHINE_KEY = "EarTemperatureMachine";
	/** 机型键：BloodSugarMachine */
	public static final String BLOOD_MACHINE_KEY = "BloodSugarMachine";
	
	// 耳温枪状态
	/** 耳温枪状态码 00: 正常 */
	public static final short STATUS_ALT_00 = 0x00;
	/** 耳温枪状态码 10: 测量温度高于42.2oC  */
	public static final short STATUS_ALT_10 = 0x10;
	/** 耳温枪状态码 20: 测量温度低于32oC */
	public static final short STATUS_ALT_20 = 0x20;
	/** 耳温枪状态码 30: 环境温度高于40oC */
	public static final short STATUS_ALT_30 = 0x30;
	/** 耳温枪状态码 40: 环境温度低于10oC */
	public static final short STATUS_ALT_40 = 0x40;
	/** 耳温枪状态码 50: 电池电量低 */
	public static final short STATUS_ALT_50 = 0x50;
	/** 耳温枪状态码 60: 未定义状态 */
	public static final short STATUS_ALT_60 = 0x60;
	/** 耳温枪状态码 70: 未定义状态 */
	public static final short STATUS_ALT_70 = 0x70;
	/** 耳温枪状态码 80: 未定义状态 */
	public static final short STATUS_ALT_80 = (short)0x80;
	/** 耳温枪状态码 90: 传感器故障 */
	public static final short STATUS_ALT_90 = (short)0x90;
	/** 耳温枪状态码 A0: EEPROM故障 */
	public static final short STATUS_ALT_A0 = (short)0xa0;
	/** 耳温枪状态码 B0: 未定义状态 */
	public static final short STATUS_ALT_B0 = (short)0xb0;
	/** 耳温枪状态码 C0: 未定义状态*/
	public static final short STATUS_ALT_C0 = (short)0xc0;
	/** 耳温枪状态码 D0: 未定义状态*/
	public static final short STATUS_ALT_D0 = (short)0xd0;
	/** 耳温枪状态码 E0: 未定义状态*/
	public static final short STATUS_ALT_E0 = (short)0xe0;
	/** 耳温枪状态码 F0: 未定义状态*/
	public static final short STATUS_ALT_F0 = (short)0xf0;
	
	// 模式
	/** 模式码 01*/
	public static final int MODE_1 = 0x01;
	/** 模式码 02*/
	public static final int MODE_2 = 0x02;
	/** 模式码 04*/
	public static final int MODE_4 = 0x04;
	/** 模式码 05*/
	public static final int MODE_5 = 0x05;
	/** 模式码 06*/
	public static final int MODE_6 = 0x06;
	/** 模式码 07*/
	public static final int MODE_7 = 0x07;
	/** 模式码 08*/
	public static final int MODE_8 = 0x08;
	/** 模式码 09*/
	public static final int MODE_9 = 0x09;
	
	/** 命令码45*/
	public static final int CMD_45 = 0x45;
	/** 命令码46*/
	public static final int CMD_46 = 0x46;
	/** 命令码47*/
	public static final int CMD_47 = 0x47;
	/** 命令码48*/
	public static final int CMD_48 = 0x48;
	/** 命令码49*/
	public static final int CMD_49 = 0x49;
	/** 命令码4a*/
	public static final int CMD_4A = 0x4a;
	
	
	/** 功能码数据：耳温枪模式1(0x31)*/
	private static final short[] EAR_PACKET_1 = new short[]{0xaa,0xaa,0xaa,0xaa,0xaa,
			0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,
			0xaa,0x7e,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xab,0x01,0x31,0xce,0x7e,0x7e};
	/** 功能码数据：耳温枪模式2(0x32)*/
	private static final short[] EAR_PACKET_2 = new short[]{0xaa,0xaa,0xaa,0xaa,0xaa,
			0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,
			0xaa,0x7e,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xab,0x01,0x32,0xcd,0x7e,0x7e};
	
	/** 功能码数据：耳温枪模式4(0x34)*/
	private static final short[] EAR_PACKET_4 = new short[]{0xaa,0xaa,0xaa,0xaa,0xaa,
			0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,
			0xaa,0x7e,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xab,0x01,0x34,0xcb,0x7e,0x7e};
	/** 功能码数据：耳温枪模式6(0x36)*/
	private static final short[] EAR_PACKET_6 = new short[]{0xaa,0xaa,0xaa,0xaa,0xaa,
			0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,
			0xaa,0x7e,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xab,0x01,0x36,0xc9,0x7e,0x7e};
	/** 功能码数据：耳温枪模式7(0x37)*/
	private static final short[] EAR_PACKET_7 = new short[]{0xaa,0xaa,0xaa,0xaa,0xaa,
			0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,
			0xaa,0x7e,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xab,0x01,0x37,0xc8,0x7e,0x7e};
	/** 功能码数据：耳温枪模式8(0x38)*/
	private static final short[] EAR_PACKET_8 = new short[]{0xaa,0xaa,0xaa,0xaa,0xaa,
			0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,
			0xaa,0x7e,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xab,0x01,0x38,0xc7,0x7e,0x7e};
	/** 功能码数据：耳温枪模式9(0x39)*/
	private static final short[] EAR_PACKET_9 = new short[]{0xaa,0xaa,0xaa,0xaa,0xaa,
			0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,
			0xaa,0x7e,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xab,0x01,0x39,0xc6,0x7e,0x7e};
	
	/** 功能码数据：血糖仪模式1*/
	private static final short[] BLOOD_PACKET_1 = new short[]{0xaa,0xaa,0xaa,0xaa,0xaa,
			0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,
			0xaa,0x7e,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xab,0x01,0x31,0xce,0x7e,0x7e};
	/** 功能码数据：血糖仪模式2*/
	private static final short[] BLOOD_PACKET_2 = new short[]{0xaa,0xaa,0xaa,0xaa,0xaa,
			0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,
			0xaa,0x7e,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xab,0x01,0x32,0xcd,0x7e,0x7e};
	/** 功能码数据：血糖仪模式5*/
	private static final short[] BLOOD_PACKET_5 = new short[]{0xaa,0xaa,0xaa,0xaa,0xaa,
			0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,
			0xaa,0x7e,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xaa,0xab,0x01,0x35,0xca,0x7e,0x7e};
	 
	/**
	 * Mode-to-packet table for the ear family. MODE_ values autobox to Integer keys, so a lookup
	 * must pass an int or Integer; a Short 1 is not equal to Integer 1 and gives null. Modes 3 and
	 * 5 are absent here.
	 */
	private static final Map<Integer, short[]> EAR_PACKETS_BY_MODE = new HashMap<Integer, short[]>(){
		// Needed because the anonymous subclass inherits Serializable from HashMap.
		private static final long serialVersionUID = 1L;
		{
			// The packet arrays must already be set when this runs. Static fields initialise in
			// textual order, so declaring them after this map would store nulls.
			put(ProtocolConstants.MODE_1, EAR_PACKET_1);
			put(ProtocolConstants.MODE_2, EAR_PACKET_2);
			put(ProtocolConstants.MODE_4, EAR_PACKET_4);
			put(ProtocolConstants.MODE_6, EAR_PACKET_6);
			// The array itself is stored, so changing an element of a returned array changes it
			// for every later lookup.
			put(ProtocolConstants.MODE_7, EAR_PACKET_7);
			put(ProtocolConstants.MODE_8, EAR_PACKET_8);
			put(ProtocolConstants.MODE_9, EAR_PACKET_9);
		}
	};
	
	/**
	 * Blood-meter table holding only modes 1, 2 and 5; any other mode gives null.
	 */
	private static final Map<Integer, short[]> BLOOD_PACKETS_BY_MODE = new HashMap<Integer, short[]>(){
		private static final long serialVersionUID = 1L;
		{
			put(ProtocolConstants.MODE_1, BLOOD_PACKET_1);
			put(ProtocolConstants.MODE_2, BLOOD_PACKET_2);
			put(ProtocolConstants.MODE_5, BLOOD_PACKET_5);
		}
	};
	
	/**
	 * The outer key is a machine key string, as held by LibConfig's measure type, and the inner
	 * key is an int mode. Example: get(EAR_MACHINE_KEY).get(MODE_4) returns EAR_PACKET_4, while
	 * get(BLOOD_MACHINE_KEY).get(MODE_4) returns null.
	 */
	public static final Map<String,Map<Integer, short[]>> PACKETS_BY_MACHINE = new HashMap<String, Map<Integer,short[]>>(){
		private static final long serialVersionUID = 1L;
		{
			// Both inner maps must be built before this runs, and their earlier declaration
			// ensures it.
			put(ProtocolConstants.EAR_MACHINE_KEY, EAR_PACKETS_BY_MODE);
			put(ProtocolConstants.BLOOD_MACHINE_KEY, BLOOD_PACKETS_BY_MODE);
		}
	};
}
