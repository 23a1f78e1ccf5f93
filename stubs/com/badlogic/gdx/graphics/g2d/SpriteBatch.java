// Stand-in for libGDX's SpriteBatch (0.9 API): keeps its projection, draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;

/**
 * Drawing calls do nothing here; libGDX's SpriteBatch renders sprites to GL.
 */
public class SpriteBatch {
	private final Matrix4 projectionMatrix = new Matrix4();

	public Matrix4 getProjectionMatrix() {
		return projectionMatrix;
	}

	public void setProjectionMatrix(Matrix4 projection) {
		projectionMatrix.set(projection);
	}

	public void begin() {
	}

	public void end() {
	}

	public void disableBlending() {
	}

	public void enableBlending() {
	}

	public void draw(Sprite region, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation) {
	}

	public void dispose() {
	}
}
