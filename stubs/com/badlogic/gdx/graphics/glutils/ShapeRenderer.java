// Stand-in for libGDX's ShapeRenderer (0.9 API): this project only creates and disposes one.
package com.badlogic.gdx.graphics.glutils;

public class ShapeRenderer {
	public void dispose() {
	}
}
