/*
 * Turns Operation objects into outgoing frames and turns bytes read from the device back into
 * Reply objects. buildFrame builds outgoing frames with a three-byte header. parseReplies collects
 * incoming bytes in a 2048-byte buffer, checks each frame with checkPackets and copies its payload
 * out with extractPackets. The buffer and its fill count persist between calls, so a frame split
 * over several chunks is joined before it is parsed. getExpiration, isReplyMatch and shouldIgnore
 * give the rules the channel uses to time out and pair replies with sent commands.
 */
package com.sellarel.mcloud.background.ecg2;

import com.sellarel.mcloud.background.abHelper.Operation;
import com.sellarel.mcloud.background.abHelper.Reply;
import com.sellarel.mcloud.background.util.IOUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class EcgPacketCodec {
	/**
	 * Holds received bytes not yet consumed. mRecvLength counts the valid bytes at its front, and
	 * each parsed or dropped frame is removed by shifting the rest down.
	 */
	private byte[] receiveBuffer = new byte[2048];
	private int mRecvLength = 0;
	private EcgLogManager ecgLog = EcgLogManager.getInstance();

	private static byte mNS = 0;
	private static byte mNR = 0;

	/**
	 * Incoming frames carry their payload length as a short at offsets 3 and 4, and the payload
	 * starts at offset 5.
	 */
	private int getLength(byte[] buffer) {
		return IOUtils.byteArrayToShort(buffer, 3);
	}

	/**
	 * Returns 0 for a whole valid frame at the start of input. It returns -1 when the first byte
	 * is wrong or the length field is negative or exceeds the buffer, -2 when fewer than length +
	 * 6 bytes have arrived, and -3 when the checksum differs. For a length of 2 the frame is 8
	 * bytes: the header takes 0 to 4, the payload 5 and 6, and the checksum sits at 7.
	 */
	private int checkPackets(byte[] input, int len) {
		String l = "";
		int slaveCheck, check, ret = 0;
		long total = 0;
		if (IOUtils.signedConvertToUnsigned(input[0]) != 0x6c)
			return -1;
		int localNS = (byte) (input[2] >>> 4 & 0xf);
		l = "NS = " + localNS;
		l += "mNR=" + mNR;
		int length = getLength(input);
		// failed condition
		int frameLen = length + 5 + 1;
		if (length < 0 || frameLen > input.length)
			return -1;
		if (len < frameLen) {
			l = "package length " + len + ",len=" + frameLen;
			return -2;
		}
		check = length + 5;
		for (int i = 0; i < check; i++) {
			total += IOUtils.signedConvertToUnsigned(input[i]);
		}
		// The checksum covers every byte before it, summed as unsigned values and cut to a byte
		// before getComplement.
		slaveCheck = IOUtils.getComplement((byte) total);
		if (slaveCheck != input[check]) {
			int tmpLen = length + 4;
			l = "check = " + slaveCheck + ", slave check = " + input[tmpLen];
			return -3;
		}
		ret = 0;
		return ret;
	}

	// send packet
	private byte[] buildFrame(byte command, byte[] payload) {
		String log = "send data=" + mNS + "mNR =" + mNR;
		int i, payloadLength = payload == null ? 0 : payload.length, frameLen, l;
		// An outgoing frame is the marker 0xC6, the command, the payload length in one byte, the
		// payload and a closing checksum, so the array is payload length + 4. Command 10 with
		// payload {0x01} gives five bytes, the last being getComplement of 0xC6 + 0x0A + 0x01 +
		// 0x01 cut to a byte.
		frameLen = payloadLength + 3;
		byte[] frame = new byte[frameLen + 1];
		frame[0] = (byte) 0xC6;
		frame[1] = command;
		frame[2] = (byte) payloadLength;
		if (payload != null)
			System.arraycopy(payload, 0, frame, 3, payload.length);
		long total = 0;
		for (i = 0; i < frameLen; i++) {
			total += IOUtils.signedConvertToUnsigned(frame[i]);
		}
		l = (byte) total;
		byte complement = IOUtils.getComplement((byte) total);
		l = (byte) (total + complement);
		log = "check = " + l;
		frame[frameLen] = complement;
		return frame;
	}

	private byte[] extractPackets(byte[] input, int len) {
		int status = checkPackets(input, len);
		if (status != 0)
			return null;
		if (len < 4)
			return null;
		int length = getLength(input);
		if (length <= 0)
			return null;
		byte[] newBuffer = new byte[length];
		System.arraycopy(input, 5, newBuffer, 0, length);
		return newBuffer;
	}

	/**
	 * Commands 10, 11 and 53 get 2500 as their timeout, and every other command gets 1500.
	 */
	public int getExpiration(int send) {
		int timeout = 1500;
		switch (send) {
		case 11:
		case 10:
		case 53:
			// some command should have a longer timeout
			timeout = 2500;
			break;
		}
		return timeout;
	}

	/**
	 * Reply commands 0x1f through 0x23 never match. Any other reply matches when it equals the
	 * sent command or is 0.
	 */
	public boolean isReplyMatch(int send, int recv) {
		if (recv > 0x1e && recv < 0x24)
			return false;
		return send == recv || recv == 0x00;
	}

	/**
	 * A reply with command 54 that answers some other sent command is skipped.
	 */
	public boolean shouldIgnore(int send, int recv) {
		if (recv != send && recv == 54)
			return true;
		return false;
	}

	/**
	 * Returns null for an unknown command or when the payload has the wrong size for its command.
	 * Commands 10 and 11 always send the single byte 0x01 whatever operation.data holds. Command
	 * 12 passes its data through unchecked, and a null there gives an empty payload.
	 */
	public byte[] encodeCommand(Operation operation) {
		byte[] data = operation.data;
		switch (operation.command) {
		case 0:
			return buildFrame((byte) 0, null);
		case 1:
			return buildFrame((byte) 1, null);
		case 2:
			if (data == null || data.length != 7)
				return null;
			return buildFrame((byte) 2, data);
		case 3:
			return buildFrame((byte) 3, null);
		case 4:
			return buildFrame((byte) 4, null);
		case 5:
			if (data == null || data.length != 1)
				return null;
			return buildFrame((byte) 5, data);
		case 8:
			return buildFrame((byte) 8, null);
		case 9:
			return buildFrame((byte) 9, null);
		case 10:
			return buildFrame((byte) 10, new byte[] { 0x01 });
		case 11:
			return buildFrame((byte) 11, new byte[] { 0x01 });
		case 12:
			return buildFrame((byte) 12, data);
		case 15:
		case 16:
		case 17:
		case 59:
			if (data == null || data.length != 2)
				return null;
			return buildFrame((byte) operation.command, data);
		case 21:
			return buildFrame((byte) 21, null);
		case 22:
			if (data == null || data.length != 41)
				return null;
			return buildFrame((byte) 22, data);
		case 51:
			return buildFrame((byte) 51, null);
		case 52:
			return buildFrame((byte) 52, null);
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
			if (data == null || data.length != 4)
				return null;
			return buildFrame((byte) operation.command, data);
		case 58:
			if (data == null || data.length != 8)
				return null;
			return buildFrame((byte) 58, data);
		case 60:
			if (data == null || data.length != 3)
				return null;
			return buildFrame((byte) 60, data);
		case 100:
		case 101:
		case 102:
			if (data == null || data.length != 1)
				return null;
			return buildFrame((byte) operation.command, data);
		}
		return null;
	}

	/**
	 * Appends chunk to the buffer, then takes frames off the front until one is incomplete or bad.
	 * It returns the replies found, or null when there were none.
	 */
	public Reply[] parseReplies(int cmd, byte[] chunk) {
		Reply[] replies = null;
		int ret = 0, len = 0;
		byte[] data = null;
		Reply reply = null;
		if (chunk == null)
			return null;
		// A chunk that does not fit in the free space discards everything buffered. A chunk longer
		// than the whole buffer is dropped as well, and null is returned.
		if (chunk.length > receiveBuffer.length - mRecvLength) {
			Arrays.fill(receiveBuffer, (byte) 0x00);
			mRecvLength = 0;
			if (chunk.length > receiveBuffer.length)
				return null;
		}
		System.arraycopy(chunk, 0, receiveBuffer, mRecvLength, chunk.length);
		mRecvLength += chunk.length;
		String log = "recv for cmd =" + cmd + "bufferLen = "
				+ mRecvLength + ", recv ="
				+ IOUtils.cmdToString(receiveBuffer, mRecvLength);
		ArrayList<Reply> list = new ArrayList<Reply>();
		while (true) {
			ret = checkPackets(receiveBuffer, mRecvLength);
			// A bad start byte or length gives no way to find where the next frame begins, so the
			// whole buffer is cleared. A result of -2 instead keeps the bytes for the next chunk.
			if (ret == -1) {
				ecgLog.logReceived("[error: not start with C6]："
						+ IOUtils.cmdToString(receiveBuffer, mRecvLength));
				Arrays.fill(receiveBuffer, (byte) 0x00);
				mRecvLength = 0;
				log = "recv for cmd =" + cmd + "failed = " + ret;
				break;
			}
			if (ret == -2) {
				log = "recv for cmd =" + cmd + "failed = " + ret;
				break;
			}
			ecgLog.logReceived(receiveBuffer[1] + "\t"
					+ IOUtils.cmdToString(receiveBuffer, mRecvLength));
			if (ret == -3) {
				ecgLog.logReceived("[error] check err");
				// On a checksum error for the awaited command, only that frame is dropped and
				// later bytes are kept. For any other command the buffer is cleared. Either way
				// the loop stops, so remaining frames wait for the next call.
				if (cmd == receiveBuffer[1]) {
					len = getLength(receiveBuffer);
					len += 6;
					mRecvLength -= len;
					if (mRecvLength < 0)
						mRecvLength = 0;
					System.arraycopy(receiveBuffer, len, receiveBuffer, 0,
							mRecvLength);
					log = "recv for cmd =" + cmd + "failed = "
							+ ret + "return cmd=" + receiveBuffer[1];
				}
				else {
					Arrays.fill(receiveBuffer, (byte) 0x00);
					mRecvLength = 0;
					log = "recv for cmd =" + cmd + "failed = "
							+ ret;
				}
				break;
			}
			log = "recv for cmd =" + cmd + "bufferLen = "
					+ mRecvLength + ", recv content="
					+ IOUtils.cmdToString(receiveBuffer, mRecvLength);
			len = getLength(receiveBuffer);
			data = extractPackets(receiveBuffer, mRecvLength);
			reply = new Reply();
			reply.command = receiveBuffer[1];
			reply.status = 0;
			// from slave expect nack
			if (receiveBuffer[1] == 0) {
				reply.command = cmd;
				reply.status = 1;
			}
			reply.detail = data;
			int length = data == null ? 0 : data.length;
			log = "send command reply cmd = " + reply.command + "["
					+ length + "]for cmd = " + cmd;
			list.add(reply);
			// Each frame takes length + 6 bytes, and the leftover bytes are moved to the front for
			// the next pass. With 11 bytes holding an 8-byte frame, 3 bytes remain.
			mRecvLength = mRecvLength - (len + 5 + 1);
			if (mRecvLength <= 0) {
				mRecvLength = 0;
				break;
			}
			log = "reply cmd = " + reply.command + "for cmd = "
					+ cmd;
			// some extra packets are in the buffer
			System.arraycopy(receiveBuffer, len + 5 + 1, receiveBuffer, 0,
					mRecvLength);
			if (ret != 0)
				break;
			continue;
		}
		if (list.size() > 0) {
			replies = list.toArray(new Reply[0]);
		}
		return replies;
	}
}
