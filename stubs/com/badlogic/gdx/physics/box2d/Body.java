// Stand-in for libGDX's Box2D Body (0.9 API): hands on to a jbox2d body.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import org.jbox2d.common.Vec2;

/**
 * getPosition, getLocalCenter and getWorldPoint return a fresh Vector2 on each call here, whereas
 * libGDX refills and returns one vector owned by the body.
 */
public class Body {
	private final org.jbox2d.dynamics.Body body;
	private Object userData;

	Body(org.jbox2d.dynamics.Body body) {
		this.body = body;
	}

	// jbox2d copies the shape into the fixture, so the caller may dispose it afterwards.
	public Fixture createFixture(FixtureDef def) {
		org.jbox2d.dynamics.FixtureDef fixtureDef = new org.jbox2d.dynamics.FixtureDef();
		fixtureDef.shape = def.shape.shape;
		fixtureDef.density = def.density;
		fixtureDef.friction = def.friction;
		fixtureDef.restitution = def.restitution;
		return new Fixture(this, body.createFixture(fixtureDef));
	}

	public void destroyFixture(Fixture fixture) {
		body.destroyFixture(fixture.fixture);
	}

	public void setTransform(float x, float y, float angle) {
		body.setTransform(new Vec2(x, y), angle);
	}

	public Vector2 getPosition() {
		return new Vector2(body.getPosition().x, body.getPosition().y);
	}

	public float getAngle() {
		return body.getAngle();
	}

	public Vector2 getLocalCenter() {
		return new Vector2(body.getLocalCenter().x, body.getLocalCenter().y);
	}

	public Vector2 getWorldPoint(Vector2 localPoint) {
		Vec2 point = body.getWorldPoint(new Vec2(localPoint.x, localPoint.y));
		return new Vector2(point.x, point.y);
	}

	public void applyForce(Vector2 force, Vector2 point) {
		body.applyForce(new Vec2(force.x, force.y), new Vec2(point.x, point.y));
	}

	public void applyLinearImpulse(Vector2 impulse, Vector2 point) {
		body.applyLinearImpulse(new Vec2(impulse.x, impulse.y), new Vec2(point.x, point.y));
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	public Object getUserData() {
		return userData;
	}
}
