package isy.hina.wdinner.mld;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.SPUtil;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the game as a user does: starts MainActivity, lets the engine run frames, and taps the
 * view at camera coordinates.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void freshPreferences() throws Exception {
		// SPUtil keeps the first context it is given; every start here is a new process.
		Field instance = SPUtil.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Starts the game and runs it until the loading scene has opened the first scene. */
	protected MainActivity start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		run(0.2f);
		return activity;
	}

	/** A fresh start of the game, as after the process was ended. */
	protected MainActivity restart() throws Exception {
		controller.pause().stop();
		freshPreferences();
		return start();
	}

	protected void run(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	protected BaseScene scene() {
		return (BaseScene) activity.getEngine().getScene();
	}

	protected SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("shared_preference_1.0", 0);
	}

	/** A saved game as a player left it: seeded already, with these item counts. */
	protected void saved(int... itemnum) {
		SharedPreferences.Editor e = prefs().edit().putBoolean("firstTime", false);
		for (int i = 0; i < itemnum.length; i++) e.putInt("itemnum_" + i, itemnum[i]);
		e.commit();
	}

	protected static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	protected void touch(int action, float x, float y) {
		View view = activity.findViewById(R.id.renderview);
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action,
				x * view.getWidth() / activity.CAMERA_WIDTH, y * view.getHeight() / activity.CAMERA_HEIGHT, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Taps the middle of a shape, wherever its parents put it. */
	protected void tap(RectangularShape s) {
		float x = s.getX() + s.getWidth() / 2, y = s.getY() + s.getHeight() / 2;
		for (IEntity p = s.getParent(); p != null; p = p.getParent()) {
			x += p.getX();
			y += p.getY();
		}
		tap(x, y);
	}

	/** Taps the button that shows this text, then lets the scene fade out and the next load. */
	protected void press(String label) {
		tap(button(label));
		run(1.5f);
	}

	protected BTTextSprite button(String label) {
		BTTextSprite found = find(scene(), label);
		if (found == null) throw new AssertionError("no button " + label + " in " + scene());
		return found;
	}

	private static BTTextSprite find(Entity e, String label) {
		for (int i = 0; i < e.getChildCount(); i++) {
			IEntity c = e.getChildByIndex(i);
			if (c instanceof BTTextSprite && label.equals(((Text) ((Entity) c).getChildByIndex(0)).getText().toString())
					&& c.isVisible()) {
				return (BTTextSprite) c;
			}
			if (c instanceof Entity) {
				BTTextSprite inner = find((Entity) c, label);
				if (inner != null) return inner;
			}
		}
		return null;
	}

	/** Every text that the scene shows, one after the other. */
	protected String texts() {
		StringBuilder sb = new StringBuilder();
		collect(scene(), sb);
		return sb.toString();
	}

	private static void collect(Entity e, StringBuilder sb) {
		for (int i = 0; i < e.getChildCount(); i++) {
			IEntity c = e.getChildByIndex(i);
			if (!c.isVisible()) continue;
			if (c instanceof Text) sb.append(((Text) c).getText()).append('\n');
			if (c instanceof Entity) collect((Entity) c, sb);
		}
	}
}
