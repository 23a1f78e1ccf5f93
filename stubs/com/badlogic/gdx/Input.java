// Stand-in for libGDX's Input (0.9 API): only the members that this project calls.
package com.badlogic.gdx;

public interface Input {
	public void setInputProcessor(InputProcessor processor);
}
