package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;

/**
 * Stand-in for AndEngine's Sound, a short sound effect.
 */
public class Sound extends BaseAudioEntity {
}
