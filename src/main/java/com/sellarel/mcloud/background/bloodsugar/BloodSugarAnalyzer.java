/*
 * Turns packets from the communication layer into handler messages for the blood sugar
 * communicator. dataAnalyze picks a message code (what) and a detail text from packet.index, and
 * for index 3 from the low nibble of packet.function. It sends nothing while
 * BloodSugarCommunicater.instance is null or while what stays negative. A sent message carries the
 * device number in both halves of arg1, a flag in arg2, and a map holding "status" and "detail",
 * and it goes to the communicator's static handler.
 */
package com.sellarel.mcloud.background.bloodsugar;

import com.dalravik.communicate.CommunicateManager;
import com.sellarel.mcloud.background.DeviceType;
import com.sellarel.mcloud.background.abHelper.BFactory;
import com.sellarel.mcloud.background.util.BluetoothUtils;

import app.util.AppUtils;
import app.util.LibConfig;
import app.util.Packet;
import app.util.StatusMessages;

import java.util.HashMap;

class BloodSugarAnalyzer implements CommunicateManager.DataAnalyzeCallback {
	@Override
	public void dataAnalyze(Packet packet) {
		int status = 0;
		String detail = null;
		// instance is set at the end of the communicator's constructor and cleared in release, so
		// packets that arrive outside that span are dropped.
		if (BloodSugarCommunicater.instance == null) {
			return;
		}
		int bloodSugCode = BFactory.getDeviceNum(DeviceType.BLOOD_SUGURE);
		// The default code 200 stays for index 2 and for blood sugar readings; index 1 changes it
		// to 80, and device information changes it to 1012 or 1013.
		int what = 200;
		int arg2 = 0;
		// Copies the device number into the upper 16 bits, e.g. 4 becomes 4 | 4<<16 = 0x00040004.
		bloodSugCode = bloodSugCode | bloodSugCode << 16;
		String function = "model function=" + packet.index + ","
				+ "status=" + packet.status;

		switch (packet.index) {
		default:
			what = -1;
			break;
		case 1:
			detail = "rebound";
			what = 80; // 回弹值
			break;
		case 2:
			arg2 = packet.function;// 标识
			status = packet.status;
			// Passes the low nibble and bits 4–7 of status, unshifted (e.g. 0x25 gives 5 and
			// 0x20), to StatusMessages.
			detail = StatusMessages.getStatusMessage(
					(short) (status & 0xF),
					(short) (status & 0xF0));
			break;
		case 3:
			StringBuffer strbuf = new StringBuffer();
			function = "model function=" + packet.function + ","
					+ "status=" + packet.status;

			if ((packet.function & 0xF) == 1) {// 标识&0xF==1表示设备信息
				strbuf
						.append(BluetoothUtils
								.translateDeviceId(packet.data));
				status = packet.status;
				detail = "dev id=" + strbuf.toString() + "device ="
						+ ((packet.status & 0xF));

				// A status low nibble of 5 gives code 1012 and any other value gives 1013. Both
				// branches duplicate packet.function into both halves of arg2 and build the detail
				// from the status message, ";" and the device id.
				if (((packet.status & 0xF)) == 5) {
					what = 1012;
					arg2 = packet.function | packet.function << 16;
					detail = StatusMessages.getStatusMessage(
							(short) (packet.status & 0xF),
							(short) (packet.status & 0xF0)) + ";"
							+ strbuf.toString();
				} else {
					what = 1013;
					arg2 = packet.function | packet.function << 16;
					detail = StatusMessages.getStatusMessage(
							(short) (packet.status & 0xF),
							(short) (packet.status & 0xF0)) + ";"
							+ strbuf.toString();
				}
			} else if (((packet.function & 0xF) == 2)
					|| ((packet.function & 0xF) == 5)) {// 血糖数据
				arg2 = packet.function & 0xF;
				status = packet.status;

				// With fewer than two data bytes, no value is decoded and detail ends up as an
				// empty string.
				if (packet.data.length >= 2) {
					function = "";
					if ((packet.data[0] == 0xFF)
							&& (packet.data[1] == 0xFF)) {
						function = "血糖值过高";
					} else if ((packet.data[0] == 0)
							&& (packet.data[1] == 0)) {
						function = "血糖值过低";
					} else {
						// Big-endian hundredths of mmol/L, e.g. bytes 2 and 88 give 2*256+88 =
						// 600, which becomes 6.0.
						float sugar = packet.data[0] * 256
								+ packet.data[1];
						sugar = (float) (sugar * 0.01D);
						strbuf.append(String.valueOf(sugar));
						function = "mmol/L";
					}
					strbuf.append(function);
					if ((packet.data.length >= 4)
							&& (LibConfig.isShowAll() == true)) {
						// Bytes 2–3 hold tenths of a millivolt, e.g. 3 and 2 give 770, which
						// becomes 77.0 mV.
						float voltage = packet.data[2] * 256 + packet.data[3];
						voltage = (float) (voltage * 0.1D);
						strbuf.append("\t电压:");
						strbuf.append(String.valueOf(voltage));
						strbuf.append("mV");
					}
					if ((packet.data.length >= 5)
							&& (LibConfig.isShowAll() == true)) {
						// Byte 4 is taken as whole degrees Celsius, with no scaling.
						short temperature = packet.data[4];
						strbuf.append("\t温度:");
						strbuf.append(String.valueOf(temperature));
						strbuf.append("℃");
					}
				}
				detail = strbuf.toString();
			} else {
				// Any other function nibble sends no message.
				what = -1;
				arg2 = 0;
			}
			break;
		}
		if (what > 0) {
			HashMap attach = new HashMap();
			attach.put("status", status);
			attach.put("detail", detail);
			AppUtils.sendMessage("BloodSugarCommunicater",
					BloodSugarCommunicater.handler, what, bloodSugCode, arg2,
					attach);
		}
	}
}
