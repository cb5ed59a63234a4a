/*
 * Turns Operation requests into byte frames for the ECG device and turns received bytes back into
 * Reply objects. A frame has a header byte, a command byte, a byte holding ns and nr, a payload
 * length byte, the payload and a check byte derived from the sum of all earlier bytes. pack checks
 * the payload size for each command and calls buildFrame. unpack adds incoming chunks to an
 * internal buffer, checks frames from the front with validateFrame and cuts each complete one out
 * with extractPayload, keeping a partial frame for the next call.
 */
package com.sellarel.mcloud.background.ecg;

import com.sellarel.mcloud.background.abHelper.Operation;
import com.sellarel.mcloud.background.abHelper.Reply;
import com.sellarel.mcloud.background.util.IOUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Provide the pack and unpack ability for the ecg device's implementation.
 * 
 * @note pack: convert Operation to byte[]. ; unpack: convert byte[] to
 *       Reply[]
 * 
 */
public class EcgProtocal {

	/**
	 * validateFrame returns 0, -1 or -2, or the literal -3 on a check mismatch, and unpack tests
	 * those numbers directly.
	 */
	public static final int ERROR_READ_TIMEOUT = -1;
	public static final int ERROR_READ_INCOMPLETE = -2;
	public static final int ERROR_OUTPUT_SOCKET_BROKEN = -3;
	public static final int ERROR_INPUT_SOCKET_BROKEN = -4;
	public static final int ERROR_COMMAND_QUEUE_BROKEN = -5;
	public static final int ERROR_HEADER_MARK = -6;
	public static final int ERROR_NS_NR_UNMATCH = -7;
	public static final int ERROR_SIZE_UNMATCH = -8;
	public static final int ERROR_CHECK = -9;

	public static final int TIME_OUT_TICKS = 100;

	private EcgLogReporter logReporter;
	/**
	 * Count of unconsumed bytes at the front of buffer; leftover bytes of a partial frame stay
	 * counted here between unpack calls.
	 */
	private int bufferLength;

	private byte[] buffer;

	/**
	 * Placed in the high and low nibbles of byte 2 of each built frame. Both start at 0 and the
	 * shown code never changes them, so that byte is always 0. Being static, they are shared by
	 * all instances.
	 */
	private static byte ns, nr;

	static {
		ns = 0;
		nr = 0;
	}

	private int getPayloadLength(byte[] buffer) {
		int dataLength;
		// Byte 3 is read as unsigned, so the payload length ranges from 0 to 255.
		dataLength = IOUtils.signedConvertToUnsigned(buffer[3]);
		return dataLength;
	}

	private int validateFrame(byte[] buffer, int len) {

		if (len < 1 || len > buffer.length) {
			return ERROR_READ_INCOMPLETE;
		}

		// A first byte other than 0x6c yields -1, which makes unpack discard everything buffered.
		if ((IOUtils.signedConvertToUnsigned(buffer[0]) != 0x6c)) {
			return ERROR_READ_TIMEOUT;
		}

		if (len < 4) {
			return ERROR_READ_INCOMPLETE;
		}

		byte recvNS = (byte) ((buffer[2] >>> 4) & 0x0f);

		String stringInfo = "NS = " + recvNS + "mNR=" + nr;

		final int dataLength = IOUtils.signedConvertToUnsigned(buffer[3]);
		// The header, command, sequence and length bytes plus the check byte add 5. For example, a
		// payload of 4 needs len of at least 9; a shorter len is reported as incomplete.
		final int frameLength = 5 + dataLength;
		if (len < frameLength) {
			stringInfo = "length =" + len + ", len=" + frameLength;
			return ERROR_READ_INCOMPLETE;
		}

		// The check byte must equal IOUtils.getComplement of the low 8 bits of the sum of bytes 0
		// through 3+dataLength, the same rule buildFrame uses.
		long sum = 0;
		for (int i = 0; i < 4 + dataLength; i++) {
			final int value = IOUtils.signedConvertToUnsigned(buffer[i]);
			sum += value;
		}
		byte check0 = (byte) sum;
		byte check = IOUtils.getComplement(check0);
		if (check != buffer[4 + dataLength]) {
			stringInfo = "check = " + check + ", slave check = "
					+ buffer[4 + dataLength];
			return -3;
		}

		return 0;
	}

	private byte[] buildFrame(byte cmd, byte[] data) {
		final int dataLength = data == null ? 0 : data.length;
		String stringInfo = "send data=" + ns + "mNR =" + nr;

		final int holdLength = 5 + dataLength;
		final int frameLength = holdLength - 1;
		byte[] buf = new byte[holdLength];
		buf[0] = (byte) 0xc6;
		buf[1] = cmd;
		// ns is masked to 4 bits and goes in the high nibble, nr in the low nibble; validateFrame
		// reads the received ns from the high nibble.
		buf[2] = (byte) ((ns & 0x0f) << 4 | (nr & 0x0f));
		// Only the low 8 bits of the length fit here; pack passes at most 26 bytes.
		buf[3] = (byte) dataLength;
		if (data != null)
			System.arraycopy(data, 0, buf, 4, data.length);

		// check sum
		long sum5 = 0;
		// Sums every byte except the last slot. For example, INITIAL with no data sums 0xc6 + 0x01
		// + 0 + 0 = 0xc7, and getComplement of 0xc7 goes into index 4.
		for (int i = 0; i < frameLength; i++) {
			final int value = IOUtils.signedConvertToUnsigned(buf[i]);
			sum5 += value;
		}
		final byte check5 = (byte) sum5;
		final byte check6 = IOUtils.getComplement(check5);
		final byte check7 = (byte) (check5 + check6);
		stringInfo = "check = " + check7;
		buf[5 + dataLength - 1] = check6;
		return buf;
	}

	private byte[] extractPayload(byte[] buffer, int len) {
		// Returns null for any frame that validateFrame rejects and for a zero-length payload, so
		// a reply without payload gets a null detail.
		final int ret = validateFrame(buffer, len);
		if (ret != 0)
			return null;

		if (!(len >= 4)) {
			return null;
		}
		final int payloadLen = getPayloadLength(buffer);
		if (payloadLen <= 0) {
			return null;
		}
		final byte[] payload = new byte[payloadLen];
		System.arraycopy(buffer, 4, payload, 0, payloadLen);
		return payload;
	}

	public EcgProtocal() {
		buffer = new byte[2048];
		logReporter = EcgLogReporter.getInstance();
	}

	public boolean isValid(int recv, int cmd) {
		// Replies to commands above 35 (0x23), such as the fetch commands from 0x33, are always
		// accepted. For lower commands the reply must carry the same code, or the sent command
		// must be IDLE. For example, cmd 0x0a with recv 0x09 gives false.
		if (cmd > 35) {
			return true;
		} else {
			return ((recv == cmd) || (cmd == CMD.IDLE) ? true
					: false);
		}
	}

	public boolean isIgnore(int lastCmd, int cmd) {
		// Only a FECTH_LATEST_VRG that follows a different command is ignored; a repeated VRG
		// command is not.
		if ((lastCmd != cmd) && (cmd == CMD.FECTH_LATEST_VRG)) {
			return true;
		} else {
			return false;
		}
	}

	public int getExpiration(final int cmd) {
		// START_MONITOR and STOP_MONITOR get 2000, every other command gets 1500, in whatever unit
		// the caller uses.
		return ((cmd == CMD.STOP_MONITOR) || (cmd == CMD.START_MONITOR)) ? 2000
				: 1500;
	}

	public static final class CMD {
		/* 基本操作 */
		public static final byte IDLE 												= (byte) 0x00;
		public static final byte INITIAL 											= (byte) 0x01;
		public static final byte SET_TIME 											= (byte) 0x02;
		public static final byte CONFIRM_NETWORK 									= (byte) 0x03;
		public static final byte CONFIRM_SOCKET 									= (byte) 0x04;
		public static final byte SET_WINDOW_LEN 									= (byte) 0x05;
		public static final byte QUERY_SDCARD_ROOM 									= (byte) 0x08;
		public static final byte QUERRY_BUTTERY 									= (byte) 0x09;
		/* 测量 */
		public static final byte START_MONITOR 										= (byte) 0x0a;
		public static final byte STOP_MONITOR 										= (byte) 0x0b;
		public static final byte CONFIG_PATIENT_BASE_INFO 							= (byte) 0x0c;
		public static final byte CONFIG_PATIENT_EXT_INFO 							= (byte) 0x0d;
		/* 文件控制 */
		public static final byte FILE_BROWSE 										= (byte) 0x0f;
		public static final byte FILE_OPEN 											= (byte) 0x10;
		public static final byte FILE_CLOSE 										= (byte) 0x11; 
		/* 拉取数据 */
		public static final byte FECTH_LATEST_EVENTS 								= (byte) 0x33;
		public static final byte FECTH_LATEST_HEART_RATE 							= (byte) 0x34;
		public static final byte FECTH_LATEST_ECG 									= (byte) 0x35;
		public static final byte FECTH_LATEST_VRG 									= (byte) 0x36;
		public static final byte FECTH_LATEST_VR 									= (byte) 0x37;
		/* 查询记录 */
		public static final byte FECTH_HISTORY_RR 	 								= (byte)0x3B;
		public static final byte FECTH_HISTORY_EVENTS 								= (byte)0x38;
		public static final byte FECTH_HISTORY_HEART_RATE 							= (byte)0x39;
		public static final byte FECTH_HISTORY_ECG 									= (byte)0x3A;
		/* 异常反馈 */
		public static final byte EXCEPTION1											= (byte)0x1E;
		public static final byte EXCEPTION2											= (byte)0x1F;
		public static final byte EXCEPTION3 										= (byte)0x20;
		public static final byte EXCEPTION4 										= (byte)0x21;
		public static final byte EXCEPTION5 										= (byte)0x22;
		public static final byte EXCEPTION6 										= (byte)0x23;
		public static final byte EXCEPTION_FILE										= (byte)0x24;
		public static final byte EXCEPTION8 										= (byte)0x25;
		public static final byte EXCEPTION9 										= (byte)0x26;
		public static final byte EXCEPTION10 										= (byte)0x27;
		public static final byte FATAL_EXCEPTION_FORMAT								= (byte)0x28;
		public static final byte FATAL_EXCEPTION_FILE_SYSTEM						= (byte)0x29;
		public static final byte FATAL_EXCEPTION_NO_RESPONSE						= (byte)0x2A;
		
		/* 设置状态 */
		public static final byte SET_HEART_RATE_LIMIT								= (byte)0x64;
		public static final byte SET_CURRENT_CHANEL								= (byte)0x65;
		/**
		 * 电极模式控制
		 */
		public static final byte SET_ELECTRODE_MODE									= (byte)0x66;
		public static final byte SET_UNCONFIRTABLE									= (byte)0x3C;
	}

	public byte[] pack(Operation msg) {
		byte[] data = msg.data;
		int cmd = msg.command;
		byte[] sendData = null;
		// The case labels are positive byte constants widened to int. An unknown command, or a
		// missing or wrongly sized payload where one is required, leaves sendData null, and null
		// is returned.
		switch (cmd) {
		case CMD.IDLE:
			sendData = buildFrame(CMD.IDLE, null);
			break;
		case CMD.INITIAL:
			sendData = buildFrame(CMD.INITIAL, null);
			break;
		case CMD.SET_TIME:
			if (data != null && data.length == 7)
				sendData = buildFrame(CMD.SET_TIME, data);
			break;
		case CMD.CONFIRM_NETWORK:
			sendData = buildFrame(CMD.CONFIRM_NETWORK, null);
			break;
		case CMD.CONFIRM_SOCKET:
			sendData = buildFrame(CMD.CONFIRM_SOCKET, null);
			break;
		case CMD.SET_WINDOW_LEN:
			if (data != null && data.length == 1)
				sendData = buildFrame(CMD.SET_WINDOW_LEN, data);
			break;
		case CMD.QUERY_SDCARD_ROOM:
			sendData = buildFrame(CMD.QUERY_SDCARD_ROOM, null);
			break;
		case CMD.QUERRY_BUTTERY:
			sendData = buildFrame(CMD.QUERRY_BUTTERY, null);
			break;
		case CMD.START_MONITOR:
			// START_MONITOR and STOP_MONITOR always send the single byte 1 and ignore msg.data, as
			// the commands built with null data also do.
			sendData = buildFrame(CMD.START_MONITOR, new byte[] { (byte) 1 });
			break;
		case CMD.STOP_MONITOR:
			sendData = buildFrame(CMD.STOP_MONITOR, new byte[] { (byte) 1 });
			break;
		case CMD.CONFIG_PATIENT_BASE_INFO:
			if (data != null && data.length == 26)
				sendData = buildFrame(CMD.CONFIG_PATIENT_BASE_INFO, data);
			break;
		case CMD.CONFIG_PATIENT_EXT_INFO:
			if (data != null && data.length == 21)
				sendData = buildFrame(CMD.CONFIG_PATIENT_EXT_INFO, data);
			break;
		case CMD.FILE_BROWSE:
			if (data != null && data.length == 2)
				sendData = buildFrame(CMD.FILE_BROWSE, data);
			break;
		case CMD.FILE_OPEN:
			if (data != null && data.length == 2)
				sendData = buildFrame(CMD.FILE_OPEN, data);
			break;
		case CMD.FILE_CLOSE:
			if (data != null && data.length == 2)
				sendData = buildFrame(CMD.FILE_CLOSE, data);
			break;
		case CMD.FECTH_LATEST_EVENTS:
			sendData = buildFrame(CMD.FECTH_LATEST_EVENTS, null);
			break;
		case CMD.FECTH_LATEST_HEART_RATE:
			sendData = buildFrame(CMD.FECTH_LATEST_HEART_RATE, null);
			break;
		case CMD.FECTH_LATEST_ECG:
			if (data != null && data.length == 4)
				sendData = buildFrame(CMD.FECTH_LATEST_ECG, data);
			break;
		case CMD.FECTH_LATEST_VRG:
			if (data != null && data.length == 4)
				sendData = buildFrame(CMD.FECTH_LATEST_VRG, data);
			break;
		case CMD.FECTH_LATEST_VR:
			if (data != null && data.length == 4)
				sendData = buildFrame(CMD.FECTH_LATEST_VR, data);
			break;
		case CMD.FECTH_HISTORY_EVENTS:
			if (data != null && data.length == 4)
				sendData = buildFrame(CMD.FECTH_HISTORY_EVENTS, data);
			break;
		case CMD.FECTH_HISTORY_HEART_RATE:
			if (data != null && data.length == 4)
				sendData = buildFrame(CMD.FECTH_HISTORY_HEART_RATE, data);
			break;
		case CMD.FECTH_HISTORY_ECG:
			if (data != null && data.length == 4)
				sendData = buildFrame(CMD.FECTH_HISTORY_ECG, data);
			break;
		case CMD.FECTH_HISTORY_RR:
			if (data != null && data.length == 2)
				sendData = buildFrame(CMD.FECTH_HISTORY_RR, data);
			break;
		case CMD.SET_UNCONFIRTABLE:
			if (data != null && data.length == 3)
				sendData = buildFrame(CMD.SET_UNCONFIRTABLE, data);
			break;
		case CMD.SET_HEART_RATE_LIMIT:
			if (data != null && data.length == 1)
				sendData = buildFrame(CMD.SET_HEART_RATE_LIMIT, data);
			break;
		case CMD.SET_CURRENT_CHANEL:
			if (data != null && data.length == 1)
				sendData = buildFrame(CMD.SET_CURRENT_CHANEL, data);
			break;
		case CMD.SET_ELECTRODE_MODE:
			if (data != null && data.length == 1)
				sendData = buildFrame(CMD.SET_ELECTRODE_MODE, data);
			break;
		default:
			sendData = null;
			break;
		}
		return sendData;
	}

	public Reply[] unpack(int cmd, byte[] params) {
		// If the new chunk would overrun the buffer, all buffered bytes are dropped first, a
		// partial frame included. A chunk larger than the whole buffer gets a new array of its own
		// size. For example, 2000 buffered plus 100 new bytes exceeds 2048, so the 100 bytes are
		// stored from index 0.
		if (this.bufferLength + params.length > this.buffer.length) {
			Arrays.fill(this.buffer, (byte) 0);
			this.bufferLength = 0;
			if (params.length > this.buffer.length) {
				this.buffer = new byte[params.length];
			}
		}
		byte[] buffer = this.buffer;

		System.arraycopy(params, 0, buffer, this.bufferLength, params.length);
		this.bufferLength += params.length;

		String stringInfo = "recv for cmd =" + cmd + "bufferLen = "
				+ this.bufferLength + ", recv ="
				+ IOUtils.cmdToString(buffer, this.bufferLength);

		final List<Reply> replies = new ArrayList<Reply>();
		int retcode;
		// Each pass checks the frame at the front of the buffer. A valid frame becomes a Reply and
		// is removed, so one chunk holding several frames yields several replies.
		while (true) {
			retcode = validateFrame(buffer, this.bufferLength);
			if (retcode == -1) {
				logReporter.logCommandRecv("[error: not start with C6]：" + IOUtils.cmdToString(buffer, this.bufferLength));
				Arrays.fill(buffer, (byte) 0);
				this.bufferLength = 0;
				stringInfo = "recv for cmd =" + cmd + "failed = " + retcode;

				break;
			}
			// An incomplete frame stays buffered so the bytes of a later call can complete it.
			if (retcode == -2) {
				stringInfo = "recv for cmd =" + cmd + "failed = " + retcode;
				break;
			}

			// command type of the reply and the received data
			logReporter.logCommandRecv(buffer[1] + "\t" + IOUtils.cmdToString(buffer, this.bufferLength));

			// After a check mismatch, the bad frame is cut out and the bytes after it are kept
			// only when its command byte equals cmd; otherwise all buffered data is dropped. In
			// both cases parsing stops, so any following frame waits for the next call.
			if (retcode == -3) {
				logReporter.logCommandRecv("[error] check err");

				// drop the broken frame if it answers the current command
				if (cmd == buffer[1]) {
					int len = 5 + getPayloadLength(buffer);
					bufferLength -= len;
					if (bufferLength < 0)
						bufferLength = 0;
					System.arraycopy(buffer, len, buffer, 0,
							bufferLength);
					stringInfo = "recv for cmd =" + cmd + "failed = "
							+ retcode + "return cmd=" + buffer[1];
				} else {
					Arrays.fill(buffer, (byte) 0);
					this.bufferLength = 0;
					stringInfo = "recv for cmd =" + cmd + "failed = "
							+ retcode;
				}
				break;
			}

			stringInfo = "recv for cmd =" + cmd + "bufferLen = "
					+ this.bufferLength + ", recv content="
					+ IOUtils.cmdToString(buffer, this.bufferLength);

			int payloadLength = getPayloadLength(buffer);
			byte[] dataTime = extractPayload(buffer, this.bufferLength);
			String stringTime = null;

			Reply reply = new Reply();
			// A frame whose command is IDLE is reported as a reply to cmd with status 1; any other
			// frame keeps its own command byte and status 0.
			reply.command = buffer[1];
			reply.status = 0;
			if (reply.command == CMD.IDLE) {
				reply.command = cmd;
				reply.status = 1;
			}
			reply.detail = dataTime;
			int detailLength = ((dataTime == null) ? 0 : dataTime.length);
			stringTime = "send command reply cmd = " + reply.command + "["
					+ detailLength + "]for cmd = " + cmd;
			replies.add(reply);
			// For example, 12 buffered bytes starting with a frame whose payload is 2 bytes: 7
			// bytes are removed and the other 5 move to index 0 for the next pass.
			int frameLength = 5 + payloadLength;
			this.bufferLength -= frameLength;
			if (this.bufferLength <= 0) {
				this.bufferLength = 0;
				break;
			}
			stringTime = "reply cmd = " + reply.command + "for cmd = " + cmd;
			System.arraycopy(buffer, frameLength, buffer, 0,
					this.bufferLength);
		}

		Reply[] ret = new Reply[0];
		// null, not an empty array, means no valid complete frame was found in this call.
		return replies.size() > 0 ? replies.toArray(ret) : null;
	}

}
