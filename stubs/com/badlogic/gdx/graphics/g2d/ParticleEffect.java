// Stand-in for libGDX's ParticleEffect (0.9 API): reads its effect file, emits and draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

public class ParticleEffect {
	private float x, y;

	/**
	 * imagesDir is ignored; libGDX loads the particle images from it.
	 */
	public void load(FileHandle effectFile, FileHandle imagesDir) {
		effectFile.readBytes();
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void start() {
	}

	public void draw(SpriteBatch spriteBatch, float delta) {
	}

	public void dispose() {
	}
}
