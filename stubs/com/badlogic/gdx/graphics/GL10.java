// Stand-in for libGDX's GL10 (0.9 API): only the members that this project calls.
package com.badlogic.gdx.graphics;

public interface GL10 {
	public static final int GL_COLOR_BUFFER_BIT = 0x00004000;

	public void glClear(int mask);

	public void glViewport(int x, int y, int width, int height);
}
