// Stand-in for libGDX's Files (0.9 API): only the members that this project calls.
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public interface Files {
	public FileHandle internal(String path);
}
