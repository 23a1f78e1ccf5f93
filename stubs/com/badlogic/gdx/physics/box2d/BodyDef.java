// Stand-in for libGDX's Box2D BodyDef (0.9 API): only the members that this project calls.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class BodyDef {
	// In jbox2d's order: World maps them by ordinal.
	public enum BodyType {
		StaticBody, KinematicBody, DynamicBody
	}

	public BodyType type = BodyType.StaticBody;
	public final Vector2 position = new Vector2();
}
