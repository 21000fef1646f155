package org.andengine.entity.shape;

import org.andengine.entity.Entity;

/**
 * Stand-in for AndEngine's RectangularShape: an entity with a width and a height.
 */
public class RectangularShape extends Entity {
	protected float mWidth;
	protected float mHeight;

	public RectangularShape(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY);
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
