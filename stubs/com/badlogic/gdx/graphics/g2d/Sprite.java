// Stand-in for libGDX's Sprite (0.9 API): position and size kept, drawing does nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/**
 * Drawing does nothing here, while libGDX's Sprite renders its texture region through the batch.
 */
public class Sprite {
	private final Texture texture;
	private float x, y, width, height;

	public Sprite(Texture texture) {
		this(texture, texture.getWidth(), texture.getHeight());
	}

	public Sprite(Texture texture, int srcWidth, int srcHeight) {
		this.texture = texture;
		width = srcWidth;
		height = srcHeight;
	}

	public Texture getTexture() {
		return texture;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void draw(SpriteBatch spriteBatch) {
	}
}
