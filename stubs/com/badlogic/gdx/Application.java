// Stand-in for libGDX's Application (0.9 API): only the members that this project calls.
package com.badlogic.gdx;

public interface Application {
	public enum ApplicationType {
		Android, Desktop
	}

	public Graphics getGraphics();

	public ApplicationType getType();
}
