package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's TextureOptions; with nothing drawn, filtering has no effect.
 */
public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();
}
