package com.quavano.HKO;

/**
 * What the wallpaper asks of the Android side: sensors, display rotation, preferences, the
 * purchase state and the dialogs it shows.
 */
public interface ActionResolver {

	/**
	 * True when the last engine was created for the system's preview.
	 */
	public boolean isPreview();

	/**
	 * True from listener creation until an engine first turns visible.
	 */
	public boolean isCreating();

	public boolean isPurchased();

	public boolean isSwitchOn();

	/** Tilt along the screen's x axis, as a fraction of standard gravity. */
	public float getAzimuth();

	/** Tilt along the screen's y axis, as a fraction of standard gravity. */
	public float getPitch();

	/** Smoothed change of acceleration, high while the device is shaken. */
	public float getMAccel();

	/** The display rotation, 0 to 3 as Surface.ROTATION_0 to ROTATION_270. */
	public int detectOrientation();

	public String getPreferenceString(String key, String defValue);

	public void logEvent(String event);

	public void showDialog();

	public void showToast();
}
