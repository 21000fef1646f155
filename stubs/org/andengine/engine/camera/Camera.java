package org.andengine.engine.camera;

/**
 * Stand-in for AndEngine's camera: the size of the area of the scene that the screen shows, which
 * touches are scaled to. It never moves.
 */
public class Camera {
	private final float mWidth;
	private final float mHeight;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}
}
