// Stand-in for the old libGDX live-wallpaper backend's InputProcessorLW: the wallpaper commands.
package com.badlogic.gdx.backends.android.livewallpaper;

public interface InputProcessorLW {
	public void touchTap(int x, int y);

	public void touchDrop(int x, int y);
}
