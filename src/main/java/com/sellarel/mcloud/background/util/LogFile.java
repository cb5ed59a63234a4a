package com.sellarel.mcloud.background.util;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * A text log that appends one line per write. Writes before openFile, or after a failed open, are
 * dropped.
 */
public class LogFile {
	private Writer writer;

	public void openFile(String path) {
		if (writer != null) {
			try {
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			writer = new FileWriter(path, true);
		} catch (IOException e) {
			writer = null;
		}
	}

	public void writeFile(String line) {
		if (writer == null) {
			return;
		}
		try {
			writer.write(line + "\n");
			writer.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
