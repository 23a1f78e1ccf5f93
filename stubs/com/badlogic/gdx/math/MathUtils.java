// Stand-in for libGDX's MathUtils (0.9 API): only the members that this project calls.
package com.badlogic.gdx.math;

public class MathUtils {
	public static final float PI = 3.1415927f;
	public static final float radiansToDegrees = 180f / PI;
}
