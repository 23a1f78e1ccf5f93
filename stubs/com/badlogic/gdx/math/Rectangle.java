// Stand-in for libGDX's Rectangle (0.9 API): only the members that this project calls.
package com.badlogic.gdx.math;

public class Rectangle {
	public float x, y, width, height;
}
