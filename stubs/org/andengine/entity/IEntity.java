package org.andengine.entity;

/**
 * Stand-in for AndEngine's IEntity: what modifiers, listeners and parents ask of an entity.
 */
public interface IEntity {
	boolean isVisible();

	void setVisible(boolean pVisible);

	float getX();

	float getY();

	void setAlpha(float pAlpha);

	void setScale(float pScale);

	int getZIndex();

	IEntity getParent();

	void setParent(IEntity pParent);

	boolean detachChild(IEntity pEntity);

	boolean detachSelf();

	void onUpdate(float pSecondsElapsed);
}
