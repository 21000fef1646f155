package org.andengine.ui.activity;

import org.andengine.opengl.view.RenderSurfaceView;

/**
 * Stand-in for AndEngine's layout game activity: the content is the subclass's layout, and the
 * RenderSurfaceView found in it hands its touches to the engine.
 */
public abstract class SimpleLayoutGameActivity extends BaseGameActivity {
	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	@Override
	protected void onSetContentView() {
		setContentView(getLayoutID());
		RenderSurfaceView view = findViewById(getRenderSurfaceViewID());
		view.setRenderer(mEngine);
	}
}
