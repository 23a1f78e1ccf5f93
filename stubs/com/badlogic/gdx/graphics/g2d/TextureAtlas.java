// Stand-in for libGDX's TextureAtlas (0.9 API): reads the text atlas (its pages, region names, size and
// index) and hands out sprites of those sizes.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

/**
 * Keeps only each region's name, size and index, ignoring xy, rotation, offsets and page settings,
 * so a sprite gets the region's size but no place within its page, unlike libGDX.
 */
public class TextureAtlas {
	private static class Region {
		Texture page;
		String name;
		int width, height, index = -1;
	}

	private final ArrayList<Region> regions = new ArrayList<Region>();

	public TextureAtlas(FileHandle packFile) {
		String dir = packFile.path().contains("/") ? packFile.path().substring(0, packFile.path().lastIndexOf('/') + 1) : "";
		Texture page = null;
		Region region = null;
		boolean newPage = true;
		for (String line : packFile.readString().split("\r?\n")) {
			if (line.trim().length() == 0) {
				newPage = true;
			} else if (newPage) {
				page = new Texture(new Pixmap(Gdx.files.internal(dir + line.trim())));
				newPage = false;
			} else if (line.indexOf(':') == -1) {
				region = new Region();
				region.page = page;
				region.name = line.trim();
				regions.add(region);
			} else if (region != null) {
				String key = line.substring(0, line.indexOf(':')).trim();
				String[] value = line.substring(line.indexOf(':') + 1).split(",");
				if (key.equals("size")) {
					region.width = Integer.parseInt(value[0].trim());
					region.height = Integer.parseInt(value[1].trim());
				} else if (key.equals("index")) {
					region.index = Integer.parseInt(value[0].trim());
				}
			}
		}
	}

	public Sprite createSprite(String name) {
		for (Region region : regions)
			if (region.name.equals(name))
				return new Sprite(region.page, region.width, region.height);
		return null;
	}

	public Sprite createSprite(String name, int index) {
		for (Region region : regions)
			if (region.name.equals(name) && region.index == index)
				return new Sprite(region.page, region.width, region.height);
		return null;
	}

	public void dispose() {
		for (Region region : regions)
			region.page.dispose();
	}
}
