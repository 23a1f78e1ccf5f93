/*
 * Robolectric tests that drive LiveWallpaper through WallpaperHost as the system would, then read
 * HKO's private state by reflection: the Box2D bodies in "circles", sprites, the asset manager and
 * settings fields. Most tests build a 480x800 engine and let the balls settle with still. Each
 * then acts through a tap command, a touch-down, the accelerometer, a broadcast or a visibility
 * change. It then compares ball centres before and after, in physics units.
 */
package com.lorrario.google.hkolivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.Surface;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.backends.android.livewallpaper.AndroidLiveWallpaperService;
import com.quavano.HKO.HKO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

/** The wallpaper's jobs, through the service as the host drives it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWallpaperEngine.class)
public class LiveWallpaperTest {

	/**
	 * getDeclaredField looks only in the given class, so type must be the class that declares the
	 * field. A lookup failure becomes an AssertionError, so the test fails instead of erroring.
	 */
	private static Object field(Object object, Class<?> type, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(object);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static HKO hko(WallpaperService.Engine engine) {
		// listener is declared in AndroidWallpaperEngine, not in LiveWallpaperEngine, so the
		// lookup must name the parent class.
		return (HKO) field(engine, AndroidLiveWallpaperService.AndroidWallpaperEngine.class, "listener");
	}

	@SuppressWarnings("unchecked")
	private static float[][] balls(HKO hko) {
		List<Body> circles = (List<Body>) field(hko, HKO.class, "circles");
		// Copies x and y into new arrays, since libGDX's Body.getPosition returns a vector it
		// reuses, and a later frame would change a kept reference.
		float[][] positions = new float[circles.size()][];
		for (int i = 0; i < positions.length; i++)
			positions[i] = new float[] {circles.get(i).getPosition().x, circles.get(i).getPosition().y};
		return positions;
	}

	// Every ball's centre inside the box, in physics units.
	private static void assertInside(float[][] balls, float minX, float maxX, float minY, float maxY) {
		// Every check also requires exactly seven balls.
		assertEquals(7, balls.length);
		for (float[] ball : balls)
			assertTrue(ball[0] + "," + ball[1], ball[0] >= minX && ball[0] <= maxX && ball[1] >= minY && ball[1] <= maxY);
	}

	// How far the balls went in all.
	private static float moved(float[][] before, float[][] after) {
		float total = 0;
		for (int i = 0; i < before.length; i++)
			total += Math.hypot(after[i][0] - before[i][0], after[i][1] - before[i][1]);
		return total;
	}

	// Each ball that no edge or other ball can reach within one frame of a 480x800 surface goes
	// away from the point on both axes.
	private static void assertFreeBallsWentAway(float[][] before, float[][] after, float x, float y) {
		for (int i = 0; i < before.length; i++) {
			// Free means the centre lies more than 8 units inside every edge of the 35.2–92.8 by
			// 0–96 view (43.2 = 35.2 + 8, 84.8 = 92.8 − 8, 88 = 96 − 8) and more than 14 units
			// from every other centre.
			boolean free = before[i][0] > 43.2f && before[i][0] < 84.8f && before[i][1] > 8 && before[i][1] < 88;
			for (int j = 0; j < before.length; j++)
				free &= j == i || Math.hypot(before[i][0] - before[j][0], before[i][1] - before[j][1]) > 14;
			if (free) {
				// A positive product means the ball moved in the same direction as its offset from
				// the touch point.
				assertTrue((after[i][0] - before[i][0]) * (before[i][0] - x) > 0);
				assertTrue((after[i][1] - before[i][1]) * (before[i][1] - y) > 0);
			}
		}
	}

	private static void accelerometer(float x, float y, float z) {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Robolectric hands the event to every registered listener, so the service's
		// onSensorChanged updates the tilt and shake fields at once.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {x, y, z}).build());
	}

	// No tilt means no gravity: after two seconds the balls have settled apart and stand nearly still.
	private static HKO still(WallpaperService.Engine engine) {
		// 2000 ms is about 60 frames at one frame every 33 ms.
		WallpaperHost.frames(2000);
		return hko(engine);
	}

	@Test
	public void startLogsBuildsSevenBallsAndShowsTheDialogOnlyInPreview() {
		for (boolean preview : new boolean[] {false, true}) {
			ShadowLog.clear();
			// Each pass builds a new service and engine. For 480x800, the 576-pixel-wide view
			// starts at (1280 − 576) / 2 = 352 of the area. At ten pixels a unit, that gives the x
			// range 35.2 to 92.8 checked below, and 960 rows give 0 to 96.
			HKO hko = hko(WallpaperHost.engine(WallpaperHost.service(preview), 480, 800));
			List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("HKO");
			// The last "HKO" entry is the one HKO logged at start.
			assertEquals(preview ? "Wallpaper Previewed" : "Wallpaper Set", logs.get(logs.size() - 1).msg);
			assertEquals(Log.INFO, logs.get(logs.size() - 1).type);
			// A 480x800 surface shows 576x960 of the 1280x960 area, centred.
			assertInside(balls(hko), 35.2f, 92.8f, 0, 96);
			// Null when nothing was started, which is what the non-preview pass expects.
			Intent dialog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (preview) {
				assertEquals(MyPreferencesActivity.class.getName(), dialog.getComponent().getClassName());
				assertTrue((dialog.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
			} else {
				assertNull(dialog);
			}
		}
	}

	@Test
	public void framesRunThirtyTimesASecondTiltTheBallsAndStopWhenHidden() {
		WallpaperService.Engine engine = WallpaperHost.engine(WallpaperHost.service(false), 480, 800);
		// The figure rises 30 units a frame from below the screen.
		Sprite figure = (Sprite) field(hko(engine), HKO.class, "helloKitty");
		WallpaperHost.frames(300);
		// In 300 ms, frames run at 33, 66, …, 297 ms, which is nine frames. So the figure starts
		// one height below 0 and is 30 × 9 − height after them, with no tolerance.
		assertEquals(30 * 9 - figure.getHeight(), figure.getY(), 0);
		HKO hko = still(engine);
		float[][] before = balls(hko);
		// Upright with the right edge down: the balls fall to the bottom right.
		accelerometer(-SensorManager.GRAVITY_EARTH * 0.7f, SensorManager.GRAVITY_EARTH * 0.7f, 0);
		WallpaperHost.frames(2000);
		float[][] after = balls(hko);
		assertInside(after, 35.2f, 92.8f, 0, 96);
		float right = 0, down = 0;
		for (int i = 0; i < 7; i++) {
			right += after[i][0] - before[i][0];
			down += before[i][1] - after[i][1];
		}
		// More than 7 in total means more than 1 unit on average for each of the seven balls, on
		// both axes.
		assertTrue(right > 7 && down > 7);
		// Hiding removes the pending frame, so no render runs during the next second and the balls
		// must not move at all.
		engine.onVisibilityChanged(false);
		before = balls(hko);
		WallpaperHost.frames(1000);
		assertEquals(0, moved(before, balls(hko)), 1e-6f);
	}

	private static float tapWith(String forceStrength) {
		// Stored with commit, so it is on disk before this call builds the engine.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("forceStrength", forceStrength).commit();
		WallpaperService.Engine engine = WallpaperHost.engine(WallpaperHost.service(false), 480, 800);
		HKO hko = still(engine);
		float[][] before = balls(hko);
		// The centre of the screen is the centre of the area, 64,48 in physics units.
		engine.onCommand(WallpaperManager.COMMAND_TAP, 240, 400, 0, null, false);
		// 33 ms is exactly one frame.
		WallpaperHost.frames(33);
		assertFreeBallsWentAway(before, balls(hko), 64, 48);
		// Destroying the engine stops its frame loop, so it cannot keep rendering while the next
		// call runs the main looper.
		engine.onDestroy();
		return moved(before, balls(hko));
	}

	@Test
	public void tapPushesBallsAwayAsStronglyAsTheSetting() {
		// The setting is stored as a string, as the list preference stores it.
		assertTrue(tapWith("3") > tapWith("1"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void tapPushesAFarBallBelowLessThanANearOne() {
		WallpaperService.Engine engine = WallpaperHost.engine(WallpaperHost.service(false), 480, 800);
		// The balls settle first and are then moved by setTransform to fixed spots.
		List<Body> circles = (List<Body>) field(still(engine), HKO.class, "circles");
		// Ball 0 far below the touch, ball 1 just below it, the others out of their way.
		float[][] spots = {{64, 20}, {64, 80}, {40, 30}, {88, 30}, {40, 60}, {88, 60}, {40, 85}};
		for (int i = 0; i < 7; i++)
			circles.get(i).setTransform(spots[i][0], spots[i][1], 0);
		// Near the top of the screen, at 64,91.2 in physics units.
		engine.onCommand(WallpaperManager.COMMAND_TAP, 240, 40, 0, null, false);
		WallpaperHost.frames(33);
		// Ball 0 is 91.2 − 20 = 71.2 units below the touch and ball 1 only 11.2, so the far ball
		// must drop less than half as far as the near one.
		float farDown = 20 - circles.get(0).getPosition().y, nearDown = 80 - circles.get(1).getPosition().y;
		assertTrue(farDown + " " + nearDown, farDown < nearDown / 2);
	}

	@Test
	public void onlyAStrongShakePushesTheBalls() {
		HKO hko = still(WallpaperHost.engine(WallpaperHost.service(false), 480, 800));
		float[][] before = balls(hko);
		// Starting from the resting 9.81, a size of 20 makes the shake value about 10.2. The next
		// reading of 60 makes it 10.2 × 0.9 + 40 ≈ 49.2; only that second value must move the
		// balls.
		accelerometer(0, 0, 20);
		WallpaperHost.frames(33);
		assertEquals(0, moved(before, balls(hko)), 0.5f);
		before = balls(hko);
		accelerometer(0, 0, 60);
		WallpaperHost.frames(33);
		assertTrue(moved(before, balls(hko)) > 2);
	}

	@Test
	public void screenOffHidesTheFigureAndTouchDownBringsItBackWithTheBalls() {
		WallpaperService.Engine engine = WallpaperHost.engine(WallpaperHost.service(false), 480, 800);
		HKO hko = still(engine);
		Sprite figure = (Sprite) field(hko, HKO.class, "helloKitty");
		// After settling, the figure stands on the screen.
		assertTrue(figure.getY() >= 0);
		// Touch-down while the screen was not off does nothing.
		float[][] before = balls(hko);
		WallpaperHost.touchDown(engine, 240, 400);
		WallpaperHost.frames(33);
		assertEquals(0, moved(before, balls(hko)), 0.5f);

		// The broadcast reaches the receiver that the engine registered in onCreate once the main
		// looper runs in the frames below.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		WallpaperHost.frames(1000);
		assertTrue(figure.getY() < -figure.getHeight());
		before = balls(hko);
		WallpaperHost.touchDown(engine, 240, 400);
		WallpaperHost.frames(33);
		float up = 0;
		for (int i = 0; i < 7; i++)
			up += balls(hko)[i][1] - before[i][1];
		// The seven balls must rise more than 1 unit in total within one frame of the touch.
		assertTrue(up > 1);
		WallpaperHost.frames(1000);
		assertTrue(figure.getY() >= 0);
	}

	@Test
	public void resumeRebuildsTheEdgesAfterARotationAndRereadsTheSettings() {
		WallpaperService.Engine engine = WallpaperHost.engine(WallpaperHost.service(false), 480, 800);
		HKO hko = still(engine);
		engine.onVisibilityChanged(false);
		// Rotation and size change while hidden, as the system does it, so only the next resume
		// can react to them.
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 800, 480);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("forceStrength", "3").commit();
		RuntimeEnvironment.getApplication().getSharedPreferences("HKO_LW", 0).edit().putBoolean("purchased", true).commit();
		// Nothing is reread while hidden: the new purchase flag must not show before resume.
		assertFalse((Boolean) field(hko, HKO.class, "isPurchased"));
		Texture background = ((Sprite) field(hko, HKO.class, "bg_wallpaper")).getTexture();
		engine.onVisibilityChanged(true);
		// The background is made again from its picture, and the one it replaces is released.
		assertEquals(0, background.getTextureObjectHandle());
		assertTrue(((Sprite) field(hko, HKO.class, "bg_wallpaper")).getTexture().getTextureObjectHandle() != 0);
		// The stored string "3" must come back as the number 3.
		assertEquals(3, field(hko, HKO.class, "forceStrength"));
		assertTrue((Boolean) field(hko, HKO.class, "isPurchased"));
		// An 800x480 surface shows 1280x768 of the area; held in landscape, down is the device's -x.
		assertInside(balls(hko), 0, 128, 9.6f, 86.4f);
		// The range 9.6 to 86.4 comes from 1280 / 800 = 1.6 area pixels per surface pixel, so 480
		// × 1.6 = 768 rows, centred from (960 − 768) / 2 = 96. Under full gravity on the device's
		// x axis, the balls must stay inside it.
		accelerometer(SensorManager.GRAVITY_EARTH, 0, 0);
		WallpaperHost.frames(2000);
		assertInside(balls(hko), 0, 128, 9.6f, 86.4f);
	}

	@Test
	public void destroyDisposesTheWallpaper() {
		WallpaperService.Engine engine = WallpaperHost.engine(WallpaperHost.service(false), 480, 800);
		WallpaperHost.frames(100);
		AssetManager assets = (AssetManager) field(hko(engine), HKO.class, "asset");
		// This get must succeed first; otherwise the throw after destroy would prove nothing.
		assets.get("atlas/individual_atlas.txt", TextureAtlas.class);
		// Hidden before destroyed, in the order the system uses.
		engine.onVisibilityChanged(false);
		engine.onDestroy();
		try {
			assets.get("atlas/individual_atlas.txt", TextureAtlas.class);
			fail("the assets are still loaded");
		} catch (RuntimeException expected) {
		}
	}
}
