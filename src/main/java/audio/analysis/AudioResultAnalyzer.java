/*
 * Decodes AudioPacket payloads whose entries each hold one byte value: a preamble run ends just
 * before a length value, which is followed by a function nibble, a status/error byte and
 * measurement bytes. analyze builds a display Record and sets a flag that isValidResult then
 * returns, so read that flag right after analyze on the same instance. parse checks the length and
 * an XOR checksum and fills a MeasurePacket. describe labels the type and dumps the payload as
 * hex.
 */
package audio.analysis;

import app.util.AppUtils;
import app.util.MeasurePacket;
import app.util.Record;
import app.util.StatusMessages;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音结果解析类
 */
public class AudioResultAnalyzer {
	
	private final static String TAG = "AudioResultAnalyzer";
	/**
	 * Valid only right after analyze, which resets it on every call; parse and describe leave it
	 * alone.
	 */
	private boolean validResult = false; 												//是否是有效数据
	
	/**
	 * OR-ing with 0xFFFFFF00 forces eight hex digits so substring(6) keeps two, e.g. 0x0A becomes
	 * "ffffff0a" then "0a "; null gives an empty string.
	 */
	private synchronized String bytesToHex(List<Short> payload) {
		
		String hexString = "";
		
		if (payload != null) {
			
			int i, i_total = payload.size();
			i = 0;
			while (i < i_total) {
				hexString += Integer.toHexString(0xFFFFFF00 | payload.get(i) & 0xFF).substring(6) + " ";
				++i;
			}
		}
		
		return hexString;
		
	}
	
	/**
	 * 寻找Preamble之结尾
	 * 
	 * @param payload
	 * @return index if found, -1 otherwise
	 */
	private synchronized int findHeaderEnd(List<Short> payload) {
		
		// Returns the index just past an 0xAB that follows at least seven consecutive 0xAA values,
		// any other value resetting the count; seven 0xAA then 0xAB at indices 0 to 7 return 8.
		if (payload != null) {
			int count = 0;
			int i, i_total = payload.size();
			i = 0;
			while (i < i_total) {
				if (payload.get(i) == (short)0xAA) {
					count ++;
				}
				else {
					if (count >= 7 && payload.get(i) == 0xAB) {
						return i + 1;
					}
					else {
						count = 0;
					}
				}
				
				i++;
			}
		}
		return -1;
		
	}
	
	/**
	 * Produces text only for exactly six values; the last two form a serial as high*256+low, e.g.
	 * 1 and 44 give 300.
	 */
	private String formatDate(List<Short> payload) {
		
		String strDate = "";
		
		if (payload != null && payload.size() == 6) {
			strDate = "20" + payload.get(0) + "年";
			strDate += payload.get(1) + "月";
			strDate += payload.get(2) + "日";
			strDate += payload.get(3) + "批";
			strDate += payload.get(4) * 256 + payload.get(5);
		}
		
		return strDate;
		
	}
	
	//解析，得到结果
	/**
	 * 将数据包解析出来
	 */
	public synchronized Record analyze(AudioPacket packet) {
		
		String info = "";
		
		int packetType = packet.type;
		
		//处理
		List<Short> payload = new ArrayList<Short>();
		payload.addAll(packet.payload);
		
		Record record = new Record();
		record.index = packetType;
		int start = findHeaderEnd(payload);
		
		validResult = false;
		
		if (start != -1) {
			
			// A packet cut short after its preamble throws on a read; it is no valid result.
			try {
				switch (packetType) {
					case -1:
						info += "错误:";
						info += bytesToHex(payload);
						break;
				
					case 0:
						info += "多包:";
						info += bytesToHex(payload);
						break;
				
					case 1: {
					
						// The value at start is the length. At start+1 the low nibble is the function.
						// At start+2 the high nibble is status and the low nibble is the error code.
						// Shorter payloads throw IndexOutOfBoundsException; the catch below leaves
						// the result invalid.
						short function = (short)(payload.get(start + 1) & 0x0F);
					
						// Status keeps its high nibble unshifted: 0x35 gives status 0x30 and error
						// code 0x05.
						short status = (short)(payload.get(start + 2) & 0xF0);
						short error_code = (short)(payload.get(start + 2) & 0x0F);
					
						if (payload.get(start) == 9) {
						
							record.function = function;
							record.status = status;
							record.text = StatusMessages.getStatusMessage(error_code, status);
						
							// 开始的位置
							start += 4;
							// 最后一个字节是CRC
							int end = payload.size() - 2;
							// Takes from four past the length value up to but not including the
							// last two entries; formatDate prints only when this span is six
							// values long.
							List<Short> list = new ArrayList<Short>();
							list.addAll(payload.subList(start, end));
							if (error_code == 0x04) { //耳温
							
								info += "\n\t耳温: " + bytesToHex(list) + ": " + formatDate(list);
							
							}
							else if (error_code == 0x05) { //血糖
							
								info += "\n\t血糖: " + bytesToHex(list) + ": " + formatDate(list);
							
							}
							this.validResult = true;
						}
					
						break;
					}
				
					case 21: {
					
						short function = (short)(payload.get(start + 1) & 0x0F);
					
						short status = (short)(payload.get(start + 2) & 0xF0);
						short error_code = (short)(payload.get(start + 2) & 0x0F);
					
						// Type 21 fills the record only for length value 3 and never marks the
						// result valid.
						if (payload.get(start) == 3) {
						
							record.function = function;
							record.status = status;
							record.text = StatusMessages.getStatusMessage(error_code, status);
						}
					
						break;
					}
				
					case 22: {
					
						short function = (short)(payload.get(start + 1) & 0x0F);
					
						short status = (short)(payload.get(start + 2) & 0xF0);
						short error_code = (short)(payload.get(start + 2) & 0x0F);
					
						// These lengths carry a reading at start+4 and start+5; 7 adds voltage, 8
						// adds voltage and temperature.
						if (payload.get(start) == 5
							|| payload.get(start) == 7 
							|| payload.get(start) == 8) {
						
							record.function = function;
							record.status = status;
							record.text = StatusMessages.getStatusMessage(error_code, status);
						
							// 测量数据的高低字节
							short highData = payload.get(start + 4);
							short lowData = payload.get(start + 5);
						
							if (error_code == 0x04) { //耳温
							
								float integerPart = highData;
								float fractionPart = lowData;
							
								// High byte is whole degrees, low byte hundredths: 36 and 50 give
								// 36.5℃.
								info += "\n\t耳温:" + ( integerPart + (float)(fractionPart*0.01) ) + "℃";
							
							}
							else if (error_code == 0x05) { //血糖
							
								if ( (highData == 255) && (lowData == 255) ) {
									info += "\n\t" + "血糖值过高";
								}
								else if ( (highData == 0) && (lowData == 0) ) {
									info += "\n\t" + "血糖值过低";
								}
								else {
									// 2 and 88 give 600, shown as 6.0 mmol/L.
									float bloodData = highData*256 + lowData;
									info += "\n\t血糖:" + (float)(bloodData*0.01) + "mmol/L";
									// 7: 附带电压数据, 8: 附带电压+温度
									if (payload.get(start) == 7 || payload.get(start) == 8) {
										// 12 and 34 give 3106, shown as 310.6 mV.
										float voltage = payload.get(start + 6)*256 + payload.get(start + 7);
										info += "  电压:" + (float)(voltage*0.1) + "mV";
										if (payload.get(start) == 8) {
											short temperature = payload.get(start + 8);
											info += "  温度:" + temperature + "℃";
										}
									}
								}
							
							}
						}
						// Set for every type 22 packet whose reads stay in range, even when the
						// length value is not 5, 7 or 8.
						this.validResult = true;
					
						break;
					}
				
					case 255:
						if (payload.get(start) == 1) {
							info += "回音:" + bytesToHex(payload);
						}
						break;
				
					default:
						break;
				}
			} catch (IndexOutOfBoundsException e) {
				validResult = false;
			}
			
		}
		
		record.text = record.text + info;
		
		return record;
	}
	
	/**
	 * 将数据包解析出来，并进行校验
	 */
	public MeasurePacket parse(AudioPacket packet) {
		
		//处理
		List<Short> payload = new ArrayList<Short>();
		// Returns null, with a log line, when no preamble is found, the preamble ends the payload,
		// the frame is shorter than its length value says or the checksum differs.
		payload.addAll(packet.payload);
		
		MeasurePacket result = new MeasurePacket();
		int start = AppUtils.findHeaderEnd(payload);
		
		if (start == -1 || start == payload.size()) {
			AppUtils.logInfo(TAG, "错误数据包:未找到起始");
			return null;
		}
		
		short length = payload.get(start);
		
		// Same as size - start >= length + 2: room for the length value, its length values and a
		// checksum; start 8 with length 3 needs 13 entries.
		if (payload.size() - 1 - start - 1 + 1 < length + 1) {
			AppUtils.logInfo(TAG, "错误数据包:数据包不完整");
			return null;
		}
		
		int i;
		// 校验
		short tempCrc = (short)0xFF;
		for (i = 0; i < length; i++) {
			tempCrc = (short)(tempCrc ^ payload.get(start + i + 1));
		}
		
		if (tempCrc != payload.get(start + length + 1)) {
			AppUtils.logInfo(TAG, "错误数据包:校验错误");
			return null;
		}
		
		result.function = payload.get(start + 1);
		// level marks how far the frame reached: 1 function, 2 status, 3 data; a length of exactly
		// 3 stores flags yet stays at level 2.
		result.level = 1; // 功能
		
		//是否只有FunCode
		if (length >= 2) {
			result.status = payload.get(start + 2);
			result.level = 2; // 状态
			
			if (length >= 3) {
				result.flags = payload.get(start + 3);
				
				if (length >= 4) {
					// Length 6 leaves three data values, copied from start+4.
					length = (short)(length - 3); // 去掉功能,状态,标志后的数据长度
					
					result.allocateData(length);
					for (i = 0; i < length; i++) {
						// CMD,FUNCTION,STATUS,FLAGS,DATA; CMD不去除了
						result.data[i] = payload.get(start + 4 + i);
						
					}
					result.level = 3; // 数据
					
					return result;
					
				}
				
			}
			
		}
		
		return result;
		
	}
	
	/**
	 * 是否是有效结果
	 */
	public synchronized boolean isValidResult() {
		
		return this.validResult;
		
	}
	
	/**
	 * 解析结果
	 */
	public synchronized String describe(AudioPacket packet) {
		
		// Uses packet.payload directly and skips the preamble search, so the hex dump includes the
		// preamble.
		String info = "";
		
		int type = packet.type;
		//处理
		List<Short> payload = packet.payload;
		
		switch (type) {
			case -1:
				info = "错误:";
				break;
			
			case 255:
				info = "回音:";
				break;
			
			case 1:
				info = "状态与ID:";
				break;
			
			case 21:
				info = "状态:";
				break;
			
			case 22:
				info = "状态与结果:";
				break;
			
			default:
				info = "其它:";
				break;
		}
		
		info += bytesToHex(payload);
		return info;
		
	}
	
}
