// Stand-in for libGDX's Box2D FixtureDef (0.9 API), with Box2D's defaults.
package com.badlogic.gdx.physics.box2d;

public class FixtureDef {
	public Shape shape;
	public float friction = 0.2f;
	public float restitution = 0;
	public float density = 0;
}
