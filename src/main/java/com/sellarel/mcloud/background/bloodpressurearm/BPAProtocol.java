/*
 * Translates between arm blood-pressure operations and the byte frames exchanged with the device.
 * encodeCommand turns an operation's command number into a frame. getTimeout and isCompatible tell
 * the caller how long to wait and which reply command answers which request. decodeReplies splits
 * a received buffer into Reply objects and rewrites their status and detail as text. The class
 * keeps no state; time-calibration and setting frames come from the shared BPData singleton.
 */
package com.sellarel.mcloud.background.bloodpressurearm;

import com.sellarel.mcloud.background.abHelper.BPData;
import com.sellarel.mcloud.background.abHelper.Decode;
import com.sellarel.mcloud.background.abHelper.Reply;
import com.sellarel.mcloud.background.util.BluetoothUtils;
import com.sellarel.mcloud.background.util.IOUtils;

/**
 * 和监护仪协议协议解码
 * 
 * 
 */
public class BPAProtocol {

	/**
	 * Input shorter than six bytes yields null; otherwise the translated ID string is encoded with
	 * the platform default charset.
	 */
	private byte[] toDeviceIdBytes(byte[] bytes) {
		if (bytes.length < 6) {
			return null;
		}
		String deviceId = BluetoothUtils.translateDeviceId(bytes);
		return deviceId.getBytes();

	}

	/**
	 * 这部分属于操作类型的业务层，
	 */
	public int getTimeout(int operation) {
		int timeout = 0;
		switch (operation) {

		case 2:
			// 开始测量
			timeout = 5;
			break;

		case 4:
			// 探测静压
			timeout = 3;
			break;

		default:
			timeout = 3;
			break;
		}
		// Result is in milliseconds: command 2 waits 5000, command 4 and every other command 3000.
		return timeout * 1000;
	}

	public boolean isCompatible(int send, int recv) {

		// 开始测量后收到测量数据也算匹配
		boolean compat = !(send != recv && (send != 2 || recv != 5));
		return compat;
	}

	public byte[] encodeCommand(com.sellarel.mcloud.background.abHelper.Operation op) {
		int[] cmds = null;
		switch (op.command) {

		case 1:
			// 连接设备ID要先发个终端查询命令
			cmds = BluetoothUtils.MEASURE_CMD_QUERY_TERMINAL;
			break;

		case 2:
			// 下发测量命令
			cmds = BluetoothUtils.MEASURE_CMD_START;
			break;

		case 3:
			// 结束测量
			cmds = BluetoothUtils.MEASURE_CMD_STOP;
			break;

		case 4:
			// 探测静压
			cmds = BluetoothUtils.MEASURE_CMD_DETECT_STATIC_PRESSURE;
			break;

		case 6:
			// 校准时间
			cmds = BPData.getInstance().getCalabateTimeCmd();
			break;

		case 8:
			// 设置设备参数
			cmds = BPData.getInstance().getSettingCmd();
			break;
		}
		// Commands without a case, such as 5 or 7, leave cmds null and return null.
		return cmds != null ? BluetoothUtils.intArrayToByte(cmds) : null;
	}

	public Reply[] decodeReplies(int prev, byte[] data) {
		if (data == null)
			return null;

		// Replies are rewritten in place below; one whose detail is null skips the switch and is
		// returned as decoded.
		Reply[] rs = Decode.decode(data, data.length, 8);
		for (Reply r : rs) {

			String t = String.valueOf(r.command);
			String s = String.valueOf(r.status);
			String d = String.valueOf(r.detail != null ? r.detail.length : 0);
			byte[] detail = r.detail;
			if (detail != null) {
				switch (r.command) {
				/**
				 * 查询终端
				 */
				case 1:
					r.detail = toDeviceIdBytes(detail);
					break;
				case 6:
					r.command = 6;
					detail = r.detail;
					// Only the upper bits of the raw status are kept, so a raw status of 32
					// becomes 2.
					r.status = r.status >> 4;

					if (detail == null || detail.length == 0) {

						r.detail = "".getBytes();
					} else {

						r.detail = "".getBytes();
					}
					break;

				case 8:

					r.command = 8;
					r.status = r.status >> 4;

					if (detail == null || detail.length == 0) {

						r.detail = "".getBytes();
					} else {

						r.detail = "".getBytes();
					}
					break;
				/**
				 * 命令响应回复
				 */
				case 2:
					// A command-2 reply is sorted by packet state: 10 acknowledges the start, 8
					// carries live pressure, and 9 or 11 carry the result.
					int state = r.packgetState;
					if (state == 10) {
						r.command = 2;
						r.status = 0;
					} else if (state == 8) {
						r.status = 0;
						// Relabelled as command 5, which isCompatible accepts as an answer to a
						// pending command 2.
						r.command = 5;
						short pressure = IOUtils.byteArrayToShort(detail, 0);
						r.detail = Integer.toString(pressure).getBytes();
					} else if (state == 9 || state == 11) {
						r.status = r.status >> 4;
						int sys = BPData.getInstance().byteArrayToShort(
								r.detail, 0);
						int dia = BPData.getInstance().byteArrayToShort(
								r.detail, 2);
						int map = BPData.getInstance().byteArrayToShort(
								r.detail, 4);

						// When all three values equal the same fixed marker, status becomes 1, 2
						// or 3 and detail ends up empty.
						if (sys == 4352 && dia == 4352 && map == 4352) {
							r.status = 1;
						} else if (sys == 21760 && dia == 21760 && map == 21760) {
							r.status = 2;
						} else if (sys == 65280 && dia == 65280 && map == 65280) {
							r.status = 3;

						} else {
							if (map < 0) {
								map += 255;
							}

						}

						String detailBack;
						switch (r.status) {
						case 0:
							detailBack = Integer.toString(sys) + ""
									+ Integer.toString(dia) + ""
									+ Integer.toString(map);
							break;
						case 1:
							detailBack = "";
							break;
						case 2:
							detailBack = "";
							break;
						case 3:
							detailBack = "";
							break;
						default:
							detailBack = Integer.toString(r.status);
							break;
						}
						r.detail = detailBack.getBytes();

					}

					break;
				case 3:
					r.command = 3;
					break;

				case 4:
					r.command = 4;
					// The first two detail bytes are read as a signed short and passed on as
					// decimal text.
					short ret1 = IOUtils.byteArrayToShort(detail, 0);

					r.detail = Integer.toString(ret1).getBytes();
					break;

				}
			}
		}
		return rs;
	}

}
