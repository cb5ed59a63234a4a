package com.sellarel.mcloud.background.abHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts the replies out of the bytes read from an mCloud device. A frame is seven or more 0xAA and
 * 0xAB, a length, that many bytes (function, status, flag byte, data) and a check byte that is
 * 0xFF xor those bytes. The command is the function's low nibble; the status is kept whole, so
 * its high nibble is the device's status and its low nibble the device kind. Frames with a wrong
 * check byte, or cut short, are skipped. The callers' type names their device family; all
 * families share this layout.
 */
public class Decode {

	public static Reply[] decode(byte[] data, int len, int type) {
		List<Reply> replies = new ArrayList<Reply>();
		int count = 0;
		for (int i = 0; i < len; i++) {
			int b = data[i] & 0xff;
			if (b == 0xAA) {
				count++;
				continue;
			}
			if (count < 7 || b != 0xAB || i + 1 >= len) {
				count = 0;
				continue;
			}
			count = 0;
			int length = data[i + 1] & 0xff;
			int start = i + 2;
			if (length == 0 || start + length >= len) {
				continue;
			}
			int check = 0xFF;
			for (int j = start; j < start + length; j++) {
				check ^= data[j] & 0xff;
			}
			if (check != (data[start + length] & 0xff)) {
				continue;
			}
			Reply reply = new Reply();
			reply.command = data[start] & 0x0f;
			reply.status = length > 1 ? data[start + 1] & 0xff : 0;
			reply.packgetState = length > 2 ? data[start + 2] & 0xff : 0;
			reply.detail = new byte[Math.max(0, length - 3)];
			if (reply.detail.length > 0) {
				System.arraycopy(data, start + 3, reply.detail, 0, reply.detail.length);
			}
			replies.add(reply);
			i = start + length;
		}
		return replies.toArray(new Reply[0]);
	}
}
