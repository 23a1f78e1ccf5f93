// Stand-in for libGDX's Box2DDebugRenderer (0.9 API): this project only creates and disposes one.
package com.badlogic.gdx.physics.box2d;

public class Box2DDebugRenderer {
	public void dispose() {
	}
}
