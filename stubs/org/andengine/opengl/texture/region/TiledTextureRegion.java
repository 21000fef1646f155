package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Stand-in for AndEngine's TiledTextureRegion: a region cut into tiles of equal size; its width
 * and height are a tile's.
 */
public class TiledTextureRegion extends TextureRegion {
	public TiledTextureRegion(ITexture pTexture, float pX, float pY, float pTileWidth,
			float pTileHeight) {
		super(pTexture, pX, pY, pTileWidth, pTileHeight);
	}
}
