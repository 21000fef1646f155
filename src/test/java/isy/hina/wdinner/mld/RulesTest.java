/*
 * Checks three things below any one scene. A button acts only when it is both pressed and released
 * on it. A scene that is left gives up its children and textures, while the base data stays loaded
 * once. PlayerData counts a food from never-had to zero.
 */
package isy.hina.wdinner.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.SOUNDS;

import org.andengine.audio.sound.Sound;
import org.junit.Test;

/** The rules under the scenes: buttons, leaving a scene, loading, and counting food. */
public class RulesTest extends GameTest {
	@Test
	public void aButtonCountsOnlyWhenReleasedOnItAfterBeingPressed() {
		start();
		BTTextSprite bt = button("开始游戏");
		// The button's own position is used as camera coordinates, which holds while its parent
		// sits at the origin.
		float x = bt.getX() + 10, y = bt.getY() + 10;
		touch(MotionEvent.ACTION_DOWN, x, y);
		// A press dims the button to 0.7; a release off it restores 1 and does not act.
		assertEquals(0.7f, bt.getRed(), 0.01f);
		touch(MotionEvent.ACTION_UP, 5, 5);
		assertEquals(1f, bt.getRed(), 0.01f);
		// A press off the button followed by a release on it does not act either, so the title
		// stays.
		touch(MotionEvent.ACTION_DOWN, 5, 5);
		touch(MotionEvent.ACTION_UP, x, y);
		run(1);
		assertTrue(scene() instanceof TitleScene);
	}

	@Test
	public void leavingASceneReleasesItAndTheBaseDataLoadsOnlyOnce() {
		// A stored vol_se of 1 comes out as volume 0.4 on every sound.
		prefs().edit().putInt("vol_se", 1).commit();
		start();
		BaseScene title = scene();
		BTTextSprite bt = button("开始游戏");
		press("开始游戏");
		press("食物筹措");
		// The title scene was emptied and its button's texture unloaded, while the textures of the
		// scene now shown are loaded.
		assertEquals(0, title.getChildCount());
		assertFalse(bt.getTextureRegion().getTexture().isLoadedToHardware());
		assertTrue(button("玩小游戏").getTextureRegion().getTexture().isLoadedToHardware());
		// One sound for each SOUNDS value after three scene loads.
		assertEquals(SOUNDS.values().length, activity.gd.se.size());
		for (Sound s : activity.gd.se) assertEquals(0.4f, s.getVolume(), 0.001f);
	}

	@Test
	public void foodCountsStartAtTheFirstWinAndNeverGoBelowZero() {
		saved(1);
		start();
		PlayerData pd = activity.pd;
		// A food never had counts -1; the first plusItem of 2 makes it 2, not 1.
		assertEquals(-1, pd.itemnum[3]);
		pd.plusItem(3, 2);
		assertEquals(2, prefs().getInt("itemnum_3", -1));
		pd.minusItem(0);
		pd.minusItem(0);
		// A second minusItem at 0 leaves 0.
		assertEquals(0, prefs().getInt("itemnum_0", -1));
	}
}
