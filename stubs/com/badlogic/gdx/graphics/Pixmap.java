// Stand-in for libGDX's Pixmap (0.9 API): reads a PNG's width and height, keeps no pixels.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

public class Pixmap {
	private final int width, height;

	public Pixmap(FileHandle file) {
		byte[] png = file.readBytes();
		// The IHDR chunk follows the 8-byte signature: length, type, then width and height.
		if (png.length < 24 || png[1] != 'P' || png[2] != 'N' || png[3] != 'G')
			throw new RuntimeException("Couldn't load file: " + file.path());
		width = readInt(png, 16);
		height = readInt(png, 20);
	}

	private static int readInt(byte[] data, int offset) {
		return (data[offset] & 0xff) << 24 | (data[offset + 1] & 0xff) << 16 | (data[offset + 2] & 0xff) << 8
				| (data[offset + 3] & 0xff);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Nothing to free here; libGDX's Pixmap frees its native pixel memory.
	 */
	public void dispose() {
	}
}
