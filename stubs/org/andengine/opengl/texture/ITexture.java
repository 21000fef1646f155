package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's ITexture: a texture is loaded while something shows it, and unloaded
 * to let it go.
 */
public interface ITexture {
	void load();

	void unload();

	boolean isLoadedToHardware();
}
