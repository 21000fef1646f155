package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's AlphaModifier: fades an entity's alpha.
 */
public class AlphaModifier extends SingleValueSpanEntityModifier {
	public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
		this(pDuration, pFromAlpha, pToAlpha, null);
	}

	public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha,
			IEntityModifierListener pListener) {
		super(pDuration, pFromAlpha, pToAlpha, pListener, null);
	}

	@Override
	protected void onSetValue(IEntity pEntity, float pAlpha) {
		pEntity.setAlpha(pAlpha);
	}
}
