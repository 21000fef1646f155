package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's TextureManager: the engine holds one and the factories take it, but with no
 * OpenGL or audio device there are no textures for it to manage.
 */
public class TextureManager {
}
