package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;

/**
 * Stand-in for AndEngine's FontFactory: a font is made from a font asset that must exist. The
 * file is only opened, not parsed.
 */
public class FontFactory {
	public static Font createFromAsset(FontManager pFontManager, ITexture pTexture,
			AssetManager pAssetManager, String pAssetPath, float pSize, boolean pAntiAlias,
			int pColor) {
		try (InputStream in = pAssetManager.open(pAssetPath)) {
			return new Font(pTexture, pSize);
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read the font " + pAssetPath, e);
		}
	}
}
