package com.pujia;

import android.app.Activity;

/**
 * Stand-in for the third-party SDK that MainActivity tells of its life cycle. It does nothing:
 * the service behind it is not rebuilt.
 */
public class LifecycleHelper {
	public LifecycleHelper(Activity activity, boolean enabled, String b1) {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}
}
