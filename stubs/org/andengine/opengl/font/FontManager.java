package org.andengine.opengl.font;

/**
 * Stand-in for AndEngine's FontManager: the engine holds one and the factories take it, but with no
 * OpenGL or audio device there are no fonts for it to manage.
 */
public class FontManager {
}
