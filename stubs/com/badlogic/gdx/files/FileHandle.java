// Stand-in for libGDX's FileHandle (0.9 API): a path that can be read; a backend overrides read().
package com.badlogic.gdx.files;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Failures throw plain RuntimeException where libGDX throws its GdxRuntimeException subclass.
 */
public class FileHandle {
	protected final String path;

	public FileHandle(String path) {
		this.path = path;
	}

	public String path() {
		return path;
	}

	public InputStream read() {
		try {
			return new FileInputStream(path);
		} catch (IOException e) {
			throw new RuntimeException("File not found: " + path, e);
		}
	}

	public byte[] readBytes() {
		InputStream in = read();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException("Error reading file: " + path, e);
		}
	}

	public String readString() {
		return new String(readBytes());
	}
}
