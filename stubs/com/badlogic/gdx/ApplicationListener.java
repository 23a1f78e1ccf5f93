// Stand-in for libGDX's ApplicationListener (0.9 API): the life cycle a backend drives.
package com.badlogic.gdx;

public interface ApplicationListener {
	public void create();

	public void resize(int width, int height);

	public void render();

	public void pause();

	public void resume();

	public void dispose();
}
