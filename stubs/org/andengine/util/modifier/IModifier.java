package org.andengine.util.modifier;

/**
 * Stand-in for AndEngine's IModifier: something that changes an item over time and tells its
 * listener when it starts and when it ends.
 */
public interface IModifier<T> {
	boolean isFinished();

	/** Advances by up to pSecondsElapsed and returns the seconds that it used. */
	float onUpdate(float pSecondsElapsed, T pItem);

	interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> pModifier, T pItem);

		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
