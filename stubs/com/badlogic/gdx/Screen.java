// Stand-in for libGDX's Screen (0.9 API).
package com.badlogic.gdx;

public interface Screen {
	public void render(float delta);

	public void resize(int width, int height);

	public void show();

	public void hide();

	public void pause();

	public void resume();

	public void dispose();
}
