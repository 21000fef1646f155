package org.andengine.audio.sound;

/**
 * Stand-in for AndEngine's SoundManager: the engine holds one and the factories take it, but with no
 * OpenGL or audio device there are no sounds for it to manage.
 */
public class SoundManager {
}
