// Stand-in for libGDX's Box2D QueryCallback (0.9 API).
package com.badlogic.gdx.physics.box2d;

public interface QueryCallback {
	public boolean reportFixture(Fixture fixture);
}
