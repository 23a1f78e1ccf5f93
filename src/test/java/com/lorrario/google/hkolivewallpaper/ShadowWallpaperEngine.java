package com.lorrario.google.hkolivewallpaper;

import android.service.wallpaper.WallpaperService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine.isPreview() needs the system's attach, which Robolectric cannot do: this shadow gives the
 * preview flag that the system would.
 */
@Implements(WallpaperService.Engine.class)
public class ShadowWallpaperEngine {
	/**
	 * Static: one value for every engine, read when each engine is created.
	 */
	public static boolean preview;

	@Implementation
	protected boolean isPreview() {
		return preview;
	}
}
