/*
 * A bounded FIFO queue of up to 100 short-array blocks, shared between a producer calling add and
 * a consumer calling take, both synchronized on the instance. writeIndex and readIndex advance
 * through nextIndex and wrap to 0, and count tracks how many slots are in use. At the limits, add
 * returns false and take returns null.
 */
package app.util;

public class CircularBuffer {
        
	protected class Slot {
		public short[] data;
		public int length = 0;
	      
		public Slot(int bufferSize) {
			data = new short[bufferSize];
		}
	}
      
	/** 缓冲区最多容纳的数据块数  */
	private final int maxCount = 100;
    
	/** 写索引（写一次后++）  */
	public int writeIndex = 0;

	/** 读索引（读一次后++） */
	public int readIndex = 0;
    
	/** 缓冲区中数据个数 */
	private int count = 0;
      
	/** 每个数据块的大小 */
	public static int capacity;
      
	// 暂存要读写的缓冲块
	private Slot scratch = null;
      
	/** 缓冲区  */
	private Slot[] slots = null;
      
	public CircularBuffer(int size) {
		// capacity is static, so each construction overwrites the value seen by every instance.
		capacity = size;
		scratch = new Slot(size);
		slots = new Slot[maxCount];  
	}
    
	public synchronized boolean add(short[] src, int length){
		boolean success = false;
		if (count < maxCount) {
			scratch = new Slot(0);
			// The caller's array itself is stored, not copied, so the caller must not refill it
			// until it has been taken.
			scratch.data = src;
			scratch.length = length;
			slots[writeIndex] = scratch;
			writeIndex = nextIndex(writeIndex);
			count++;
			success = true;
		} else {
			System.out.printf("CircularBuffer.add() ==> full!");
		}
		return success;
	}

	public boolean isWriteIndexLast(){
		return writeIndex == maxCount - 1;
	}
	
    public synchronized Slot take() {
         Slot slot = null;
         if (count > 0) {
            int temp = readIndex;
            readIndex = nextIndex(readIndex);
            count--;
            // The slot stays in the array after take and is only overwritten by a later add at
            // that index.
            slot = slots[temp];
         } else {
            System.out.printf("CircularBuffer.get() ==> empty!");
         }
         return slot;
    }
    
    public boolean isEmpty(){
		return 0 == count;
	}
	
    public boolean isFull(){
		return count == maxCount;
	}
    
    
    /** 下一个索引  */
    private int nextIndex(int index) {
         int next = index + 1;
         if (next == maxCount) {
            next = 0;
         }
         return next;
    }

}
