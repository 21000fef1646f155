package org.andengine.engine.options;

/**
 * Stand-in for AndEngine's screen orientations; the manifest fixes the activity's.
 */
public enum ScreenOrientation {
	PORTRAIT_FIXED
}
