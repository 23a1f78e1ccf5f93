// Stand-in for libGDX's Box2D MouseJoint (0.9 API): a type only; this project creates no joint.
package com.badlogic.gdx.physics.box2d.joints;

public class MouseJoint {
}
