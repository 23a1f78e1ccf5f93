// Stand-in for libGDX's Texture (0.9 API): the size of its image and a handle, nothing uploaded to GL.
package com.badlogic.gdx.graphics;

public class Texture {
	private static int lastHandle;
	private final int width, height;
	private int glHandle = ++lastHandle;

	public Texture(Pixmap pixmap) {
		width = pixmap.getWidth();
		height = pixmap.getHeight();
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getTextureObjectHandle() {
		return glHandle;
	}

	/**
	 * Only clears the handle; libGDX deletes the GL texture.
	 */
	public void dispose() {
		glHandle = 0;
	}
}
