/*
 * Starts the game at the title and checks the first-start seeding, the title music across pause
 * and resume, the start button and the back key.
 */
package isy.hina.wdinner.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.andengine.audio.music.Music;
import org.junit.Test;

public class TitleTest extends GameTest {
	@Test
	public void firstStartSeedsTwoFoodsAndOpensTheTitle() throws Exception {
		start();
		assertTrue(scene() instanceof TitleScene);
		// With no saved game, the first two foods are seeded with one each.
		assertEquals(1, prefs().getInt("itemnum_0", -1));
		assertEquals(1, prefs().getInt("itemnum_1", -1));
		assertFalse(prefs().getBoolean("firstTime", true));

		prefs().edit().putInt("itemnum_0", 5).commit();
		// A later start keeps the saved counts, because the seeding runs only while firstTime is
		// not false.
		restart();
		assertTrue(scene() instanceof TitleScene);
		assertEquals(5, activity.pd.itemnum[0]);
		assertEquals(1, activity.pd.itemnum[1]);
	}

	@Test
	public void startSavesTheGameAndOpensTheFoodListWhileMusicFollowsPauseAndResume() {
		start();
		Music bgm = scene().bgm[0];
		assertTrue(bgm.isPlaying());
		// The title music pauses with the activity and plays again on resume.
		controller.pause();
		assertFalse(bgm.isPlaying());
		controller.resume();
		assertTrue(bgm.isPlaying());

		press("开始游戏");
		assertTrue(scene() instanceof PrepareDinnerScene);
		assertTrue(prefs().getBoolean("onGame", false));
		// The title's music stops once the food list is open.
		assertFalse(bgm.isPlaying());
	}

	@Test
	public void backKeyFinishesTheGame() {
		start();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}
}
