// Stand-in for libGDX's OrthographicCamera (0.9 API): computes its matrix for real, sends nothing to GL.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class OrthographicCamera {
	public final Vector3 position = new Vector3();
	public final Matrix4 combined = new Matrix4();
	public float viewportWidth, viewportHeight;

	public OrthographicCamera(float viewportWidth, float viewportHeight) {
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
	}

	// An unrotated, unzoomed camera: the projection of the area around the position is the whole
	// transform, with libGDX's near and far planes of 0 and 100.
	public void update() {
		float halfWidth = viewportWidth / 2, halfHeight = viewportHeight / 2;
		combined.setToOrtho(position.x - halfWidth, position.x + halfWidth, position.y - halfHeight,
				position.y + halfHeight, -position.z, 100 - position.z);
	}

	/**
	 * Empty here; libGDX's apply loads the camera's matrices into GL10.
	 */
	public void apply(GL10 gl) {
	}
}
