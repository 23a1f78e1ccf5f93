// Stand-in for libGDX's ShapeRenderer (0.9 API): this project only creates one.
package com.badlogic.gdx.graphics.glutils;

public class ShapeRenderer {
}
