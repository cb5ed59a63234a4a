/*
 * Runs the connection state machine of a measuring service: each incoming Message names a parent
 * and child device type in arg1 and a command in what. A first switch handles commands that apply
 * in any state (close, status query, a loopback check). A second switch, chosen by the parent
 * type's current ConnectionState, moves the device through search, probe, second search, open and
 * opened. Per-device progress lives in DeviceInfo entries of the service's mStateMap keyed by
 * parent type, while the service's discovery and worker and the second-search flag in BFactory are
 * shared by all types. Replies reach the client through service.sendMessage, mostly with what 100.
 */
package com.sellarel.mcloud.background;

import android.os.Handler;
import android.os.Message;

import com.sellarel.mcloud.background.MMeasureService.ConnectionState;
import com.sellarel.mcloud.background.abHelper.BFactory;
import com.sellarel.mcloud.background.audio.AudioChannel;
import com.sellarel.mcloud.background.util.BluetoothUtils;

import java.util.HashMap;

class MeasureHandler extends Handler {
	private final MMeasureService service;

	MeasureHandler(final MMeasureService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		// Only the first messenger seen is kept; replyTo on later messages is ignored, so replies
		// keep going to that first client.
		if (this.service.clientMessenger == null && msg.replyTo != null) {
			this.service.clientMessenger = msg.replyTo;
		}
		// arg1 packs two types: the low byte is the parent and the bits from 16 up are the child,
		// while bits 8 to 15 are ignored; e.g. arg1 0x00050003 gives parent 3 and child 5.
		final int deviceType = msg.arg1 & 0XFF;// Low
		int childType = (msg.arg1) >> 16;// heigh
		//如果没有指定childtype,则从BFactory取得。
		if (childType == 0) {
			childType = BFactory.getChild(deviceType);
		}
		final String str1 = "parenttype =========== " + deviceType+"map="+service.mStateMap;
		final String str9 = "childType =========== " + childType;

		final DeviceType parentDevType = BFactory.getDeviceEnum(deviceType);
		final DeviceType childDevType = BFactory.getDeviceEnum(childType);
		// The state is read once here, so changes made by the first switch, such as removing the
		// device on command 3, do not change which branch of the state switch runs for this
		// message.
		final ConnectionState state = this.service.getState(parentDevType);
		DeviceInfo mInfo = this.service.mStateMap.get(parentDevType);

		final String str2 = "class parentDevType : "+parentDevType;
		final String mStateMaps = "class mStateMap : "+service.mStateMap; 
		final String class_ = "class Servuce : "+ service; 
		final String Handler = "class Handle : "+ this;
		final String mapSize = "mapSize = " + service.mStateMap.size(); 
		
		// For a tracked device that is not disconnected, the discovery and worker are refetched on
		// every message, so the OPENED commands below use the worker for the child type named in
		// this message.
		if (mInfo != null && mInfo.state != ConnectionState.DISCONNECTED) {
			this.service.discovery = BFactory.getDiscovery(parentDevType);
			this.service.worker = BFactory.fetchWorker(BFactory.getDeviceEnum(childType));
		}

		final String str8 = "[connect] recv request=" + msg.what +", dev = " + deviceType + ", state =" + state + ",cmd=" + msg.arg2 + ", mSearching="
				+ msg.obj + "+" + this.service;
		switch (msg.what) {
		// Close request: the client hears 1014 with the address only if the link was open; the
		// entry and the child's worker are dropped in any case.
		case 3:
			if (mInfo != null && mInfo.state == ConnectionState.OPENED) {
				this.service.sendMessage(100, BFactory.getDeviceNum(mInfo.parentType), 1014, mInfo.address);
			}
			this.service.removeDevice(parentDevType);
			BFactory.closeWorker(childDevType);
			break;
		case 73:
			// Only arg1 and arg2 both 255 trigger this; the reply is posted to this same handler
			// as an empty message, so it comes back with arg1 0 and is decoded as device type 0.
			if ((msg.arg1 == 255) && (msg.arg2 == 255)) {
				if (state == ConnectionState.OPENED)
					sendEmptyMessage(1014);
				else
					sendEmptyMessage(1013);
			}
			break;
		case 4: {
			// Status query: the device number is 0 for an untracked type, and the address is
			// filled in only for code 1012, otherwise an empty string is sent.
			final int devID = (mInfo == null) ? 0 : BFactory.getDeviceNum(parentDevType);
			final int code = this.service.getStateCode(parentDevType);
			String address = "";
			if (code == 1012)
				address = mInfo.address;
			this.service.sendMessage(100, devID, code, address);
			break;
		}
		}

		/* 判断状态机状态 */
		final String str3 = "state machine operation " + state;
		switch (state) {
		case DISCONNECTED:
			// 空闲状态，第一次使用
			if (parentDevType == null)
				return;
			switch (msg.what) {
			// Start request: msg.obj is the filter, stored on a new entry; the entry is already in
			// the map, DISCONNECTED, when reportDisconnected is called for a parent type without a
			// discovery.
			case 1:// 请求创建设备连接
				mInfo = new DeviceInfo();
				mInfo.parentType = parentDevType;
				mInfo.childType = childDevType;
				mInfo.state = ConnectionState.DISCONNECTED;
				mInfo.filter = (String) msg.obj;
				this.service.mStateMap.put(parentDevType, mInfo);
				this.service.discovery = BFactory.getDiscovery(parentDevType);
				if (this.service.discovery == null) {
					this.service.reportDisconnected(parentDevType);
					return;
				}

				// When the discovery accepts the filter for probing, or the child uses the BT_2
				// channel, scanning is skipped and the filter itself is opened as the address with
				// timeout 10000; otherwise a search with the filter starts and the state becomes
				// SEARCHING.
				if (this.service.discovery.isProbable(mInfo.filter) || (BFactory.getChannelType(childDevType) == BFactory.ChannelType.BT_2)) { // 如果实现了模糊扫描方式，则answeraddr传递的是过滤条件
					mInfo.address = mInfo.filter;
					this.service.openChild(parentDevType, childDevType, mInfo.address, 10000);
					mInfo.state = ConnectionState.PROBING;
					this.service.mStateMap.put(parentDevType, mInfo);
					final String probeInfo = new StringBuilder("probe").append(mInfo.address).toString();
					break;
				}
				this.service.search(parentDevType, mInfo.filter);
				mInfo.parentType = parentDevType;
				mInfo.childType = childDevType;
				mInfo.state = ConnectionState.SEARCHING;
				this.service.mStateMap.put(parentDevType, mInfo);
				final String searchInfo = new StringBuilder("search").append(mInfo.filter).toString();
				break;
			// A discovery result in this state is acted on only for an AudioChannel discovery: it
			// is reported as 1003 and opened at once, so the entry passes through FOUND to OPENING
			// within this call.
			case 12288:
				final String resultInfo = "result return" + msg.obj + "state =" + state;
				// 音频通道发现设备后直接打开
				if (mInfo != null && this.service.discovery instanceof AudioChannel) {
					final HashMap<String, Object> target = new HashMap<String, Object>();
					target.put("detail", (String) msg.obj);
					this.service.sendMessage(100, deviceType, 1003, target);
					final String foundAddr = (String) msg.obj;
					mInfo.state = ConnectionState.FOUND;
					mInfo.address = foundAddr;
					this.service.openChild(parentDevType, childDevType, foundAddr, 15000);
					mInfo.state = ConnectionState.OPENING;
				}
				break;
			}
			break;

		case PROBING:
			switch (msg.what) {
			// Probe success reports 1012 with the child type as arg, not the parent type, and
			// takes the service wake lock.
			case 1012:
				mInfo.state = ConnectionState.OPENED;
				this.service.acquireWakeLock();
				this.service.sendMessage(100, childType, 1012, mInfo.address);
				final String str6 = new StringBuilder("PROBING => BluetoothMessage.msg_socket_connected =")
						.append(mInfo.address).toString();
				break;
			// Probe failure is passed to the client as 1013 and the entry is removed.
			case 1007:
				this.service.sendMessage(100, deviceType, 1013, mInfo.address);
				this.service.removeDevice(parentDevType);
				break;
			case 1011:
				this.service.sendMessage(100, deviceType, 1011, "");
				break;
			case 1013:
				final String stateInfo = "state return" + state;
				final String infoStr = "info return" + mInfo;
				if (mInfo == null)
					return;
				// A 1013 while probing falls back to a normal search on the parent of the child
				// type, with the second-search flag cleared first.
				BFactory.setIsSecondSearch(false);
				this.service.search(BFactory.getDeviceEnum(BFactory.getParentType(childType)), null);
				mInfo.state = ConnectionState.SEARCHING;
				break;
			}
			
			break;
		case SEARCHING:
			switch (msg.what) {
			case 12288: {
				final String str4 = "result return" + msg.obj + "state ="
						+ state + "DeviceFilter=" + mInfo.filter;
				final HashMap<String, Object> target = new HashMap<String, Object>();
				target.put("detail", (String) msg.obj);
				// arg2 of a discovery result carries the signal strength, passed on as rssi.
				target.put("rssi", msg.arg2);
				this.service.sendMessage(100, deviceType, 1003, target);
				final String msgShort = (String) msg.obj;
				// FOUND is set before the filter test, so a result that does not match leaves the
				// entry in FOUND rather than SEARCHING.
				mInfo.state = ConnectionState.FOUND;
				// Because && binds tighter than ||, a result is taken when the filter is longer
				// than one character and contained in it, or when the filter is null or ":" and
				// the child type opens automatically; e.g. filter "AB" accepts "X|AB:CD".
				if (!(mInfo.filter != null
						&& mInfo.filter.length() > 1
						&& msgShort.contains(mInfo.filter)
						|| ((mInfo.filter == null) || mInfo.filter.equals(":"))
						&& BFactory.isAutoOpen(childDevType))) {
					final String addrInfomsg = "info.mDeviceFilter =" + mInfo.filter
							+ ", adrr=" + msgShort + ", auto open="
							+ BFactory.isAutoOpen(childDevType);
					break;
				}
				String msgForAddr = msgShort;
				if (msgForAddr != null) {
					// The address is the text after the first '|'; with no '|' indexOf gives -1
					// and the whole string is kept, e.g. "scale|00:11:22:33:44:55" gives
					// "00:11:22:33:44:55".
					final int index = msgForAddr.indexOf('|');
					msgForAddr = msgForAddr.substring(index + 1);
				}
				// If the child needs another channel than the parent, this scan only yields the
				// address: it is cancelled and a second search in the child's mode starts, but
				// only for a null or ":" filter; a specific filter stops here with the entry left
				// in FOUND.
				if (BFactory.getChannelType(childDevType) != BFactory.getChannelType(parentDevType)) {
					if ((mInfo.filter != null) && !(mInfo.filter.equals(":"))) {
						break;
					}
					mInfo.address = msgForAddr;
					this.service.discovery.cancel();
					final long curTime = System.currentTimeMillis();
					final String sendTime = "send time in MMeasure="
							+ curTime;
					BFactory.setIsSecondSearch(true);
					this.service.research(childDevType, msgForAddr);
					mInfo.state = ConnectionState.RESEARCH;
					this.service.mStateMap.put(parentDevType, mInfo);
					break;
				}
				mInfo.parentType = parentDevType;
				mInfo.childType = childDevType;
				mInfo.address = msgForAddr;
				this.service.openChild(parentDevType, childDevType, msgForAddr, 15000);
				mInfo.state = ConnectionState.OPENING;
				this.service.mStateMap.put(parentDevType, mInfo);
				break;
			}
			case 1002:
				// While the second-search flag is set, a 1002 is not forwarded; it only clears the
				// flag.
				if (!BFactory.IsSecondSearch()) {
					this.service.sendMessage(100, deviceType, 1002, "");
				} else {
					BFactory.setIsSecondSearch(false);
				}
				break;
			case 1007:
			case 12289:
				// A failed or empty search resets the entry to DISCONNECTED but keeps it in the
				// map, clears the child type stored in BFactory and reports 1006 with "1|not
				// found".
				mInfo.state = ConnectionState.DISCONNECTED;
				BFactory.setChild(deviceType, 0);
				this.service.sendMessage(100, deviceType, 1006, "1|not found");
				break;
			case 1008:
				this.service.sendMessage(100, deviceType, 1008, "");
				break;
			}

			break;
		case FOUND:
			if (parentDevType == null)
				return;
			switch (msg.what) {
			case 1: {
				// open one device with address
				mInfo.parentType = parentDevType;
				mInfo.childType = childDevType;
				String addressMsg = (String) msg.obj;
				// A missing or non-MAC address in msg.obj restarts the search with the stored
				// filter instead of opening.
				if ((addressMsg == null) || (!(BluetoothUtils.isMacAddr(addressMsg)))) {
					this.service.search(parentDevType, mInfo.filter);
					mInfo.state = ConnectionState.SEARCHING;
					break;
				}
				// Different channels: the MAC becomes both filter and address, and a second search
				// in the child's mode replaces the current one.
				if (BFactory.getChannelType(childDevType) != BFactory.getChannelType(parentDevType)) { // 用较快速度搜索MAC地址，然后用设备所需模式重连，
					this.service.discovery.cancel();
					BFactory.setIsSecondSearch(true);
					mInfo.state = ConnectionState.RESEARCH;
					mInfo.filter = addressMsg;
					mInfo.address = addressMsg;
					this.service.mStateMap.put(parentDevType, mInfo);
					this.service.research(childDevType, addressMsg);
					break;
				}
				mInfo.parentType = parentDevType;
				mInfo.childType = childDevType;
				mInfo.address = (String) msg.obj;
				mInfo.state = ConnectionState.OPENING;
				this.service.openChild(parentDevType, childDevType, mInfo.address, 15000);
				this.service.mStateMap.put(parentDevType, mInfo);
				break;
			}
			case 12288: {
				final String msgInfo = "result return" + msg.obj + "state ="
						+ state;
				final HashMap<String, Object> target = new HashMap<String, Object>();
				target.put("detail", (String) msg.obj);
				target.put("rssi", msg.arg2);
				this.service.sendMessage(100, deviceType, 1003, target);
				final String mShort = (String) msg.obj;

				// Same match rule as in SEARCHING, but a match here is opened directly without the
				// second-search path.
				if (!(mInfo.filter != null
						&& mInfo.filter.length() > 1
						&& mShort.contains(mInfo.filter)
						|| ((mInfo.filter == null) || mInfo.filter.equals(":"))
						&& BFactory.isAutoOpen(childDevType))) {
					final String addrInfomsg = "info.mDeviceFilter =" + mInfo.filter
							+ ", adrr=" + mShort + ", auto open="
							+ BFactory.isAutoOpen(childDevType);
					break;
				}
				final int index = mShort.indexOf('|');
				final String msgForAddr = mShort.substring(index + 1);
				mInfo.parentType = parentDevType;
				mInfo.childType = childDevType;
				mInfo.address = msgForAddr;
				this.service.openChild(parentDevType, childDevType, msgForAddr, 15000);
				mInfo.state = ConnectionState.OPENING;
				this.service.mStateMap.put(parentDevType, mInfo);
				break;
			}
			// 12290 keeps the entry FOUND and only tells the client 1005.
			case 12290:
				mInfo.state = ConnectionState.FOUND;
				this.service.sendMessage(100, deviceType, 1005, "found");
				break;
			// Unlike SEARCHING, a failure here also closes the child's worker.
			case 1007:
				mInfo.state = ConnectionState.DISCONNECTED;
				BFactory.setChild(deviceType, 0);
				BFactory.closeWorker(childDevType);
				this.service.sendMessage(100, deviceType, 1006, "1|not found");
				break;
			}
			
			break;
		case RESEARCH:
			switch (msg.what) {
			case 1002:
				// A 1002 clears the second-search flag; until then the check below ignores
				// results, so only results arriving after a 1002 are matched and opened.
				BFactory.setIsSecondSearch(false);
				break;
			case 12288: {
				if (BFactory.IsSecondSearch()) {
					break;
				}
				final String str7 = "result return" + msg.obj
						+ "state =" + state + "DeviceFilter="
						+ mInfo.filter;
				final HashMap<String, Object> target = new HashMap<String, Object>();
				target.put("detail", (String) msg.obj);
				target.put("rssi", msg.arg2);
				// Here the client gets the number from getDeviceNum for the parent type, not the
				// raw type from arg1.
				this.service.sendMessage(100, BFactory.getDeviceNum(parentDevType),
						1003, target);
				String msgShort = (String) msg.obj;

				if (!(mInfo.filter != null
						&& mInfo.filter.length() > 1
						&& msgShort.contains(mInfo.filter)
						|| ((mInfo.filter == null) || mInfo.filter.equals(":"))
						&& BFactory.isAutoOpen(childDevType))) {
					final String strAdd = "info.mDeviceFilter =" + mInfo.filter
							+ ", adrr=" + msgShort + ", auto open="
							+ BFactory.isAutoOpen(childDevType);
					break;
				}
				if (msgShort != null) {
					int index = msgShort.indexOf('|');
					msgShort = msgShort.substring(index + 1);
				}
				mInfo.parentType = parentDevType;
				mInfo.childType = childDevType;
				mInfo.address = msgShort;
				this.service.openChild(parentDevType, childDevType, msgShort, 15000);
				mInfo.state = ConnectionState.OPENING;
				this.service.mStateMap.put(parentDevType, mInfo);
				break;
			}
			case 12289:
				// 12289 and 12290 both open the address stored when the second search began,
				// without waiting for a matching result.
				mInfo.parentType = parentDevType;
				mInfo.childType = childDevType;
				mInfo.state = ConnectionState.OPENING;
				this.service.mStateMap.put(parentDevType, mInfo);
				this.service.openChild(parentDevType, childDevType, mInfo.address, 15000);
				break;
			case 12290:
				mInfo.parentType = parentDevType;
				mInfo.childType = childDevType;
				this.service.openChild(parentDevType, childDevType, mInfo.address, 15000);
				mInfo.state = ConnectionState.OPENING;
				this.service.mStateMap.put(parentDevType, mInfo);
				break;
			}
			
			break;
		case OPENING:

			switch (msg.what) {
			case 1011:
				this.service.sendMessage(100, deviceType,
						1011, "");
				break;
			case 1007:
			case 1013:
				
				// A failure is accepted only when its address (msg.obj if a String, else empty)
				// equals the stored one; e.g. stored "A" and reported "B" is dropped. A null
				// stored address accepts any failure.
				if ((mInfo == null)
						|| (parentDevType == null))
					return;

				Object addrObj = msg.obj;
				String addr = "";
				if (addrObj instanceof String) {
					addr = (String) addrObj;
				}
				if ((mInfo.address != null) && !(mInfo.address.equals(addr))) {
					final String failedMsg = "[connect ]msg_socket_connect_failed info.mDeviceAddr="
							+ mInfo.address + ", while addr = " + addr;
					return;
				}
				this.service.sendMessage(100, deviceType, 1013, addr);
				this.service.removeDevice(parentDevType);
				break;
			case 1012:
				// Connection success: the entry becomes OPENED and the client gets 1012 with the
				// child type and msg.obj.
				mInfo.state = ConnectionState.OPENED;
				this.service.mStateMap.put(parentDevType, mInfo);
				this.service.acquireWakeLock();
				this.service.sendMessage(100, childType,
						1012, msg.obj);
				final String openMsgStr = new StringBuilder("PROBING => BluetoothMessage.msg_socket_connected =")
						.append(mInfo.address).toString();
				break;
			}
			
			break;
		case OPENED:

			switch (msg.what) {
			case 2:
				// Without a worker the command is dropped; arg2 and msg.obj go to the worker
				// unchanged.
				if (this.service.worker == null) {
					return;
				}
				this.service.worker.sendTo(msg.arg2, (HashMap<String, Object>) msg.obj);
				break;
			case 200:
				// 200 and 300 are echoed to the client with the same what, arg2 and payload.
				this.service.sendMessage(200, deviceType, msg.arg2, msg.obj);
				break;
			case 300:
				this.service.sendMessage(300, deviceType, msg.arg2, msg.obj);
				break;
			case 1007:
			case 1014: {
				if (mInfo == null) {
					return;
				}
				Object addrObj = msg.obj;
				String addrShut = "";
				if (addrObj instanceof String) {
					addrShut = (String) addrObj;
				}

				this.service.disconnect(mInfo);
				final String shut = "MMeasureService bluetooth shut ? = "
						+ msg.arg2;
				// arg2 0 reports 1014 and releases the discovery, but only if the address matches
				// the stored one; any other arg2 reports 1007 with no address check.
				if (msg.arg2 == 0) {
					final String refuseMsg = "MMeasureService devType = "
							+ parentDevType;
					// The early returns here skip closeWorker below, although disconnect has
					// already run.
					if (parentDevType == null) {
						return;
					}
					final String disconnectInfo = "MMeasureService info.mDeviceAddr = "
							+ mInfo.address + ", dev=" + addrShut;
					if ((mInfo.address != null) && !(mInfo.address.equals(addrShut))) {
						return;
					}
					this.service.sendMessage(
							100, BFactory
									.getDeviceNum(mInfo.parentType),
							1014,
							addrShut);
					this.service.releaseDiscovery(mInfo);
				} else {
					this.service.sendMessage(100, BFactory
									.getDeviceNum(mInfo.parentType),
							1007, addrShut);
				}
				BFactory.closeWorker(childDevType);
				break;
			}
			case 6: {
				if (this.service.worker == null) {
					return;
				}
				// Command 6 cancels the relay given by arg2; command 5 sends msg.obj as a relay to
				// arg2.
				this.service.worker.cancelRelay(msg.arg2);
				break;
			}
			case 5: {
				if (this.service.worker == null) {
					return;
				}
				final HashMap<String, Object> target = (HashMap<String, Object>) msg.obj;
				this.service.worker.sendRelayTo(msg.arg2, target);
				break;
			}
			}
			
			break;
		}

		final String str0 = "[connect] devType = " + parentDevType + "state = " + state
				+ ",state new=" + this.service.mStateMap.get(parentDevType) + ", info="
				+ mInfo + ",map=" + this.service.mStateMap + "-" + this.service;
	}
}
