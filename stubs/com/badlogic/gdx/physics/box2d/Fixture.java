// Stand-in for libGDX's Box2D Fixture (0.9 API): hands on to a jbox2d fixture.
package com.badlogic.gdx.physics.box2d;

import org.jbox2d.common.Vec2;

public class Fixture {
	private final Body body;
	final org.jbox2d.dynamics.Fixture fixture;

	Fixture(Body body, org.jbox2d.dynamics.Fixture fixture) {
		this.body = body;
		this.fixture = fixture;
	}

	public Body getBody() {
		return body;
	}

	public boolean testPoint(float x, float y) {
		return fixture.testPoint(new Vec2(x, y));
	}
}
