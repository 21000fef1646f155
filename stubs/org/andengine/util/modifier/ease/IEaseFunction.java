package org.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine's IEaseFunction: how far along a change is, from 0 to 1, after a time.
 */
public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
