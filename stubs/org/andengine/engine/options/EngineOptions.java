package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

/**
 * Stand-in for AndEngine's engine options. The engine needs only the camera: the manifest makes the
 * activity full screen and portrait, and the layout sizes the view.
 */
public class EngineOptions {
	private final Camera mCamera;
	private final RenderOptions mRenderOptions = new RenderOptions();
	private final AudioOptions mAudioOptions = new AudioOptions();

	public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation,
			RatioResolutionPolicy pResolutionPolicy, Camera pCamera) {
		mCamera = pCamera;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public RenderOptions getRenderOptions() {
		return mRenderOptions;
	}

	public AudioOptions getAudioOptions() {
		return mAudioOptions;
	}

	/** Stand-in for AndEngine's render options; with no renderer the setting is only kept. */
	public static class RenderOptions {
		private boolean mDithering;

		public void setDithering(boolean pDithering) {
			mDithering = pDithering;
		}
	}

	/** Stand-in for AndEngine's audio options; the settings are only kept. */
	public static class AudioOptions {
		private boolean mNeedsMusic;
		private boolean mNeedsSound;

		public void setNeedsMusic(boolean pNeedsMusic) {
			mNeedsMusic = pNeedsMusic;
		}

		public void setNeedsSound(boolean pNeedsSound) {
			mNeedsSound = pNeedsSound;
		}
	}
}
