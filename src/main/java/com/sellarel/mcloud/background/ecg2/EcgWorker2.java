/*
 * Drives a HOLTER2 device over a BLE channel: the codec builds and parses frames, and this class
 * decides what to send after each reply. onPrevOperatrion sets up a relay from a map of options.
 * onNextOperation then forwards every reply to the handler as message 200 and, depending on
 * mRelayStep, either returns the next Operation or ends the relay. Ending a phase posts message
 * 300 through sendRelayEnd. The phase, the ECG position and the deadlines are fields shared by
 * both calls.
 */
package com.sellarel.mcloud.background.ecg2;

import android.os.Handler;
import android.os.Message;

import com.sellarel.mcloud.background.DeviceState;
import com.sellarel.mcloud.background.DeviceType;
import com.sellarel.mcloud.background.abHelper.BFactory;
import com.sellarel.mcloud.background.abHelper.BaseChannel;
import com.sellarel.mcloud.background.abHelper.Connection;
import com.sellarel.mcloud.background.abHelper.Operation;
import com.sellarel.mcloud.background.abHelper.Reply;
import com.sellarel.mcloud.background.ecg.model.EcgBeatResult;
import com.sellarel.mcloud.background.ecg.model.EcgBlock;
import com.sellarel.mcloud.background.ecg.model.EcgBlockIndex;
import com.sellarel.mcloud.background.ecg.model.EcgDeviceIndex;
import com.sellarel.mcloud.background.util.IOUtils;
import com.sellarel.mcloud.background.util.TimeUtil;

import java.util.HashMap;

public class EcgWorker2 extends BaseChannel {
	private static final String logTag = null;
	private Handler handler = null;

	private boolean vrgRefetch = false;

	/**
	 * Relay phase: 0 is none, 1 waits for the index reply (15), 2 for beat results (56), 3 and 4
	 * for block indexes (57), and 5 for ECG slices (58).
	 */
	private int mRelayStep = 0;
	private int mVRGIndex = 0;
	private long mVRGDeadLine = 0;
	private long mHRDeadLine = 0;
	private long mECGDeadLine = 0;
	/**
	 * Time reached so far in the ECG transfer, used as the start of the next slice request.
	 */
	private long mECGPos = 0;
	private EcgPacketCodec mCodec = new EcgPacketCodec();

	public EcgWorker2(Handler handler, Connection connection) {
		super(handler, connection);
		this.handler = handler;
	}

	/**
	 * Registers the device with BFactory as number 0xce on a BLE channel, with ready set to
	 * false.
	 */
	public static void loadclass() {
		DeviceState state = new DeviceState();
		state.deviceType = DeviceType.HOLTER2;
		state.childType = 0xce;
		state.ids = new int[] { 0xce };
		state.channelType = BFactory.ChannelType.BLE;
		state.ready = false;
		state.workerClass = EcgWorker2.class;
		BFactory.registerMeasureDevice(state);
	}

	@Override
	public DeviceType getDeviceType() {
		return DeviceType.HOLTER2;
	}

	@Override
	public int getExpiration(int command) {
		return mCodec.getExpiration(command);
	}

	@Override
	public boolean isValid(int send, int recv) {
		return mCodec.isReplyMatch(send, recv);
	}

	@Override
	public boolean isIgnore(int send, int recv) {
		return mCodec.shouldIgnore(send, recv);
	}

	/**
	 * Each key is optional, but its value must have the type it is cast to, or a
	 * ClassCastException is thrown. The relay key picks the first phase: 15 gives 1, 56 gives 2,
	 * 57 gives 4 and 58 gives 5; other values leave the phase as it is.
	 */
	@Override
	public void onPrevOperatrion(HashMap input) {
		if (input == null) {
			return;
		}
		Integer cmd = (Integer) input.get("cancelRelay");
		if (cmd != null) {
			mRelayStep = 0;
		}
		cmd = (Integer) input.get("relay");
		if (cmd != null) {
			switch (cmd) {
			case 15:
				mRelayStep = 1;
				break;
			case 56:
				mRelayStep = 2;
				break;
			case 57:
				mRelayStep = 4;
				break;
			case 58:
				mRelayStep = 5;
				break;
			}
		}
		Boolean b = (Boolean) input.get("vrgRefetch");
		if (b != null) {
			vrgRefetch = b;
		}
		Long l = (Long) input.get("vrgDeadLine");
		if (l != null) {
			mVRGDeadLine = l;
		}

		Integer i = (Integer) input.get("vrgIndex");
		if (i != null) {
			mVRGIndex = i;
		}

		l = (Long) input.get("hrDeadLine");
		if (l != null) {
			mHRDeadLine = l;
		}

		// This key is read last, so an ECG deadline forces phase 5 whatever relay said. mECGPos
		// starts 31 * 1000 before the deadline, so a deadline of 100000 gives 69000.
		l = (Long) input.get("ecgDeadLine");
		if (l != null) {
			mRelayStep = 5;
			mECGDeadLine = l.longValue();
			mECGPos = mECGDeadLine - 1000L * 31;
		}
	}

	/**
	 * Every reply is passed on first. The next Operation is returned only when the reply command
	 * fits the current phase; otherwise the result is null.
	 */
	@Override
	public Operation onNextOperation(Reply reply) {
		Message msg = handler.obtainMessage();
		msg.what = 200;
		msg.arg1 = BFactory.getDeviceNum(getDeviceType());
		msg.arg2 = reply.command;
		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("status", reply.status);
		info.put("detail", reply.detail);
		msg.obj = info;
		handler.sendMessageDelayed(msg, 100L);
		String log = "onNextOperation next command = " + reply.command;
		// A reply to command 10 ends any relay and answers with command 54 built from time 0.
		if (reply.command == 10) {
			// relay flag clear
			mRelayStep = 0;
			return onTimeout(0);
		}
		Operation command = null ;
		switch (mRelayStep) {
		case 1:
			// wait Index reply
			if (reply.command != 15)
				return null;
			EcgDeviceIndex[] index = reply.status > 0 || reply.detail == null ? null
					: EcgDeviceIndex
							.parse(reply.detail, 0, reply.detail.length);
			// The result is -1 when the index reply failed, was missing or had fewer than 18
			// entries.
			short id = getLastRecordId(index);
			if (id == -1) {
				sendRelayEnd(15, 0);
				mRelayStep = 0;
				return null;
			}
			// send index start request
			command = buildIndexRequest(id);
			break;
		case 2:
			if (reply.command != 56)
				return null;
			EcgBeatResult[] result = reply.status > 0 || reply.detail == null ? null : EcgBeatResult
					.parse(reply.detail, 0, reply.detail.length);
			// Beat results keep being requested until one is missing or has fewer than 25 entries.
			// The relay then moves to phase 3 and requests blocks from time 0.
			if (checkBeatResults(result) == -1) {
				sendRelayEnd(56, 0);
				mRelayStep = 3;
				// send stop request
				return buildVrgStopRequest(0);
			}
			// send ECG_VRG
			command = buildVrgRequest();
			break;
		case 3:
			if (reply.command != 57)
				return null;
			EcgBlockIndex[] block = reply.status > 0 || reply.detail == null ? null : EcgBlockIndex
					.parse(reply.detail, 0, reply.detail.length);
			// -1 ends the phase, -2 ignores this reply and waits, and any other value is the time
			// to request from next.
			int next = checkVrgPackets(block);
			if (next == -1) {
				sendRelayEnd(57, 0);
				return null;
			} else if (next == -2) {
				return null;
			}
			// fetch again
			command = buildVrgStopRequest(next);
			break;
		case 4:
			if (reply.command != 57)
				return null;
			block = reply.status > 0 || reply.detail == null ? null : EcgBlockIndex.parse(
					reply.detail, 0, reply.detail.length);
			next = checkVrgPackets(block);
			if (next == -1) {
				// Phase 4 reports its end as 157 with the HR deadline, whereas phase 3 reports 57
				// with 0.
				sendRelayEnd(157, mHRDeadLine);
				return null;
			} else if (next == -2) {
				return null;
			}
			// fetch again
			command = buildVrgStartRequest(next);
			break;
		case 5:
			if (reply.command != 58)
				return null;
			// wait for ECG response
			EcgBlock block2 = reply.status > 0 || reply.detail == null ? null : EcgBlock.parse(
					reply.detail, 0, reply.detail.length);
			log = "onNextOperation ecg status = " + reply.status;
			log = "onNextOperation ecg slice = " + block2;
			int nextIndex = 0;
			if (block2 != null) {
				long end = TimeUtil.getMillTime(block2.startTime);
				// A slice that starts before the current position is stale and is ignored.
				if (end < mECGPos)
					return null;
			}
			nextIndex = getNextEcgIndex(block2);
			log = "onNextOperation ecg next = " + nextIndex;
			if (nextIndex == -1) {
				sendRelayEnd(58, mECGDeadLine);
				return null;
			}
			// send ecg request next
			command = buildEcgStartRequest(nextIndex);
			break;
		default:
			return null;
		}
		// Waits 10 ms before each follow-up command is handed back.
		pauseBriefly();
		return command;
	}

	@Override
	public byte[] pack(Operation operation) {
		if (operation.command == 54) {
			String log = "mdVRG send ="
					+ (int) (TimeUtil.getMillTime(IOUtils.byteArrayToInt(operation.data, 0)) / 1000L);
		}
		return mCodec.encodeCommand(operation);
	}

	@Override
	public Reply[] unpack(int command, byte[] data) {
		return mCodec.parseReplies(command, data);
	}

	private void pauseBriefly() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private Operation buildVrgRequest() {
		// encodeCommand rejects command 56 unless this payload is four bytes long.
		final int ECG_AFE_VRG = 0x10000;
		return new Operation(56,
				IOUtils.intToByteArray(ECG_AFE_VRG));
	}

	/**
	 * A missing slice repeats the request at mECGPos. Otherwise the position moves past the slice
	 * by data.length * 4 / sampleRate, so 500 samples at rate 250 add 8. Passing the ECG deadline
	 * returns -1.
	 */
	private int getNextEcgIndex(EcgBlock block) {
		if (block == null)
			return (int) mECGPos;
		if (mRelayStep != 5)
			return -1;
		long next = TimeUtil.getMillTime(block.startTime)
				+ block.data.length * 4
				/ block.sampleRate;
		mECGPos = next;
		// deadLine to end
		if (next > mECGDeadLine) {
			String log = "mECGDeadLine is " + next;
			return -1;
		}
		return (int) next;
	}

	private Operation buildEcgStartRequest(int start) {
		String log = "ECG length start index = " + start;
		byte[] input = IOUtils.intToByteArray(TimeUtil.getTime(start));
		return new Operation(58, input);
	}

	private Operation buildVrgStartRequest(int start) {
		byte[] input = IOUtils.intToByteArray(TimeUtil
				.getTime(start));
		// Byte 3 of the time value is replaced by 0x01, the interval checkVrgPackets accepts in
		// phase 4. The stop request uses 0x3c, which is 60, the interval accepted in phase 3.
		input[3] = 0x01;
		return new Operation(57, input);
	}

	private Operation buildVrgStopRequest(int start) {
		byte[] input = IOUtils.intToByteArray(TimeUtil.getTime(start));
		input[3] = 0x3c;
		return new Operation(57, input);
	}

	private Operation onTimeout(int timeout) {
		byte[] value = IOUtils.intToByteArray(TimeUtil
				.getTime(timeout * 1000));
		return new Operation(54, value, true);
	}

	private void sendRelayEnd(int command, long deadline) {
		String log = "relayEnd " + command;
		Message msg = handler.obtainMessage();
		msg.what = 300;
		// The low bits hold the parent type and the device number is shifted left by 16, because
		// << binds tighter than |.
		msg.arg1 = BFactory.getParentType(BFactory.getDeviceNum(getDeviceType()))
				| BFactory.getDeviceNum(getDeviceType()) << 16;
		msg.arg2 = command;
		msg.obj = deadline;
		handler.sendMessageDelayed(msg, 100L);
	}

	/**
	 * A block list that is missing or has fewer than 90 entries ends the phase. The first entry's
	 * interval must suit the phase: 1 only in phase 4, 60 only in phase 3, and 0 never. The result
	 * is the first start time plus interval * 1000 * count, so 90 entries at interval 60 add
	 * 5400000.
	 */
	private int checkVrgPackets(EcgBlockIndex[] pack) {
		// check HR first, then G
		if (pack == null)
			return -1;
		if (pack.length < 90)
			return -1;
		final byte QRS_PRESET_HR = pack[0].interval;
		if (QRS_PRESET_HR == 0)
			return -2;
		if (QRS_PRESET_HR == 1) {
			if (mRelayStep != 4)
				return -2;
		}
		if (QRS_PRESET_HR == 60) {
			if (mRelayStep != 3)
				return -2;
		}
		long tmp = QRS_PRESET_HR * 1000
				* pack.length;
		// In phase 4, an end exactly at the HR deadline finishes the phase. An end past the
		// deadline, or more than 9 * 60 * 1000 before it, is ignored.
		if (QRS_PRESET_HR == 1) {
			long ts = TimeUtil.getMillTime(pack[0].startTime) + tmp;
			if (ts == mHRDeadLine)
				return -1;
			if (ts < mHRDeadLine - 9 * 1000L * 60
					|| ts > mHRDeadLine)
				return -2;
		}
		tmp += TimeUtil.getMillTime(pack[0].startTime);
		return (int) (tmp);
	}

	private int checkBeatResults(EcgBeatResult[] results) {
		String log = "result=" + results;
		//如果结果为空 就报错
		if (results == null)
			return -1;
		//如果大小小于25  报错
		log = "result=" + results.length;
		if (results.length < 25)
			return -1;
		return 0;
	}

	private short getLastRecordId(EcgDeviceIndex[] indexes) {
		if (indexes == null) {
			return -1;
		}
		if (indexes.length < 18) {
			return -1;
		}
		return indexes[indexes.length - 1].id;
	}

	private Operation buildIndexRequest(short index) {
		return new Operation(15,
				IOUtils.shortToByteArray(index));
	}
}
