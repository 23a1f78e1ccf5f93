// Stand-in for libGDX's Box2D Shape (0.9 API): holds the jbox2d shape.
package com.badlogic.gdx.physics.box2d;

public abstract class Shape {
	final org.jbox2d.collision.shapes.Shape shape;

	Shape(org.jbox2d.collision.shapes.Shape shape) {
		this.shape = shape;
	}

	// Nothing native to free: jbox2d's shapes are plain Java objects.
	public void dispose() {
	}
}
