// Stand-in for libGDX's AssetManager (0.9 API): queues files, loads one each update, answers progress.
package com.badlogic.gdx.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;
import java.util.HashMap;

public class AssetManager {
	private final ArrayList<String> queue = new ArrayList<String>();
	private final HashMap<String, Class<?>> types = new HashMap<String, Class<?>>();
	private final HashMap<String, Object> assets = new HashMap<String, Object>();

	public <T> void load(String fileName, Class<T> type) {
		queue.add(fileName);
		types.put(fileName, type);
	}

	public boolean update() {
		if (!queue.isEmpty()) {
			String fileName = queue.remove(0);
			Class<?> type = types.get(fileName);
			// Any type other than Pixmap is built as a TextureAtlas, one file per update on the
			// calling thread, where libGDX's AssetManager uses the loader registered for the type.
			if (type == Pixmap.class)
				assets.put(fileName, new Pixmap(Gdx.files.internal(fileName)));
			else
				assets.put(fileName, new TextureAtlas(Gdx.files.internal(fileName)));
		}
		return queue.isEmpty();
	}

	public float getProgress() {
		if (types.isEmpty())
			return 1;
		return assets.size() / (float) types.size();
	}

	public <T> T get(String fileName, Class<T> type) {
		Object asset = assets.get(fileName);
		if (asset == null)
			throw new RuntimeException("Asset not loaded: " + fileName);
		return type.cast(asset);
	}

	public void dispose() {
		for (Object asset : assets.values()) {
			if (asset instanceof Pixmap)
				((Pixmap) asset).dispose();
			else
				((TextureAtlas) asset).dispose();
		}
		assets.clear();
		types.clear();
	}
}
