package org.andengine.audio.music;

import org.andengine.audio.BaseAudioEntity;

/**
 * Stand-in for AndEngine's Music, a long track.
 */
public class Music extends BaseAudioEntity {
}
