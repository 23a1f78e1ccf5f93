// Stand-in for libGDX's BitmapFont (0.9 API): reads its font file, draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;

/**
 * Drawing does nothing here, unlike libGDX, which renders glyphs.
 */
public class BitmapFont {
	private Color color = Color.WHITE;
	private float scale = 1;

	public BitmapFont(FileHandle fontFile, boolean flip) {
		fontFile.readBytes();
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void draw(SpriteBatch spriteBatch, CharSequence str, float x, float y) {
	}

	public void dispose() {
	}
}
