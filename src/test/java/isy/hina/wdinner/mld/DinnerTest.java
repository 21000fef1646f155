/*
 * Serves a food from the list and plays its dinner by tapping through the script. It checks the
 * saved dinner state, the expression shown, and which ending each choice reaches. The last test
 * writes the dinner state itself and shows that a restart goes straight back to the dinner.
 */
package isy.hina.wdinner.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

public class DinnerTest extends GameTest {
	/** The expression that DinnerScene shows, by its HINACODE constant's name. */
	private String expression() throws Exception {
		// The hina array is indexed like HINACODE's constants, so the visible sprite's index names
		// the expression; with none visible the result is null.
		Sprite[] hina = (Sprite[]) field(scene(), "hina");
		Object[] codes = Class.forName(DinnerScene.class.getName() + "$HINACODE").getEnumConstants();
		String shown = null;
		for (int i = 0; i < hina.length; i++) {
			if (hina[i] != null && hina[i].isVisible()) {
				assertEquals("one expression at a time", null, shown);
				shown = ((Enum<?>) codes[i]).name();
			}
		}
		return shown;
	}

	private boolean shows(String name) throws Exception {
		return ((Sprite) field(scene(), name)).isVisible();
	}

	/** A tap anywhere off the buttons, once the scene takes taps again. */
	private void next() {
		run(0.3f);
		tap(240, 790);
		run(0.1f);
	}

	private void serveMame() {
		// Counts of 1 and 1 for the first two foods, so 豆 is on hand and drops to 0 once served.
		saved(1, 1);
		start();
		press("开始游戏");
		press("豆  1个");
		press("就选这个");
	}

	@Test
	public void dinnerPlaysTheScriptAndTheFirstChoiceEndsInTheBestResult() throws Exception {
		serveMame();
		assertTrue(scene() instanceof DinnerScene);
		// Serving takes the food's count from 1 to 0 and saves which food is at dinner, so a
		// restart can resume it.
		assertEquals(0, prefs().getInt("itemnum_0", -1));
		assertTrue(prefs().getBoolean("onDinner", false));
		assertEquals("mame", prefs().getString("selCode", ""));
		assertEquals(0, prefs().getInt("selFoodsNum", -1));
		// 嘣 first appears in a later line of the script, so this checks that the font was built
		// from the script when the scene loaded.
		assertTrue("the script's letters are in the font", activity.gd.font_22.isBuilt('嘣'));

		assertEquals("WAKUWAKU", expression());
		assertTrue(texts().contains("今天的菜单：豆"));
		assertTrue(texts().contains("雏酱，今天的晚饭是豆子哦。"));
		assertTrue(shows("sp_foods"));
		next();
		assertTrue(texts().contains("哇！是香香的豆子！"));
		next();
		assertTrue(texts().contains("要怎么吃呢？"));
		next();
		run(0.5f);
		tap(button("用手抓着吃"));
		run(0.2f);
		assertEquals("EAT_HAND_WARAI", expression());
		assertTrue(shows("sp_sound"));
		assertFalse(texts().contains("要怎么吃呢？"));
		next();
		assertFalse(shows("sp_sound"));
		assertTrue(texts().contains("嘎嘣嘎嘣……\n好香！"));
		next();
		assertFalse(shows("sp_foods"));
		assertEquals("YOROKOBI", expression());
		next();
		// Lets the scene fade and the result scene load.
		run(1.5f);

		assertTrue(scene() instanceof ResultScene);
		assertTrue(texts().contains("今天的菜单：「豆」"));
		assertTrue(texts().contains("大成功！"));
		// The result clears onDinner, so a restart opens the title rather than this dinner, as the
		// next test checks.
		assertFalse(prefs().getBoolean("onDinner", true));
		press("继续款待");
		assertTrue(scene() instanceof PrepareDinnerScene);
	}

	@Test
	public void theOtherChoiceLeadsToItsOwnEnding() throws Exception {
		serveMame();
		next();
		next();
		next();
		run(0.5f);
		tap(button("一颗一颗数着吃"));
		run(0.2f);
		assertEquals("NAKI", expression());
		next();
		assertFalse(texts().contains("数不完啦……"));
		assertTrue(shows("sp_foods"));
		next();
		run(1.5f);

		assertTrue(scene() instanceof ResultScene);
		assertTrue(texts().contains("失败……"));
		press("回到标题");
		assertTrue(scene() instanceof TitleScene);
		restart();
		assertTrue("an ended dinner is not resumed", scene() instanceof TitleScene);
	}

	@Test
	public void aRestartDuringDinnerResumesIt() throws Exception {
		// Counts 0, 1 and 1: only ramen, the third food, is on hand, and selFoodsNum 2 is its
		// index.
		saved(0, 1, 1);
		prefs().edit().putBoolean("onGame", true).putBoolean("onDinner", true)
				.putString("selCode", "ramen").putInt("selFoodsNum", 2).commit();
		start();
		assertTrue(scene() instanceof DinnerScene);
		assertTrue(texts().contains("今天的菜单：拉面"));
		assertTrue(texts().contains("雏酱，今天的晚饭是拉面哦。"));
	}
}
