/*
 * Runs the HKO wallpaper scene inside the libGDX live-wallpaper service and answers the scene's
 * ActionResolver calls from Android. The service listens to the accelerometer for its whole life.
 * It keeps the latest tilt and a smoothed shake value in fields that HKO can read through the
 * getters. createListener records the preview flag and raises isCreating, and each engine lowers
 * isCreating when it becomes visible. Each engine also forwards touch-down and the screen-off
 * broadcast to its own HKO. Settings come from the "HKO_LW" store and from the default
 * preferences.
 */
package com.lorrario.google.hkolivewallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.Toast;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.livewallpaper.AndroidLiveWallpaperService;
import com.quavano.HKO.ActionResolver;
import com.quavano.HKO.HKO;

/**
 * The wallpaper service: each engine runs its own HKO, and this service answers what HKO asks of
 * Android through ActionResolver.
 */
public class LiveWallpaper extends AndroidLiveWallpaperService implements ActionResolver, SensorEventListener {

	/**
	 * Bound to the looper of the thread that builds the service, so a toast asked for from any
	 * thread is shown on that looper.
	 */
	private Handler handler = new Handler();
	private boolean isPreview;
	/**
	 * Shared by every engine of the service: the latest createListener sets it, and any engine's
	 * next visible call clears it.
	 */
	private boolean isCreating;
	private float azimuth, pitch;
	/**
	 * Starts at 0, and the current and last sizes start at standard gravity, so a first reading
	 * from a device at rest adds about nothing.
	 */
	private float mAccel;
	private float mAccelCurrent = SensorManager.GRAVITY_EARTH;
	private float mAccelLast = SensorManager.GRAVITY_EARTH;

	@Override
	public void onCreate() {
		super.onCreate();
		SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// One registration serves every engine; the readings land in the fields that the getters
		// below return.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	public void onDestroy() {
		((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
		super.onDestroy();
	}

	@Override
	public ApplicationListener createListener(boolean isPreview) {
		// Overwritten by each new engine, so it holds the flag of the engine created last.
		this.isPreview = isPreview;
		isCreating = true;
		return new HKO(this);
	}

	@Override
	public Engine onCreateEngine() {
		return new LiveWallpaperEngine();
	}

	/** Sends touch-down and the screen-off broadcast to this engine's HKO. */
	public class LiveWallpaperEngine extends AndroidWallpaperEngine {
		/**
		 * Each engine has its own receiver, so every live engine's HKO hears the same broadcast;
		 * listener is that engine's HKO, made in super.onCreate.
		 */
		private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				((HKO) listener).offScreenAction();
			}
		};

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			// The first resume after create has now been skipped by HKO.
			if (visible) isCreating = false;
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			// Only the first touch of a gesture reaches HKO, with pixel coordinates cut to ints;
			// super still sees every event.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				((HKO) listener).touchTapDown((int) event.getX(), (int) event.getY());
			}
			super.onTouchEvent(event);
		}

		@Override
		public void onDestroy() {
			unregisterReceiver(screenOffReceiver);
			super.onDestroy();
		}
	}

	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// Example: x = 0.7 × GRAVITY_EARTH gives azimuth 0.7; a device lying flat gives 0 and 0.
		azimuth = x / SensorManager.GRAVITY_EARTH;
		pitch = y / SensorManager.GRAVITY_EARTH;
		// Shake detection: a smoothed change of the acceleration's size.
		mAccelLast = mAccelCurrent;
		mAccelCurrent = (float) Math.sqrt(x * x + y * y + z * z);
		// Example: after rest, a reading of size 20 adds 20 − 9.81 ≈ 10.2. Each later reading
		// keeps 90% of the sum, so a steady 20 turns it into about 9.2 and then 8.3.
		mAccel = mAccel * 0.9f + (mAccelCurrent - mAccelLast);
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public boolean isPreview() {
		return isPreview;
	}

	public boolean isCreating() {
		return isCreating;
	}

	public boolean isPurchased() {
		// Mode 0 is private; the value is false until something stores "purchased".
		return getSharedPreferences("HKO_LW", 0).getBoolean("purchased", false);
	}

	public boolean isSwitchOn() {
		// Bubbles count as on until a false is stored.
		return getSharedPreferences("HKO_LW", 0).getBoolean("isSwitchOn", true);
	}

	public float getAzimuth() {
		return azimuth;
	}

	public float getPitch() {
		return pitch;
	}

	public float getMAccel() {
		return mAccel;
	}

	public int detectOrientation() {
		return ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
	}

	public String getPreferenceString(String key, String defValue) {
		// These come from the default preferences, where the settings screen stores values such as
		// "forceStrength", not from the "HKO_LW" store.
		return PreferenceManager.getDefaultSharedPreferences(this).getString(key, defValue);
	}

	public void logEvent(String event) {
		Log.i("HKO", event);
	}

	public void showDialog() {
		Intent intent = new Intent(this, MyPreferencesActivity.class);
		// Needed because a Service context has no task of its own to start the activity in.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void showToast() {
		handler.post(new Runnable() {
			public void run() {
				Toast.makeText(getApplicationContext(), R.string.wallpaper_description, Toast.LENGTH_LONG).show();
			}
		});
	}
}
