/*
 * Drives LiveWallpaper under Robolectric in the order the system would. service adds an
 * accelerometer if the shadow device has none, sets the preview flag that the shadow engine
 * returns and builds the service. engine walks one engine through create, surface created, surface
 * changed and visible. frames advances the paused main looper so posted frames, broadcasts and
 * toasts run. The run test plays a whole session and prints the "HKO" log and the settings titles
 * to standard output.
 */
package com.lorrario.google.hkolivewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

/**
 * The host's part, which Robolectric cannot do itself: runs the wallpaper as the system would.
 * Start it with: mvn -B test -Dtest=WallpaperHost
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWallpaperEngine.class)
public class WallpaperHost {

	/** The device's accelerometer, then the service as the system binds it. */
	static LiveWallpaper service(boolean preview) {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Checked first because one test may build several services, as tapWith does, and the
		// sensor should be added only once.
		if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null)
			shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// Static: this value is returned for every engine built after it, until the next call; the
		// engine reads it in its onCreate.
		ShadowWallpaperEngine.preview = preview;
		// setupService calls onCreate, which registers the service as accelerometer listener.
		return Robolectric.setupService(LiveWallpaper.class);
	}

	/** An engine of the service with a surface of that size, made visible. */
	static WallpaperService.Engine engine(LiveWallpaper service, int width, int height) {
		WallpaperService.Engine engine = service.onCreateEngine();
		SurfaceHolder holder = engine.getSurfaceHolder();
		// onCreate makes the listener, onSurfaceChanged creates and sizes it, and visibility
		// resumes it and posts the first frame 33 ms later. So no frame has run when this returns.
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		engine.onVisibilityChanged(true);
		return engine;
	}

	/** Lets the main thread's clock run, and the frames with it. */
	static void frames(long millis) {
		// Runs every task due within that span; at 33 ms a frame, 1000 ms gives 30 frames.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void touchDown(WallpaperService.Engine engine, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// A single down event with no meta state, enough for the engine's ACTION_DOWN check.
		engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void run() {
		// Log calls, including HKO's, are printed as they happen.
		ShadowLog.stream = System.out;
		System.out.println("host: wallpaper service bound, engine on a 480x800 surface, visible");
		WallpaperService.Engine engine = engine(service(false), 480, 800);
		frames(2000);
		System.out.println("host: tap command at 240,400");
		engine.onCommand(WallpaperManager.COMMAND_TAP, 240, 400, 0, null, false);
		frames(1000);
		System.out.println("host: screen off");
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		frames(1000);
		System.out.println("host: touch down at 240,400");
		touchDown(engine, 240, 400);
		frames(1000);
		System.out.println("host: settings button");
		// "purchased" is not set here, so the titles printed are those of the locked screen.
		MyPreferencesActivity settings = Robolectric.buildActivity(MyPreferencesActivity.class).setup().get();
		ListAdapter items = settings.getListView().getAdapter();
		for (int i = 0; i < items.getCount(); i++)
			System.out.println("settings: " + ((Preference) items.getItem(i)).getTitle());
		engine.onVisibilityChanged(false);
		engine.onDestroy();
		System.out.println("host: engine destroyed");
	}
}
