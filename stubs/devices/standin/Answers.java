// Stand-in device behaviour for test runs: what a measuring device answers.
package devices.standin;

import java.util.List;

/**
 * Stand-in device behaviour (test equipment, not rebuilt hardware): the frames a device sends
 * back for the bytes the phone sent it. Devices gives the measuring devices' answers.
 */
public interface Answers {
	List<byte[]> to(byte[] command);
}
