// Stand-in for libGDX's Box2D CircleShape (0.9 API): a jbox2d circle.
package com.badlogic.gdx.physics.box2d;

public class CircleShape extends Shape {
	public CircleShape() {
		super(new org.jbox2d.collision.shapes.CircleShape());
	}

	public void setRadius(float radius) {
		shape.setRadius(radius);
	}
}
