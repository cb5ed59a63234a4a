/*
 * Declares an audio processor that turns a file or a buffer of samples into AudioPacket lists,
 * with feeding, data-file, stop and reset operations.
 */
package audio.analysis;

import java.io.File;
import java.util.List;

/**
 * 语音处理器类
 */
public interface AudioProcessor {
	
	List<AudioPacket> analyzeFile(File file, boolean is_save_wave);
	
	List<AudioPacket> processSamples(short[] buffer, int offset, int samplesRead, int sampleRate);
	
	void feedSamples(short[] buffer, int offset, int samplesRead, int sampleRate);
	
	void setDataFile(File f);
	
	void stop();
	
	void reset();

}
