/*
 * Holds one packet as an integer type code plus its payload values; AudioResultAnalyzer branches
 * on the type.
 */
package audio.analysis;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据包类
 */
public class AudioPacket {
	
	public int type = 0;
	public List<Short> payload = new ArrayList<Short>();
	
	public AudioPacket() {
		
		
	}
	
	public AudioPacket(int type, List<Short> payload) {
		
		this.type = type;
		this.payload = payload;
		
	}
	
}
