// Stand-in for libGDX's Texture (0.9 API): the size of its image, nothing uploaded to GL.
package com.badlogic.gdx.graphics;

public class Texture {
	private final int width, height;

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

	public void dispose() {
	}
}
