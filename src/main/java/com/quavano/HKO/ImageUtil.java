package com.quavano.HKO;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class ImageUtil {

	/** A sprite covering the whole pixmap, on a texture of its own that the caller disposes. */
	public static Sprite pixmapToSprite(Pixmap pixmap) {
		// Every call makes a new texture, so a per-frame caller adds one each frame.
		return new Sprite(new Texture(pixmap));
	}
}
