package com.quavano.HKO;

/**
 * Base of the wallpaper's application listener: it says whether GL ES 2.0 is needed, and gives
 * resume a parent for HKO to call first.
 */
public abstract class GdxTest {

	public abstract boolean needsGL20();

	/**
	 * Does nothing, so a subclass may call it first with no effect.
	 */
	public void resume() {
	}
}
