/*
 * Keeps the latest 44100 samples: write and writeSample append at a wrapping write position, while
 * read, getSample, writeAt and setSample address slots by an absolute index reduced modulo the
 * capacity, independent of that position.
 */
package audio.analysis;

/**
 *语音环状缓冲器类
 */
public class AudioRingBuffer {
	
	private final int capacity = 44100;
	private short[] buffer = new short[capacity];
	private int writeIndex;
	
	public void write(short[] src) {
		for (int i = 0; i < src.length; i++) {
			writeSample(src[i]);
		}
	}
	
	public void writeSample(short sample) {
		buffer[writeIndex] = sample;
		writeIndex = nextIndex(writeIndex);
	}
	
	public short[] read(int offset, int size) {
		short[] dst = new short[size];
		for (int i = 0; i < size; i++) {
			dst[i] = getSample(offset + i);
		}
		return dst;
	}
	
	public short getSample(int i) {
		// Index 44105 reads slot 5; a negative index gives a negative remainder and an array index
		// error.
		return buffer[i % capacity];
	}
	
	public void writeAt(int offset, short[] src) {
		for (int i = 0; i < src.length; i++) {
			setSample(offset + i, src[i]);
		}
	}
	
	public void setSample(int i, short sample) {
		buffer[i % capacity] = sample;
	}
	
	private int nextIndex(int index) {
		index++;
		if (index == capacity) {
			index = 0;
		}
		return index;
	}
}
