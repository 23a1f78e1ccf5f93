// Stand-in for libGDX's Graphics (0.9 API): only the members that this project calls.
package com.badlogic.gdx;

public interface Graphics {
	public int getWidth();

	public int getHeight();

	public float getDeltaTime();
}
