package org.andengine.opengl.font;

import java.util.HashSet;

import org.andengine.opengl.texture.ITexture;

/**
 * Stand-in for AndEngine's Font: a typeface of one size on a texture. Letters are prepared for
 * the texture, and loading it builds the texture with every letter prepared so far. No glyph is
 * rendered.
 */
public class Font {
	private final ITexture mTexture;
	private final float mSize;
	private final HashSet<Character> mPendingLetters = new HashSet<Character>();
	private final HashSet<Character> mBuiltLetters = new HashSet<Character>();

	public Font(ITexture pTexture, float pSize) {
		mTexture = pTexture;
		mSize = pSize;
	}

	public float getLineHeight() {
		return mSize;
	}

	public void prepareLetters(char... pLetters) {
		for (char letter : pLetters) {
			if (!mBuiltLetters.contains(letter)) {
				mPendingLetters.add(letter);
			}
		}
	}

	/** Builds the texture with the prepared letters. */
	public void load() {
		mBuiltLetters.addAll(mPendingLetters);
		mPendingLetters.clear();
		mTexture.load();
	}

	public boolean isBuilt(char pLetter) {
		return mBuiltLetters.contains(pLetter);
	}
}
