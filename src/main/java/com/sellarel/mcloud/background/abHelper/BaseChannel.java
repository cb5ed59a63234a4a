/*
 * Abstract base for device workers that exchange packets over a `Connection` stream; subclasses
 * supply packing, unpacking, validity checks and expirations. `init` starts a `ConnectThread` to
 * open the link, guarded by an optional `Timer` that closes it if the streams are not ready in
 * time. On success a reader and a writer thread start. `sendTo` queues `Operation`s and wakes the
 * writer, which sends one at a time and waits on the reader's monitor for an acknowledgement,
 * making up to three attempts before reporting a timeout reply. The reader passes each chunk as a
 * raw hex reply and then as unpacked replies to `onReply`, which queues follow-up operations and
 * acknowledges the writer.
 */
package com.sellarel.mcloud.background.abHelper;

import android.os.Handler;

import com.sellarel.mcloud.background.DeviceType;
import com.sellarel.mcloud.background.bluetooth.BtConfig;
import com.sellarel.mcloud.background.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseChannel implements DeviceWorker {
	/**
	 * If the streams are still missing at the deadline, closes the connection and then joins the
	 * connect thread with no time limit, so this timer thread blocks until that thread ends.
	 */
	class ConnectTimeoutTask extends TimerTask {
		@Override
		public void run() {
			if (connection == null) {
				return;
			}

			if (input == null || output == null) {
				connection.close();
				try {
					connectThread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private class ConnectThread extends Thread {
		private String address;

		ConnectThread(String address) {
			this.address = address;
		}

		@Override
		public void run() {
			// A nonzero result ends the thread without starting I/O; the `running` check stops a
			// link opened after `uninit` from starting threads.
			int result = connection.open(getDeviceType(), address);
			if (result != 0) {
				return;
			}
			if (!running) {
				return;
			}
			// Cancelling here keeps `ConnectTimeoutTask` from closing a connection that succeeded.
			if (timer != null) {
				timer.cancel();
			}

			input = connection.getInputStream();
			output = connection.getOutputStream();
			startThreads();
		}
	}

	private class ReadThread extends Thread {

		@Override
		public void run() {

			// A 2560-byte buffer; data beyond that is read on later passes of the loop.
			byte[] tempBuff = new byte[1280 * 2];

			while (connected) {

				try {
					int receiveCount = 0;
					// Polls `available()` every 20 ms instead of blocking in `read`, so clearing
					// `connected` stops this thread within about one poll.
					while ((receiveCount) == 0) {
						// 阻塞到有数据
						receiveCount = input.available();
						Thread.sleep(20);

						if (!connected) {
							return;
						}
					}
					int readCount = input.read(tempBuff);
					byte[] readBuff = new byte[readCount];
					System.arraycopy(tempBuff, 0, readBuff, 0, readCount);
					// `receivedBytes` is reset by the writer for each new operation, so the raw
					// reply's status is the byte count received since that send.
					receivedBytes += readCount;

					Reply rawReply = new Reply();
					rawReply.command = -1;
					rawReply.status = receivedBytes;
					rawReply.detail = IOUtils.bytesToHexString(readBuff).getBytes();
					onReply(rawReply);

					// `unpack` sees the command the writer last sent; a null result skips the
					// `lastReceiveTime` update.
					Reply[] replies = unpack(currentCommand, readBuff);
					if (replies == null) {
						continue;
					}

					lastReceiveTime = System.currentTimeMillis();
					for (Reply reply : replies) {
						onReply(reply);
					}
				} catch (IOException e) {
					e.printStackTrace();
					connected = false;
					WriteThread writer = writeThread;
					if (writer != null) {
						synchronized (writer) {
							writer.notify();
						}
					}
					synchronized (this) {
						notify();
					}
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private class WriteThread extends Thread {
		private short retries = 0;
		private long lastSendTime = 0L;
		private int reply;
		private boolean acknowledged = false;

		/**
		 * Runs on the reader thread through `onReply` and holds `readThread`'s lock, the monitor
		 * the writer waits on. Setting `acknowledged` also covers an acknowledgement that arrives
		 * before the writer starts waiting.
		 */
		public void onAcknowledged(int command) {
			synchronized (readThread) {
				reply = command;
				acknowledged = true;
				mlog("onReceived send command " + command);
				readThread.notify();
			}
		}

		@Override
		public void run() {

			while (connected) {

				// Sleeps on its own monitor while both queues are empty; `sendTo`, `sendRelayTo`,
				// `onReply` and `stopThreads` notify it.
				synchronized (writeThread) {
					boolean listEmpty;
					synchronized (commandQueue) {
						listEmpty = commandQueue.isEmpty() && priorityQueue.isEmpty();
					}
					mlog("wait mCommandList begin" + listEmpty);

					if (listEmpty && connected) {
						try {
							writeThread.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}

				if (!connected) {
					break;
				}
				receivedBytes = 0;

				Operation opt = null;
				synchronized (commandQueue) {
					// `priorityQueue` is drained only when `commandQueue` is empty.
					opt = (Operation) (commandQueue.isEmpty() ? priorityQueue.remove() : commandQueue.remove());

				}

				// Acknowledgement state is reset for each operation, so a reply to an earlier
				// command cannot count for this one.
				reply = -1;
				acknowledged = false;
				retries = 0;
				currentCommand = opt.command;

				mlog("send command =  " + opt.command + ",from command list");
				// When `pack` returns null, the operation is dropped without being sent.
				byte[] buffer = pack(opt);
				if (buffer == null) {
					continue;
				}

				// Up to three attempts; an ignored reply waits again without resending.
				boolean fastNext = true;
				// `retries` is incremented on every check, so the body runs at most three times.
				// Each pass waits up to `getExpiration(command)` ms for a reply.
				while (true) {
					if ((retries++) >= 3) {
						break;
					}

					long curTime = System.currentTimeMillis();
					long diff = curTime - lastSendTime;
					long recvTime = lastReceiveTime - lastSendTime;
					try {
						if (fastNext) {

							mlog("send command =  " + opt.command + ",[" + recvTime + "," + diff + "]" + ", left=" + ((priorityQueue.size() + commandQueue.size())) + ", content =" + IOUtils.bytesToHexString(buffer));
							output.write(buffer);
							resendPending = false;
							lastSendTime = System.currentTimeMillis();
						}

						mlog("send command =  OK" + this);
						int expiration = getExpiration(opt.command);
						synchronized (readThread) {
							try {

								mlog("send command = wait before" + expiration);
								// The wait is skipped if the acknowledgement already arrived.
								// Clearing the flag afterwards makes the next pass require a new
								// one.
								if (!acknowledged && connected) {
									readThread.wait(expiration);
								}
								acknowledged = false;
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}

						mlog("send command wait expiration end for " + opt.command);
						if (!connected) {
							return;
						}

						// For an ignored reply, `fastNext` is set to false so the next pass waits
						// again without rewriting the buffer.
						if (isIgnore(opt.command, reply)) {
							fastNext = false;
							continue;
						}
						fastNext = true;
						// `reply` holds the last acknowledged command number, or -1 if none came.
						if (isValid(opt.command, reply)) {
							break;
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				// After three failed attempts, a status -1 reply for `currentCommand` goes through
				// `onReply`, letting the subclass choose a next operation.
				if (retries >= 3 && !isValid(opt.command, reply)) {
					onTimeout(1);
					resendPending = true;
				}
			}
		}
	}

	TimerTask timeoutTask;

	private OutputStream output;

	private InputStream input;

	private Connection connection;

	private Timer timer;

	private ConnectThread connectThread; // init
	private ReadThread readThread;
	private WriteThread writeThread;

	/**
	 * Both queues are guarded by `commandQueue`'s lock; `exclusive` operations go to
	 * `priorityQueue`.
	 */
	private Queue commandQueue = new LinkedList();// enqueue/dequeue
	private Queue priorityQueue = new LinkedList();// enqueue/dequeue
	/**
	 * `running` spans `init` to `stopThreads`; `connected` spans `startThreads` to a stream
	 * failure or stop. Both are `volatile` so every thread sees changes.
	 */
	private volatile boolean running = false;// init,uninit
	private volatile boolean connected = false;// connect,close
	/**
	 * Written by the reader; the writer reads it only for its log line.
	 */
	private long lastReceiveTime = 0L;
	private int currentCommand;
	private int receivedBytes = 0;
	private byte[] buffer = null;

	private int counter = 0;

	private boolean resendPending = false;

	public BaseChannel(Handler callbackHandler, Connection connection) {// create
		this.connection = connection;
	}

	/**
	 * Both streams are required. `connected` is set before the threads start so their loops do not
	 * exit at once.
	 */
	private int startThreads() {
		if (input == null || output == null)
			return -1;

		connected = true;
		writeThread = new WriteThread();
		readThread = new ReadThread();
		writeThread.start();
		readThread.start();

		return 0;
	}

	/**
	 * Only key 1 produces a reply; other keys do nothing and return 0.
	 */
	private int onTimeout(int key) {
		if (key == 1/* 发送超时 */) {
			Reply event = new Reply();
			event.command = currentCommand;
			event.status = -1;
			event.detail = new String("err time out").getBytes();

			onReply(event);
		}

		return 0;
	}

	/**
	 * Clears both flags before notifying, so a woken writer sees the stop. The joins are capped at
	 * 1000 ms and 100 ms, so threads may still be running when this returns.
	 */
	private int stopThreads() {
		try {
			running = false;
			connected = false;
			if (writeThread != null && writeThread.isAlive() && readThread != null) {
				synchronized (writeThread) {
					writeThread.notify();
				}
				synchronized (readThread) {
					readThread.notify();
				}
				writeThread.join(1000);
				writeThread = null;
			}

			if (readThread != null && readThread.isAlive()) {
				readThread.join(1000);
				readThread = null;
			}

			if (connectThread != null && connectThread.isAlive()) {
				connectThread.interrupt();
				connectThread.join(100);
				connectThread = null;
			}

		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Returns -1 before the threads start or after they stop, and -2 for null. Raw replies
	 * (command -1) still reach `onNextOperation` but never acknowledge the writer.
	 */
	protected int onReply(Reply reply) {

		if (writeThread == null) {
			return -1;
		}

		if (reply == null) {
			return -2;
		}
		mlog("on Recv +" + reply);
		Operation opt = onNextOperation(reply);
		mlog("on Recv " + opt);

		if (opt != null) {

			synchronized (commandQueue) {

				// An exclusive follow-up first discards any pending priority operations.
				Queue queue = opt.exclusive ? priorityQueue : commandQueue;
				if (opt.exclusive) {
					priorityQueue.clear();
				}
				queue.add(opt);
			}
			if (writeThread == null) {
				return -1;
			}
			synchronized (writeThread) {
				writeThread.notify();
			}
		}
		if (writeThread == null) {
			return -1;
		}
		if (reply.command != -1) {
			writeThread.onAcknowledged(reply.command);
		}
		mlog("on Recv -" + commandQueue.size());
		return 0;
	}

	public abstract DeviceType getDeviceType();

	public abstract boolean isValid(int command, int status);

	public abstract Operation onNextOperation(Reply event);

	public abstract void onPrevOperatrion(HashMap params);

	public abstract byte[] pack(Operation packet);

	public abstract Reply[] unpack(int command, byte[] data);

	private void mlog(String string) {
		// Debug output is disabled.
	}

	public abstract int getExpiration(int command);

	/**
	 * Sends nothing itself; it only passes the "cancelRelay" key and command to the subclass
	 * through `onPrevOperatrion`.
	 */
	@Override
	public int cancelRelay(int command) {
		HashMap options = new HashMap();
		options.put("cancelRelay", command);
		onPrevOperatrion(options);
		return 0;
	}

	@Override
	public int init(String address, int timeout) {

		mlog("init +" + address);
		if (connection == null) {
			return -1;
		}
		running = true;

		connectThread = new ConnectThread(address);
		if (timeout > 0) {
			if (timeoutTask != null) {
				timeoutTask.cancel();
			}
			timer = new Timer(true);
			timeoutTask = new ConnectTimeoutTask();

			timer.schedule(timeoutTask, timeout + BtConfig.getExtraTimeout());// 超时。
		}
		connectThread.start();

		return 0;
	}

	/**
	 * The default ignores nothing, so each reply ends a wait and is judged by `isValid`.
	 */
	public boolean isIgnore(int command, int status) {// return false if no
		// ignored command;
		return false;
	}

	@Override
	public int sendRelayTo(int command, HashMap params) {
		if (!connected) {
			return -1;
		}

		byte[] data = null;
		if (params != null) {
			data = (byte[]) params.get("data");
		}
		Operation packet = new Operation(command, data);
		synchronized (commandQueue) {
			commandQueue.add(packet);
		}
		synchronized (writeThread) {
			writeThread.notify();
		}
		onPrevOperatrion(params);

		return 0;
	}

	@Override
	public int sendTo(int command, HashMap params) {

		if (!connected) {
			return -1;
		}

		byte[] data = null;
		if (params != null) {
			data = (byte[]) params.get("data");
		}
		Operation packet = new Operation(command, data);
		synchronized (commandQueue) {
			commandQueue.add(packet);
		}
		mlog("send command  add" + packet.command);
		synchronized (writeThread) {
			writeThread.notify();
		}
		onPrevOperatrion(params);

		return 0;
	}

	/**
	 * Stops the threads before closing, so the reader is no longer using the streams the
	 * connection owned.
	 */
	@Override
	public int uninit() {
		int result = stopThreads();
		if (connection != null) {
			connection.close();
			connection = null;
		}
		if (commandQueue != null) {
			commandQueue.clear();
			commandQueue = null;
		}
		return result;
	}
}
