package org.andengine.opengl.vbo;

/**
 * Stand-in for AndEngine's VertexBufferObjectManager: the engine holds one and the factories take it, but with no
 * OpenGL or audio device there are no vertex buffers for it to manage.
 */
public class VertexBufferObjectManager {
}
