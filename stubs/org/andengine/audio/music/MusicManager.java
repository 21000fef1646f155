package org.andengine.audio.music;

/**
 * Stand-in for AndEngine's MusicManager: the engine holds one and the factories take it, but with no
 * OpenGL or audio device there are no music for it to manage.
 */
public class MusicManager {
}
