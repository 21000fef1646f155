package org.andengine.engine.camera;

/**
 * Stand-in for AndEngine's BoundCamera; a camera that never moves needs nothing more.
 */
public class BoundCamera extends Camera {
	public BoundCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
