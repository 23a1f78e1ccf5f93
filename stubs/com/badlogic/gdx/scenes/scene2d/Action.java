// Stand-in for libGDX's scene2d Action (0.9 API): a type only; this project runs no actions.
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action {
}
