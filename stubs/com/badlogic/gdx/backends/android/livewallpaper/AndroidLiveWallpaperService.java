// Stand-in for the old libGDX live-wallpaper backend: a WallpaperService whose engine runs one
// ApplicationListener. No GL surface is made and nothing is drawn; the life cycle, the frame loop,
// the wallpaper commands and the app's assets are real.
package com.badlogic.gdx.backends.android.livewallpaper;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;

import java.io.IOException;
import java.io.InputStream;

public abstract class AndroidLiveWallpaperService extends WallpaperService {
	/**
	 * Frames run from a main-thread Handler every 33 ms. libGDX's wallpaper backend renders on its
	 * own GL thread instead, so here rendering, input and commands all run on one thread.
	 */
	private static final long FRAME_MILLIS = 33;

	public abstract ApplicationListener createListener(boolean isPreview);

	@Override
	public Engine onCreateEngine() {
		return new AndroidWallpaperEngine();
	}

	public class AndroidWallpaperEngine extends Engine implements Application, Graphics, Input, Files, GL10 {
		protected ApplicationListener listener;
		private boolean created;
		private int width, height;
		private float deltaTime;
		private long lastFrameTime;
		private InputProcessor processor;
		private final Handler handler = new Handler();
		private final Runnable frame = new Runnable() {
			public void run() {
				long time = SystemClock.uptimeMillis();
				deltaTime = (time - lastFrameTime) / 1000f;
				lastFrameTime = time;
				select();
				listener.render();
				handler.postDelayed(this, FRAME_MILLIS);
			}
		};

		// Every engine of the service shares the Gdx globals, so each one takes them before it
		// calls its listener.
		private void select() {
			Gdx.app = this;
			Gdx.graphics = this;
			Gdx.input = this;
			Gdx.files = this;
			Gdx.gl10 = this;
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			select();
			listener = createListener(isPreview());
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			this.width = width;
			this.height = height;
			select();
			if (!created) {
				listener.create();
				created = true;
			}
			listener.resize(width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			handler.removeCallbacks(frame);
			if (!created)
				return;
			select();
			if (visible) {
				listener.resume();
				lastFrameTime = SystemClock.uptimeMillis();
				handler.postDelayed(frame, FRAME_MILLIS);
			} else {
				listener.pause();
			}
		}

		@Override
		public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
			if (processor instanceof InputProcessorLW) {
				select();
				if (WallpaperManager.COMMAND_TAP.equals(action))
					((InputProcessorLW) processor).touchTap(x, y);
				else if (WallpaperManager.COMMAND_DROP.equals(action))
					((InputProcessorLW) processor).touchDrop(x, y);
			}
			return super.onCommand(action, x, y, z, extras, resultRequested);
		}

		@Override
		public void onDestroy() {
			handler.removeCallbacks(frame);
			if (created) {
				select();
				listener.dispose();
			}
			super.onDestroy();
		}

		public Graphics getGraphics() {
			return this;
		}

		public ApplicationType getType() {
			return ApplicationType.Android;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}

		public float getDeltaTime() {
			return deltaTime;
		}

		public void setInputProcessor(InputProcessor processor) {
			this.processor = processor;
		}

		public FileHandle internal(String path) {
			return new FileHandle(path) {
				@Override
				public InputStream read() {
					try {
						return getAssets().open(this.path);
					} catch (IOException e) {
						throw new RuntimeException("File not found: " + this.path, e);
					}
				}
			};
		}

		public void glClear(int mask) {
		}

		public void glViewport(int x, int y, int width, int height) {
		}
	}
}
