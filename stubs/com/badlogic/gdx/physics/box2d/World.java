// Stand-in for libGDX's Box2D World (0.9 API): hands on to the jbox2d port, which really steps.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import org.jbox2d.common.Vec2;

public class World {
	private final org.jbox2d.dynamics.World world;

	public World(Vector2 gravity, boolean doSleep) {
		world = new org.jbox2d.dynamics.World(new Vec2(gravity.x, gravity.y));
		world.setAllowSleep(doSleep);
	}

	public Body createBody(BodyDef def) {
		org.jbox2d.dynamics.BodyDef bodyDef = new org.jbox2d.dynamics.BodyDef();
		bodyDef.type = org.jbox2d.dynamics.BodyType.values()[def.type.ordinal()];
		bodyDef.position.set(def.position.x, def.position.y);
		return new Body(world.createBody(bodyDef));
	}

	public void setGravity(Vector2 gravity) {
		world.setGravity(new Vec2(gravity.x, gravity.y));
	}

	public void step(float timeStep, int velocityIterations, int positionIterations) {
		world.step(timeStep, velocityIterations, positionIterations);
	}

	// jbox2d's world is plain Java memory, which the garbage collector frees.
	public void dispose() {
	}
}
