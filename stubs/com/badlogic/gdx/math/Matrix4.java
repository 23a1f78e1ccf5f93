// Stand-in for libGDX's Matrix4 (0.9 API): a column-major 4x4 matrix, only the members that this project calls.
package com.badlogic.gdx.math;

public class Matrix4 {
	public final float val[] = new float[16];

	public Matrix4() {
		val[0] = val[5] = val[10] = val[15] = 1;
	}

	public Matrix4 set(Matrix4 matrix) {
		System.arraycopy(matrix.val, 0, val, 0, 16);
		return this;
	}

	public Matrix4 setToOrtho(float left, float right, float bottom, float top, float near, float far) {
		java.util.Arrays.fill(val, 0);
		val[0] = 2 / (right - left);
		val[5] = 2 / (top - bottom);
		val[10] = -2 / (far - near);
		val[12] = -(right + left) / (right - left);
		val[13] = -(top + bottom) / (top - bottom);
		val[14] = -(far + near) / (far - near);
		val[15] = 1;
		return this;
	}

	public Matrix4 setToOrtho2D(float x, float y, float width, float height) {
		return setToOrtho(x, x + width, y, y + height, 0, 1);
	}
}
